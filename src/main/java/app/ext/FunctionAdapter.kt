package app.ext

/**
 * Allows Kotlin lambdas to be used with RxJava APIs.
 */
class FunctionAdapter<T : Any, R>(private val function: (T) -> R) :
    io.reactivex.functions.Function<T, R> {

    /**
     * Exceptions thrown by the lambda propagate to the Rx operator calling apply.
     */
    override fun apply(param: T): R {
        return function(param)
    }
}
