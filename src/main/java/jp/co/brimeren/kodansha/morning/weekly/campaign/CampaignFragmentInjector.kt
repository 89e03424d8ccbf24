package jp.co.brimeren.kodansha.morning.weekly.campaign

import campaign.CampaignInfoFragment
import jp.co.brimeren.kodansha.morning.weekly.campaign.list.CampaignListFragment
import jp.co.brimeren.kodansha.morning.weekly.campaign.pager.RenvoLioFragment

/**
 * Fills the campaign screen's fragments' members; the fragment component implements it.
 */
interface CampaignFragmentInjector {
    fun inject(fragment: CampaignInfoFragment)

    fun inject(fragment: CampaignListFragment)

    fun inject(fragment: RenvoLioFragment)
}
