package jp.co.brimeren.kodansha.morning.weekly.share;

import o5.a_2;

public final class ImageShareActivity_MembersInjector implements a_2<ImageShareActivity> {

    /**
     * The field is assigned directly, so presenter must not be private.
     */
    public static void injectViewModel(ImageShareActivity instance, ImageSharePresenter viewModel) {
        instance.presenter = viewModel;
    }
}
