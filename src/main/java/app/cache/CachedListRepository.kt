/*
 * Keeps one sorted list per type, loaded by two remote paths: a quick find and a full fetch that
 * also prepares and stores the items. Both paths write into the shared itemsByType map and emit a
 * full copy of it on the merged items stream; their failures go to the merged errors stream. The
 * findingTypes and fetchingTypes flags, guarded by @Synchronized, stop a second call for a type
 * while one is running. load picks the path, and the cache's per-type fetch time decides whether a
 * plain load also starts a fetch.
 */
package app.cache

import android.annotation.SuppressLint
import log.Logger.logError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import jp.co.brimeren.api.ApiException
import java.util.Comparator
import java.util.concurrent.TimeUnit
import usecase.IdGenerator

@SuppressLint("CheckResult")
abstract class CachedListRepository<T, U>(private val values: IdGenerator)
{
	// API error codes for which a fetch yields an empty list instead of an error
	private val ignoredErrorCodes = listOf(404601)

	private val findingSubject = BehaviorSubject.createDefault(false).toSerialized()
	private val findItemsSubject = BehaviorSubject.create<Map<T, List<U>>>().toSerialized()
	private val findErrorSubject = PublishSubject.create<Throwable>().toSerialized()

	private val fetchingSubject = BehaviorSubject.createDefault(false).toSerialized()
	private val fetchItemsSubject = BehaviorSubject.create<Map<T, List<U>>>().toSerialized()
	private val fetchErrorSubject = PublishSubject.create<Throwable>().toSerialized()

	/**
	 * Each path emits the whole map, so a value from either subject holds the latest list for
	 * every type.
	 */
	private val itemsObservable = Observable.merge(findItemsSubject, fetchItemsSubject)
	private val fetchingObservable = fetchingSubject.distinctUntilChanged()
	private val errorsObservable = Observable.merge(findErrorSubject, fetchErrorSubject)

	/**
	 * Ten-minute expiry unless a subclass overrides cache.
	 */
	private var defaultCache: Cache<in T, in U> = TimedCache<T, U>(TimeUnit.MINUTES.toMillis(10))
	/**
	 * A true entry means a call for that type is running; the entry stays false afterwards rather
	 * than being removed.
	 */
	private val findingTypes = mutableMapOf<T, Boolean>()
	private val fetchingTypes = mutableMapOf<T, Boolean>()
	private val itemsByType = mutableMapOf<T, List<U>>()

	val items get() = itemsObservable
	val fetching get() = fetchingObservable
	val errors get() = errorsObservable

	@Suppress("UNCHECKED_CAST")
	protected open val cache: Cache<T, U>
		get() = defaultCache as Cache<T, U>

	abstract val comparator: Comparator<U>

	/**
	 * first is true while no list has yet been stored for the type by either path.
	 */
	protected abstract fun findRemote(type: T, first: Boolean): Single<List<U>>
	protected abstract fun fetchRemote(type: T): Single<List<U>>
	protected abstract fun storeItems(type: T, items: List<U>): Completable

	protected abstract fun prepareFetchedItems(type: T, items: List<U>): Completable

	@Synchronized
	private fun findItems(type: T)
	{
		// Don't find if already finding or fetching
		if (findingTypes[type] == true || fetchingTypes[type] == true) return

		setFindingState(type, true)
		// The flag is set before subscribing, so a repeat call made while the work runs on the io
		// scheduler returns at the check above; doOnEvent clears it before the list or error
		// reaches the subscriber.
		findRemote(type, itemsByType[type] == null)
			.map { it.sortedCopy() }
			.doOnEvent { _, _ -> setFindingState(type, false) }
			.subscribeOn(Schedulers.io())
			.subscribe(
				{ emitFoundItems(type, it) },
				{
					logError(it)
					findErrorSubject.onNext(it)
				})
	}

	@Synchronized
	private fun setFindingState(type: T, executing: Boolean)
	{
		findingTypes[type] = executing
		findingSubject.onNext(findingTypes.containsValue(true))
	}

	@Synchronized
	private fun emitFoundItems(type: T, items: List<U>)
	{
		itemsByType[type] = items
		// toMap hands subscribers a copy, so later writes to itemsByType do not change a map
		// already emitted.
		findItemsSubject.onNext(itemsByType.toMap())
	}

	@Synchronized
	private fun fetchItems(type: T)
	{
		// Don't fetch if already fetching
		if (fetchingTypes[type] == true) return

		setFetchingState(type, true)
		fetchRemote(type)
			.onErrorResumeNext {
				// Only an ApiException whose code is listed becomes an empty list; that list is
				// then stored and cached like any other result.
				val shouldIgnore = (it as? ApiException)?.errorCode?.let { ignoredErrorCodes.contains(it) } ?: false
				if (shouldIgnore) Single.just(listOf<U>()) else Single.error(it)
			}
			.map { it.sortedCopy() }
			.flatMap { items ->
				prepareFetchedItems(type, items)
					.andThen(storeItems(type, items))
					.toSingleDefault(items)
			}
			.doOnSuccess { cache.store(type, it, values.currentTimeMillis()) }
			.doOnEvent { _, _ -> setFetchingState(type, false) }
			.subscribeOn(Schedulers.io())
			.subscribe(
				{ emitFetchedItems(type, it) },
				{
					logError(it)
					fetchErrorSubject.onNext(it)
				})
	}

	@Synchronized
	private fun setFetchingState(type: T, executing: Boolean)
	{
		fetchingTypes[type] = executing
		fetchingSubject.onNext(fetchingTypes.containsValue(true))
	}

	@Synchronized
	private fun emitFetchedItems(type: T, items: List<U>)
	{
		itemsByType[type] = items
		fetchItemsSubject.onNext(itemsByType.toMap())
	}

	/**
	 * Both paths sort with the subclass comparator before anything is stored or emitted.
	 */
	private fun List<U>.sortedCopy() = sortedWith(comparator)

	fun load(type: T, fetch: Boolean)
	{
		if (fetch)
		{
			fetchItems(type)
		}
		else
		{
			findItems(type)
			// The find runs first and sets its flag; the fetch ignores that flag, so both can run
			// at once, and a type with no recorded fetch time always counts as expired.
			if (cache.isExpired(type, values.currentTimeMillis())) fetchItems(type)
		}
	}

	interface Cache<T, U>
	{
		fun store(type: T, items: List<U>, fetchedTime: Long)
		fun isExpired(type: T, currentTime: Long): Boolean
	}

	class TimedCache<T, U>(private val cacheTimeMillis: Long) : Cache<T, U>
	{
		private val fetchTimes = mutableMapOf<T, Long>()

		override fun store(type: T, items: List<U>, fetchedTime: Long)
		{
			fetchTimes[type] = fetchedTime
		}

		override fun isExpired(type: T, currentTime: Long): Boolean
		{
			val fetchedTime = fetchTimes[type] ?: return true
			// Expiry is strict: with 600000 ms and a fetch at 1000, time 601000 gives 1000 > 1000,
			// still fresh, while 601001 is expired.
			return (currentTime - cacheTimeMillis) > fetchedTime
		}
	}
}
