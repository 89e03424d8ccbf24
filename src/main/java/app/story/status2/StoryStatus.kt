/*
 * Holds a story's saved page and an optional read-until date.
 */
package app.story.status2

import app.story.Story.StoryId
import java.util.Date

data class StoryStatus(
    val storyId: StoryId,
    val pageIndex: Int?,
    val readableEndDate: Date?,
) {
    fun isExpired(currentDate: Date): Boolean {
        // A null end date never expires, and a date equal to currentDate does not either, because
        // before is strict.
        return if (readableEndDate == null) false
        else readableEndDate.before(currentDate)
    }
}
