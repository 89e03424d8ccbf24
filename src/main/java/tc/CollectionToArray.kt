package tc

/**
 * Every empty result is this one shared instance.
 */
private val EMPTY: Array<Any?> = emptyArray()

fun collectionToArray(collection: Collection<*>): Array<Any?> {
    // The size is only an estimate; the loop copes with more or fewer elements than reported.
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            // We've used up all slots in our backing array.
            if (!iterator.hasNext())
                return result
            // Grow by 50%
            var newcap = (index * 3 + 1) ushr 1
            // Cap the size when the growth overflows
            if (newcap <= index) {
                // Overflowing again once already at the cap means no larger array is possible.
                if (index >= 2147483645) throw OutOfMemoryError()
                newcap = 2147483645
            }
            // Example: index 10 gives (31 ushr 1) = 15 slots.
            result = result.copyOf(newcap)
        }
        else if (!iterator.hasNext()) {
            // Fewer elements than estimated: trim to the actual count
            return result.copyOf(index)
        }
    }
}

fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // As with Collection.toArray(array), a null after the last element marks the end.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // Reuse the given array if the estimated size fits.
    var result = if (size <= array.size) {
        array
    }
    else {
        // Allocated with the given array's component type so the caller's element type is kept.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            // We've used up all slots in our backing array.
            if (!iterator.hasNext())
                return result
            // Grow by 50%
            var newcap = (index * 3 + 1) ushr 1
            // Cap the size when the growth overflows
            if (newcap <= index) {
                if (index >= 2147483645) throw OutOfMemoryError()
                newcap = 2147483645
            }
            result = result.copyOf(newcap)
        }
        else if (!iterator.hasNext()) {
            return if (result === array) {
                // The given array was reused: null the slot after the last element and return it
                result[index] = null
                array
            }
            else {
                // A new array was allocated: trim it to the element count
                @Suppress("UNCHECKED_CAST")
                result.copyOf(index) as Array<Any?>
            }
        }
    }
}
