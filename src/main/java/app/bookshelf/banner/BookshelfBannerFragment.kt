/*
 * Shows the bookshelf banner area and opens the screen that a chosen banner points to. The bind
 * method gives the view model to the layout binding and observes its selectedItems, sending each
 * emitted banner to dispatchBanner. A series banner starts the story document screen and a
 * campaign banner starts the campaign screen, each through its own result launcher. When either
 * screen returns RESULT_OK, the host is told to finish with OK, but only if it implements
 * BookshelfNavigator. Any other result code is ignored.
 */
package app.bookshelf.banner

import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import app.binding.BookshelfBannerBinding
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfNavigator
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.BookshelfBannerViewModel
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignActivity
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentActivity

class BookshelfBannerFragment: BaseBindingFragment<BookshelfBannerBinding, BookshelfBannerViewModel>() {

    companion object Factory {
        fun newInstance(): BookshelfBannerFragment {
            return BookshelfBannerFragment()
        }
    }

    /**
     * Resolved once, on first use. It stays null when the context is not a BookshelfNavigator, so
     * the finish calls then do nothing.
     */
    private val hostActivity by lazy { context as? BookshelfNavigator }

    override val layoutRes: Int get() = R.layout.fragment_bookshelf_banner

    @Inject
    override lateinit var viewModel: BookshelfBannerViewModel

    override fun onAttach(context: Context) {
        // Injection runs only while viewModel is still unset, so attaching again keeps the
        // existing instance. It happens before super.onAttach.
        if (!::viewModel.isInitialized) {
            (FragmentComponentManager(this).generatedComponent() as BookshelfBannerFragmentInjector).inject(this)
        }
        super.onAttach(context)
    }

    override fun bind(binding: BookshelfBannerBinding) {
        binding.viewModel = viewModel

        viewModel.selectedItems.observe(viewLifecycleOwner) {
            dispatchBanner(it)
        }
    }

    /**
     * Both launchers are registered as property initializers because AndroidX requires
     * registerForActivityResult to be called before the fragment is started.
     */
    private val storyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onStoryResult(it) }
    private val campaignLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCampaignResult(it) }

    private fun dispatchBanner(banner: BookshelfBanner) {
        when (banner) {
            is SeriesBookshelfBanner -> openStoryDocument(banner.id)
            is CampaignBookshelfBanner -> openCampaign(banner.id)
        }
    }

    private fun openStoryDocument(seriesId: StoryDocument.SeriesId) {
        val intent = StoryDocumentActivity.createIntent(requireContext(), seriesId)
        storyLauncher.launch(intent)
    }

    private fun onStoryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            hostActivity?.finishWithOk()
        }
    }


    private fun openCampaign(campaignId: Campaign.Id) {
        val intent = CampaignActivity.createIntent(requireContext(), campaignId)
        campaignLauncher.launch(intent)
    }

    private fun onCampaignResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            hostActivity?.finishWithOk()
        }
    }
}
