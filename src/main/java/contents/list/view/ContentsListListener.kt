/*
 * Receives the contents list item the user tapped.
 */
package contents.list.view

import app.contents.list.ContentsListItem

interface ContentsListListener {

  fun onItemClick(item: ContentsListItem)

}
