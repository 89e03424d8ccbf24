/*
 * Shows book download progress by forwarding event-bus messages to the activity-scoped
 * DownloadProgressViewModel, whose state the inflated binding displays. The fragment listens
 * between onAttach and onDetach. A book start event resets the model's counters, and each document
 * event then either advances the count or ends the tracked download.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer.download

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.DownloadProgressFragmentBinding
import event.BookDownloadStartedEvent
import event.DocumentDownloadEvent
import event.DownloadEvent
import event.DownloadStartedEvent
import bus.BusProvider
import com.squareup.otto.Subscribe

class DownloadProgressFragment: Fragment() {

    /**
     * The model is scoped to the activity, so its state outlives this fragment's view and is
     * shared with other users of the same activity.
     */
    private val viewModel: DownloadProgressViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        BusProvider.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DownloadProgressFragmentBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle lets the layout observe the model's StateFlows only while
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()

        BusProvider.getDefault().unregister(this)
    }

    @Subscribe
    fun onDownloadStartEvent(event: DownloadStartedEvent) {
        // Start events of any other subtype are ignored.
        when (event) {
            is BookDownloadStartedEvent -> viewModel.startDownload(event.id, event.total)
            else -> Unit
        }
    }

    @Subscribe
    fun onDownloadEndEvent(event: DownloadEvent) {
        when (event) {
            is DocumentDownloadEvent -> when {
                event.isFinished() -> viewModel.onDownloadEnd(event.id)
                event.isProgressed() -> viewModel.incrementProgress(event.id)
                else -> Unit
            }
        }
    }
}
