/*
 * Shows a campaign's book list in a RecyclerView and turns the view model's one-shot events into
 * navigation and yes/no dialogs. Injection happens in onAttach. bind then sets up the adapter,
 * observes each LiveData with the view lifecycle and finally asks the view model to show the
 * campaign named by the arguments that newInstance wrote. The host context must implement
 * CampaignNavigator, which opens the download, fullscreen and subscription screens.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.list

import android.content.Context
import dagger.hilt.android.internal.managers.FragmentComponentManager
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignFragmentInjector
import analytics.AnalyticsEvent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CampaignListBinding
import app.campaign.CampaignListAdapter
import app.campaign.CampaignListItem
import app.ext.setupLinearLayout
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignNavigator
import jp.co.brimeren.kodansha.morning.weekly.contents.ContentsActivity
import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog

class CampaignListFragment : BaseBindingFragment<CampaignListBinding, CampaignListViewModel>() {

    @Inject
    public override lateinit var viewModel: CampaignListViewModel

    override val layoutRes: Int
        get() = R.layout.fragment_campaign_list

    override fun onAttach(context: Context) {
        (FragmentComponentManager(this).generatedComponent() as CampaignFragmentInjector).inject(this)
        super.onAttach(context)
    }

    private val navigatorProvider by lazy {
        // The first read throws ClassCastException if the host context is not a CampaignNavigator.
        context as CampaignNavigator
    }
    /**
     * Read lazily on first use in bind. If the arguments or the key are missing, it throws
     * IllegalArgumentException.
     */
    private val campaignIdArg by lazy {
        arguments?.let {
            val key = "KEY_CAMPAIGN_ID"
            // API 33 offers the typed getSerializable. Older versions use the untyped call with a
            // safe cast, so a value of the wrong type also ends in the exception.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(key, Campaign.Id::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(key) as? Campaign.Id
            }
        } ?: throw IllegalArgumentException("Required value was null.")
    }
    private val yearArg by lazy {
        // getInt yields 0 for a missing key. The !! throws only when there are no arguments at
        // all.
        arguments?.getInt("KEY_YEAR")!!
    }
    private val bookIdArg by lazy {
        // A missing key reads as 0, so takeIf turns absence, or any non-positive id, into null.
        // This matches newInstance, which leaves the key out when bookId is null.
        arguments?.getInt("KEY_BOOK_ID")?.takeIf { it > 0 }
    }
    /**
     * Built once per fragment instance and reused if the view is recreated.
     */
    private val adapterProvider by lazy {
        CampaignListAdapter(viewModel)
    }

    private fun configureRecyclerView(view: RecyclerView) {
        view.adapter = adapterProvider
        view.setupLinearLayout()
    }

    private fun openContent(item: CampaignListItem) {
        val context = requireContext()
        val bookId = item.bookId
        startActivity(ContentsActivity.createIntent(context, bookId))
    }

    private fun showDeleteDialog(item: CampaignListItem) {
        // Returns quietly when the fragment is detached and has no activity or fragment manager.
        val activity = activity ?: return
        val fragmentManager = fragmentManager ?: return
        val eventCategory = AnalyticsEvent.EventCategory.BOOK_DELETE
        val text = getString(R.string.bookshelf_delete, item.title)
        val dialog = MorningDialog.createResult(
            activity, fragmentManager, eventCategory,
            message = text,
            positiveRes = R.string.yes,
            negativeRes = R.string.no
        )
        val disposable = dialog.subscribe {
            // A positive answer deletes the book with this id. A negative answer does nothing.
            if (it.isPositive) viewModel.selectPosition(item.bookId)
        }
        disposable.addTo(disposables)
    }

    private fun showDownloadDialog(item: CampaignListItem) {
        val activity = activity ?: return
        val fragmentManager = fragmentManager ?: return
        val eventCategory = AnalyticsEvent.EventCategory.BOOK_DOWNLOAD
        val text = getString(R.string.bookshelf_download, item.title)
        val dialog = MorningDialog.createResult(
            activity, fragmentManager, eventCategory,
            message = text,
            positiveRes = R.string.yes,
            negativeRes = R.string.no
        )
        val disposable = dialog.subscribe {
            if (it.isPositive) navigatorProvider.openDownload(item.bookId)
        }
        disposable.addTo(disposables)
    }

    private fun submitBooks(listItem: CampaignListUseCase.ListItem) {
        // This must be checked before submitList. An empty submission leaves the count at 0, so
        // the next submission still counts as the first.
        val first = adapterProvider.itemCount == 0
        adapterProvider.submitList(listItem.listItems)
        // Only the first load scrolls to the target item
        if (first) {
            val recyclerView = binding.recyclerView
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // With targetIndex 5 the list scrolls to position 4 at offset 0, which puts the item
            // just before the target at the top.
            layoutManager.scrollToPositionWithOffset(listItem.targetIndex - 1, 0)
        }
    }

    private fun selectBook(item: CampaignListItem) {
        navigatorProvider.openFullscreen(item.bookId)
    }

    /**
     * showCampaign runs on every bind, so a recreated view selects the campaign again from the
     * same arguments.
     */
    override fun bind(binding: CampaignListBinding) {
        binding.viewModel = viewModel
        val recyclerView = binding.recyclerView
        configureRecyclerView(recyclerView)
        viewModel.bookshelfState.observe(viewLifecycleOwner, ::submitBooks)
        viewModel.contentSelectionsLive.observe(viewLifecycleOwner, ::openContent)
        viewModel.downloadRequestsLive.observe(viewLifecycleOwner, ::showDownloadDialog)
        viewModel.deleteRequestsLive.observe(viewLifecycleOwner, ::showDeleteDialog)
        viewModel.readRequestsLive.observe(viewLifecycleOwner, ::selectBook)
        // The event carries no value; every reload request opens the subscription screen.
        viewModel.reloadRequestsLive.observe(viewLifecycleOwner) {
            navigatorProvider.openSubscription()
        }

        viewModel.showCampaign(campaignIdArg, yearArg, bookIdArg)
    }

    companion object Factory {

        /**
         * The campaign id and year are always stored. bookId is stored only when it is non-null.
         */
        fun newInstance(
            campaignId: Campaign.Id,
            year: Int,
            bookId: Int?
        ) = CampaignListFragment().apply {
            arguments = Bundle().apply {
                putSerializable("KEY_CAMPAIGN_ID", campaignId)
                putInt("KEY_YEAR", year)
                bookId?.let { putInt("KEY_BOOK_ID", it) }
            }
        }
    }
}
