/*
 * Hosts the table-of-contents screen. On first creation it adds a ContentsListFragment for the
 * book id and optional document id taken from the launch intent, and binds ContentsViewModel,
 * whose items set the toolbar title only when no document id was given. As ContentsNavigator it
 * either launches the subscription screen, switching to FullscreenActivity when that returns
 * RESULT_OK, or finishes with the chosen document id in its result. In the document extra, 0 means
 * no document.
 */
package jp.co.brimeren.kodansha.morning.weekly.contents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import contents.list.view.ContentsListFragment
import app.binding.ContentsBinding
import event.DialogEvent
import event.PurchaseTokenInvalidEvent
import app.ext.setupToolbar
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionActivity
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import com.squareup.otto.Subscribe
import event.WebAccountLogoutEvent

/**
 * 目次アクティビティ
 */
class ContentsActivity
    : Hilt_ContentsActivity<ContentsBinding, ContentsViewModel>(),
    ContentsNavigator {

    @Inject
    override lateinit var viewModel: ContentsViewModel

    override val layoutRes = R.layout.activity_contents

    private val documentId: Int? by lazy {
        // A missing extra and an explicit 0 both read as 0, so either case gives null.
        intent?.getIntExtra("EXTRA_KEY_DOCUMENT_ID", 0).takeIf { it != 0 }
    }

    // Registered as a property initializer so the launcher exists before the activity starts,
    // which the Activity Result API requires.
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onResultReturned(it)
    }

    private fun setResultWithDocument(resultCode: Int, documentId: Int) {
        setResult(
                resultCode,
                Intent().putExtra("EXTRA_KEY_DOCUMENT_ID", documentId)
        )
    }

    private fun openOutlineFragment() {
        intent?.also {
            val bookId = it.getIntExtra("EXTRA_KEY_BOOK_ID", 0)
            val documentId = it.getIntExtra("EXTRA_KEY_DOCUMENT_ID", 0)
            // Uses the same rule that 0 means no document, and the fragment is added only when
            // newInstance returns non-null.
            ContentsListFragment.newInstance(bookId, documentId.takeIf { it != 0 })
                    ?.also { outlineFragment ->
                        supportFragmentManager
                                .beginTransaction()
                                .add(R.id.fragment_outline, outlineFragment)
                                .commit()
                    }
        }
    }

    private fun onResultReturned(result: ActivityResult) {
        // Any other result code leaves this screen open.
        if (result.resultCode == RESULT_OK) {
            FullscreenActivity.factory.start(this)
            finish()
        }
    }

    override fun bind(binding: ContentsBinding) {
        binding.viewModel = viewModel
        setupToolbar(binding.toolbar)
        viewModel.items.observe(this) {
            if (documentId == null) {
                title = it.title // ドキュメント指定がない場合のみタイトルを設定
            }
        }
    }

    //region ContentsNavigator implementation

    override fun openSubscription() {
        resultLauncher.launch(SubscriptionActivity.createIntent(this, false, "contents"))
    }

    override fun finishWithDocument(documentId: Int) {
        // Result code 36 goes back to the caller, with the document id under the same extra key
        // that the launch intent uses.
        setResultWithDocument(36, documentId)
        finish()
    }

    //endregion

    //region lifecycle / system

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            openOutlineFragment()
        }
    }

    //endregion

    //region EventBus

    @Subscribe
    override fun onDialogEvent(event: DialogEvent) {
        // Overridden only so that @Subscribe sits on this class, because Otto registers handlers
        // from the methods the concrete class declares itself.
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

    //endregion

    companion object Launcher {

        /**
         * documentId defaults to null, and readers treat an absent value or 0 as no document.
         */
        fun createIntent(context: Context, bookId: Int, documentId: Int? = null): Intent {
            return Intent(context, ContentsActivity::class.java)
                    .putExtra("EXTRA_KEY_BOOK_ID", bookId)
                    .putExtra("EXTRA_KEY_DOCUMENT_ID", documentId)
        }
    }

}
