/*
 * Loads an item list through two paths, a find source and a fetched item source, and publishes
 * both into one merged item stream and one merged error stream. getItems runs find, and starts a
 * fetch when forced or when the cache policy reports expiry. A successful fetch runs the subclass
 * completables, stamps the policy and emits the list, while boolean flags stop a path from
 * starting again during a run.
 */
package app.cache

import android.annotation.SuppressLint
import app.ext.subscribeOnIo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import jp.co.brimeren.api.ApiException
import log.Logger.logError
import java.util.concurrent.TimeUnit
import usecase.IdGenerator

abstract class ItemCache<T>(private val values: IdGenerator) {

    interface CachePolicy<T> {
        fun store(items: List<T>, time: Long)
        fun isExpired(currentTime: Long): Boolean
    }

    class TimedCachePolicy<T>(private val cacheTime: Long) : CachePolicy<T> {
        private var currentTime = 0L
        override fun store(items: List<T>, time: Long) {
            currentTime = time
        }

        override fun isExpired(currentTime: Long): Boolean {
            // Expired once more than cacheTime has passed since the stored time: with a stored
            // 1000 and cacheTime 600000, a time of 601000 gives 1000 > 1000 and is not expired,
            // while 601001 is expired; before any store the stored time is 0.
            return currentTime - cacheTime > this.currentTime
        }
    }

    // API errors with these codes are treated as an empty result instead of a failure
    private val ignoredErrorCodes = listOf(404601)

    private val loadingFlag = BehaviorSubject.createDefault(false)
    private val findItemSubject = BehaviorSubject.create<List<T>>()
    private val findErrorSubject = PublishSubject.create<Throwable>()

    private val fetchingSubject = BehaviorSubject.createDefault(false)
    private val fetchItemSubject = BehaviorSubject.create<List<T>>()
    private val fetchErrorSubject = PublishSubject.create<Throwable>()

    /**
     * Equal consecutive lists from either path are emitted once, so a find and a fetch returning
     * the same list reach subscribers a single time.
     */
    private val items: Observable<List<T>> = Observable.merge(findItemSubject, fetchItemSubject)
        .distinctUntilChanged()
    private val fetching = fetchingSubject.distinctUntilChanged()
    private val errors: Observable<Throwable> = Observable.merge(findErrorSubject, fetchErrorSubject)

    /**
     * Defaults to a ten-minute timed policy; subclasses may override getCache instead.
     */
    private var cache: CachePolicy<in T> = TimedCachePolicy(TimeUnit.MINUTES.toMillis(10))

    @SuppressLint("CheckResult")
    private fun findItems() {
        val isAlreadyRunning = loadingFlag.value == true
        val fetchingFlagValue = fetchingSubject.value
        val isFetching = fetchingFlagValue == true
        // A find is skipped while another find or any fetch is running, whereas a fetch only
        // checks its own flag.
        if (isAlreadyRunning || isFetching) {
            return
        }

        loadingFlag.onNext(true)
        // If the find source completes empty, the flag is still cleared but nothing is emitted on
        // the item stream.
        createFindSource()
            .doOnEvent { _, _ -> loadingFlag.onNext(false) }
            .subscribeOnIo()
            .subscribe({ result ->
                findItemSubject.onNext(result)
            }, {
                logError(it)
                findErrorSubject.onNext(it)
            })
    }

    @SuppressLint("CheckResult")
    private fun loadItems() {
        if (fetchingSubject.value == true) {
            return
        }
        fetchingSubject.onNext(true)
        createItemSource()
            .onErrorResumeNext { throwable ->
                if (throwable is ApiException && throwable.errorCode in ignoredErrorCodes) {
                    // The empty list then goes through preparation, is stored in the policy and is
                    // emitted like any other result.
                    Single.just(emptyList<T>())
                } else {
                    Single.error<List<T>>(throwable)
                }
            }
            .flatMap { items ->
                prepareItems(items)
                    .andThen(createItemsCompletable(items))
                    .toSingleDefault(items)
            }
            .doOnSuccess { getCache().store(it, values.currentTimeMillis()) }
            .doOnEvent { _, _ -> fetchingSubject.onNext(false) }
            .subscribeOnIo()
            .subscribe({ result ->
                fetchItemSubject.onNext(result)
            }, {
                logError(it)
                fetchErrorSubject.onNext(it)
            })
    }

    fun getItems(forceRefresh: Boolean = false) {
        when {
            // A forced refresh skips the find path entirely.
            forceRefresh -> loadItems()
            else -> {
                findItems()
                if (getCache().isExpired(values.currentTimeMillis())) {
                    loadItems()
                }
            }
        }
    }

    protected open fun prepareItems(items: List<T>): Completable = Completable.complete()

    protected abstract fun createFindSource(): Maybe<List<T>>

    protected abstract fun createItemsCompletable(items: List<T>): Completable

    protected abstract fun createItemSource(): Single<List<T>>

    fun getErrorsObservable(): Observable<Throwable> {
        return errors
    }

    fun getFetchingObservable(): Observable<Boolean> {
        return fetching
    }

    fun getItemsObservable(): Observable<List<T>> {
        return items
    }

    protected open fun getCache(): CachePolicy<T> {
        // The field is declared with an in-projection, so it is cast back to CachePolicy<T> to be
        // returned.
        return cache as CachePolicy<T>
    }
}
