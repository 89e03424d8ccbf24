/*
 * Keeps ads per book: request fetches them from the API on the IO dispatcher, saves each as a
 * table row and deletes stored rows the response lacks. getAdsByBookId reads rows back as Ad
 * values and keeps those ending after the current date. Both public methods log and swallow
 * failures but rethrow cancellation.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import app.api.ApiManager
import usecase.IdGenerator
import app.db.dao.AdDao
import app.device.DeviceInfo.getDeviceType
import ext.parseDate
import jp.co.brimeren.kodansha.morning.weekly.models.ad.Ad
import jp.co.brimeren.kodansha.morning.weekly.models.ad.AdContainer
import jp.co.brimeren.kodansha.morning.weekly.models.ad.AdTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx2.await
import log.Logger

@Singleton
class AdManager @Inject constructor(
  private val context: Context,
  private val adDao: AdDao,
  private val apiManager: ApiManager,
  private val values: IdGenerator
) {

  private fun toAd(adTable: AdTable): Ad {
    // Only stored positions 1 and 2 map to a position; any other value throws, which
    // getAdsByBookId catches by returning an empty list for the whole book.
    val position = when (adTable.position) {
      1 -> Ad.AdPosition.Start
      2 -> Ad.AdPosition.End
      else -> error("invalid position: ${adTable.position}")
    }

    // A missing end time falls back to a fixed past date, so loadAds drops such an ad unless the
    // current date is even earlier.
    val endDateTime =
      (adTable.endDateTime ?: "2000-01-01 00:00:00").parseDate("yyyy-MM-dd HH:mm:ss")
    return Ad(
      id = adTable.id,
      imageUrl = adTable.imageUrl,
      transitionUrl = adTable.transitionUrl,
      bookId = adTable.bookId,
      documentId = adTable.documentId,
      position = position,
      endDateTime = endDateTime,
    )
  }

  private fun toAdTable(adContainer: AdContainer): AdTable {
    return AdTable(
      adId = adContainer.adId,
      imageUrl = adContainer.imageUrl,
      transitionUrl = adContainer.transitionUrl,
      bookId = adContainer.bookId,
      documentId = adContainer.documentId,
      position = adContainer.position,
      endDateTime = adContainer.endDateTime?.takeIf { it.isNotEmpty() },
    )
  }

  private suspend fun loadAds(bookId: Int): List<Ad> {
    val now = values.currentDate()
    return adDao.get(bookId)
      .map { toAd(it) }
      .filter { it.endDateTime.after(now) }
  }

  private suspend fun refreshAds(bookId: Int, ads: List<AdContainer>) {
    val tables = ads.map { toAdTable(it) }
    tables.forEach { adDao.save(it) }
    // Stored ads that are missing from the latest response are deleted
    adDao.get(bookId).subtract(tables.toSet()).toList().also { adDao.delete(it) }
  }

  suspend fun getAdsByBookId(bookId: Int): List<Ad> = try {
    loadAds(bookId)
  } catch (e: Exception) {
    // Cancellation is rethrown so the calling coroutine still stops instead of receiving an empty
    // list.
    if (e is CancellationException) throw e
    Logger.e(e)
    listOf()
  }

  suspend fun request(bookId: Int) = try {
    val deviceType = getDeviceType(context)
    val response = withContext(Dispatchers.IO) {
      apiManager.ad(bookId, deviceType).await().data
    }
    refreshAds(bookId, response)
  } catch (e: Exception) {
    if (e is CancellationException) throw e
    Logger.e(e)
  }
}
