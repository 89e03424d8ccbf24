/*
 * Shows the last tutorial page, whose three view-model events each leave the tutorial. The first
 * event opens the bookshelf and finishes the host activity. The second event starts the
 * subscription screen for a result, and the host finishes only if it returns RESULT_OK. The third
 * event opens an authorization URL in an external viewer and finishes the host. The content
 * arrives through the same "content" argument pattern as the general page.
 */
package app.tutorial.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.binding.TutorialLastBinding
import app.binding.adapters.AuthUrlBuilder.buildAuthorizeUrl
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfActivity
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialContent
import jp.co.brimeren.kodansha.morning.weekly.tutorial.pager.item.TutorialLastContentViewModel

class TutorialLastContentFragment : Hilt_TutorialLastContentFragment<TutorialLastBinding, TutorialLastContentViewModel>() {

    companion object {
        fun newInstance(content: TutorialContent.Last): TutorialLastContentFragment {
            val args = Bundle().apply {
                putParcelable("content", content)
            }
            return TutorialLastContentFragment().apply { arguments = args }
        }
    }

    @Inject
    override lateinit var viewModel: TutorialLastContentViewModel

    override val layoutRes: Int = R.layout.fragment_tutorial_last_content

    override fun bind(binding: TutorialLastBinding) {
        binding.setViewModel(viewModel)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they are not stacked on each rebind.
        viewModel.firstEvent.observe(viewLifecycleOwner) { openBookshelf() }
        viewModel.secondEvent.observe(viewLifecycleOwner) { openSubscription() }
        viewModel.thirdEvent.observe(viewLifecycleOwner) { openUrl() }
    }

    private val content: TutorialContent.Last by lazy {
        arguments?.getParcelable<TutorialContent.Last>("content")!!
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created. When the subscription screen returns RESULT_OK the tutorial
     * closes; on any other result the user stays on this page.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setLastContent(content)
    }

    private fun openUrl() {
        // The URL comes from buildAuthorizeUrl; an ACTION_VIEW intent lets the system pick an app
        // to open it.
        val uri = Uri.parse(buildAuthorizeUrl())
        val intent = Intent(Intent.ACTION_VIEW).setData(uri)
        startActivity(intent)
        // activity may be null if the fragment is detached, in which case nothing is finished.
        activity?.finish()
    }

    private fun openBookshelf() {
        val ctx = requireContext()
        val intent = BookshelfActivity.createIntent(ctx)
        startActivity(intent)
        activity?.finish()
    }

    private fun openSubscription() {
        val ctx = requireContext()
        // The true flag and "tutorial" tag are passed through as given to
        // SubscriptionActivity.createIntent.
        val intent = SubscriptionActivity.createIntent(ctx, true, "tutorial")
        resultLauncher.launch(intent)
    }
}
