/*
 * Keeps one book's download running while the fragment is alive. It launches a job when the
 * fragment starts, when the network reconnects or when another book is selected, and that job
 * fetches the high-quality data and the cover together. The job is cancelled on network loss,
 * detach, deletion of the book or a switch to another book. The current book id lives in the
 * arguments bundle, so it survives recreation. Dependencies are injected in onAttach before any
 * download runs, and event-bus thumbnail misses trigger single-page downloads for the current
 * book.
 */
package app.download

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.download2.BookDownloadManager
import event.ThumbnailNotFoundEvent
import log.Logger
import javax.inject.Inject
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.HighQualityDownloadManager
import jp.co.brimeren.kodansha.morning.weekly.recievers.NetworkStateReceiver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import com.squareup.otto.Subscribe
import bus.BusProvider
import dagger.hilt.android.internal.managers.FragmentComponentManager

class DownloadFragment : Fragment(), NetworkStateReceiver.NetworkStateListener {

    @Inject
    lateinit var bookManager: BookManager

    @Inject
    lateinit var bookDownloadManager: BookDownloadManager

    @Inject
    lateinit var highQualityDownloadManager: HighQualityDownloadManager

    companion object Factory {
        @JvmField
        val TAG: String = DownloadFragment::class.java.simpleName
        /**
         * A null bookId leaves the key out, so the bookId property later reads as 0.
         */
        fun newInstance(bookId: Int?): DownloadFragment {
            val fragment = DownloadFragment()
            val args = Bundle()
            bookId?.let { args.putInt("EXTRA_KEY_BOOK_ID", it) }
            fragment.arguments = args
            return fragment
        }
    }

    private var downloadJob: Job? = null
    /**
     * Reads 0 when the arguments or the key are missing; the setter does nothing when there are no
     * arguments.
     */
    private var bookId: Int
        get() = arguments?.getInt("EXTRA_KEY_BOOK_ID") ?: 0
        set(value) {
            arguments?.putInt("EXTRA_KEY_BOOK_ID", value)
        }

    fun selectBook(bookId: Int) {
        // Selecting the current book again keeps its running job. Otherwise the old job is
        // cancelled first, so the active check in startDownload lets a new job launch.
        if (this.bookId == bookId) return
        this.bookId = bookId
        cancelDownload("Download another book.")
        startDownload()
    }

    private val receiver: BroadcastReceiver = NetworkStateReceiver(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as DownloadFragmentInjector).inject(this)
        BusProvider.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        cancelDownload("Instance detached.")
        BusProvider.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        requireActivity().registerReceiver(receiver, NetworkStateReceiver.CONNECTIVITY_FILTER)
        startDownload()
    }

    override fun onStop() {
        super.onStop()
        // Only the receiver is removed here; a running download continues until something else
        // cancels it.
        requireActivity().unregisterReceiver(receiver)
    }

    @Subscribe
    fun onThumbnailNotFoundEvent(event: ThumbnailNotFoundEvent) {
        val id = event.bookId
        if (id == bookId) {
            val pageIndex = event.pageIndex
            // Runs outside downloadJob, so cancelDownload does not stop this page download.
            lifecycleScope.launch {
                try {
                    bookDownloadManager.downloadImage(id, pageIndex).await()
                } catch (e: Exception) {
                    // Cancellation is rethrown so that scope cancellation propagates instead of
                    // being logged as a failed download.
                    if (e is CancellationException) throw e
                    Logger.d(e, "image download failed: $id, $pageIndex")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        this.viewLifecycleOwner.lifecycleScope.launch {
            bookManager.deletedBookIds.collect { deletedId ->
                if (deletedId == bookId) {
                    // Cancels the running download job of the deleted book; collection continues.
                    cancelDownload("Book has been deleted.")
                }
            }
        }
    }

    fun startDownload() {
        // Skips while the download job is active; a cancelled job no longer counts as active.
        if (downloadJob?.isActive == true) return
        downloadJob = lifecycleScope.launch {
            // A missing book, or one whose isCompleteDownload is false, ends the job without
            // downloading anything.
            val book = bookManager.getBook(bookId) ?: return@launch
            if (!book.isCompleteDownload) return@launch
            try {
                downloadBook(book)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Logger.d(e, "book download failed: ${book.id}")
            }
        }
    }

    private suspend fun downloadBook(book: Book) {
        val bookId = book.id
        // Both tasks run concurrently. If either throws, coroutineScope cancels the other and
        // rethrows to the catch in startDownload.
        coroutineScope {
            listOf(async {
                downloadHighQuality(bookId)
            }, async {
                saveBook(book)
            }).awaitAll()
        }
    }

    private suspend fun downloadHighQuality(bookId: Int) {
        // ignoreElements drops the emitted items, so this suspends only until the stream completes
        // or errors.
        highQualityDownloadManager.download(bookId)
            .ignoreElements()
            .await()
    }

    private suspend fun saveBook(book: Book) = bookManager.downloadBookCover(book)

    /** Cancels the running download job with the given reason. */
    private fun cancelDownload(reason: String) {
        downloadJob?.cancel(reason)
    }

    override fun onNetworkConnected() {
        startDownload()
    }

    override fun onNetworkDisconnected() {
        // The job is not restarted here; onNetworkConnected launches a new one.
        cancelDownload("Network disconnected.")
    }
}
