package app.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

/**
 * Late subscribers get the latest item at once; upstream stays subscribed while anyone listens.
 */
fun <T> Observable<T>.replayRefCount(): Observable<T> = replay(1).refCount()

// Emits the map's value for each key, skipping keys the map doesn't contain yet.
fun <T : Any, U> Observable<Map<T, U>>.lookupByKeys(
    target: Observable<T>): Observable<U> {
    // combineLatest waits until both sources have emitted, then re-emits whenever either changes.
    return Observables.combineLatest(target, this)
        .filter { it.second.containsKey(it.first) }
        .map { it.second.getValue(it.first) }
}

// Emits the values for all keys, only once the map contains every one of them.
fun <T : Any, U> Observable<Map<T, U>>.lookupAllByKeys(
    target: Observable<List<T>>): Observable<List<U>> {
    // An empty key list passes the filter and emits an empty list.
    return Observables.combineLatest(target, this)
        .filter { it.first.all { key -> it.second.containsKey(key) } }
        .map { it.first.map { key -> it.second.getValue(key) } }
}

fun <T> Observable<T>.observeOnMain(): Observable<T> =
    observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.subscribeOnIo(): Observable<T> =
    subscribeOn(Schedulers.io())

fun <T> Observable<T>.subscribeOnNewThread(): Observable<T> =
    subscribeOn(Schedulers.newThread())

/**
 * LATEST keeps only the newest item when the consumer falls behind.
 */
fun <T> Observable<T>.toLiveData(strategy: BackpressureStrategy = BackpressureStrategy.LATEST): LiveData<T> =
    toFlowable(strategy).toLiveData()
