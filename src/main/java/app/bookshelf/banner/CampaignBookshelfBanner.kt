/*
 * Bookshelf banner that points to a campaign by its id and carries both image URIs.
 */
package app.bookshelf.banner

import android.net.Uri
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign

data class CampaignBookshelfBanner(
    val id: Campaign.Id,
    override val imageUrl: Uri?,
    override val multiImageUrl: Uri?
) : BookshelfBanner()
