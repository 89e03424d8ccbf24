/*
 * Shows a questionnaire in a web view. On first creation it adds a fragment that fills the content
 * area, then reads an id from the launching intent and passes it to the view model, which also
 * observes this activity's lifecycle. While the activity is started, it reacts to four view-model
 * flows: completion finishes with RESULT_OK, cancellation simply finishes, and a web-view error or
 * a shown-form signal opens an error dialog. When a dialog event with that dialog's tag arrives,
 * the activity closes.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dialog.ConfirmDialogFragment
import app.enquete.Enquete
import event.DialogEvent
import jp.co.brimeren.kodansha.morning.weekly.R
import kotlinx.coroutines.launch
import app.bridelix.EnqueteWebViewFragment

/**
 * アンケートをWebView表示するアクティビティです。
 */
class EnqueteWebViewActivity : BaseActivity() {

    // region viewModels
    private val viewModel: EnqueteWebViewViewModel by viewModels()
    // endregion

    // region override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(viewModel)

        lifecycleScope.launch {
            // Collectors are cancelled when the activity drops below STARTED and relaunched on the
            // next start, so finishing or showing dialogs happens only while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.completedFlow.collect {
                        finishWithResult()
                    }
                }
                launch {
                    viewModel.canceledFlow.collect {
                        closeActivity()
                    }
                }
                launch {
                    viewModel.webViewErrorFlow.collect {
                        showNetworkError()
                    }
                }
                launch {
                    viewModel.formShownFlow.collect {
                        showNotViewable()
                    }
                }
            }
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            addEnqueteFragment()
        }
        // Runs on every creation, including recreation, so the view model is initialized again
        // each time.
        loadEnqueteFromIntent()
    }

    /**
     * 戻るキーの押下を無効にします。
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the back key's down action is dropped; every other key event and action goes to
        // super.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.dispatchKeyEvent(event)
    }
    // endregion

    // region DialogEvent
    @com.squareup.otto.Subscribe
    override fun onDialogEvent(event: DialogEvent) {
        // Other dialog tags are ignored.
        when (event.tag) {
            DLG_ENQUETE_ERROR -> closeActivity()
        }
    }
    // endregion

    // region private
    private fun closeActivity() {
        // Without setResult the caller receives the default RESULT_CANCELED.
        finish()
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun addEnqueteFragment() {
        supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                EnqueteWebViewFragment.newInstance()
            )
            .commit()
    }

    private fun loadEnqueteFromIntent() {
        // Throws IllegalArgumentException when the extra is missing or not an Enquete.Id, so
        // callers must build the intent with createIntent.
        val enqueteId = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_KEY_ENQUETE_ID, Enquete.Id::class.java)
            } else {
                // Before API 33 the deprecated getter is used, and the safe cast turns a wrong
                // type into null.
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_KEY_ENQUETE_ID) as? Enquete.Id
            }
        )
        viewModel.initialize(enqueteId.value)
    }

    private fun showNetworkError() {
        showErrorDialog(getString(R.string.error_network_connect))
    }

    private fun showNotViewable() {
        showErrorDialog(getString(R.string.enquete_not_view))
    }

    /**
     * Both errors share one tag, so dismissing either dialog's event closes the screen.
     */
    private fun showErrorDialog(message: String) {
        ConfirmDialogFragment.newInstance(
            ConfirmDialogFragment.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok)
        ).show(supportFragmentManager, DLG_ENQUETE_ERROR)
    }
    // endregion

    companion object {
        // region Extra
        private const val EXTRA_KEY_ENQUETE_ID = "EXTRA_KEY_ENQUETE_ID"
        // endregion

        // region intent builder
        /**
         * [EnqueteWebViewActivity]のインテントを生成します。
         */
        fun createIntent(context: Context, enqueteId: Int): Intent =
            Intent(context, EnqueteWebViewActivity::class.java)
                .putExtra(EXTRA_KEY_ENQUETE_ID, Enquete.Id(enqueteId))
        // endregion

        // region Dialog
        /** エラーダイアログ タグ. */
        const val DLG_ENQUETE_ERROR = "DIALOG_ENQUETE_ERROR"
        // endregion
    }
}
