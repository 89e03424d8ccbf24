/*
 * ViewPager that ignores touches while disabled. Both touch interception and touch handling return
 * false unless isEnabled, so swiping cannot change pages, but programmatic moves such as
 * moveToNext still work.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * コンペティション用レビューページャー
 *
 * 無効化時はタッチイベントを受け付けない
 */
class CompetitionReviewViewPager : ViewPager {

    /**
     * Only the layout-inflation constructor exists, so this pager can be created from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = if (isEnabled) super.onInterceptTouchEvent(ev) else false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = if (isEnabled) super.onTouchEvent(ev) else false
}
