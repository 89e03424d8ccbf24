package app.model.author;

import jp.co.brimeren.kodansha.morning.weekly.story.document.header.StoryDocumentHeaderViewModel;

import dagger.MembersInjector;

public final class StoryDocumentHeaderFragmentMembersInjector implements MembersInjector<StoryDocumentHeaderFragment> {

    public static void injectViewModel(
            StoryDocumentHeaderFragment instance, StoryDocumentHeaderViewModel viewModel) {
        // Assigns viewModel directly, so that field must stay non-private and non-final.
        instance.viewModel = viewModel;
    }
}
