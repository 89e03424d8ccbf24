/*
 * ViewPager for right-to-left paging. The base class holds reversed adapter positions, while
 * callers use display indices. In landscape each adapter item holds two pages, so a display index
 * is halved on the way in and expanded on the way out. Listeners added by callers are kept in a
 * separate list. An internal listener, registered on attach, passes them display indices.
 * canScroll lets a zoomed image pan before the pager takes the swipe.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import kotlin.math.abs
import app.screen.Orientation

class ViewerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewerViewPagerBase(context, attrs) {

    /**
     * In landscape this maps the last item to an even display index instead of an odd one.
     */
    var inductionPageEnable: Boolean = false

    @Inject
    lateinit var android: AndroidManager

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            pageListeners.forEach {
                // Example, portrait with a count of 5: position 4 reverses to 0, which is display
                // index 0.
                it.onPageSelected(position.toReversedIndex().toDisplayIndex())
            }
        }
    }

    private val pageListeners = mutableListOf<ViewPager.OnPageChangeListener>()

    private fun Int.toReversedIndex(): Int {
        // With no adapter this yields 0.
        return adapter?.let {
            it.count - 1 - this
        } ?: 0
    }

    private fun Int.toLogicalIndex(): Int {
        return if (android.getScreenOrientation() == Orientation.LANDSCAPE) {
            // Example: display page 5 in landscape maps to item 2.
            this / 2 // Convert to logical position.
        } else {
            this
        }
    }

    private fun Int.toDisplayIndex(): Int {
        return adapter?.let {
            if (android.getScreenOrientation().isLandscape) {
                val index: Int
                // Example in landscape with a count of 3: index 1 gives 3. Index 2 gives 4 when
                // inductionPageEnable is set and 5 otherwise.
                if (this == it.count - 1 && inductionPageEnable) {
                    index = this * 2
                } else {
                    index = this * 2 + 1
                }
                index
            } else {
                this
            }
        } ?: 0
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, true)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // Example in landscape with a count of 3: page 5 becomes logical 2, then reversed position
        // 0.
        super.setCurrentItem(item.toLogicalIndex().toReversedIndex(), smoothScroll)
    }

    fun goToPreviousPage() {
        // Calls the superclass directly, so the step is in raw adapter positions without index
        // conversion.
        super.setCurrentItem(super.currentItem - 1)
    }

    override fun addOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        // Not passed to the base class. Only onPageSelected reaches these listeners, through
        // pageChangeListener.
        pageListeners += listener
    }

    fun goToNextPage() {
        super.setCurrentItem(super.currentItem + 1)
    }

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        when (v) {
            is ImageViewTouch -> {
                // When the image is zoomed, meaning its scale differs from minScale by at least
                // 0.001, the image decides whether it can scroll by dx. At minimum scale the
                // default check applies.
                if (!(abs(v.scale - v.minScale) < 0.001f)) {
                    return v.canScroll(dx)
                }
            }
        }
        return super.canScroll(v, checkV, dx, x, y)
    }

    override fun getCurrentItem(): Int {
        // Example, portrait with a count of 5: raw position 4 returns 0.
        return super.getCurrentItem().toReversedIndex().toDisplayIndex()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        super.addOnPageChangeListener(pageChangeListener)
    }

    override fun onDetachedFromWindow() {
        // This clears the base class's listeners, including the internal one, which is added again
        // on the next attach. pageListeners is left untouched.
        clearOnPageChangeListeners()
        super.onDetachedFromWindow()
    }
}
