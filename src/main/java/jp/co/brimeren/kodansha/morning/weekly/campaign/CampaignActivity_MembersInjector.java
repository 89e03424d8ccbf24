package jp.co.brimeren.kodansha.morning.weekly.campaign;

import dagger.MembersInjector;

public final class CampaignActivity_MembersInjector implements MembersInjector<CampaignActivity> {
  /**
   * Writes the field directly, so viewModel must stay visible to this package.
   */
  public static void injectViewModel(CampaignActivity instance, CampaignViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
