package jp.co.brimeren.kodansha.morning.weekly.contents;

import o5.a_2;

public final class ContentsActivity_MembersInjector implements a_2<ContentsActivity> {
  /**
   * Writes the field directly, so viewModel must stay visible to this package.
   */
  public static void injectViewModel(ContentsActivity instance, ContentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
