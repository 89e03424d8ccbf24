/*
 * A keyed, in-memory cache that loads values through two paths and publishes each result as a copy
 * of the whole map. The find path uses requestItem; the fetch path uses fetchSingle, then runs
 * onItemFetched and saveItem and records the fetch time in the cache policy. Both paths write into
 * itemMap and share per-key in-flight flags. A find is skipped while a find or fetch for the same
 * key is running, and a fetch is skipped while another fetch for that key is running. Fetching
 * state and errors are exposed as merged streams.
 */
package app.cache

import android.annotation.SuppressLint
import app.ext.subscribeOnIo
import log.Logger.logError
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import jp.co.brimeren.api.ApiException
import usecase.IdGenerator

abstract class ItemCache3<T : Any, U : Any>(
  private val values: IdGenerator
) {
  /**
   * A fetch failure whose ApiException code is in this list ends with no item and no error
   * emitted, and no fetch time is stored.
   */
  private val ignoredErrorCodes = listOf(404601)
  private val findingSubject = BehaviorSubject.createDefault(false).toSerialized()
  private val findItemSubject = BehaviorSubject.createDefault<Map<T, U>>(mapOf()).toSerialized()
  private val findErrorSubject = PublishSubject.create<Throwable>().toSerialized()
  private val fetchingSubject = BehaviorSubject.createDefault(false).toSerialized()
  private val fetchItemSubject = BehaviorSubject.createDefault<Map<T, U>>(mapOf()).toSerialized()
  private val fetchErrorSubject = PublishSubject.create<Throwable>().toSerialized()
  /**
   * Each emission is a full map snapshot, so a snapshot equal to the previous one (for example, a
   * refetch returning an equal item) is dropped.
   */
  private val items = Observable.merge(findItemSubject, fetchItemSubject).distinctUntilChanged()
  private val fetching = fetchingSubject.distinctUntilChanged()
  private val errors = Observable.merge(findErrorSubject, fetchErrorSubject)
  // 情報の取得時間を保持する
  protected open val cache: CachePolicy<T, U> = TimedCachePolicy(TimeUnit.MINUTES.toMillis(10))
  /**
   * Flags are reset to false when a request ends rather than removed, so a key stays in the map
   * once used.
   */
  private val findingStates = mutableMapOf<T, Boolean>()
  private val fetchingStates = mutableMapOf<T, Boolean>()
  private val itemMap = mutableMapOf<T, U>()

  /**
   * first is true when itemMap holds nothing for the key yet.
   */
  protected abstract fun requestItem(type: T, first: Boolean): Maybe<U>

  abstract fun saveItem(type: T, item: U): Completable

  protected open fun onItemFetched(type: T, item: U): Completable = Completable.complete()

  protected abstract fun fetchSingle(type: T): Single<U>

  interface CachePolicy<T, U> {
    fun store(type: T, item: U, fetchedTime: Long)
    fun isStale(type: T, currentTime: Long): Boolean
  }

  class TimedCachePolicy<T, U>(
    private val cacheTime: Long
  ) : CachePolicy<T, U> {
    private val fetchTimes = mutableMapOf<T, Long>()

    override fun store(type: T, item: U, fetchedTime: Long) {
      fetchTimes[type] = fetchedTime
    }

    override fun isStale(type: T, currentTime: Long): Boolean {
      val time = fetchTimes[type]
      // With cacheTime 600000 and a store at 1000000, the entry is still fresh at 1600000 and
      // stale at 1600001.
      return time == null || currentTime - cacheTime > time
    }
  }

  fun findItem(type: T) = startFind(type)

  /**
   * fetch が true の場合はリモートから取得する。
   * そうでない場合は検索し、キャッシュが古ければリモートからも取得する。
   */
  @Synchronized
  fun getItem(type: T, fetch: Boolean = false) {
    if (fetch) fetch2(type) else {
      startFind(type)
      // The find has already started here, so a stale key gets both a find and a fetch.
      if (cache.isStale(type, values.currentTimeMillis())) fetch2(type)
    }
  }

  /**
   * findItem, getItem とちがい、状態やエラーは通知しない
   */
  @Synchronized
  fun getItemSingle(type: T) = itemMap[type]?.let { Single.just(it) } ?: requestItem(type, false).toSingle().subscribeOnIo()

  /**
   * 新たに取得した情報の通知
   */
  fun getItems(): Observable<Map<T, U>> = items

  /**
   * ロード状態の通知
   */
  fun getFetching(): Observable<Boolean> = fetching

  open fun getErrors(): Observable<Throwable> = errors

  @SuppressLint("CheckResult")
  @Synchronized
  private fun startFind(type: T) {
    var running = findingStates[type]
    if (running == true) return
    running = fetchingStates[type]
    if (running == true) return
    setFinding(type, true)
    // doOnEvent clears the flag on success, empty and error alike.
    requestItem(type, itemMap[type] == null).doOnEvent { _, _ -> setFinding(type, false) }
      .subscribeOnIo()
      .subscribe({ putFoundItem(type, it) }, {
      logError(it)
      findErrorSubject.onNext(it)
    })
  }

  @SuppressLint("CheckResult")
  @Synchronized
  private fun fetch2(type: T) {
    val running = fetchingStates[type]
    if (running == true) return
    setFetching(type, true)
    fetchSingle(type).toMaybe().onErrorResumeNext { e: Throwable ->
      val code = (e as? ApiException)?.errorCode
      if (ignoredErrorCodes.contains(code)) Maybe.empty() else Maybe.error(e)
    }.flatMap {
      // The item is emitted only after both Completables finish, and a failure in either one goes
      // to fetchErrorSubject.
      onItemFetched(type, it).andThen(saveItem(type, it)).andThen(Maybe.just(it))
    }.doOnSuccess {
      // The callback runs on the IO thread, so it locks the cache because the policy's map has no
      // locking of its own.
      synchronized(this@ItemCache3) { cache.store(type, it, values.currentTimeMillis()) }
    }.doOnEvent { _, _ -> setFetching(type, false) }
      .subscribeOnIo()
      .subscribe({ putFetchedItem(type, it) }, {
        logError(it)
        fetchErrorSubject.onNext(it)
      })
  }

  @Synchronized
  private fun putFoundItem(type: T, item: U) {
    itemMap[type] = item
    // The map is copied so later writes don't change what subscribers already received.
    findItemSubject.onNext(itemMap.toMap())
  }

  @Synchronized
  private fun putFetchedItem(type: T, item: U) {
    itemMap[type] = item
    fetchItemSubject.onNext(itemMap.toMap())
  }

  @Synchronized
  private fun setFinding(type: T, executing: Boolean) {
    findingStates[type] = executing
    findingSubject.onNext(findingStates.containsValue(true))
  }

  @Synchronized
  private fun setFetching(type: T, executing: Boolean) {
    fetchingStates[type] = executing
    // Emits true while any key is being fetched.
    fetchingSubject.onNext(fetchingStates.containsValue(true))
  }
}
