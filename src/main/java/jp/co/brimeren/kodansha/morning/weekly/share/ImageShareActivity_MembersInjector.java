/*
 * Assigns an ImageSharePresenter to an ImageShareActivity's presenter field through the static
 * injectPresenter.
 */
package jp.co.brimeren.kodansha.morning.weekly.share;

import dagger.MembersInjector;

public final class ImageShareActivity_MembersInjector implements MembersInjector<ImageShareActivity> {
    @Override
    public void injectMembers(ImageShareActivity instance) {
        // Fields are set through the static method below.
    }

    /**
     * Writes the field directly, so presenter must be visible to this package.
     */
    public static void injectPresenter(ImageShareActivity instance, ImageSharePresenter viewModel) {
        instance.presenter = viewModel;
    }
}
