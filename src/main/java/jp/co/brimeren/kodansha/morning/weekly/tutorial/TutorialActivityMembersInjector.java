/*
 * Sets a TutorialActivity's viewModel from a provider. It asks the provider for a value on every
 * injectMembers call and writes it through the static setter.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial;

public final class TutorialActivityMembersInjector implements dagger.MembersInjector<TutorialActivity> {
    private final javax.inject.Provider<TutorialViewModel> viewModelProvider;

    public TutorialActivityMembersInjector(javax.inject.Provider<TutorialViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(TutorialActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(TutorialActivity instance,
      TutorialViewModel viewModel) {
    // This is a bare field write: it overwrites any earlier view model and stores null as given.
    instance.viewModel = viewModel;
  }
}
