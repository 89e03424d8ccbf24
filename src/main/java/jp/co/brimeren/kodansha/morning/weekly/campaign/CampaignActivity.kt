/*
 * Shows a single campaign, identified by an id read from the launching Intent. On first creation
 * it places an info fragment and a pager fragment and asks the view model to load that campaign.
 * It implements CampaignNavigator to open the download, subscription and fullscreen screens,
 * closing itself with RESULT_OK after fullscreen or after a successful download. View model events
 * open the subscription screen or show a retry snackbar for repository errors.
 */
package jp.co.brimeren.kodansha.morning.weekly.campaign

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import app.binding.AbstractCampaignBinding
import app.ext.setupToolbar
import app.ext.showSnackbar
import extras.IntentExtras
import campaign.CampaignInfoFragment
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.campaign.pager.RenvoLioFragment
import jp.co.brimeren.kodansha.morning.weekly.ui.DownloadActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity

@AndroidEntryPoint
class CampaignActivity :
    Hilt_CampaignActivity<AbstractCampaignBinding, CampaignViewModel>(),
    CampaignNavigator {
    companion object Launcher {
        /**
         * The book extra is written only when bookId is non-null, and the bookId reader treats 0
         * or negative values as absent, so passing 0 means no book.
         */
        fun createIntent(context: Context, campaignId: Campaign.Id, bookId: Int? = null): Intent {
            return Intent(context, CampaignActivity::class.java).apply {
                putExtra(KEY_CAMPAIGN_ID, campaignId)
                bookId?.let { putExtra(KEY_BOOK_ID, it) }
            }
        }

        private const val KEY_CAMPAIGN_ID = "KEY_CAMPAIGN_ID"
        private const val KEY_BOOK_ID = "KEY_BOOK_ID"
    }

    override val layoutRes: Int = R.layout.activity_campaign

    @Inject
    override lateinit var viewModel: CampaignViewModel

    /**
     * Resolved on first access, from onCreate through addFragments. API 33+ uses the typed
     * getSerializableExtra overload. If the extra is missing, IntentExtras.parseId is tried, and
     * if that is also null the exception makes creation fail.
     */
    private val campaignId: Campaign.Id by lazy {
        (if (Build.VERSION.SDK_INT < 33) {
            intent?.getSerializableExtra(KEY_CAMPAIGN_ID) as? Campaign.Id
        } else {
            intent?.getSerializableExtra(
                KEY_CAMPAIGN_ID,
                Campaign.Id::class.java
            )
        }) ?: IntentExtras.parseId(intent)?.let(Campaign::Id)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val bookId: Int? by lazy {
        // getIntExtra defaults to 0, so no extra gives 0 and then null, while an extra of 5 gives
        // 5.
        intent?.getIntExtra(KEY_BOOK_ID, 0)?.takeIf { it > 0 }
    }

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. A RESULT_OK from the download screen is passed on to this activity's caller and
     * this screen closes. Any other result keeps it open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh start. On recreation the fragment manager restores the fragments, so
        // adding them again would duplicate the transaction, and no load is requested here.
        if (savedInstanceState == null) {
            addFragments()
            viewModel.load(campaignId)
        }
    }

    override fun bind(binding: AbstractCampaignBinding) {
        binding.viewModel = viewModel
        setupToolbar(binding.toolbar)
        // Each shown event opens the subscription screen. The Throwable from an error event is
        // ignored, and only a generic message is shown.
        viewModel.shownEventsLive.observe(this) { openSubscription() }
        viewModel.errorsLive.observe(this) { showRepositoryError() }
    }

    override fun openDownload(bookId: Int) {
        resultLauncher.launch(DownloadActivity.createIntent(this, bookId))
    }

    override fun openSubscription() {
        startActivity(SubscriptionActivity.createIntent(this, false, "campaign"))
    }

    override fun openFullscreen(bookId: Int) {
        val intent = FullscreenActivity.createIntent(this, bookId)
        startActivity(intent)

        // Reports success to the caller right after starting fullscreen, matching the download
        // path.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * replace, not add, so each container holds only these fragments, and both receive the same
     * campaign id.
     */
    private fun addFragments() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.information, CampaignInfoFragment.newInstance(campaignId))
            .replace(R.id.pager, RenvoLioFragment.newInstance(campaignId, bookId))
            .commit()
    }

    /**
     * リポジトリエラーを表示.
     */
    private fun showRepositoryError() {
        // The data label is formatted into the repository_error template. The snackbar is
        // indefinite and stays until dismissed, and its retry action repeats the load for the same
        // id.
        val data = getString(R.string.data)
        val message = getString(R.string.repository_error, data)
        showSnackbar(message, duration = Snackbar.LENGTH_INDEFINITE) {
            it.setAction(R.string.repository_retry) {
                viewModel.load(campaignId)
            }
        }
    }
}
