/*
 * Fills a CampaignActivity's viewModel field: injectMembers takes one value from the provider per
 * call and passes it to injectViewModel, which assigns the field directly.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign;

import dagger.MembersInjector;

public final class CampaignActivity_MembersInjector implements MembersInjector<CampaignActivity> {
  private final javax.inject.Provider<CampaignViewModel> viewModelProvider;

  public CampaignActivity_MembersInjector(javax.inject.Provider<CampaignViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(CampaignActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Direct assignment needs viewModel to be visible to this package.
   */
  public static void injectViewModel(CampaignActivity instance, CampaignViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
