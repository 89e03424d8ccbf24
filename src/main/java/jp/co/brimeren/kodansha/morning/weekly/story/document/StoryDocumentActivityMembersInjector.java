package jp.co.brimeren.kodansha.morning.weekly.story.document;

public final class StoryDocumentActivityMembersInjector implements dagger.MembersInjector<StoryDocumentActivity> {
    /**
     * The field is written directly, so viewModel must stay visible to this package.
     */
    public static void injectViewModel(StoryDocumentActivity instance, StoryDocumentViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
