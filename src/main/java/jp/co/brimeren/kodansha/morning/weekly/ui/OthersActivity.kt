/*
 * Hosts a screen that shows a fragment in a master pane and opens web pages either in a detail
 * pane or as a dialog, depending on which layout was inflated. The activity binds its view model,
 * registers it as a lifecycle observer, and collects four of its flows while started, turning each
 * into a message, a result for the caller, or finishing. Codes sent to onResult drive restore
 * requests and page display. A result for request code 20 is passed to the view model as a web
 * login.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.OthersBinding
import app.ext.parseUri
import app.bridelix.BrideLixFragment
import app.bridelix.WebViewDialogFragment
import app.security.ResultCallback
import dagger.hilt.android.AndroidEntryPoint
import dialog.ConfirmDialogFragment
import event.DialogEvent
import event.PurchaseTokenInvalidEvent
import jp.co.brimeren.kodansha.morning.weekly.R
import kotlinx.coroutines.launch
import com.squareup.otto.Subscribe
import event.WebAccountLogoutEvent

@AndroidEntryPoint
class OthersActivity : Hilt_OthersActivity(), ResultCallback<String> {

    private lateinit var binding: OthersBinding

    private val viewModel: OthersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_other)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        lifecycle.addObserver(viewModel)
        lifecycleScope.launch {
            // repeatOnLifecycle cancels all four collectors when the activity stops and relaunches
            // them when it starts, so messages are only shown while visible. Each flow gets its
            // own child coroutine because collect suspends until its flow ends.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.emptyPurchases.collect {
                        showBillingError()
                    }
                }
                launch {
                    viewModel.restoreDone.collect {
                        showRestoreCompleted()
                    }
                }
                launch {
                    viewModel.errors.collect {
                        showRestoreFailed()
                    }
                }
                launch {
                    // Any emission closes the screen, whatever its value.
                    viewModel.webLogins.collect { finish() }
                }
            }
        }
        setupActionBar()
        showMasterFragment()
    }

    @Subscribe
    override fun onDialogEvent(event: DialogEvent) {
        super.onDialogEvent(event)
    }

    @Subscribe
    override fun onPurchaseTokenInvalidEvent(event: PurchaseTokenInvalidEvent) {
        super.onPurchaseTokenInvalidEvent(event)
    }

    @Subscribe
    override fun onWebAccountLogoutEvent(event: WebAccountLogoutEvent) {
        super.onWebAccountLogoutEvent(event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Code 124 starts a restore through the view model. Code 125 parses data as a URI and shows
     * that page. A null data with 125, or any other code, is ignored.
     */
    override fun onResult(code: Int, data: String?) {
        when (code) {
            124 -> {
                viewModel.onRestoreAction()
            }
            125 -> {
                if (data != null) showDetailFragment(data.parseUri())
            }
        }
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Runs on every onCreate, including after recreation; replace keeps a single fragment in
     * other_master rather than stacking copies.
     */
    private fun showMasterFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.other_master,
                BrideLixFragment.newInstance(),
                BrideLixFragment.TAG
            )
            .commit()
    }

    private fun showDetailFragment(uri: Uri) {
        val tag = WebViewDialogFragment.getTag()
        // Single-pane layout: show the page as a dialog instead of a detail pane
        if (binding.detailLayout == null) {
            WebViewDialogFragment.newInstance(uri)
                .show(supportFragmentManager, tag)
        } else {
            // Two-pane layout: each new page replaces the one in other_detail, so only one page is
            // shown at a time.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.other_detail,
                    WebViewDialogFragment.newInstance(uri),
                    tag)
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 20 is handled, and resultCode and data are not checked, so a cancelled
        // result also reaches onWebLogin.
        if (requestCode == 20) {
            viewModel.onWebLogin()
        }
    }

    private fun showMessage(@StringRes messageId: Int) {
        ConfirmDialogFragment.newInstance(
            ConfirmDialogFragment.Builder(this)
                .setMessage(messageId)).show(supportFragmentManager, ConfirmDialogFragment.TAG)
    }
    private fun showRestoreCompleted() {
        showMessage(R.string.restore_completed)
        // RESULT_OK is set for both success and failure, so callers must read the boolean
        // EXTRA_KEY_RESTORE to tell them apart. The result is only delivered when the activity
        // finishes.
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_KEY_RESTORE", true))
    }

    private fun showRestoreFailed() {
        showMessage(R.string.restore_failed)
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_KEY_RESTORE", false))
    }

    /**
     * No result is set here, so any result recorded earlier stays in place.
     */
    private fun showBillingError() {
        showMessage(R.string.billing_error_no_purchase)
    }

    companion object {
        /**
         * The intent carries no extras, only the target class.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, OthersActivity::class.java)
        }
    }
}
