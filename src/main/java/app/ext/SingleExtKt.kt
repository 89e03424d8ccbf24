/*
 * Shortcuts that make a Single subscribe on the RxJava io or new-thread scheduler.
 */
package app.ext

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.subscribeOnIo(): Single<T> = subscribeOn(Schedulers.io())

fun <T> Single<T>.subscribeOnNewThread(): Single<T> =
    subscribeOn(Schedulers.newThread())
