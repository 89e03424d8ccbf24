/*
 * Declares the single call that injects dependencies into a CampaignActivity.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign;

public interface CampaignComponent {
  void injectActivity(CampaignActivity activity);
}
