/*
 * Bundles a story's document, story, decryption key and page items with their orientation, serving
 * them as both a PageCollection and Pages. contentsSize counts every item that is not a
 * PaddingPage, wherever that item sits in the list.
 */
package app.model.story

import app.page.PageCollection
import app.page.PageItem
import app.page.PaddingPage
import app.screen.DecryptionKey
import app.screen.Orientation
import app.story.Story
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import paging.Pages

data class StoryPages(
        val document: StoryDocument,
        val story: Story,
        val decryptionKey: DecryptionKey,
        override val items: List<PageItem>,
        override val orientation: Orientation
) : PageCollection<PageItem>(items, orientation), Pages {

    /**
     * The pages before the padding page that closes the list.
     */
    val contentsSize: Int
        get() = items.count { it !is PaddingPage }
}
