/*
 * Bookshelf layouts stored by id; fromId returns null for unknown ids.
 */
package app.bookshelf

enum class ViewType(val id: Int) {

    LIST(1),
    GRID(2);

    companion object {

        fun fromId(id: Int): ViewType? {
            for (item in values()) {
                if (item.id == id) {
                    return item
                }
            }

            return null
        }
    }
}
