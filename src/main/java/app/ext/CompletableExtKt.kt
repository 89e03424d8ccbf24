/*
 * Shortcuts that make a Completable subscribe on the RxJava io or new-thread scheduler.
 */
package app.ext

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

fun Completable.subscribeOnIo(): Completable = subscribeOn(Schedulers.io())

fun Completable.subscribeOnNewThread(): Completable =
    subscribeOn(Schedulers.newThread())
