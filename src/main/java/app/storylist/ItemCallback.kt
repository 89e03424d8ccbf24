/*
 * Declares the callback through which a list reports a chosen story item.
 */
package app.storylist

import app.viewmodel.StoryListItem

interface ItemCallback {
    /**
     * ストーリーが選択されたときに呼び出される
     */
    fun onItemSelected(item: StoryListItem)
}
