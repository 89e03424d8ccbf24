/*
 * Shows a campaign's years as pages of a ViewPager, opening on the year that holds a chosen book.
 * newInstance stores the campaign id and optional book id in the arguments, and onAttach injects
 * the view model. bind then observes pagerItems and pushes the selection to the view model. The
 * first item that arrives builds the adapter and jumps to its index.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign.pager

import android.content.Context
import dagger.hilt.android.internal.managers.FragmentComponentManager
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignFragmentInjector
import android.os.Build
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import app.binding.RenvoLioBinding
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import renvolio.RenvoLioAdapter

class RenvoLioFragment : BaseBindingFragment<RenvoLioBinding, RenvoLioViewModel>() {

    companion object Factory {
        private const val KEY_CAMPAIGN_ID = "KEY_CAMPAIGN_ID"
        private const val KEY_BOOK_ID = "KEY_BOOK_ID"

        fun newInstance(campaignId: Campaign.Id, bookId: Int?): RenvoLioFragment {
            val bundle = Bundle().apply {
                putSerializable(KEY_CAMPAIGN_ID, campaignId)
                // A null bookId leaves the key out, so the bookId getter later reads Bundle's
                // default of 0 and turns it back into null.
                if (bookId != null) putInt(KEY_BOOK_ID, bookId)
            }
            return RenvoLioFragment().apply {
                arguments = bundle
            }
        }
    }

    override val layoutRes: Int = R.layout.fragment_campaign_pager

    @Inject
    override lateinit var viewModel: RenvoLioViewModel

    override fun onAttach(context: Context) {
        (FragmentComponentManager(this).generatedComponent() as CampaignFragmentInjector).inject(this)
        super.onAttach(context)
    }

    private val campaignId: Campaign.Id by lazy {
        val id = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(KEY_CAMPAIGN_ID, Campaign.Id::class.java)
            } else {
                args.getSerializable(KEY_CAMPAIGN_ID) as? Campaign.Id
            }
        }
        requireNotNull(id)
    }

    /**
     * A missing key reads as 0, so 0 and negative ids such as -1 become null.
     */
    private val bookId by lazy { arguments?.getInt(KEY_BOOK_ID)?.takeIf { it > 0 } }

    override fun bind(binding: RenvoLioBinding) {
        binding.viewModel = viewModel

        viewModel.pagerItems.observe(viewLifecycleOwner) {
            updatePager(binding.pager, it)
        }

        // Reading campaignId here forces the lazy lookup, so arguments without a campaign id fail
        // at this point.
        viewModel.selectCampaign(campaignId, bookId)
    }

    private fun updatePager(
        pager: ViewPager,
        item: RenvoLioUseCase.PagerItem
    ) {
        // Once an adapter is set, later emissions, such as an updated campaign, leave the pager
        // unchanged.
        if (pager.adapter != null) return

        pager.adapter = RenvoLioAdapter(childFragmentManager, campaignId, item.years, bookId)
        // The index is set after the adapter so that it is checked against item.years.
        pager.setCurrentItem(item.targetIndex)
    }

}
