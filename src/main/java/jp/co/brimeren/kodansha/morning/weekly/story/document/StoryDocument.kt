/*
 * Models one series document as an immutable value holding its ids, titles, authors, optional
 * images, free count, optional end date and stories. The ids are Serializable wrapper classes, and
 * the type is an Int-coded enum decoded through fromValue.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document

import android.net.Uri
import app.story.author.DocumentAuthor
import app.story.Story
import java.io.Serializable
import java.util.Date

data class StoryDocument(
    val seriesId: SeriesId,
    val seriesTitle: String,
    val type: StoryType,
    val documentId: DocumentId,
    val documentTitle: String,
    val description: String?,
    val authors: List<DocumentAuthor>,
    val headerImageUrl: Uri?,
    val bannerImageUrl: Uri?,
    val multiBannerImageUrl: Uri?,
    val freeCount: Int,
    val publicEndDate: Date?,
    val stories: List<Story>
) {

    data class SeriesId(val value: Int) : Serializable

    data class DocumentId(val value: Int) : Serializable

    enum class StoryType(val value: Int) {
        NORMAL(1),
        CONSUMABLE(2);

        companion object {
            // Falls back to NORMAL for unknown values.
            fun fromValue(value: Int): StoryType {
                // Scans the constants in declaration order and returns from fromValue at the first
                // match, so fromValue(2) gives CONSUMABLE.
                StoryType.values().forEach { if (it.value == value) return it }
                return NORMAL
            }
        }
    }

    fun isConsumable(): Boolean {
        // fromValue(3) returns NORMAL, so an unrecognised type is never consumable.
        return type == StoryType.CONSUMABLE
    }
}
