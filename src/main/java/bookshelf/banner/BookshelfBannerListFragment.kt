/*
 * Shows banners in a horizontal list and opens a story document or campaign screen for each banner
 * that the view model's itemStream emits. The adapter gets the view model as its click listener,
 * so row clicks go to the view model and, through itemStream, come back here to dispatchItemClick.
 * Both screens are launched for a result. An OK result from either one asks the hosting activity,
 * if it is a BookshelfNavigator, to finish with OK.
 */
package bookshelf.banner

import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractBookshelfBannerListBinding
import app.bookshelf.banner.CampaignBookshelfBanner
import app.bookshelf.banner.BookshelfBanner
import app.bookshelf.banner.SeriesBookshelfBanner
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.BookshelfNavigator
import jp.co.brimeren.kodansha.morning.weekly.backnumber.ui.banner.list.BookshelfBannerListViewModel
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignActivity
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocumentActivity

class BookshelfBannerListFragment
    : BaseBindingFragment<AbstractBookshelfBannerListBinding,
        BookshelfBannerListViewModel>() {

    companion object {
        fun newInstance() = BookshelfBannerListFragment()
    }

    override val layoutRes: Int = R.layout.fragment_bookshelf_banner_list

    @Inject
    override lateinit var viewModel: BookshelfBannerListViewModel

    // Resolved lazily because the context is only set after attach. It is null when the host is
    // not a BookshelfNavigator, and then results are ignored.
    private val bannerActivity by lazy { context as? BookshelfNavigator }

    // Registered while the fragment is constructed, because registerForActivityResult must be
    // called before the fragment is created.
    private val storyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this::onStoryResult
    )

    private val campaignLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this::onCampaignResult
    )

    override fun onAttach(context: Context) {
        // Injects only when viewModel is still unset, so an instance that is already injected is
        // kept on reattach. Injection happens before super.onAttach.
        if (!::viewModel.isInitialized) {
            (FragmentComponentManager(this).generatedComponent() as BookshelfBannerListFragmentInjector).inject(this)
        }
        super.onAttach(context)
    }

    override fun bind(binding: AbstractBookshelfBannerListBinding) {
        binding.viewModel = viewModel
        setupBannerList(binding.bannerList)
        // Every banner emitted by itemStream opens its screen, and the subscription is added to
        // disposables.
        disposables.addAll(viewModel.itemStream
                .subscribe { dispatchItemClick(it) })
    }

    private fun setupBannerList(view: RecyclerView) {
        val context = requireContext()
        // The view model serves as the adapter's BannerItemListener, so row clicks reach it.
        view.adapter = BannerAdapter(viewModel)
        view.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    private fun dispatchItemClick(item: BookshelfBanner) {
        // Banners that are neither SeriesBookshelfBanner nor CampaignBookshelfBanner are ignored.
        when (item) {
            is SeriesBookshelfBanner -> openStoryDocument(item.id)
            is CampaignBookshelfBanner -> openCampaign(item.id)
        }
    }

    private fun openCampaign(id: Campaign.Id) {
        campaignLauncher.launch(CampaignActivity.createIntent(requireContext(), id))
    }

    private fun openStoryDocument(seriesId: StoryDocument.SeriesId) {
        storyLauncher.launch(StoryDocumentActivity.createIntent(requireContext(), seriesId))
    }

    private fun onCampaignResult(result: ActivityResult) {
        // Only RESULT_OK closes the banner host; a canceled campaign screen leaves this list
        // showing.
        if (result.resultCode == Activity.RESULT_OK) bannerActivity?.finishWithOk()
    }

    private fun onStoryResult(result: ActivityResult) {
        // Handles results from the story screen in the same way as campaign results.
        if (result.resultCode == Activity.RESULT_OK) bannerActivity?.finishWithOk()
    }
}
