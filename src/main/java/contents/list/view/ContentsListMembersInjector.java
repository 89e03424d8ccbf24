package contents.list.view;

import jp.co.brimeren.kodansha.morning.weekly.contents.list.ContentsListViewModel;

import dagger.MembersInjector;

public final class ContentsListMembersInjector implements MembersInjector<ContentsListFragment> {

  /**
   * Assigns the field directly, so viewModel cannot be private in ContentsListFragment.
   */
  public static void injectViewModel(ContentsListFragment instance, ContentsListViewModel viewModel) {
    instance.viewModel = viewModel;
  }

}
