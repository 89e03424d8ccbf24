/*
 * Backs the tutorial screen with two side effects. It records in the app preferences that the
 * tutorial was completed, and it sends a screen-show analytics event.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial

import app.ui.DisposableHolder
import analytics.AnalyticsManager
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.AppPreferences
import analytics.AnalyticsEvent

/**
 * チュートリアルに関するUsecase.
 *
 * - 閲覧済フラグの管理
 * - チュートリアル関連閲覧記録送信
 */
class TutorialUseCase @Inject constructor(
    private val preferences: AppPreferences,
    private val analytics: AnalyticsManager
) : DisposableHolder() {

    /**
     * 閲覧済みフラグの保存.
     */
    fun markShown() {
        preferences.markTutorialCompleted()
    }

    /**
     * 閲覧記録を記録.
     */
    fun logScreenShown() {
        // The event is built from the SCREEN content and the SHOW action alone, with no other
        // arguments.
        val event = AnalyticsEvent.FACTORY.create(
            AnalyticsEvent.Contents.SCREEN,
            AnalyticsEvent.Action.SHOW
        )
        analytics.track(event)
    }
}
