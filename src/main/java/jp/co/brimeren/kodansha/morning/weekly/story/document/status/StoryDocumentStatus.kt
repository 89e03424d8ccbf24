/*
 * Holds one series' reading state in domain types: the last read story (null when there is none),
 * the read count, the user status and the sort order.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.document.status

import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId
import app.screen.SortOrder
import app.story.Story.StoryId

data class StoryDocumentStatus(
    val seriesId: SeriesId,
    val lastReadStory: StoryId?,
    val readCount: Int,
    val userStatus: UserStatus,
    val sort: SortOrder
) {
    enum class UserStatus(val code: Int) {
        FREE_USER_ENABLE(0),
        FREE_USER_DISABLE(1),
        PAID_USER_ENABLE(2),
        PAID_USER_DISABLE(3);

        fun isPaid() = this == PAID_USER_ENABLE

        companion object {
            /**
             * An unknown code falls back to FREE_USER_DISABLE, so fromCode(7) returns
             * FREE_USER_DISABLE and does not throw.
             */
            fun fromCode(value: Int) =
                values().firstOrNull { it.code == value } ?: FREE_USER_DISABLE
        }
    }
}
