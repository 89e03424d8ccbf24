/*
 * Models one story list row and, once at construction, derives its publish state, free-reading
 * state, days until free reading and a date-based flag. The statuses are assigned first because
 * the booleans after them read those statuses. Values that depend on time use the clock at
 * construction and never refresh. Sorting uses only the private order.
 */
package app.viewmodel

import app.ext.isInFuture
import app.ext.isInPast
import app.ext.isOlderThan
import app.screen.ImageUrl
import app.story.Story
import app.story.Story.PublicStatus
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * コンテンツ一覧の項目.
 */
data class StoryListItem(val storyId: Story.StoryId,
                    private val seriesId: StoryDocument.SeriesId,
                    private val nextStoryId: Story.StoryId?,
                    private val previousStoryId: Story.StoryId?,
                    private val order: Int,
                    val title: String,
                    val thumbnailUrl: ImageUrl?,
                    private val readStatus: PublicStatus,
                    val publicStartDate: Date?,
                    val publicEndDate: Date?,
                    private val freeStartDate: Date?,
                    val freeEndDate: Date?,
                    val isPaid: Boolean,
                    val isVisited: Boolean,
                    private val isFreeDifferenceEnable: Boolean) : Comparable<StoryListItem> {
    val publishStatus: PublishStatus
    val freeStatus: FreeStatus
    val remainingDays: Int?
    val isPublished: Boolean
    val isEnded: Boolean
    val isFree: Boolean
    val isNotNew: Boolean

    enum class PublishStatus {
        UNPUBLISHED,
        LIMIT,
        PUBLISHED,
        ENDED
    }

    enum class FreeStatus {
        NONE,
        FUTURE,
        LIMITED,
        FREE
    }

    init {
        // Checks run top-down: UNPUBLISHED and FINISHED win even when publicEndDate is set, and
        // otherwise any end date gives LIMIT.
        publishStatus = when {
            readStatus == PublicStatus.UNPUBLISHED -> PublishStatus.UNPUBLISHED
            readStatus == PublicStatus.FINISHED -> PublishStatus.ENDED
            publicEndDate != null -> PublishStatus.LIMIT
            else -> PublishStatus.PUBLISHED
        }
        // Paid items get NONE. A free window needs a start date and an end date whose isInPast()
        // is not true, and a null end date counts as open. Inside that window, a future start
        // gives FUTURE, an end date gives LIMITED, and otherwise FREE.
        freeStatus = when {
            isPaid -> FreeStatus.NONE
            freeStartDate != null && (freeEndDate?.isInPast() != true) -> when {
                freeStartDate.isInFuture() -> FreeStatus.FUTURE
                freeEndDate != null -> FreeStatus.LIMITED
                else -> FreeStatus.FREE
            }
            else -> FreeStatus.NONE
        }
        // Example: with the flag on and a start 36 hours ahead, 129,600,000 ms truncates to 1 day,
        // plus 1 gives 2. A start exactly now gives 1. A passed start, a null date or a disabled
        // flag gives null.
        remainingDays = freeStartDate
                .takeIf { isFreeDifferenceEnable }
                ?.let { it.time - Date().time }
                ?.takeIf { it >= 0L }
                ?.let { TimeUnit.MILLISECONDS.toDays(it) + 1 }
                ?.toInt()
        isPublished = publishStatus != PublishStatus.UNPUBLISHED
        isEnded = publishStatus == PublishStatus.ENDED
        isFree = freeStatus == FreeStatus.LIMITED || freeStatus == FreeStatus.FREE
        // A null publicStartDate gives false. Otherwise the flag is true exactly when
        // isOlderThan(3, DAYS) returns false.
        isNotNew = !(publicStartDate?.isOlderThan(3, TimeUnit.DAYS) ?: true)
    }

    override fun compareTo(other: StoryListItem): Int {
        // Items with equal order compare as 0 even when their other fields differ.
        return when {
            this.order < other.order -> -1
            this.order == other.order -> 0
            else -> 1
        }
    }

}
