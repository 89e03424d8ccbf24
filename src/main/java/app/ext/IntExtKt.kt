/*
 * Even test; -4 % 2 is 0, so negatives work.
 */
package app.ext

val Int.isEven: Boolean
    get() = (this % 2 == 0)
