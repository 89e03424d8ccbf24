package jp.co.brimeren.kodansha.morning.weekly.share;

import dagger.MembersInjector;

public final class ImageShareActivity_MembersInjector implements MembersInjector<ImageShareActivity> {

    /**
     * The field is assigned directly, so presenter must not be private.
     */
    public static void injectViewModel(ImageShareActivity instance, ImageSharePresenter viewModel) {
        instance.presenter = viewModel;
    }
}
