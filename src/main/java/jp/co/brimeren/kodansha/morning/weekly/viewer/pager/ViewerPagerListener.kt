/*
 * Merges page-change and tap callbacks into one interface; every page selection is routed to
 * onPageChanged, and scroll callbacks are ignored.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import androidx.viewpager.widget.ViewPager

interface ViewerPagerListener : ViewPager.OnPageChangeListener, PageTapDetector.TapListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    fun onPageChanged(page: Int)

    override fun onPageSelected(position: Int) = onPageChanged(position)

    override fun onPageScrollStateChanged(state: Int) {}
}
