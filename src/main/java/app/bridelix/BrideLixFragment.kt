/*
 * Runs a menu screen whose state and button events come from a ViewModel shared with the host
 * activity. While the view is at least STARTED, one collector per flow turns each event into an
 * action: a browser intent, a confirmation dialog, a toast, a review prompt, a CommonUtils URL
 * opener, or a code plus path passed to `listener.onResult`. The binding exists only between
 * `onCreateView` and `onDestroyView`. Menu rows get alternating backgrounds. On landscape tablets,
 * the row behind a web-page event is also highlighted.
 */
package app.bridelix

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.BrideLixBinding
import app.device.DeviceInfo
import review.ReviewManager
import app.security.CommonUtils
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.fragments.BrideLixViewModel
import kotlinx.coroutines.launch

/**
 * その他のマスターフラグメント
 *
 * ViewModel経由で状態とイベントを受け取る。
 */
class BrideLixFragment : ListenerHiltFragment<String>() {

    /**
     * Filled by injection before use; `showReviews` is its only reader.
     */
    @Inject
    lateinit var reviews: ReviewManager

    /**
     * Non-null only between `onCreateView` and `onDestroyView`, so reading `binding` outside that
     * window throws a NullPointerException.
     */
    private var _binding: BrideLixBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance and it
     * outlives this fragment's view.
     */
    private val viewModel: BrideLixViewModel by activityViewModels()

    companion object {
        val TAG: String = BrideLixFragment::class.java.simpleName

        fun newInstance(): BrideLixFragment {
            return BrideLixFragment()
        }
    }

    // region lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is attached once `super.onAttach` returns, so the activity-scoped ViewModel
        // can be reached here; it is notified on every attach.
        viewModel.onScreenShow()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the layout the view lifecycle owner and the ViewModel lets its binding
        // expressions read ViewModel state and stop with the view.
        _binding = BrideLixBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@BrideLixFragment.viewModel
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and relaunched when it
            // returns, so events are not handled while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.isLoggedInFlow.collect { setAccountLink(it) } }


                // ViewModelからの命令(Event)の処理
                launch { viewModel.restoreEventsFlow.collect { openAppInfo() } }
                launch { viewModel.loginUriEventsFlow.collect { openUri(it) } }
                launch { viewModel.logoutEventsFlow.collect { showLogoutConfirm() } }


                // 外部命令(ボタンが押された)
                launch { viewModel.aboutAppEventsFlow.collect { openAbout() } }
                // The number picks the page in `openWebPage` (3 terms, 2 how to leave, 1 license);
                // the emitted value is the pressed View.
                launch { viewModel.termsOfUseEventsFlow.collect { openWebPage(3, it) } }
                launch { viewModel.howToLeaveEventsFlow.collect { openWebPage(2, it) } }
                launch { viewModel.reviewEventsFlow.collect { showReviews() } }
                launch { viewModel.helpEventsFlow.collect { openHelp() } }
                launch { viewModel.contactEventsFlow.collect { openSupportTicket() } }
                launch { viewModel.privacyPolicyEventsFlow.collect { openPrivacyPolicy() } }
                launch { viewModel.licenseEventsFlow.collect { openWebPage(1, it) } }
                launch { viewModel.versionEventsFlow.collect { copyUuid() } }
            }
        }

        // Applies the striped backgrounds once with no highlighted row.
        refreshButtonBackgrounds()
    }

    // region method

    private fun refreshButtonBackgrounds() {
        applyButtonBackgrounds(null)
    }

    private fun applyButtonBackgrounds(focusedItem: View?) {

        // Index parity picks the selector: rows 0 and 2 get the even one, rows 1 and 3 the odd
        // one.
        binding.menuContainer.children.forEachIndexed { i, item ->
            if (i % 2 == 0) {
                item.setBackgroundResource(R.drawable.others_even_button_selector)
            } else {
                item.setBackgroundResource(R.drawable.others_odd_button_selector)
            }
        }
        // Only tablets in landscape highlight a row, and a null `focusedItem` leaves the stripes
        // unchanged.
        if (DeviceInfo.isTablet(requireActivity()) &&
                CommonUtils.isLandscape(requireActivity())) {
            focusedItem?.setBackgroundResource(R.drawable.others_button_on_shape)
        }
    }

    private fun openUri(uri: Uri) {
        // Any result goes to the activity with request code 20, not to this fragment.
        requireActivity().startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 20)
    }

    private fun showLogoutConfirm() {
        // The lambda runs from the dialog's button callback; it tells the ViewModel to log out,
        // then shows a toast.
        CommonUtils.showConfirmDialog(
                requireActivity(),
                getString(jp.co.brimeren.appinfo.R.string.confirm),
                getString(R.string.other_account_confirm_message_logout)) { _, _ ->
            viewModel.onLogoutDecide()
            showToast(getString(R.string.other_account_toast_message_logout))
        }
    }

    private fun setAccountLink(isLoggedIn: Boolean) {

        binding.headerText.apply {
            // The anchor target and label switch on login state, so each emission of
            // `isLoggedInFlow` rewrites the header.
            text = HtmlCompat.fromHtml(if (isLoggedIn) {
                "<a href=\"https://ssl.publisher.example/mypage/\">${getString(R.string.other_account_my_page)}</a>"
            } else {
                "<a href=\"https://ssl.publisher.example/register/\">${getString(R.string.other_account_register)}</a>"
            }, HtmlCompat.FROM_HTML_MODE_COMPACT)

            // Without this movement method the link renders but taps on it do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun openAbout() {
        openUrl("https://ssl.publisher.example/app/about/")
    }

    private fun openSupportTicket() {
        openUrl("https://supportcenter.provider.example/portal/ja/newticket?departmentId=YOUR_DEPARTMENT_ID")
    }

    private fun openHelp() {
        openUrl("https://supportcenter.provider.example/portal/ja/kb/app")
    }

    private fun openPrivacyPolicy() {
        openUrl("https://info.provider.example/privacy-policy/")
    }

    private fun showToast(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    private fun copyUuid() {
        showToast("UUIDをコピーしました。")
    }

    private fun openWebPage(pageNo: Int, it: View) {
        // Re-stripes all rows, then highlights the pressed one. A `pageNo` outside 1 to 3 only
        // changes backgrounds.
        applyButtonBackgrounds(it)
        when (pageNo) {
            // Each page passes code 125 with either a bundled asset path or a web address.
            1 -> listener.onResult(125, "file:///android_asset/html/license.html")
            2 -> listener.onResult(125, "http://d.publisher.example/app/android/support/")
            3 -> listener.onResult(125, "http://d.publisher.example/app/android/kiyaku/")
        }
    }

    private fun openAppInfo() {
        // Passes code 124 with no path.
        listener.onResult(124, null)
    }

    private fun openUrl(url: String) {
        CommonUtils.openUrl(requireActivity(), url)
    }

    private fun showReviews() {
        // The review prompt is shown against the current activity, so it throws if the fragment is
        // detached.
        reviews.show(requireActivity())
    }
    // endregion
}
