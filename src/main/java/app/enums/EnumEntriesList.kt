/*
 * Exposes an enum's values array as a read-only list. Membership and index lookups go straight to
 * each element's ordinal and check identity instead of scanning. When serialized, the list is
 * replaced by EnumEntriesSerialized.
 */
package app.enums

import app.util.collections.BaseList

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    BaseList<T>(), EnumEntries<T>, Serializable {

    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): T {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override val size: Int get() = entries.size

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
