/*
 * Keeps a per-key map of values that are loaded from two sources: a local read through fetchSource
 * and a network read through fetchItem. getItem starts the local read and adds a network read when
 * the expiry policy marks the key stale, or goes straight to the network when asked. Network
 * results are saved and persisted before they are published. Each result is merged into
 * itemsByKey, and a copy of the whole map is emitted on the items stream, with failures going to
 * the errors stream. Per-key in-flight flags, updated under the object lock, stop overlapping
 * loads of the same key.
 */
package app.cache

import android.annotation.SuppressLint
import app.ext.subscribeOnIo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import jp.co.brimeren.api.ApiException
import java.util.concurrent.TimeUnit
import log.Logger.logError
import usecase.IdGenerator

abstract class ItemCache2<T, U, V>(
        private val values: IdGenerator
) {
    // API error codes that end a fetch with no item instead of an error
    private val retryErrorCodes = listOf(404601)

    private val findingSubject: Subject<Boolean> = BehaviorSubject.createDefault(false).toSerialized()
    private val findItemSubject: Subject<Map<T, V>> = BehaviorSubject.create<Map<T, V>>().toSerialized()
    private val findErrorSubject: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    private val fetchingSubject: Subject<Boolean> = BehaviorSubject.createDefault(false).toSerialized()
    private val fetchItemSubject: Subject<Map<T, V>> = BehaviorSubject.create<Map<T, V>>().toSerialized()
    private val fetchErrorSubject: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()

    private var policy: ExpiryPolicy<T, V> = TimedExpiryPolicy(TimeUnit.MINUTES.toMillis(10))

    /**
     * distinctUntilChanged compares the map copies by content, so a network result equal to the
     * local one, such as {a=1} then {a=1}, is emitted once.
     */
    private val items: Observable<Map<T, V>> = Observable.merge(findItemSubject, fetchItemSubject).distinctUntilChanged()
    private val fetching: Observable<Boolean> = fetchingSubject.distinctUntilChanged()
    private val errors: Observable<Throwable> = Observable.merge(findErrorSubject, fetchErrorSubject)

    private val fetchingKeys = mutableMapOf<T, Boolean>()
    private val refreshingKeys = mutableMapOf<T, Boolean>()
    private val itemsByKey = mutableMapOf<T, V>()

    fun getItems(): Observable<Map<T, V>> = items

    fun getErrors(): Observable<Throwable> = errors

    protected open fun getPolicy(): ExpiryPolicy<T, V> = policy

    /**
     * With the default policy, a key that has never had a successful network fetch counts as
     * expired, so the first call without fetch runs both the local and the network read.
     */
    fun getItem(firstType: T, secondType: U, fetch: Boolean = false) {
        if (fetch) {
            fetchFromNetwork(firstType, secondType)
        } else {
            fetchRemote(firstType, secondType)

            if (getPolicy().isExpired(firstType, values.currentTimeMillis())) {
                fetchFromNetwork(firstType, secondType)
            }
        }
    }

    @SuppressLint("CheckResult")
    @Synchronized
    private fun fetchRemote(key: T, param: U) {
        // A local read is skipped while the same key has a local read or a network refresh in
        // flight, but a local read never blocks a network refresh.
        if (fetchingKeys[key] == true || refreshingKeys[key] == true) {
            return
        }

        putFetching(key, true)

        // The last argument is true only while no value for this key has been stored yet.
        fetchSource(key, param, itemsByKey[key] == null)
                .doOnEvent { _, _ -> putFetching(key, false) }
                .subscribeOnIo()
                .subscribe({ putFoundItem(key, it) }, {
                    logError(it)
                    findErrorSubject.onNext(it)
                })
    }

    protected abstract fun fetchSource(firstType: T, secondType: U, first: Boolean): Maybe<V>

    @SuppressLint("CheckResult")
    @Synchronized
    private fun fetchFromNetwork(key: T, param: U) {
        if (refreshingKeys[key] == true) {
            return
        }

        putRefreshing(key, true)

        // Converting to Maybe lets the listed error codes end as empty completion. That skips
        // saving, recording and publishing, but doOnEvent still clears the refreshing flag.
        fetchItem(key, param)
                .toMaybe()
                .onErrorResumeNext { t: Throwable ->
                    if ((t as? ApiException)?.errorCode in retryErrorCodes) Maybe.empty()
                    else Maybe.error(t)
                }
                .flatMap { items ->
                    saveItem(key, param, items)
                            .andThen(persistItem(key, param, items))
                            .andThen(Maybe.just(items))
                }
                .doOnSuccess {
                    // The fetch time is recorded only on success, so a failed refresh leaves the
                    // key expired for the next getItem.
                    getPolicy().recordFetch(key, it, values.currentTimeMillis())
                }
                .doOnEvent { _, _ -> putRefreshing(key, false) }
                .subscribeOnIo()
                .subscribe({
                    putFetchedItem(key, it)
                }, {
                    logError(it)
                    fetchErrorSubject.onNext(it)
                })
    }

    @Synchronized
    private fun putFetching(key: T, isFetching: Boolean) {
        fetchingKeys[key] = isFetching
        // Emits true while at least one key has a local read in flight.
        findingSubject.onNext(fetchingKeys.containsValue(true))
    }

    @Synchronized
    private fun putFoundItem(key: T, response: V) {
        itemsByKey[key] = response

        // toMap hands subscribers a snapshot that later writes to itemsByKey do not change.
        findItemSubject.onNext(itemsByKey.toMap())
    }

    protected abstract fun saveItem(firstType: T, secondType: U, item: V): Completable

    abstract fun persistItem(firstType: T, secondType: U, item: V): Completable

    @Synchronized
    private fun putRefreshing(key: T, isPending: Boolean) {
        refreshingKeys[key] = isPending

        fetchingSubject.onNext(refreshingKeys.containsValue(true))
    }

    protected abstract fun fetchItem(firstType: T, secondType: U): Single<V>

    @Synchronized
    private fun putFetchedItem(key: T, items: V) {
        itemsByKey[key] = items

        fetchItemSubject.onNext(itemsByKey.toMap())
    }

    interface ExpiryPolicy<in T, in U> {
        fun recordFetch(type: T, item: U, fetchedTime: Long)

        fun isExpired(type: T, currentTime: Long): Boolean
    }

    class TimedExpiryPolicy<in T, in U>(private val cacheTime: Long) : ExpiryPolicy<T, U> {
        private val fetchTimes = mutableMapOf<T, Long>()

        @Synchronized
        override fun recordFetch(type: T, item: U, fetchedTime: Long) {
            fetchTimes[type] = fetchedTime
        }

        @Synchronized
        override fun isExpired(type: T, currentTime: Long): Boolean {
            // A key with no recorded fetch is always expired.
            val lastFetch = fetchTimes[type] ?: return true

            // With the default 600000 ms and a last fetch at 1000000, the key is still fresh at
            // 1600000 and expired from 1600001.
            return currentTime - cacheTime > lastFetch
        }
    }
}
