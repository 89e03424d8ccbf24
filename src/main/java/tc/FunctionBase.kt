/*
 * A function type that also reports its arity.
 */
package tc

internal interface FunctionBase<out R> : Function<R> {
    val arity: Int
}
