/*
 * Loads the document shown on the review screen and passes review saves and deletes on to
 * CompetitionManager. getDocument takes the first value of the repository lookup on the IO
 * scheduler and pushes it into a BehaviorSubject. Because of the subject, late subscribers to
 * documentObservable still receive the latest document. A null lookup becomes an error that goes
 * to ErrorLogger, and the subscription is added to the inherited disposables.
 */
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
import book.repository.BookRepository

class CompetitionReviewUseCase @Inject constructor(
    private val competitionManager: CompetitionManager,
    private val bookRepository: BookRepository
) : DisposableHolder() {

    private val documentSubject = BehaviorSubject.create<Document>()
    val documentObservable: Observable<Document> = documentSubject.hide()

    /**
     * The screen's load state comes straight from the manager's submit queue.
     */
    val reviewState: LoadStateHolder = competitionManager.submitQueue

    fun getDocument(bookId: Int, documentId: Int) {
        rxSingle {
            bookRepository.getDocument(bookId, documentId).first()
                ?: throw IllegalArgumentException("invalid document: $bookId, $documentId")
        }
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
        // Only the review's bookId and documentId decide what gets deleted.
        competitionManager.deleteReview(review.bookId, review.documentId)
    }
}
