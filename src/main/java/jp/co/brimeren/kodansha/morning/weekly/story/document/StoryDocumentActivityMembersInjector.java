/*
 * Fills StoryDocumentActivity's viewModel field from a provider. injectMembers asks the provider
 * for a value on every call and hands it to the static setter. Other code can also call that
 * setter directly with a ready view model.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document;

public final class StoryDocumentActivityMembersInjector implements dagger.MembersInjector<StoryDocumentActivity> {
    private final javax.inject.Provider<StoryDocumentViewModel> viewModelProvider;

    public StoryDocumentActivityMembersInjector(javax.inject.Provider<StoryDocumentViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(StoryDocumentActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(StoryDocumentActivity instance, StoryDocumentViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
