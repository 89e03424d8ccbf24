/*
 * Returns an iterator that walks the given array in index order.
 */
package tc

fun <T> arrayIterator(array: Array<T>): Iterator<T> {
    return ArrayIterator<T>(array)
}
