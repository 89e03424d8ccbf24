/*
 * Bookshelf banner that points to a story series by its series id and carries both image URIs.
 */
package app.bookshelf.banner

import android.net.Uri
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument

data class SeriesBookshelfBanner(
    val id: StoryDocument.SeriesId,
    override val imageUrl: Uri?,
    override val multiImageUrl: Uri?
) : BookshelfBanner()
