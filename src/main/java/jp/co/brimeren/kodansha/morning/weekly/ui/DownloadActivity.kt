/*
 * Shows a download screen for one book: it starts the download, mirrors progress in a bar, and on
 * success finishes with RESULT_OK and opens FullscreenActivity for the same book. Meanwhile a
 * waiting comic is fetched and animated in place of the plain spinner. Download failures other
 * than DownloadException open a retry dialog whose answer returns through onDialogEvent, where a
 * positive press restarts the download.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityDownloadBinding
import dialog.ConfirmDialogFragment
import app.download2.BookDownloadManager
import event.DialogEvent
import exception.DownloadException
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.WaitingComicManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import repro.ReproTracker

@AndroidEntryPoint
class DownloadActivity : Hilt_DownloadActivity() {

    companion object IntentFactory {
        private const val EXTRA_KEY_BOOK_ID = "EXTRA_KEY_BOOK_ID"
        private const val DIALOG_ERROR_DOWNLOAD_THUMBNAIL = "DIALOG_ERROR_DOWNLOAD_THUMBNAIL"

        fun createIntent(context: Context, bookId: Int): Intent {
            return Intent(context, DownloadActivity::class.java)
                .putExtra(EXTRA_KEY_BOOK_ID, bookId)
        }
    }

    @Inject
    lateinit var downloadManager: BookManager

    @Inject
    lateinit var bookDownloadManager: BookDownloadManager

    @Inject
    lateinit var waitingComicManager: WaitingComicManager

    private lateinit var binding: ActivityDownloadBinding

    /**
     * Resolved lazily on the first download call in onCreate; a missing extra defaults to 0, which
     * fails takeIf, so requireNotNull throws and the screen cannot run without a positive id.
     */
    private val bookId: Int by lazy { requireNotNull(intent.getIntExtra(EXTRA_KEY_BOOK_ID, 0).takeIf { it > 0 }) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // isPortraitOnly comes from the base class; otherwise the current orientation is locked
        // for the whole download.
        requestedOrientation = if (isPortraitOnly) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }

        prepareWaitingComic()

        // ダウンロードをバックグラウンドで開始する
        downloadBook(true)

        // 後で読むボタンが押されたら閉じる
        binding.downloadLaterButton.setOnClickListener {
            closeActivity()
        }

        // 初期状態ではサムネイル画像は非表示
        binding.downloadCatImage.visibility = View.GONE
    }

    @com.squareup.otto.Subscribe
    override fun onDialogEvent(event: DialogEvent) {
        super.onDialogEvent(event)

        val tag = event.tag
        // Example: a positive press on the retry dialog passes all three checks and restarts the
        // download; a negative press there falls through to closeActivity, as do base and
        // ConfirmDialogFragment.TAG events after super has handled them.
        if (!isBaseDialog(tag) && tag != ConfirmDialogFragment.TAG && event.isPositive) {
            if (tag == DIALOG_ERROR_DOWNLOAD_THUMBNAIL) {
                downloadBook(false) // 再ダウンロード
            }
            return
        }
        closeActivity()
    }

    override fun onResume() {
        super.onResume()
        ReproTracker.track("screen_downloading")
    }

    private fun downloadBook(
        ignoreExist: Boolean
    ) {
        // onCompletion sits before catch so it still sees the error, and it is null only on normal
        // completion, so failure or cancellation never opens the next screen. flowWithLifecycle is
        // last, so below STARTED the whole chain is cancelled and re-collected on return,
        // resubscribing to the Rx source.
        bookDownloadManager.downloadBook(bookId, ignoreExist).asFlow()
            .onEach { progress ->
                binding.downloadProgressBar.progress = progress
            }
            .onCompletion {
                val isComplete = it == null
                if (isComplete) {
                    onDownloadComplete()
                }
            }
            .catch { exception ->
                timber.log.Timber.e(exception, "thumbnail download failed: $bookId")
                // A DownloadException is only logged; the screen stays open with no dialog.
                if (exception !is DownloadException) {
                    showDownloadErrorDialog()
                }
            }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
    }

    private fun closeActivity() {
        finish()
    }

    private fun onDownloadComplete() {
        finishAndOpenFullscreen()
    }

    private fun finishAndOpenFullscreen() {
        // finish only schedules the teardown, so startActivity still works from this context
        // afterwards.
        setResult(RESULT_OK)
        finish()

        startActivity(FullscreenActivity.createIntent(this, bookId))
    }

    /* -------------------------------------------------------------------------- */
    private fun showThumbnail(drawable: AnimationDrawable) {
        binding.downloadCatImage.apply {
            visibility = View.VISIBLE
            setImageDrawable(drawable)
            drawable.start()
        }

        // Hides the generic spinner once the animated comic takes its place; downloadProgressBar
        // is left as is.
        binding.progressBar.visibility = View.GONE
    }

    private fun showDownloadErrorDialog() {
        ConfirmDialogFragment.newInstance(
            ConfirmDialogFragment.Builder(this)
                .setTitle(R.string.download_error_title)
                .setMessage(R.string.download_error_message)
                .setPositiveButton(R.string.download_retry)
                .setNegativeButton(R.string.download_cancel)
        ).show(supportFragmentManager, DIALOG_ERROR_DOWNLOAD_THUMBNAIL)
    }

    /* -------------------------------------------------------------------------- */

    private fun prepareWaitingComic() {
        lifecycleScope.launch {
            try {
                waitingComicManager.requestWaitingComic()
                    .let { comic ->

                        comic.info?.let {
                            binding.downloadAuthorText.text = it
                        }

                        val drawable = waitingComicManager.createComicAnimation(comic)
                        showThumbnail(drawable)
                    }
            } catch (e: Exception) {
                // Rethrown so that lifecycle cancellation of lifecycleScope still ends the
                // coroutine instead of being logged as a failure.
                if (e is CancellationException) throw e
                timber.log.Timber.e(e, "waiting comic get failed")
            }
        }
    }
}
