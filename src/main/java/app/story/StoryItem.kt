/*
 * Pairs a Story with its StoryStatus; the internal constructor keeps creation inside this module.
 */
package app.story

import app.story.status2.StoryStatus

data class StoryItem internal constructor(
    val story: Story,
    val status: StoryStatus
)
