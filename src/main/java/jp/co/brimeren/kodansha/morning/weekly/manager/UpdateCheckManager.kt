/*
 * Refreshes books, status, enquetes, ads and campaigns in the background on the injected coroutine
 * scope. execute skips the work unless forced or the stored interval check passes, refreshes
 * status, then calls check, which launches its own coroutine that posts each latest book as a
 * BookEvent before refreshing enquetes, ads and campaigns in turn.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import bus.BusProvider
import coroutine.launchCatching
import enquete.EnqueteUseCase
import event.BookEvent
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import log.Logger
import preference.CheckIntervalPreference
import status.StatusUseCase

@Singleton
class UpdateCheckManager @Inject constructor(
  private val coroutineScope: CoroutineScope,
  private val bookManager: BookManager,
  private val statusUseCase: StatusUseCase,
  private val enqueteUseCase: EnqueteUseCase,
  private val adManager: AdManager,
  private val campaignManager: CampaignStore,
  private val latestCheckInterval: CheckIntervalPreference,
) {

  private suspend fun checkLatestBook() {
    bookManager.getLatestBooks(true).forEach {
      postBookUpdate(it)
    }
  }

  /**
   * 最新の書籍・アンケートチェックをバックグラウンドで行う。
   *
   * @param interval チェックするインターバル。
   * @param forceUpdate true の場合はチェック間隔の条件を無視してチェックを行う。
   */
  fun execute(interval: Int, forceUpdate: Boolean) {
    // Because || short-circuits, a forced run never calls checkAndUpdateInterval.
    val needCheckUpdate = forceUpdate || IntervalChecker.checkAndUpdateInterval(latestCheckInterval)
    if (!needCheckUpdate) return
    coroutineScope.launchCatching {
      statusUseCase.refreshStatus()
      check(interval)
    }
  }

  private fun postBookUpdate(book: Book) {
    BusProvider.getDefault().post(BookEvent(book))
  }

  /**
   * 書籍のチェック、アンケートのチェックと広告の取得を行う。
   *
   * @param interval チェックするインターバル。0 以下の場合は何もしない。
   */
  fun check(interval: Int) {

    // With an interval of zero or less, nothing below runs, even though execute has already
    // refreshed the status.
    if (interval <= 0) return

    coroutineScope.launchCatching({ e ->
      Logger.d(e, "update check failed")
    }) {

      // If the book check throws, awaitAll rethrows it, so the enquete, ad and campaign refreshes
      // are skipped and the error goes to the handler above.
      supervisorScope {
        listOf(
          async { checkLatestBook() },
        ).awaitAll()
      }

      // アンケート一覧の更新
      enqueteUseCase.refreshEnquetes()

      // 広告のチェック
      adManager.request(interval)

      // キャンペーンのチェック
      campaignManager.refresh()
    }
  }
}
