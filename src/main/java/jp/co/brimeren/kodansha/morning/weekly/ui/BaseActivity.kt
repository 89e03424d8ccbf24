/*
 * Base activity that shows a caution dialog when a web-account logout or an invalid purchase token
 * is posted on the Otto bus. Registration spans onStart to onStop, so these events are handled
 * only while the activity is started. isDialogShown allows one such dialog at a time. A
 * DialogEvent carrying either base tag resets it. Each resume also activates Facebook app-event
 * logging.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import app.device.DeviceInfo
import bus.BusProvider
import com.facebook.appevents.AppEventsLogger
import com.squareup.otto.Subscribe
import dialog.ConfirmDialogFragment
import event.DialogEvent
import event.PurchaseTokenInvalidEvent
import event.WebAccountLogoutEvent
import jp.co.brimeren.kodansha.morning.weekly.R
import log.Logger

abstract class BaseActivity : Hilt_BaseActivity() {

    /** Whether a BaseActivity dialog is shown */
    protected var isDialogShown = false
        private set

    override fun onStart() {
        super.onStart()
        BusProvider.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // logger activate
        try {
            // Any exception is logged and swallowed, so a logging failure cannot break onResume.
            AppEventsLogger.activateApp(application)
        } catch (e: Exception) {
            Logger.e(e, "AppEventsLogger Exception: " + e.message)
        }
    }

    /** Is portrait only */
    protected val isPortraitOnly: Boolean
        get() = DeviceInfo.isPortraitOnly(this)

    /** Is Tablet */
    protected val isTablet: Boolean
        get() = DeviceInfo.isTablet(this)

    /** Check if tag is BaseActivity dialog */
    protected fun isBaseDialog(tag: String): Boolean =
        tag == "DIALOG_ERROR_LOGOUT" || tag == "DIALOG_ERROR_PURCHASE_TOKEN"

    private fun showErrorDialog(tag: String, message: String) {
        if (!isBaseDialog(tag)) return

        // If a second logout or purchase-token event arrives while a base dialog is open, only
        // this warning is logged and its message is never shown.
        if (isDialogShown) Logger.w("Dialog is already shown")
        else {
            ConfirmDialogFragment
                .newInstance(
                    ConfirmDialogFragment.Builder(this)
                        .setTitle(R.string.cation)
                        .setMessage(message)
                )
                .show(supportFragmentManager, tag)
            isDialogShown = true
        }
    }

    @Subscribe
    open fun onDialogEvent(event: DialogEvent) {
        val tag = event.tag
        // The flag is reset only for the two base tags. Subclasses that override this handler must
        // call super, or the flag stays true and no further base dialog appears.
        if (isBaseDialog(tag)) isDialogShown = false
    }

    /**
     * event webAccountLogout
     *
     * @param event webAccountLogout event
     */
    @Subscribe
    open fun onWebAccountLogoutEvent(event: WebAccountLogoutEvent) {
        // This tag must match isBaseDialog, otherwise showErrorDialog returns without showing
        // anything.
        val tag = "DIALOG_ERROR_LOGOUT"
        val message = getString(R.string.web_logout)
        showErrorDialog(tag, message)
    }

    @Subscribe
    open fun onPurchaseTokenInvalidEvent(event: PurchaseTokenInvalidEvent) {
        val tag = "DIALOG_ERROR_PURCHASE_TOKEN"
        val message = getString(R.string.billing_error_purchase_token)
        showErrorDialog(tag, message)
    }
}
