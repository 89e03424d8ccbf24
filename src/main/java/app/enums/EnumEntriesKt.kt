package app.enums

/**
 * Returns a read-only list of the given enum entries, indexed by ordinal.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> =
    EnumEntriesList(entries)
