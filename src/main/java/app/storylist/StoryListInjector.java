/*
 * Injects a StoryListFragment by taking a StoryListViewModel from the provider and assigning it to
 * the fragment's viewModel field.
 */
package app.storylist;

import jp.co.brimeren.kodansha.morning.weekly.story.document.story.list.StoryListViewModel;

import dagger.MembersInjector;

public final class StoryListInjector implements MembersInjector<StoryListFragment> {
  private final javax.inject.Provider<StoryListViewModel> viewModelProvider;

  public StoryListInjector(javax.inject.Provider<StoryListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(StoryListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(StoryListFragment instance, StoryListViewModel viewModel) {
    // The static form lets a caller that already holds a ViewModel inject it without a provider.
    instance.viewModel = viewModel;
  }
}
