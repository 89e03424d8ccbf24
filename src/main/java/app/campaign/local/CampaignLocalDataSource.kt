/*
 * Caches campaigns, their per-year groups, their books and the campaign list in a local ORMLite
 * database. Reads are wrapped as Maybe and writes as Completable, and none of them touches the
 * database until the returned stream is subscribed. Every list query turns an empty result into
 * null, so its Maybe completes with no value. A full campaign save first deletes that campaign's
 * book, year and campaign rows, then inserts the new campaign row, years and books, one step after
 * another through concatArray. The campaign list is replaced as a whole: all rows are deleted
 * before the new ones are inserted.
 */
package app.campaign.local

import android.content.Context
import com.j256.ormlite.dao.Dao
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignBookTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignListTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignYearTable
import jp.co.brimeren.kodansha.morning.weekly.manager.OrmLiteRepository

@Singleton
class CampaignLocalDataSource @Inject constructor(
  context: Context,
) : OrmLiteRepository(context) {

  /**
   * The DAOs are fetched once, at construction, from the base repository, and every query and
   * write below uses them.
   */
  private val campaignDao: Dao<CampaignTable, Long> = getDao(CampaignTable::class.java)
  private val yearDao: Dao<CampaignYearTable, Long> = getDao(CampaignYearTable::class.java)
  private val bookDao: Dao<CampaignBookTable, Long> = getDao(CampaignBookTable::class.java)
  private val listDao: Dao<CampaignListTable, Long> = getDao(CampaignListTable::class.java)

  /**
   * Emits the first campaign row whose campaign_id matches, or completes empty when no row
   * matches.
   */
  fun observeCampaign(campaignId: Campaign.Id): Maybe<CampaignTable> {
    return Maybe.fromCallable { queryCampaign(campaignId) }
  }

  fun observeCampaignYears(campaignId: Campaign.Id): Maybe<List<CampaignYearTable>> {
    return Maybe.fromCallable { queryCampaignYears(campaignId) }
  }

  /**
   * Books are filtered by both campaign id and year and sorted by "order", ascending.
   */
  fun observeBooks(campaignId: Campaign.Id, year: Int): Maybe<List<CampaignBookTable>> {
    return Maybe.fromCallable { queryBooks(campaignId, year) }
  }

  fun saveCampaign(
    campaign: Pair<CampaignTable, List<Pair<CampaignYearTable, List<CampaignBookTable>>>?>,
  ): Completable {
    // When contents are present, the campaign is rebuilt so the new years and books do not sit
    // beside stale rows. When they are null, only the campaign row is upserted, and any stored
    // years and books are left as they are.
    return if (campaign.second != null) {
      Completable.concatArray(
        // Delete the old campaign rows first and then save the new ones.
        deleteCampaign(campaign.first.campaignId),
        saveCampaignContents(campaign.first to campaign.second!!),
      )
    } else {
      saveCampaignRow(campaign.first)
    }
  }

  fun observeLists(): Maybe<List<CampaignListTable>> {
    return Maybe.fromCallable { queryAllLists() }
  }

  /**
   * concatArray subscribes to the insert only after the delete completes, so the table ends up
   * holding exactly the given lists. If the insert fails, the old rows are already gone.
   */
  fun replaceCampaignLists(lists: List<CampaignListTable>): Completable {
    return Completable.concatArray(
      deleteAllLists(),
      saveCampaignList(lists),
    )
  }

  private fun saveCampaignContents(
    campaign: Pair<CampaignTable, List<Pair<CampaignYearTable, List<CampaignBookTable>>>>,
  ): Completable {
    // Example: a campaign with two years holding 3 and 2 books gives 1 campaign upsert, then 2
    // year rows, then 5 book rows in their flattened order.
    return Completable.concatArray(
      saveCampaignRow(campaign.first),
      saveYears(
        campaign.second.map { it.first }
      ),
      saveBooks(
        campaign.second.map { it.second }.flatten()
      )
    )
  }

  // region DBS
  private fun saveCampaignRow(campaign: CampaignTable): Completable {
    return Completable.fromAction { upsertCampaign(campaign) }
  }

  private fun queryCampaign(campaignId: Campaign.Id): CampaignTable? {
    return campaignDao.queryBuilder()
      .where().eq("campaign_id", campaignId.value)
      .queryForFirst()
  }

  private fun upsertCampaign(campaign: CampaignTable) {
    // createOrUpdate inserts the row, or updates it if a row with the same id field already
    // exists.
    campaignDao.createOrUpdate(campaign)
  }

  /**
   * Child rows are deleted before the campaign row. No year is passed, so books and years are
   * matched by campaign_id alone, which removes every year.
   */
  private fun deleteCampaign(campaignId: Int): Completable {
    return Completable.concatArray(
      deleteBooks(campaignId),
      deleteYears(campaignId),
      Completable.fromAction { deleteCampaignRow(campaignId) },
    )
  }

  private fun deleteCampaignRow(campaignId: Int) {
    val options = campaignDao.deleteBuilder()
    options.where().eq("campaign_id", campaignId)
    options.delete()
  }

  private fun queryCampaignYears(campaignId: Campaign.Id): List<CampaignYearTable>? {
    val result = yearDao.queryBuilder()
      .orderBy("order", true)
      .where().eq("campaign_id", campaignId.value)
      .query()
    // Mapping an empty result to null makes the Maybe complete empty instead of emitting an empty
    // list.
    return if (result.isEmpty()) null else result
  }

  private fun saveYears(years: List<CampaignYearTable>): Completable {
    return Completable.fromAction { insertYears(years) }
  }

  private fun insertYears(years: List<CampaignYearTable>) {
    yearDao.create(years)
  }

  private fun deleteYears(campaignId: Int, year: Int? = null): Completable {
    return Completable.fromAction { deleteYearRows(campaignId, year) }
  }

  private fun deleteYearRows(campaignId: Int, year: Int?) {
    val options = yearDao.deleteBuilder()
    options.where().eq("campaign_id", campaignId).also {
      if (year != null) {
        it.eq("year", year)
      }
    }
    options.delete()
  }

  private fun queryBooks(campaignId: Campaign.Id, year: Int): List<CampaignBookTable>? {
    val result = bookDao.queryBuilder()
      .orderBy("order", true)
      .where().eq("campaign_id", campaignId.value).and()
      .eq("year", year)
      .query()
    return if (result.isEmpty()) null else result
  }

  private fun saveBooks(books: List<CampaignBookTable>): Completable {
    return Completable.fromAction { insertBooks(books) }
  }

  private fun insertBooks(books: List<CampaignBookTable>) {
    bookDao.create(books)
  }

  private fun deleteBooks(campaignId: Int, year: Int? = null): Completable {
    return Completable.fromAction { deleteBookRows(campaignId, year) }
  }

  private fun deleteBookRows(campaignId: Int, year: Int?) {
    val options = bookDao.deleteBuilder()
    options.where().eq("campaign_id", campaignId).also {
      if (year != null) {
        it.eq("year", year)
      }
    }
    options.delete()
  }

  private fun queryAllLists(): List<CampaignListTable>? {
    val result = listDao.queryBuilder()
      .orderBy("order", true)
      .query()
    return if (result.isEmpty()) null else result
  }

  private fun saveCampaignList(lists: List<CampaignListTable>): Completable {
    return Completable.fromAction { insertLists(lists) }
  }

  private fun insertLists(lists: List<CampaignListTable>) {
    listDao.create(lists)
  }

  private fun deleteAllLists(): Completable {
    return Completable.fromAction { deleteAllListRows() }
  }

  private fun deleteAllListRows() {
    // The delete builder has no where clause, so it removes every row in the list table.
    listDao.deleteBuilder().delete()
  }
  // endregion

}
