/*
 * Runs a viewer control panel: it inflates a data-bound layout tied to a view model shared with
 * the activity, and it passes user drags on the page seek bar to that view model. It also passes
 * the seek bar's touch callbacks and values from six view-model flows on to a ViewerControlHost.
 * The host is the attached context if that context implements the interface; otherwise it is an
 * implementation whose methods do nothing. Flow collection runs only while the view is at least
 * STARTED. The binding exists only between onCreateView and onDestroyView.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.ViewerControlBinding
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import kotlinx.coroutines.launch

class ViewerControlFragment : HiltViewerControlFragment(),
    SeekBar.OnSeekBarChangeListener {

    /**
     * Callbacks the fragment sends to its host; each one fires from a seek-bar touch event or from
     * a value emitted by one of the view model's flows.
     */
    interface ViewerControlHost {
        fun onPlayRequested()
        fun onPauseRequested()
        fun onPreviousRequested()
        fun onCampaignChanged(campaign: Campaign)
        fun onControlsHidden()
        fun onScrubStarted()
        fun onScrubStopped()
        fun onScrubFinished()
    }

    // Shared with the hosting activity
    private val viewModel by activityViewModels<ViewerControlViewModel>()
    private var binding: ViewerControlBinding? = null
    /**
     * Starts as the no-op host, so every call through it works even when no attaching context
     * implements the interface.
     */
    private var host: ViewerControlHost = NoOpViewerControlHost()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null for a context that does not implement ViewerControlHost, and
        // the current host is then kept.
        host = context as? ViewerControlHost ?: host
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view's lifecycle owner ties the layout's observed values to the
        // view's lifetime; this fragment also becomes the seek bar's listener.
        return ViewerControlBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@ViewerControlFragment.viewModel)
            pageSeekBar.setOnSeekBarChangeListener(this@ViewerControlFragment)
        }.let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this runs, getBinding throws until a new view is created.
        binding = null
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags move the page, and progress changes made in code are ignored. For
        // example, with max 100 and progress 30, position 70 is sent.
        if (fromUser) {
            // The seek bar runs in the opposite direction of the page position
            seekTo(getBinding().pageSeekBar.max - progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        host.onScrubStarted()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        host.onScrubFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again with
            // fresh collects each time it is started, so host callbacks fire only while the view
            // is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each flow gets its own child coroutine, because collect suspends until its
                    // flow completes and would otherwise hold back the collects after it.
                    viewModel.bookshelfFlow.collect {
                        notifyPreviousRequested()
                    }
                }
                launch {
                    viewModel.outlineFlow.collect {
                        notifyScrubStopped()
                    }
                }
                launch {
                    viewModel.cropFlow.collect {
                        notifyControlsHidden()
                    }
                }
                launch {
                    viewModel.shareFlow.collect {
                        requestPlay()
                    }
                }
                launch {
                    viewModel.subscriptionFlow.collect {
                        requestPause()
                    }
                }
                launch {
                    viewModel.campaignFlow.collect {
                        notifyCampaignChanged(it)
                    }
                }
            }
        }
    }

    private fun requestPlay() {
        host.onPlayRequested()
    }

    private fun requestPause() {
        host.onPauseRequested()
    }

    private fun seekTo(position: Int) {
        viewModel.onPagePositionChanged(position)
    }

    private fun getBinding(): ViewerControlBinding {
        // Throws IllegalStateException if called outside the view's lifetime.
        return checkNotNull(binding)
    }

    private fun notifyPreviousRequested() {
        host.onPreviousRequested()
    }

    private fun notifyCampaignChanged(campaign: Campaign) {
        host.onCampaignChanged(campaign)
    }

    private fun notifyControlsHidden() {
        host.onControlsHidden()
    }

    private fun notifyScrubStopped() {
        host.onScrubStopped()
    }

    /**
     * Default host whose every callback does nothing.
     */
    private class NoOpViewerControlHost : ViewerControlHost {
        override fun onPlayRequested() {
        }

        override fun onPauseRequested() {
        }

        override fun onPreviousRequested() {
        }

        override fun onCampaignChanged(campaign: Campaign) {
        }

        override fun onControlsHidden() {
        }

        override fun onScrubStarted() {
        }

        override fun onScrubStopped() {
        }

        override fun onScrubFinished() {
        }
    }
}
