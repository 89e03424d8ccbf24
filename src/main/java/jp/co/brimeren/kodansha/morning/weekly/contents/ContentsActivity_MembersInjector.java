package jp.co.brimeren.kodansha.morning.weekly.contents;

import dagger.MembersInjector;

public final class ContentsActivity_MembersInjector implements MembersInjector<ContentsActivity> {
  /**
   * Writes the field directly, so viewModel must stay visible to this package.
   */
  public static void injectViewModel(ContentsActivity instance, ContentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
