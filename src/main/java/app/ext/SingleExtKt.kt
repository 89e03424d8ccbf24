package app.ext

import f6.v_2
import io.reactivex.schedulers.Schedulers

/**
 * Named like the Observable and Completable helpers so call sites read alike.
 */
fun <T> v_2<T>.subscribeOnIo(): v_2<T> = x(Schedulers.io())

fun <T> v_2<T>.subscribeOnNewThread(): v_2<T> =
    x(Schedulers.newThread())
