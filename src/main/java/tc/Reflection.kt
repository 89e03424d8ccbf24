/*
 * Declares an empty singleton object with no members.
 */
package tc

internal object Reflection
