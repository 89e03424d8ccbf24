/*
 * Fills a ContentsActivity's viewModel field: injectMembers takes one value from the provider per
 * call and passes it to injectViewModel, which assigns the field directly.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents;

import dagger.MembersInjector;

public final class ContentsActivity_MembersInjector implements MembersInjector<ContentsActivity> {
  private final javax.inject.Provider<ContentsViewModel> viewModelProvider;

  public ContentsActivity_MembersInjector(javax.inject.Provider<ContentsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(ContentsActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Direct assignment needs viewModel to be visible to this package.
   */
  public static void injectViewModel(ContentsActivity instance, ContentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
