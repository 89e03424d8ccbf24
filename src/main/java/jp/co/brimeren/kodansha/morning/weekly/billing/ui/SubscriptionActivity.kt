/*
 * Runs the subscription purchase screen and reacts to the purchase outcome. The view model drives
 * it through three flows. A subscription emission starts a purchase. A completion emission returns
 * RESULT_OK, after optionally opening FullscreenActivity. A failure emission shows a confirm
 * dialog. Billing callbacks from the base class go back into the view model only for subscription
 * purchases. The collectors run only while the screen is at least STARTED. Intent extras written
 * by createIntent supply the bookshelf flag and the "from" value.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui

import event.WebAccountLogoutEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SubscriptionBinding
import dialog.ConfirmDialogFragment
import event.DialogEvent
import event.PurchaseTokenInvalidEvent
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.R.id as ViewIds
import jp.co.brimeren.kodansha.morning.weekly.ui.FullscreenActivity
import kotlinx.coroutines.launch
import com.squareup.otto.Subscribe
import purchase.PurchaseRepository

@AndroidEntryPoint
class SubscriptionActivity : Hilt_SubscriptionActivity() {

    private val viewModel: SubscriptionViewModel by viewModels()
    private lateinit var binding: SubscriptionBinding

    @Inject
    lateinit var mPurchaseUseCase: PurchaseRepository
    /**
     * Hands the injected repository to the base class through this override.
     */
    override fun getPurchaseUseCase(): PurchaseRepository {
        return mPurchaseUseCase
    }

    @Subscribe
    override fun onDialogEvent(event: DialogEvent) {
        super.onDialogEvent(event)

        // Any dialog event whose tag the base class recognises closes the screen.
        if (isBaseDialog(event.tag)) {
            finish()
        }
    }

    // アプリ内購入成功のメソッド
    override fun billingSuccess(isSubscription: Boolean, completePurchase: Boolean) {
        // Non-subscription purchases are ignored, and completePurchase is never read here.
        if (isSubscription.not()) return
        viewModel.onBillingCompleted()
    }

    // アプリ内購入失敗のメソッド
    override fun billingFailure() {
        // TODO 必要に応じて失敗時の処理を追加する
    }

    // 異常レシートのためダイアログ表示
    @Subscribe
    override fun onPurchaseTokenInvalidEvent(event: PurchaseTokenInvalidEvent) {
        super.onPurchaseTokenInvalidEvent(event)
    }

    // ウェブアカウント側でログアウトした場合にログアウト状態の画面を表示するイベント
    @Subscribe
    override fun onWebAccountLogoutEvent(event: WebAccountLogoutEvent) {
        super.onWebAccountLogoutEvent(event)
    }

    /**
     * Reports false to the base class for this screen.
     */
    override fun isAutoRestore(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // ViewModelのライフサイクルを設定
        lifecycle.addObserver(viewModel)

        lifecycleScope.launch {
            // The three collectors are cancelled when the screen drops below STARTED and
            // relaunched when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // 購読の通知で購入を開始
                    viewModel.subscription.collect {
                        // The emitted value is ignored, so every emission starts a purchase for
                        // the same fixed product id.
                        startPurchase("jp.co.brimeren.kodansha.morning.weekly.subscription.001")
                    }
                }
                launch {
                    viewModel.subscriptionCompleted.collect {
                        doOnCompleted()
                    }
                }
                launch {
                    viewModel.subscriptionFailed.collect {
                        doOnFailed()
                    }
                }
            }
        }

        val from = intent.getStringExtra("KEY_FROM")
        // A missing extra becomes "unknown", so initialize always receives a non-null string.
        viewModel.initialize(from ?: "unknown")

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun doOnCompleted() {
        // Defaults to false when the intent was not built by createIntent.
        val showBookshelf = intent.getBooleanExtra(KEY_SHOW_BOOKSHELF, false)

        if (showBookshelf) {
            FullscreenActivity.factory.start(this)
        }

        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun doOnFailed() {
        // 失敗時にダイアログを表示
        val dialog = ConfirmDialogFragment.newInstance(
            ConfirmDialogFragment.Builder(this)
                .setMessage(R.string.billing_error_purchase_token)
        )
        dialog.show(supportFragmentManager, ConfirmDialogFragment.TAG)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen without setting a result, so the caller gets the platform
        // default, RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, showBookshelf: Boolean, from: String): Intent {
            // The keys must match the ones read in onCreate and doOnCompleted, and "KEY_FROM" is
            // repeated there as a literal.
            return Intent(context, SubscriptionActivity::class.java)
                .putExtra(KEY_SHOW_BOOKSHELF, showBookshelf)
                .putExtra("KEY_FROM", from)
        }

        private const val KEY_SHOW_BOOKSHELF = "show_bookshelf"
    }
}
