/*
 * Pairs pages into spreads, so 7 pages give 4 items; each item position is remapped by
 * reversedPosition(true) before the base adapter builds it.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import android.view.ViewGroup

/**
 * ViewerPagerAdapter showing two pages per item (double spread).
 */
abstract class SpreadPagerAdapter(
    count: Int,
    isInductionPageEnable: Boolean,
    listener: PageTapDetector.TapListener,
) : ViewerPagerAdapter(count, isInductionPageEnable, listener) {

    //region Override functions
    override fun getCount(): Int {
        return Math.ceil(super.getCount() / 2.0).toInt()
    }

    override fun instantiateItem(container: ViewGroup, relativeIndex: Int): Any {
        return super.instantiateItem(container, relativeIndex.reversedPosition(true))
    }
    //endregion
}
