/*
 * Drives a subscription screen. At construction it refreshes the app token and status, then loads
 * the latest course-1 book, whose image URL feeds bookImageUrl. The host must call initialize
 * before any tracking callback, because those callbacks read the lateinit from. Lifecycle and
 * SubscriptionListener callbacks send analytics and Repro events. A subscribe tap emits on
 * subscription, and a finished billing refreshes token and status before emitting
 * subscriptionCompleted, or subscriptionFailed on error.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui

import analytics.AnalyticsManager
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.launchCatching
import analytics.AnalyticsEvent
import app.ext.parseUri
import jp.co.brimeren.book.entity.Book
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.manager.BookManager
import jp.co.brimeren.kodansha.morning.weekly.manager.RemoteConfigManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import log.Logger
import status.StatusUseCase
import app.token.usecase.TokenUseCase
import repro.ReproTracker
import javax.inject.Inject

class SubscriptionViewModel @Inject constructor(
    books: BookManager,
    remoteConfigs: RemoteConfigManager,
    private val tokens: TokenUseCase,
    private val statuses: StatusUseCase,
    private val androids: AndroidManager,
    private val analytics: AnalyticsManager,
) : ViewModel(),
    DefaultLifecycleObserver,
    SubscriptionListener {

    /**
     * Set only by initialize. Reading it earlier throws UninitializedPropertyAccessException, so
     * onResume, onSubscribeClick and onBillingCompleted all need initialize first.
     */
    private lateinit var from: String

    private val _latestBook = MutableStateFlow<Book?>(null)
    /**
     * These flows have no replay buffer, so an emit with no active collector is dropped. The UI
     * must already be collecting when these events fire.
     */
    private val _subscription = MutableSharedFlow<Unit>()
    private val _subscriptionCompleted = MutableSharedFlow<Unit>()
    private val _subscriptionFailed = MutableSharedFlow<Unit>()

    /**
     * Started eagerly, it stays null until the init block sets _latestBook, and it is also null
     * when the book has no image URL.
     */
    val bookImageUrl: StateFlow<Uri?> =
        _latestBook
            .map { it?.imageUrl?.parseUri() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * If the trial-config stream errors, catch logs the error and ends the flow. The state then
     * keeps the last value, or false if none arrived.
     */
    val isTrial: StateFlow<Boolean> =
        remoteConfigs
            .observeTrialEnabled()
            .toObservable()
            .asFlow()
            .catch { Logger.logError(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Mirrors statuses.isLoggedIn() and reads false until that flow first emits.
     */
    val isSubscribed: StateFlow<Boolean> =
        statuses
            .isLoggedIn()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val subscription: SharedFlow<Unit> = _subscription
    val subscriptionCompleted: SharedFlow<Unit> = _subscriptionCompleted
    val subscriptionFailed: SharedFlow<Unit> = _subscriptionFailed

    init {
        viewModelScope.launchCatching {
            tokens.refreshAppToken()
            statuses.refreshStatus()
            // Exactly one of the latest books must belong to course 1.
            _latestBook.value =
                books
                    .getLatestBooks()
                    .single { it.courseId == 1 }
        }
    }

    private fun sendEvent(
        contents: AnalyticsEvent.Contents,
        action: AnalyticsEvent.Action,
    ) {
        // Stamps the event with the current screen orientation before tracking it.
        val event =
            AnalyticsEvent.FACTORY.create(
                contents = contents,
                action = action,
                orientation = androids.getScreenOrientation(),
            )
        analytics.track(event)
    }

    fun initialize(from: String) {
        this.from = from
    }

    override fun onBillingCompleted() {
        ReproTracker.trackWithSuffix("button_complete", from)
        ReproTracker.trackWithSuffix("button_complete_d", from)
        // Token and status are refreshed in sequence, and completion fires only after both
        // succeed. A failure anywhere in the block goes to the onError lambda, which signals
        // subscriptionFailed instead.
        viewModelScope.launchCatching(
            onError = {
                _subscriptionFailed.emit(Unit)
            },
        ) {
            tokens.refreshAppToken()
            statuses.refreshStatus()
            _subscriptionCompleted.emit(Unit)
        }
    }

    /**
     * onCreate sends the show event once per creation, while onResume logs the Repro screen event
     * on every resume.
     */
    override fun onCreate(owner: LifecycleOwner) {
        sendEvent(
            contents = AnalyticsEvent.Contents.SCREEN,
            action = AnalyticsEvent.Action.SHOW,
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        ReproTracker.trackWithSuffix("screen_subscribe", from)
    }

    override fun onSubscribeClick() {
        ReproTracker.trackWithSuffix("button_register_d", from)
        sendEvent(
            contents = AnalyticsEvent.Contents.AGREE,
            action = AnalyticsEvent.Action.TAP,
        )
        // emit is a suspending call, so it runs inside a coroutine launched on viewModelScope.
        viewModelScope.launch {
            _subscription.emit(Unit)
        }
    }
}
