package jp.co.brimeren.kodansha.morning.weekly.campaign;

import o5.a_2;

public final class CampaignActivity_MembersInjector implements a_2<CampaignActivity> {
  /**
   * Writes the field directly, so viewModel must stay visible to this package.
   */
  public static void injectViewModel(CampaignActivity instance, CampaignViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
