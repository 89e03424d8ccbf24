/*
 * Pairs a story with its free and read counts and one readability status.
 */
package app.story

data class StoryReadable(
    val story: Story,
    val freeCount: Int,
    val readCount: Int,
    val status: ReadableStatus
) {
    enum class ReadableStatus {
        UNPUBLISHED,
        READABLE,
        CONSUMPTION,
        LIMIT,
        RESTRICTION
    }
}
