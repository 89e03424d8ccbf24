/*
 * Immutable data for one campaign row; its generated equality drives the adapter's content
 * diffing.
 */
package app.campaign

import android.net.Uri
import java.util.Date

data class CampaignListItem(
        val bookId: Int,
        val title: String?,
        val publicDate: Date?,
        val imageUrl: Uri?,
        val thumbnailUrl: Uri?,
        val isDownloaded: Boolean
)
