/*
 * Stores campaign responses in the local data source and reads campaigns back, merging each into
 * an in-memory map by id that is published to subscribers. convertAndStore turns a response into
 * campaign, year and book rows, saves them and rebuilds the campaign from those rows. find reads
 * the campaign row, its years and each year's books on the io scheduler. Both paths end in put,
 * which publishes a copy of the whole map. find reports failures on errors and then completes
 * empty.
 */
package app.campaign.repo

import android.annotation.SuppressLint
import app.campaign.local.CampaignLocalDataSource
import app.campaign.response.CampaignResponse
import app.ext.parseDate
import app.ext.parseUri
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignBookTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignTable
import jp.co.brimeren.kodansha.morning.weekly.campaign.repository.db.CampaignYearTable
import log.Logger

/**
 * キャンペーンの保存と読み出し。読み出したキャンペーンは campaignMap に集める
 */
@Singleton
class CampaignRepository @Inject constructor(
    private val dao: CampaignLocalDataSource
) {
    /**
     * Holds every campaign loaded so far; a put with an existing id replaces that entry.
     */
    private val campaigns = ConcurrentHashMap<Campaign.Id, Campaign>()
    private val campaignSubject = BehaviorSubject.create<Map<Campaign.Id, Campaign>>()
    /**
     * Starts false so new subscribers to loading get a value at once, and distinctUntilChanged on
     * loading hides repeats.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    /**
     * Errors reach only current subscribers and are not replayed.
     */
    private val errorSubject = PublishSubject.create<Throwable>()

    val campaignMap: Observable<Map<Campaign.Id, Campaign>> = campaignSubject.hide()

    val loading: Observable<Boolean> = loadingSubject.distinctUntilChanged()

    val errors: Observable<Throwable> = errorSubject.hide()

    /**
     * 応答を保存し、保存したキャンペーンを返す
     */
    fun convertAndStore(response: CampaignResponse): Single<Campaign> {
        // The campaign is rebuilt from these same rows, so it goes through the toCampaign mapping
        // that find uses.
        val tables = response.toTables()
        // A failed save fails the Single and skips put. This path does not send anything to
        // errors.
        return dao.saveCampaign(tables)
            .andThen(Single.fromCallable { tables.toCampaign() })
            .doOnSuccess { put(it) }
    }

    /**
     * 保存済みのキャンペーンを読み出す
     */
    @SuppressLint("CheckResult")
    fun findItem(campaignId: Campaign.Id) {
        // The result is dropped. The campaign reaches callers only through campaignMap, and find
        // never signals an error.
        find(campaignId).subscribe()
    }

    /**
     * findItem と同じく読み出し、その間 loading を true にする
     */
    @SuppressLint("CheckResult")
    fun requestItem(campaignId: Campaign.Id) {
        // loading goes true on subscribe and back to false on success, empty or error, since
        // doFinally runs on each of those ends.
        find(campaignId)
            .doOnSubscribe { loadingSubject.onNext(true) }
            .doFinally { loadingSubject.onNext(false) }
            .subscribe()
    }

    private fun find(campaignId: Campaign.Id): Maybe<Campaign> {
        // With no campaign row the Maybe is empty, so nothing is put and nothing is sent to
        // errors. Years are read one after another in the order the source returns them, and a
        // year with no book rows gets an empty list.
        return dao.observeCampaign(campaignId)
            .flatMap { campaign ->
                // A campaign stored without years is read with null years.
                dao.observeCampaignYears(campaignId)
                    .flatMapSingleElement { years ->
                        Observable.fromIterable(years)
                            .concatMapSingle { year ->
                                dao.observeBooks(campaignId, year.year)
                                    .toSingle(emptyList())
                                    .map { year to it }
                            }
                            .toList()
                    }
                    .map { Pair<CampaignTable, List<Pair<CampaignYearTable, List<CampaignBookTable>>>?>(campaign, it).toCampaign() }
                    .switchIfEmpty(Maybe.fromCallable { Pair(campaign, null).toCampaign() })
            }
            .doOnSuccess { put(it) }
            .doOnError {
                // After logging and forwarding, onErrorComplete turns the failure into an empty
                // completion.
                Logger.logError(it)
                errorSubject.onNext(it)
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
    }

    @Synchronized
    private fun put(campaign: Campaign) {
        // @Synchronized keeps each write and its snapshot together, so every map emitted includes
        // all earlier puts. toMap copies the map, so subscribers never see later changes to
        // campaigns.
        campaigns[campaign.id] = campaign
        campaignSubject.onNext(campaigns.toMap())
    }

    /**
     * 年と書籍の並び順は応答の順で、1から始まる
     */
    private fun CampaignResponse.toTables(): Pair<CampaignTable, List<Pair<CampaignYearTable, List<CampaignBookTable>>>?> {
        val campaign = CampaignTable(
            campaignId = id,
            title = title,
            `catch` = catchCopy,
            description = description,
            notice = notice,
            startDate = startDate,
            endDate = endDate,
            period = period,
            imageUrl = imageUrl,
            bannerImageUrl = bannerImageUrl,
            multiBannerImageUrl = multiBannerImageUrl
        )
        // A null years list stays null, not empty. Each book row repeats the campaign id and year
        // of its parent.
        val years = years?.mapIndexed { i, year ->
            CampaignYearTable(campaignId = id, year = year.year, order = i + 1) to
                year.books.mapIndexed { j, book ->
                    CampaignBookTable(
                        campaignId = id,
                        year = year.year,
                        bookId = book.id,
                        title = book.title,
                        publicDate = book.publicDate,
                        imageUrl = book.imageUrl,
                        thumbnailUrl = book.thumbnailUrl,
                        order = j + 1
                    )
                }
        }
        return campaign to years
    }

    private fun Pair<CampaignTable, List<Pair<CampaignYearTable, List<CampaignBookTable>>>?>.toCampaign(): Campaign {
        val campaign = first
        // ifEmpty { null } treats empty text as absent, so parseDate and parseUri only get
        // non-empty strings, and a blank start date becomes a null date.
        return Campaign(
            id = Campaign.Id(campaign.campaignId),
            title = campaign.title?.ifEmpty { null },
            `catch` = campaign.`catch`?.ifEmpty { null },
            description = campaign.description?.ifEmpty { null },
            notice = campaign.notice?.ifEmpty { null },
            startDate = campaign.startDate?.ifEmpty { null }?.parseDate(),
            endDate = campaign.endDate?.ifEmpty { null }?.parseDate(),
            period = campaign.period?.ifEmpty { null },
            imageUrl = campaign.imageUrl?.ifEmpty { null }?.parseUri(),
            bannerImageUrl = campaign.bannerImageUrl?.ifEmpty { null }?.parseUri(),
            multiBannerImageUrl = campaign.multiBannerImageUrl?.ifEmpty { null }?.parseUri(),
            years = second?.map { (year, books) ->
                Campaign.Year(year.year, books.map { it.toBook() })
            }
        )
    }

    /**
     * Book fields follow the same empty-text rule, and the book id is copied unchanged.
     */
    private fun CampaignBookTable.toBook() = Campaign.Book(
        id = bookId,
        title = title?.ifEmpty { null },
        publicDate = publicDate?.ifEmpty { null }?.parseDate(),
        imageUrl = imageUrl?.ifEmpty { null }?.parseUri(),
        thumbnailUrl = thumbnailUrl?.ifEmpty { null }?.parseUri()
    )
}
