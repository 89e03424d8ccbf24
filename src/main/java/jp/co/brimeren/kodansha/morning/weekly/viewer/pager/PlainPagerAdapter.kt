package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import android.view.ViewGroup

/**
 * ViewerPagerAdapter showing a single page per item.
 */
abstract class PlainPagerAdapter(
        count: Int,
        isInductionPageEnable: Boolean,
        listener: PageTapDetector.TapListener,
) : ViewerPagerAdapter(count, isInductionPageEnable, listener) {

    //region Override functions
    override fun instantiateItem(container: ViewGroup, relativeIndex: Int): Any {
        // Same mapping as the spread adapter with the flag false. The item count stays the
        // superclass's.
        return super.instantiateItem(container, relativeIndex.reversedPosition(false))
    }
    //endregion
}
