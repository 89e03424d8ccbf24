/*
 * Callback contract with four notifications about a campaign list item: selected, hidden, shown
 * and removed.
 */
package bookshelf.banner

import app.campaign.CampaignListItem

interface BannerActionListener {

    fun onBannerSelected(item: CampaignListItem)
    fun onBannerHidden(item: CampaignListItem)
    fun onBannerShown(item: CampaignListItem)
    fun onBannerRemoved(item: CampaignListItem)

}
