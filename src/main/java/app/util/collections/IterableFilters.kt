/*
 * Keeps only the elements of an iterable that are instances of a given runtime Class, adding them
 * to a new list or a given collection.
 */
package app.util.collections

fun <R> Iterable<*>.filterIsInstance(klass: Class<R>): List<R> {
    return filterIsInstanceTo(java.util.ArrayList<R>(), klass)
}

fun <C : MutableCollection<in R>, R> Iterable<*>.filterIsInstanceTo(destination: C, klass: Class<R>): C {
    for (element in this)
        if (klass.isInstance(element))
            // The cast rests on the isInstance check above, and that check drops null elements.
            destination.add(element as R)
    return destination
}
