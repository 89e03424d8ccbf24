package app.ext

import f6.k_2
import io.reactivex.schedulers.Schedulers

/**
 * Named like the Observable and Completable helpers so call sites read alike.
 */
fun <T> k_2<T>.subscribeOnIo(): k_2<T> = w(Schedulers.io())
