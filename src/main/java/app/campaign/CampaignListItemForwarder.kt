/*
 * Acts as a row's view model, holding the row item through EventHolder and passing each of the
 * four banner callbacks unchanged to the delegate listener.
 */
package app.campaign

import app.ui.EventHolder
import bookshelf.banner.BannerActionListener

class CampaignListItemForwarder(private val delegate: BannerActionListener) : EventHolder<CampaignListItem>(), BannerActionListener {
    override fun onBannerSelected(item: CampaignListItem) = delegate.onBannerSelected(item)
    override fun onBannerHidden(item: CampaignListItem) = delegate.onBannerHidden(item)
    override fun onBannerShown(item: CampaignListItem) = delegate.onBannerShown(item)
    override fun onBannerRemoved(item: CampaignListItem) = delegate.onBannerRemoved(item)
}
