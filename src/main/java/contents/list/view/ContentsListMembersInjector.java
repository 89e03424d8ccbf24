/*
 * Injects a ContentsListViewModel into a ContentsListFragment's viewModel field, taking a value
 * from the provider on each injectMembers call.
 */
package contents.list.view;

import jp.co.brimeren.kodansha.morning.weekly.contents.list.ContentsListViewModel;

import dagger.MembersInjector;

public final class ContentsListMembersInjector implements MembersInjector<ContentsListFragment> {
  private final javax.inject.Provider<ContentsListViewModel> viewModelProvider;

  public ContentsListMembersInjector(javax.inject.Provider<ContentsListViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(ContentsListFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }


  /**
   * Assigns the field directly and can be called without an injector instance.
   */
  public static void injectViewModel(ContentsListFragment instance, ContentsListViewModel viewModel) {
    instance.viewModel = viewModel;
  }

}
