/*
 * Shows one campaign's info screen. newInstance stores the Campaign.Id in the arguments bundle.
 * onAttach injects the view model through the fragment component. bind hands that view model to
 * the layout binding and asks it to load the campaign whose id is read lazily from the arguments,
 * so the fragment has to be built with newInstance.
 */
package campaign

import android.content.Context
import dagger.hilt.android.internal.managers.FragmentComponentManager
import jp.co.brimeren.kodansha.morning.weekly.campaign.CampaignFragmentInjector
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment
import android.os.Build
import android.os.Bundle
import app.binding.CampaignInfoBinding
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.campaign.Campaign
import jp.co.brimeren.kodansha.morning.weekly.campaign.info.CampaignInfoViewModel

class CampaignInfoFragment : BaseBindingFragment<CampaignInfoBinding, CampaignInfoViewModel>() {

    companion object {

        fun newInstance(
            id: Campaign.Id
        ) = CampaignInfoFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_CAMPAIGN_ID, id)
            }
        }

        private const val KEY_CAMPAIGN_ID = "KEY_CAMPAIGN_ID"
    }

    @Inject
    override lateinit var viewModel: CampaignInfoViewModel

    override val layoutRes = R.layout.fragment_campaign_info

    override fun onAttach(context: Context) {
        (FragmentComponentManager(this).generatedComponent() as CampaignFragmentInjector).inject(this)
        super.onAttach(context)
    }

    /**
     * Lazy, so the first read happens in bind; requireNotNull throws when the arguments are
     * missing or hold no Campaign.Id.
     */
    private val campaignId by lazy {
        requireNotNull(
            arguments?.let {
                // From API 33 the typed getSerializable is used; older versions fall back to the
                // deprecated untyped call with a safe cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(KEY_CAMPAIGN_ID, Campaign.Id::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(KEY_CAMPAIGN_ID) as? Campaign.Id
                }
            }
        )
    }

    override fun bind(binding: CampaignInfoBinding) {
        binding.viewModel = viewModel
        viewModel.loadCampaign(campaignId)
    }
}
