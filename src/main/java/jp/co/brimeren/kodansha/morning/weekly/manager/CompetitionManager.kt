/*
 * Decides whether a competition review prompt can be shown for a book's document, and sends,
 * stores and deletes competition reviews. getCompetitionStatus checks the current time against the
 * competition window and looks up a stored review with status 1. submitReview and
 * saveInitialReview both store reviews with status 1, the value that lookup counts as answered.
 * Database and network work runs on RxJava background schedulers, and submitReview passes through
 * submitQueue's loadAction.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import app.api.ApiErrorParser
import bus.BusProvider
import dao.CompetitionDao
import app.security.CommonUtils
import app.ui.LoadStateHolder
import competition.Competition
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import usecase.IdGenerator
import jp.co.brimeren.kodansha.morning.weekly.review.competition.CompetitionReview
import jp.co.brimeren.kodansha.morning.weekly.review.competition.ReviewErrorEvent
import app.api.ApiManager
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class CompetitionManager @Inject constructor(
  private val api: ApiManager,
  private val dao: CompetitionDao,
  private val values: IdGenerator,
  private val parser: ApiErrorParser
) {

  val submitQueue = LoadStateHolder()

  fun getCompetitionStatus(
    competition: Competition,
    bookId: Int,
    documentId: Int,
    introductionId: Int
  ): Single<CompetitionStatus> {
    // A non-positive id or a disabled competition gives Invalid without touching the clock or
    // database. Otherwise the period check wins: an answered competition outside its window still
    // gives OutOfPeriod, and only an open, unanswered one is Showable.
    return if (competition.id > 0 && competition.isEnable) {
      Single.zip(
        isCompetitionOpen(competition),
        hasReview(bookId, documentId),
        BiFunction<Boolean, Boolean, CompetitionStatus> { isWithinCompetitionTime, alreadyAnswered ->
          when {
            !isWithinCompetitionTime -> CompetitionStatus.OutOfPeriod
            alreadyAnswered -> CompetitionStatus.Answered
            else -> CompetitionStatus.Showable(bookId, documentId, introductionId, competition.id)
          }
        }
      )
    } else {
      Single.just(CompetitionStatus.Invalid)
    }
  }

  fun submitReview(review: CompetitionReview) {
    val sendApi = api.postReview(
      review.introductionId,
      review.rating.toInt(),
      review.comment
    )
    // This is set before the request runs and whatever its outcome, so the passed object reads as
    // answered even when the post fails.
    review.status = 1
    // andThen stores the review only after the post completes; a failed post skips persistReview.
    sendApi
      .andThen(persistReview(review))
      // The server's error code (in the error body) reaches the review screen on the bus, on the main thread.
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError { e -> (e as? HttpException)?.response()?.errorBody()?.string()?.let(parser::parse)
        ?.let { BusProvider.getDefault().post(ReviewErrorEvent(it.error.code)) } }
      .compose(submitQueue.loadAction())
      .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
      .subscribe()
  }

  fun saveInitialReview(bookId: Int, introductionId: Int) {
    val initialReview =
      CompetitionReview(
        bookId = bookId,
        introductionId = introductionId,
        status = 1
      )
    persistReview(initialReview)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .subscribe()
  }

  fun deleteReview(bookId: Int, documentId: Int) {
    dao.delete(bookId, documentId)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .subscribe()
  }

  /**
   * A missing row maps to false through toSingle, and a row with any status other than 1 also
   * counts as unanswered.
   */
  private fun hasReview(bookId: Int, documentId: Int): Single<Boolean> {
    return dao
      .find(bookId, documentId)
      .map { it.status == 1 }
      .toSingle(false)
  }

  private fun isCompetitionOpen(competition: Competition): Single<Boolean> {
    // fromCallable reads the clock when the Single is subscribed, not when it is built. after and
    // before are strict, so the exact start or end instant counts as closed.
    return Single.fromCallable {
      val currentDate = Date(values.currentTimeMillis())
      val competitionStartDate = CommonUtils.parseDefaultDate(competition.startTime)
      val competitionEndDate = CommonUtils.parseDefaultDate(competition.endTime)
      currentDate.after(competitionStartDate) && currentDate.before(competitionEndDate)
    }
  }

  private fun persistReview(review: CompetitionReview): Completable {
    return dao.save(review)
  }

  sealed class CompetitionStatus {
    object Answered : CompetitionStatus()
    object OutOfPeriod : CompetitionStatus()
    object Invalid : CompetitionStatus()
    data class Showable(
      val bookId: Int,
      val documentId: Int,
      val introductionId: Int,
      val competitionId: Int
    ) : CompetitionStatus()
  }
}
