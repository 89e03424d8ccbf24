/*
 * Supplies the pager's pages. It creates a fixed number of slots: the last becomes an induction
 * view when that option is on, and every other slot becomes an item view that carries its position
 * and the shared tap listener. Subclasses choose the concrete views. The pager's primary item is
 * kept from setPrimaryItem, so currentImage can read the bitmap of the page now shown.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningView
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemView
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.action.ViewerPagerInductionView

abstract class ViewerPagerAdapter(
    private val pageCount: Int,
    private val inductionPageEnabled: Boolean,
    private val listener: PageTapDetector.TapListener
) : PagerAdapter() {

    private var currentItemView: ViewerPagerItemView<*, *, *>? = null
        private set

    override fun getCount(): Int = pageCount

    /**
     * Each page's key object is the view itself, so identity is the whole check.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // With pageCount 10 and the option on, position 9 gets the induction view and 0 to 8 get
        // item views; with it off, all ten are item views.
        val view: MorningView<*, *> = if (position == pageCount - 1 && inductionPageEnabled) {
            createInductionView(context).also {
                container.addView(it)
            }
        } else {
            createItemView(context).apply {
                index = position
                listener = this@ViewerPagerAdapter.listener
                container.addView(this)
            }
        }
        return view
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // An induction view fails the safe cast and clears the field, so currentImage is null
        // while it is shown.
        currentItemView = obj as? ViewerPagerItemView<*, *, *>
    }

    // Position counted from the last item; in landscape mapped onto two pages per item.
    protected fun Int.reversedPosition(isLandscape: Boolean): Int {
        // With count 10, position 2 gives 7, which becomes 15 in landscape; only position 0 with
        // the option on gives 9, which is doubled to 18 without the added 1.
        return (count - 1 - this).let {
            if (isLandscape) {
                if (it == count - 1 && inductionPageEnabled) {
                    it * 2
                } else {
                    it * 2 + 1
                }
            } else {
                it
            }
        }
    }

    abstract fun createItemView(context: Context): ViewerPagerItemView<*, *, *>

    abstract fun createInductionView(context: Context): ViewerPagerInductionView<*, *>

    val currentImage: Bitmap? get() = currentItemView?.image
}
