package jp.co.brimeren.kodansha.morning.weekly.tutorial;

public final class TutorialActivityMembersInjector implements dagger.MembersInjector<TutorialActivity> {
    /**
     * Writes the field directly, so viewModel must stay visible to this package.
     */
    public static void injectViewModel(TutorialActivity instance,
      TutorialViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
