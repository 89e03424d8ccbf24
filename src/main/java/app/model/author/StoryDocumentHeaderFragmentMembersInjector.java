/*
 * Sets a fragment's viewModel field from a provider: injectMembers fetches a value from the
 * provider on each call and hands it to the static injectViewModel.
 */
package app.model.author;

import jp.co.brimeren.kodansha.morning.weekly.story.document.header.StoryDocumentHeaderViewModel;

import dagger.MembersInjector;

public final class StoryDocumentHeaderFragmentMembersInjector implements MembersInjector<StoryDocumentHeaderFragment> {
    private final javax.inject.Provider<StoryDocumentHeaderViewModel> viewModelProvider;

    public StoryDocumentHeaderFragmentMembersInjector(javax.inject.Provider<StoryDocumentHeaderViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(StoryDocumentHeaderFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }


    public static void injectViewModel(
            StoryDocumentHeaderFragment instance, StoryDocumentHeaderViewModel viewModel) {
        // The field is written directly, so viewModel must stay visible within this package.
        instance.viewModel = viewModel;
    }
}
