/*
 * Immutable model of a story's reading data: which side the first page sits on, its decryption
 * key, an optional ad transition image, a version number and the ordered page images; equality and
 * hashing use every field except the key.
 */
package app.fenneno

import app.screen.DecryptionKey
import app.screen.ImageUrl
import app.story.Story.StoryId

data class FenneNo(val storyId: StoryId, val pagePosition: PageDirection, val decryptionKey: DecryptionKey, val adTransitionUrl: ImageUrl?, val version: Int, val pages: List<FenneNo.Page>) {

    /**
     * Null adTransitionUrl means no ad transition, so this is true only when a URL was supplied.
     */
    val hasAdTransitionUrl: Boolean
        get() = adTransitionUrl != null

    // decryptionKey is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FenneNo

        if (storyId != other.storyId) return false
        if (pagePosition != other.pagePosition) return false
        if (adTransitionUrl != other.adTransitionUrl) return false
        if (version != other.version) return false
        // Lists compare element by element, so two values with the same pages in a different order
        // are not equal.
        if (pages != other.pages) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, leaving out decryptionKey too, so equal
     * objects always hash alike; a null ad URL adds 0.
     */
    override fun hashCode(): Int {
        var result = storyId.hashCode()
        result = 31 * result + pagePosition.hashCode()
        result = 31 * result + (adTransitionUrl?.hashCode() ?: 0)
        result = 31 * result + version
        result = 31 * result + pages.hashCode()
        return result
    }

    data class Page(val imageUrl: ImageUrl)

    enum class PageDirection {
        RIGHT, LEFT;

        val isLeft: Boolean
            get() = this == LEFT
    }
}
