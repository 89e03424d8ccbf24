package app.story.author

import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument.SeriesId

/**
 * 作品の作者
 */
data class DocumentAuthor(
    val seriesId: SeriesId,
    val name: String,
    val order: Int
)
