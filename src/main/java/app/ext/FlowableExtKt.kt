/*
 * Makes a Maybe subscribe on the RxJava io scheduler.
 */
package app.ext

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

fun <T> Maybe<T>.subscribeOnIo(): Maybe<T> = subscribeOn(Schedulers.io())
