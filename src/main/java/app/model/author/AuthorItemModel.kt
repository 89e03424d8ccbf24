/*
 * An EventHolder of DocumentAuthor, used as an AuthorAdapter row's model.
 */
package app.model.author

import app.story.author.DocumentAuthor
import app.ui.EventHolder

class AuthorItemModel : EventHolder<DocumentAuthor>()
