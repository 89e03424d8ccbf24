/*
 * Backs a settings-style screen whose rows forward taps to this view model. Most handlers first
 * record the tap with ReproTracker and/or the analytics manager, then emit on a private
 * MutableSharedFlow that the screen collects through the matching read-only property. Handlers
 * that take a View pass it through unchanged, and the others emit Unit or, for login, a parsed
 * authorize Uri. Two StateFlows carry display state: the version label built once at construction,
 * and the login state kept hot from StatusUseCase. A version-tap counter is the only mutable field
 * shared between calls.
 */
package jp.co.brimeren.kodansha.morning.weekly.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import app.binding.adapters.AuthUrlBuilder
import coroutine.launchTask
import analytics.AnalyticsEvent
import app.ext.parseUri
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repro.ReproTracker
import status.StatusUseCase
import usecase.GetUserIdUseCase
import app.security.CommonUtils

/**
 *  OtherMasterのViewModelです。
 */
class BrideLixViewModel @Inject constructor(
        private val context: Context,
        private val getUserId: GetUserIdUseCase,
        private val statuses: StatusUseCase,
        private val clipboards: ClipboardManager,
        private val androids: AndroidManager,
        private val analytics: AnalyticsManager
) : ViewModel() {

    /**
     * Every event flow is created with no replay and no buffer. An emit made while no collector is
     * subscribed is dropped rather than delivered later, and an emit to a busy collector suspends
     * the launched coroutine until the value is taken.
     */
    val restoreEventsFlow: SharedFlow<Unit> get() = restoreEvents
    private val restoreEvents = MutableSharedFlow<Unit>()

    val aboutAppEventsFlow: SharedFlow<View> get() = aboutAppEvents
    private val aboutAppEvents = MutableSharedFlow<View>()

    val loginUriEventsFlow: SharedFlow<Uri> get() = loginUriEvents
    private val loginUriEvents = MutableSharedFlow<Uri>()

    val logoutEventsFlow: SharedFlow<Unit> get() = logoutEvents
    private val logoutEvents = MutableSharedFlow<Unit>()

    val termsOfUseEventsFlow: SharedFlow<View> get() = termsOfUseEvents
    private val termsOfUseEvents = MutableSharedFlow<View>()

    val howToLeaveEventsFlow: SharedFlow<View> get() = howToLeaveEvents
    private val howToLeaveEvents = MutableSharedFlow<View>()

    val reviewEventsFlow: SharedFlow<View> get() = reviewEvents
    private val reviewEvents = MutableSharedFlow<View>()

    val helpEventsFlow: SharedFlow<View> get() = helpEvents
    private val helpEvents = MutableSharedFlow<View>()

    val contactEventsFlow: SharedFlow<View> get() = contactEvents
    private val contactEvents = MutableSharedFlow<View>()

    val privacyPolicyEventsFlow: SharedFlow<View> get() = privacyPolicyEvents
    private val privacyPolicyEvents = MutableSharedFlow<View>()

    val licenseEventsFlow: SharedFlow<View> get() = licenseEvents
    private val licenseEvents = MutableSharedFlow<View>()

    val versionEventsFlow: SharedFlow<Unit> get() = versionEvents
    private val versionEvents = MutableSharedFlow<Unit>()

    // アプリのバージョンのテキストをお知らせする
    val appVersionTextFlow: StateFlow<String> get() = appVersionText
    /**
     * Assigned once in init; nothing in this class writes it afterwards.
     */
    private val appVersionText: MutableStateFlow<String>

    // ログイン状態をお知らせする
    val isLoggedInFlow: StateFlow<Boolean> get() = isLoggedInState
    /**
     * Starts as false, so observers see a logged-out state until StatusUseCase reports a value.
     */
    private val isLoggedInState: StateFlow<Boolean>

    /**
     * Counts version taps since the last clipboard copy and returns to 0 after each copy.
     */
    private var versionClickCount = 0

    /**
     *  画面生成時に描画に必要なデータを生成する
     */
    init {
        // Formats the app_version string resource with the version name, so the label stays fixed
        // for the life of this view model.
        appVersionText = MutableStateFlow(
                context.getString(R.string.app_version, CommonUtils.getAppVersionName()))

        // Eagerly starts collecting in viewModelScope immediately and keeps collecting until the
        // view model is cleared, whether or not anyone observes isLoggedInFlow.
        isLoggedInState = statuses.isLoggedInWebAccount()
                .stateIn(viewModelScope, SharingStarted.Eagerly,false)
    }

    /**
     *  アナリティクスを送信する
     *  @param content コンテンツ
     *  @param action アクション
     */
    private fun sendEvent(content: AnalyticsEvent.Contents, action: AnalyticsEvent.Action) {
        // Each event carries the screen orientation at the moment of the call, alongside the
        // content and action.
        val event = AnalyticsEvent.FACTORY.create(
                content,
                action,
                androids.getScreenOrientation()
        )
        analytics.track(event)
    }

    /**
     *  アプリについての情報をクリック時の処理です。
     */
    fun onAboutAppClick(view: View) {
        sendEvent(
                AnalyticsEvent.Contents.ABOUT_APP,
                AnalyticsEvent.Action.TAP
        )
        // Emission runs in a coroutine because emit suspends; the analytics call above has already
        // run synchronously.
        viewModelScope.launch {
            aboutAppEvents.emit(view)
        }
    }

    /**
     *  お問い合わせをクリック時の処理です。
     */
    fun onContactClick(view: View) {
        ReproTracker.track("button_contact")
        sendEvent(
                AnalyticsEvent.Contents.CONTACT,
                AnalyticsEvent.Action.TAP
        )
        viewModelScope.launch {
            contactEvents.emit(view)
        }
    }

    /**
     *  よくある質問をクリック時の処理です。
     */
    fun onHelpClick(view: View) {
        ReproTracker.track("button_faq")
        sendEvent(
                AnalyticsEvent.Contents.FAQ,
                AnalyticsEvent.Action.TAP
        )
        viewModelScope.launch {
            helpEvents.emit(view)
        }
    }

    /**
     *  退会方法をクリック時の処理です。
     */
    fun onHowToLeaveClick(view: View) {
        // Unlike the contact and help handlers, this sends no analytics or Repro event and only
        // forwards the view.
        viewModelScope.launch {
            howToLeaveEvents.emit(view)
        }
    }

    /**
     *  ライセンスをクリック時の処理です。
     */
    fun onLicenseClick(view: View) {
        viewModelScope.launch {
            licenseEvents.emit(view)
        }
    }

    /**
     *  ログインクリック時の処理
     */
    fun onLoginClick() {
        // Login records both a screen event and a button event with the "other" suffix before any
        // URL is built.
        ReproTracker.trackWithSuffix("screen_login", "other")
        ReproTracker.trackWithSuffix("button_login", "other")
        sendEvent(
                AnalyticsEvent.Contents.LOGIN,
                AnalyticsEvent.Action.TAP
        )
        viewModelScope.launch {
            val requestUrl = AuthUrlBuilder.buildAuthorizeUrl()
            val authUri = requestUrl.parseUri()
            // Collectors receive the Uri only after the authorize URL has been built and parsed
            // inside this coroutine.
            loginUriEvents.emit(authUri)
        }
    }

    /**
     *  プライバシーポリシーをクリック時の処理です。
     */
    fun onPrivacyPolicyClick(view: View) {
        viewModelScope.launch {
            privacyPolicyEvents.emit(view)
        }
    }

    /**
     *  リストアが選択された時に処理を呼び出します。
     */
    fun onRestoreClick() {
        // Restore emits Unit because its collector receives no view.
        ReproTracker.trackWithSuffix("button_restore", "other")
        sendEvent(
                AnalyticsEvent.Contents.RESTORE,
                AnalyticsEvent.Action.TAP
        )

        viewModelScope.launch {
            restoreEvents.emit(Unit)
        }
    }

    /**
     *  レビューをクリック時の処理です。
     */
    fun onReviewClick(view: View) {
        viewModelScope.launch {
            reviewEvents.emit(view)
        }
    }

    /**
     *  利用規約をクリック時の処理です。
     */
    fun onTermsOfUseClick(view: View) {
        viewModelScope.launch {
            termsOfUseEvents.emit(view)
        }
    }

    /**
     * ログアウトのクリックをお知らせします。
     */
    fun onLogoutClick() {
        // Only announces the tap; no logout happens until onLogoutDecide is called.
        viewModelScope.launch {
            logoutEvents.emit(Unit)
        }
    }

    /**
     * ログアウトします。
     */
    fun onLogoutDecide() {
        viewModelScope.launchTask {
            statuses.logoutWebAccount()
        }
    }

    /**
     * 画面表示時のアナリティクス処理
     */
    fun onScreenShow() {
        // Uses the SHOW action instead of TAP, so screen views stay distinct from taps in
        // analytics.
        sendEvent(AnalyticsEvent.Contents.SCREEN, AnalyticsEvent.Action.SHOW)
    }

    /**
     * バージョンが10回タップされた場合、UUIDをクリップボードにコピーします。
     */
    fun onVersionClick() {
        viewModelScope.launch {
            // The increment runs inside the coroutine on viewModelScope's main dispatcher, so taps
            // increment the counter in the order they arrive.
            versionClickCount++
            if (versionClickCount < 10) return@launch
            // Takes only the first value the user id flow emits, suspending until it arrives.
            val uuid = getUserId().first()
            // The clip label is "uuid" and the clip text is the id value prefixed with "UUID: ".
            clipboards.setPrimaryClip(
                    ClipData.newPlainText("uuid", "UUID: ${uuid.value}")

            )
            versionClickCount = 0

            // Emitted only after the clipboard has been set and the counter reset, so collectors
            // hear of the copy after it has happened.
            viewModelScope.launch {
                versionEvents.emit(Unit)
            }
        }
    }

}
