/*
 * Shows the enquetes from the use case in a list, opens eligible ones in a web view activity and
 * tracks completed ones. onCreateView inflates the binding, hooks the RecyclerView up to an
 * adapter whose item taps go to openEnquete, and shows a progress state. onViewCreated then feeds
 * the enquete flow into showEnquetes while the view is started, and separately starts a refresh.
 * The binding exists only between onCreateView and onDestroyView, so using it outside that window
 * fails checkNotNull. While started, the fragment is also registered with the shared bus.
 */
package app.bridelix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentEnqueteListBinding
import coroutine.launchTask
import app.enquete.Enquete
import app.reader.EnqueteAdapter
import dagger.hilt.android.AndroidEntryPoint
import enquete.EnqueteUseCase
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.ui.EnqueteWebViewActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import bus.BusProvider
import repro.ReproTracker

/**
 * Shows the list of enquetes.
 * If the list is empty, then this fragment displays an info text.
 */
@AndroidEntryPoint
class EnqueteListFragment : HiltFragmentBase() {
    @Inject
    lateinit var enquetes: EnqueteUseCase

    /**
     * Set to null in onDestroyView so the fragment does not keep the view hierarchy after its view
     * is gone.
     */
    private var _binding: FragmentEnqueteListBinding? = null
    private val binding get() = checkNotNull(_binding)

    private lateinit var enqueteListAdapter: EnqueteAdapter

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment reaches the created state; results come back to onEnqueteResult.
     */
    private val webViewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onEnqueteResult)

    private fun showEnquetes(list: List<Enquete>) {
        // An empty list shows the status view and clears the list, replacing the spinner with the
        // no-enquete message.
        binding.statusView.isVisible = list.isEmpty()
        if (list.isEmpty()) {
            binding.statusView.setText(getString(R.string.error_no_enquete_now))
        }
        enqueteListAdapter.submitList(list)
    }

    private fun setupRecyclerView(view: RecyclerView) {
        val manager = LinearLayoutManager(view.context)
        view.layoutManager = manager
        view.addItemDecoration(DividerItemDecoration(
                view.context, manager.orientation))

        // Passing openEnquete makes every item tap go through the answered and target checks.
        enqueteListAdapter = EnqueteAdapter(::openEnquete)
        view.adapter = enqueteListAdapter
    }

    /**
     * Displays the Enquete WebView unless the Enquete is finished or not viewable.
     */
    private fun openEnquete(enquete: Enquete) {
        // The checks run in order, so an enquete that is both answered and not a target shows only
        // the finished message.
        if (enquete.isAnswered) {
            Toast.makeText(context, R.string.enquete_finished, Toast.LENGTH_SHORT).show()
        } else if (!enquete.isTarget) {
            Toast.makeText(context, R.string.enquete_not_view, Toast.LENGTH_SHORT).show()
        } else {
            val context = requireContext()
            // Only the id value goes into the intent; the outcome returns through webViewLauncher.
            val intent = EnqueteWebViewActivity.createIntent(context, enquete.id.value)
            webViewLauncher.launch(intent)
        }
    }

    private fun onEnqueteResult(result: ActivityResult) {
        // Any other result code, such as a cancel, records nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            ReproTracker.track("screen_enquete_complete")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEnqueteListBinding.inflate(inflater, container, false)
        setupRecyclerView(binding.listView)
        binding.statusView.showProgress()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so bus events arrive only while the fragment is
        // started.
        BusProvider.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the enquete list while the fragment is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // restarts it on return, so showEnquetes runs only while the binding exists.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    enquetes.getEnquetes().collect { showEnquetes(it) }
                }
            }
        }

        // And start refreshing the enquete list.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs once per view creation, not once per start like the collection above.
            launchTask {
                enquetes.refreshEnquetes()
            }
        }
    }
}
