/*
 * Holds one episode of a series as an immutable value, with neighbour ids, publication and
 * free-period dates, thumbnail and access key. Stories sort by their order number, and the integer
 * public status code maps onto the PublicStatus enum.
 */
package app.story

import app.screen.AccessKey
import app.screen.ImageUrl
import java.io.Serializable
import java.util.Date
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId

data class Story(
        val storyId: StoryId,
        val seriesId: SeriesId,
        val nextStoryId: StoryId?,
        val previousStoryId: StoryId?,
        val order: Int,
        val title: String,
        val publicStatus: PublicStatus,
        val publicStartDate: Date?,
        val publicEndDate: Date?,
        val freeStartDate: Date?,
        val freeEndDate: Date?,
        val thumbnailUrl: ImageUrl?,
        val accessKey: AccessKey
) : Comparable<Story> {

    /**
     * Only order is compared, so two different stories with the same order sort as equal even
     * though data-class equals says otherwise.
     */
    override fun compareTo(other: Story): Int = order.compareTo(other.order)

    data class StoryId(val value: Int) : Serializable  {

        // Equality depends on value alone, e.g. StoryId(7) equals any other StoryId(7).
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StoryId) return false

            if (this.value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is the id itself, so StoryId(7).hashCode() is 7.
            return this.value
        }
    }

    enum class PublicStatus(val value: Int) {
        UNPUBLISHED(1),
        RESTRICTION(2),
        FREE_CONDITION(3),
        FREE(4),
        FREE_FIX(5),
        FINISHED(6);

        companion object {

            // 一致する値がなければ UNPUBLISHED を返す
            fun fromValue(value: Int): PublicStatus {
                // Linear scan over the six constants, e.g. fromValue(4) returns FREE.
                values().forEach {
                    if (it.value == value) return it
                }
                return UNPUBLISHED
            }
        }
    }
}
