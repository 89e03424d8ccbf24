/*
 * Backs the review screen with observable flags for star selection, first and last page, and
 * loading, and exposes the document from the use case as LiveData. Layout actions go either to the
 * attached view (page moves, finish, getReview) or to the use case (save, delete, load). The
 * loading flag follows the use case's reviewState loading events through a subscription held in
 * disposables. attachView must come first, because until it runs every call that needs the view
 * does nothing.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import app.ext.toLiveData
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import jp.co.brimeren.book.entity.Document
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel

/**
 * CompetitionReview ViewModel
 *
 * @property ratingSelected 星を選択しているか
 * @property firstPage 最初のタブか
 * @property lastPage 最後のタブか
 * @property document 対象閲覧中の作品データ
 * @property ratingSource, レビュー投稿用サービス状態管理クライアント
 */
class CompetitionReviewViewModel @Inject constructor(
        private val useCase: CompetitionReviewUseCase
) : ViewModel(useCase) {

    /**
     * Null until attachView; each use goes through a safe call, so earlier calls are skipped.
     */
    private var view: CompetitionReviewView? = null

    // ObservableFields
    val ratingSelected = ObservableBoolean(false)
    /**
     * The initial values match a pager showing page 0.
     */
    val firstPage = ObservableBoolean(true)
    val lastPage = ObservableBoolean(false)
    val loading = ObservableBoolean(false)

    // LiveData
    val document: LiveData<Document> = useCase.documentObservable.toLiveData(BackpressureStrategy.LATEST)

    // LoadingClient
    val ratingSource = useCase.reviewState

    /**
     * Set from the pager adapter's count; onPageChanged needs it to recognise the last position.
     */
    private var pageCount = 0

    init {
        // Copies each loading event into the loading flag.
        disposables.addAll(useCase.reviewState.loadingEvents.subscribe { loading.set(it) })
    }

    /**
     * ViewPagerのタブ変更時に先頭・末尾のタブかを更新する
     */
    fun onPageChanged(position: Int) {
        firstPage.set(position == 0)
        // With pageCount 3, position 0 sets firstPage and position 2 sets lastPage.
        lastPage.set(position == pageCount - 1)
    }

    /**
     * レビューを投稿する
     */
    fun saveReview() {
        // Saves only when a view is attached and it returns a non-null review.
        view?.getReview()?.let(useCase::saveReview)
    }

    /**
     * 画面を閉じる
     */
    fun close() {
        view?.finish()
    }

    /**
     * Viewを紐付ける
     *
     * @param view 対象のView
     */
    fun attachView(view: CompetitionReviewView) {
        this.view = view
    }

    /**
     * レビューを削除する
     */
    fun deleteReview() {
        view?.getReview()?.let(useCase::deleteReview)
    }

    /**
     * 星を選択しているかを更新する
     *
     * @param rating 得点
     */
    fun onRatingChanged(rating: Float) {
        // Any rating above 0, such as 0.5, counts as selected, and 0 clears the flag.
        ratingSelected.set(rating > 0.0f)
    }

    fun setPageCount(count: Int) {
        pageCount = count
    }

    /**
     * ViewPagerを1つ前のタブに移動する
     */
    fun goToPrevious() {
        view?.moveToPrevious()
    }

    /**
     * ViewPagerを1つ後のタブに移動する
     */
    fun goToNext() {
        view?.moveToNext()
    }

    /**
     * 作品データを読み込む
     */
    fun loadReview(bookId: Int, documentId: Int) {
        // The result arrives through documentObservable and feeds the document LiveData; this call
        // returns nothing.
        useCase.getDocument(bookId, documentId)
    }
}
