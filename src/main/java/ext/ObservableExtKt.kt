package ext

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.subscribeOnIo(): Observable<T> = subscribeOn(Schedulers.io())
