/*
 * Runs app startup behind the system splash screen. onCreate starts checkStartup, which migrates
 * data, checks maintenance, refreshes the app token and user status, and asks for notification
 * permission before calling transition. transition waits for both a remote config fetch and an 800
 * ms minimum. transitionActivity then sends the user to terms of use, a viewer or the tutorial.
 * The maintenanceDone and permissionsDone flags, together with isDialogShown, drive canTransition,
 * which controls how long the splash stays up. Dialog events, permission results and activity
 * results each come back in through transition.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import event.WebAccountLogoutEvent
import com.squareup.otto.Subscribe
import ext.launchWithError
import dagger.hilt.android.AndroidEntryPoint
import dialog.ConfirmDialogFragment
import event.DialogEvent
import event.PurchaseTokenInvalidEvent
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.NotificationHelper
import jp.co.brimeren.kodansha.morning.weekly.manager.RemoteConfigManager
import jp.co.brimeren.kodansha.morning.weekly.manager.ViewerContentType
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.StoryViewerActivity
import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseActivity
import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseUseCase
import jp.co.brimeren.kodansha.morning.weekly.tutorial.TutorialActivity
import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.maintenance.usecase.MaintenanceUseCase
import migration.MigrationUseCase
import model.MaintenanceStatus
import app.binding.adapters.PermissionUtils
import status.StatusUseCase
import app.token.usecase.TokenUseCase

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    @Inject
    lateinit var termsOfUseUseCase: TermsOfUseUseCase

    @Inject
    lateinit var maintenanceUseCase: MaintenanceUseCase

    @Inject
    lateinit var statusUseCase: StatusUseCase

    @Inject
    lateinit var tokenUseCase: TokenUseCase

    @Inject
    lateinit var bookManager: BookManager

    @Inject
    lateinit var notificationManager: NotificationHelper

    @Inject
    lateinit var preferenceManager: AppPreferences

    @Inject
    lateinit var viewerManager: ViewerManager

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var migration: MigrationUseCase

    /**
     * Set once a maintenance status has been handled. It makes canTransition false, which drops
     * the splash and stops the error path from calling transition.
     */
    private var maintenanceDone = false
    /**
     * Set when notification permission is requested; startup then resumes from
     * onRequestPermissionsResult.
     */
    private var permissionsDone = false

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. RESULT_OK from the terms screen reruns transition, which checks consent again; any
     * other result, including back, finishes this activity.
     */
    private val activityLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            transition()
        } else {
            finish()
        }
    }

    /**
     * スプラッシュを表示するかどうか
     */
    private val canTransition: Boolean
        get() = !maintenanceDone && !isDialogShown && !permissionsDone

    /**
     * リモートコンフィグの初期化と最小表示時間を待ってから画面遷移
     */
    private fun transition() {
        lifecycleScope.launch {
            // Both jobs run in parallel and awaitAll returns when the slower one ends, so
            // navigation waits at least 800 ms even when the fetch finishes sooner.
            listOf(
                async(Dispatchers.IO) {
                    remoteConfigManager.fetchRemoteConfigs().await()
                },
                async(Dispatchers.IO) {
                    // 最小スプラッシュ
                    delay(800)
                }
            ).awaitAll()
            transitionActivity()
        }
    }

    private fun handleMaintenanceStatus(
        status: MaintenanceStatus,
        downloadedBooks: Boolean
    ) {
        // With downloaded books the user goes on despite maintenance. Without them, a dialog is
        // shown, and dismissing it finishes the activity through the tag check in onDialogEvent.
        if (downloadedBooks) {
            transition()
        } else {
            // Maintenance
            val dialog = ConfirmDialogFragment.newInstance(
                ConfirmDialogFragment
                    .Builder(this)
                    .setTitle(R.string.in_maintenance)
                    .setMessage(status.message)
            )
            dialog.show(supportFragmentManager, DIALOG_ERROR_MAINTENANCE)
        }
    }

    private fun transitionActivity() = lifecycleScope.launch {
        val termsOfUse = termsOfUseUseCase.isConsented()
        when {
            // Unconsented users go to TermsOfUseActivity through activityLauncher; this activity
            // stays alive, without finishing, so it can receive the result.
            !termsOfUse -> activityLauncher.launch(
                Intent(this@SplashActivity, TermsOfUseActivity::class.java)
            )

            else -> {
                finish() // stop splash
                when {
                    // The || short-circuits, so the login status flow is collected for its first
                    // value only when the tutorial is not completed.
                    preferenceManager.isTutorialCompleted ||
                        statusUseCase.isLoggedIn().first()
                        -> {
                        startActivity(
                            when (viewerManager.viewerType) {
                                ViewerContentType.BOOK -> Intent(
                                    this@SplashActivity,
                                    FullscreenActivity::class.java
                                )
                                ViewerContentType.STORY -> StoryViewerActivity
                                    .createIntent(this@SplashActivity, null)
                            }
                        )
                    }

                    else -> {
                        startActivity(Intent(this@SplashActivity, TutorialActivity::class.java))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keep the splash screen visible until a transition, dialog or permission request takes over
        installSplashScreen().setKeepOnScreenCondition { canTransition }
        // installSplashScreen has to run before super.onCreate so the splash library can take over
        // the starting theme.
        super.onCreate(savedInstanceState)

        // - Dismiss notifications
        notificationManager.cancelNotifications()

        // If a startup step throws, onError calls only transition and skips the remaining checks.
        // It does so only while canTransition holds, so it does not navigate after a maintenance
        // dialog or permission request.
        lifecycleScope.launchWithError(
            onError = {
                if (canTransition) transition()
            },
            block = {
                checkStartup()
            }
        )
    }

    /**
     * メンテナンス確認後、トークンとステータスを更新
     */
    private suspend fun checkStartup() {
        // Migration
        migration.migrate()
        // Check maintenance
        val status = maintenanceUseCase.getMaintenance()
        // Returning here skips the token and status refresh; maintenanceDone is set only after the
        // dialog or transition has been started.
        if (status.isInMaintenance) {
            // Check if downloaded books
            handleMaintenanceStatus(status, bookManager.hasDownloadedBook())
            maintenanceDone = true
            return
        }
        // アクセストークン更新
        tokenUseCase.refreshAppToken()

        // Get last current user
        statusUseCase.refreshStatus()

        // Request Notification permission
        if (!PermissionUtils.hasNotificationPermission(this)) {
            // The answer arrives in onRequestPermissionsResult, which calls transition whether or
            // not permission was granted.
            PermissionUtils.requestNotificationPermission(this, PERMISSION_REQUEST_NOTIFICATIONS)
            permissionsDone = true
            return
        }
        transition()
    }

    @Subscribe
    override fun onDialogEvent(event: DialogEvent) {
        super.onDialogEvent(event)
        // Only the maintenance dialog's tag finishes the activity; events from any other dialog
        // continue startup through transition.
        if (event.tag == DIALOG_ERROR_MAINTENANCE) {
            finish()
        } else {
            transition()
        }
    }

    @Subscribe
    override fun onPurchaseTokenInvalidEvent(event: PurchaseTokenInvalidEvent) {
        super.onPurchaseTokenInvalidEvent(event)
    }

    @Subscribe
    override fun onWebAccountLogoutEvent(event: WebAccountLogoutEvent) {
        super.onWebAccountLogoutEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only REQUEST_TUTORIAL results rerun transition; other request codes are left to super.
        when (requestCode) {
            REQUEST_TUTORIAL -> transition()
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_NOTIFICATIONS -> transition()
        }
    }

    companion object {
        /**
         * Used both as the fragment tag when the maintenance dialog is shown and to recognise that
         * dialog's event in onDialogEvent.
         */
        private const val DIALOG_ERROR_MAINTENANCE = "DIALOG_ERROR_MAINTENANCE"
        /**
         * Ties the notification permission request in checkStartup to its result in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_NOTIFICATIONS = 1
        private const val REQUEST_TUTORIAL = 2
    }
}
