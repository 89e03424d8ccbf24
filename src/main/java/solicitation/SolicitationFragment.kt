/*
 * Runs a purchase solicitation for its host billing activity. Once attached, it collects two
 * view-model flows: a free-book event shows a yes/no confirm dialog tagged "solicitation", and an
 * agreement event starts the subscription purchase through the host. The dialog's answer comes
 * back over the Otto event bus, and a positive answer calls onSolicitationAgreed on the view
 * model.
 */
package solicitation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import dialog.ConfirmDialogFragment
import jp.co.brimeren.kodansha.morning.weekly.billing.ui.BaseBillingActivity
import jp.co.brimeren.kodansha.morning.weekly.solicitation.SolicitationViewModel
import kotlinx.coroutines.launch
import com.squareup.otto.Subscribe
import bus.BusProvider
import event.DialogEvent

class SolicitationFragment : Fragment() {
    companion object {
        val TAG: String = SolicitationFragment::class.java.simpleName
        fun newInstance(): SolicitationFragment = SolicitationFragment()
    }

    /**
     * Scoped to the host activity, so every fragment attached to it shares this view model and its
     * event flows.
     */
    private val viewModel: SolicitationViewModel by activityViewModels()
    private lateinit var parent: BaseBillingActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseBillingActivity; startPurchase relies
        // on this field being set here.
        parent = context as BaseBillingActivity
        // Life cycle
        lifecycle.addObserver(viewModel)
        // Event bus
        BusProvider.getDefault().register(this)
        // Coroutines
        lifecycleScope.launch {
            // 購入ダイアログを表示
            launch {
                viewModel.freeBookEventFlow.collect {
                    showPurchaseDialog()
                }
            }
            // 購入フロー開始
            launch {
                viewModel.agreementEventFlow.collect {
                    startPurchase()
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Event Bus
        BusProvider.getDefault().unregister(this)
    }

    @Suppress("UNUSED", "UNUSED_PARAMETER")
    @Subscribe
    fun onDialogEvent(event: DialogEvent) {
        // Other dialogs post on the same bus, so only the tag used in showPurchaseDialog is
        // handled.
        if (event.tag != "solicitation") {
            // 興味なし
            return
        }
        if (event.isPositive) {
            // 「はい」ボタン
            viewModel.onSolicitationAgreed()
        } else {
            // 「いいえ」ボタン
            // 何もしない
        }
    }

    private fun showPurchaseDialog() {
        // The "solicitation" tag must match the tag onDialogEvent checks, or the answer is
        // ignored.
        ConfirmDialogFragment.newInstance(
            ConfirmDialogFragment.Builder(requireActivity())
                .setMessage(jp.co.brimeren.kodansha.morning.weekly.R.string.purchase_dialog_msg)
                .setPositiveButton(jp.co.brimeren.appinfo.R.string.yes)
                .setNegativeButton(jp.co.brimeren.appinfo.R.string.no)
        ).show(childFragmentManager, "solicitation")
    }

    private fun startPurchase() {
        // Hard-coded subscription product id handed to the host activity's purchase flow.
        parent.startPurchase("jp.co.brimeren.kodansha.morning.weekly.subscription.001")
    }
}
