/*
 * One story page, exposing its overall index and image URL through Page while keeping its story id
 * private.
 */
package app.model.story

import app.page.Page
import app.screen.ImageUrl
import app.story.Story.StoryId

internal data class StoryPage(
        private val storyId: StoryId,
        override val indexInTotal: Int,
        override val imageUrl: ImageUrl
) : Page
