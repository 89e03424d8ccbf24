package jp.co.brimeren.kodansha.morning.weekly.review.competition

import app.ui.DisposableHolder
import app.ui.LoadStateHolder
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.manager.CompetitionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import usecase.GetDocumentUseCase

class CompetitionReviewUseCase @Inject constructor(
    private val competitionManager: CompetitionManager,
    private val getDocumentUseCase: GetDocumentUseCase
) : DisposableHolder() {

    private val documentSubject = BehaviorSubject.create<Document>()
    /**
     * Callers only get an Observable and cannot push documents into the subject.
     */
    private val documentObservable = documentSubject.hide()

    private val reviewState = competitionManager.submitQueue

    fun getDocument(bookId: Int, documentId: Int) {
        // Takes only the first value the flow emits and runs on the IO scheduler. Errors are only
        // logged, so on failure the observable emits nothing.
        rxSingle { getDocumentUseCase.execute(bookId, documentId).first() }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    documentSubject.onNext(it)
                },
                ErrorLogger
            )
            .addTo(disposables)
    }

    fun saveReview(review: CompetitionReview) {
        competitionManager.submitReview(review)
    }

    fun deleteReview(review: CompetitionReview) {
        // Deletion is keyed only by book and document; the other review fields are ignored.
        competitionManager.deleteReview(review.bookId, review.documentId)
    }

    fun getDocumentObservable(): Observable<Document> = documentObservable

    fun getReviewState(): LoadStateHolder = reviewState
}
