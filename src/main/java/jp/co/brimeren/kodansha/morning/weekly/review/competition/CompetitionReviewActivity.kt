/*
 * Hosts the competition review pager. It reads four IDs from intent extras, builds a pager adapter
 * over them, and forwards page changes, rating changes and server errors to the view model.
 * onCreate attaches this activity as the view model's view, subscribes to the rating source's
 * retry and error events, and then starts loading the document. bind wires the pager and reports
 * its page count so first and last page flags can be computed. After an error the screen closes,
 * either immediately or once the error dialog is dismissed.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import dagger.hilt.android.AndroidEntryPoint
import app.binding.CompetitionReviewBinding
import app.ext.observeOnMain
import app.ext.showToastRes
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R

@AndroidEntryPoint
class CompetitionReviewActivity : Hilt_CompetitionReviewActivity<CompetitionReviewBinding, CompetitionReviewViewModel>(), CompetitionReviewView {

    companion object {
        /**
         * The extra keys here must match the ones read by the lazy properties below, which fall
         * back to 0 when an extra is missing.
         */
        fun createIntent(
                context: Context,
                bookId: Int,
                documentId: Int,
                competitionId: Int,
                introductionId: Int
        ): Intent =
                Intent(context, CompetitionReviewActivity::class.java).apply {
                    putExtra("KEY_BOOK_ID", bookId)
                    putExtra("KEY_DOCUMENT_ID", documentId)
                    putExtra("KEY_COMPETITION_ID", competitionId)
                    putExtra("KEY_INTRODUCTION_ID", introductionId)
                }
    }

    @Inject
    override lateinit var viewModel: CompetitionReviewViewModel

    /**
     * Lazy, so the intent is read only on first use rather than during construction.
     */
    private val bookId by lazy { intent.getIntExtra("KEY_BOOK_ID", 0) }
    private val documentId by lazy { intent.getIntExtra("KEY_DOCUMENT_ID", 0) }
    private val competitionId by lazy { intent.getIntExtra("KEY_COMPETITION_ID", 0) }
    private val introductionId by lazy { intent.getIntExtra("KEY_INTRODUCTION_ID", 0) }

    /**
     * Assigned in setupPager during bind; getReview reads it, so the pager must be set up before
     * any review is requested.
     */
    private lateinit var mAdapter: CompetitionReviewPagerAdapter

    override val layoutRes: Int
        get() = R.layout.activity_competition_review

    /**
     * Passes each selected position to the view model, which recomputes its firstPage and lastPage
     * flags.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            viewModel.onPageChanged(position)
        }
    }

    override fun bind(binding: CompetitionReviewBinding) {
        binding.setViewModel(viewModel)
        binding.viewPager.setupPager()
    }

    private fun ViewPager.setupPager() {
        // ページ変更リスナーを登録する
        addOnPageChangeListener(pageChangeListener)
        // setPageCount must follow adapter creation so that onPageChanged can detect the last
        // page. For example, with a count of 3, position 2 sets lastPage.
        mAdapter = CompetitionReviewPagerAdapter(supportFragmentManager, bookId, documentId, competitionId, introductionId)
        this.adapter = mAdapter
        viewModel.setPageCount(mAdapter.count)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Attached first, so saveReview, deleteReview and the page moves made from here on reach
        // this activity.
        viewModel.attachView(this)
        // Both streams are observed on the main thread because their handlers show toasts. A retry
        // event also finishes the activity, while an error event keeps it open.
        disposables.addAll(
                viewModel.ratingSource.retryEvents.observeOnMain().subscribe { showCompleted() },
                viewModel.ratingSource.errorEvents.observeOnMain().subscribe { showFailed() }
        )
        viewModel.loadReview(bookId, documentId)
    }

    override fun onDestroy() {
        // Removes every page change listener from the pager, pageChangeListener included.
        binding.viewPager.clearOnPageChangeListeners()
        super.onDestroy()
    }

    private fun showCompleted() {
        showToastRes(R.string.review_competition_completed)
        finish()
    }

    private fun showFailed() {
        showToastRes(R.string.review_competition_failed)
    }

    /**
     * Otto bus subscriber; the rating only decides whether a star counts as selected (any value
     * above 0).
     */
    @com.squareup.otto.Subscribe
    fun onRatingChangedEvent(event: RatingChangedEvent) {
        viewModel.onRatingChanged(event.rating)
    }

    @com.squareup.otto.Subscribe
    fun onReviewErrorEvent(event: ReviewErrorEvent) {

        // DUPLICATION deletes the current review before showing its message. ID, VALUE and UNKNOWN
        // all take the empty message.
        val message: String = when (event.errorType) {
            ReviewErrorEvent.ErrorType.DUPLICATION -> {
                viewModel.deleteReview()
                getString(R.string.review_competition_error_already)
            }
            ReviewErrorEvent.ErrorType.INVALID -> {
                getString(R.string.review_competition_error_ended)
            }
            else -> ""
        }
        // An empty message closes the screen at once. Otherwise the screen closes when the dialog
        // is dismissed, including through the OK button.
        if (message.isEmpty()) {
            finish()
        } else {
            AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                    .setOnDismissListener {
                        finish()
                    }
        }
    }

    /**
     * Returns whatever the adapter builds; when this is null, the view model skips the save or
     * delete.
     */
    override fun getReview(): CompetitionReview? = mAdapter.buildReview()

    override fun moveToPrevious() {
        // Moves by one page relative to the current item, and ViewPager keeps the index within the
        // adapter's range.
        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
    }

    override fun moveToNext() {
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }
}
