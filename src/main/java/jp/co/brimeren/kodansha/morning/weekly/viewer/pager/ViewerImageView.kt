/*
 * Holds touch zoom at 1x or more, and reports whether the image can still scroll horizontally by
 * comparing the bitmap's updated bounds with the view's visible rectangle on screen.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class ViewerImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ImageViewTouch(context, attrs, defStyle) {

    //region Override functions
    override fun computeMinZoom(): Float {
        return 1f
    }
    //endregion


    override fun canScroll(direction: Int): Boolean {
        val bounds = bitmapRect
        updateRect(bounds, mScrollPoint)

        val globalVisibleRect = Rect()
        getGlobalVisibleRect(globalVisibleRect)

        return bounds?.run {
            when {
                // Negative direction stays scrollable while the image's right edge reaches over
                // 1px past the visible right edge; positive direction checks the left edge the
                // same way.
                right >= globalVisibleRect.right && direction < 0 -> Math.abs(right - globalVisibleRect.right) > 1f
                left <= 1f && direction > 0 -> Math.abs(left - globalVisibleRect.left) > 1f
                else -> Math.abs(left - mScrollPoint.x) > 1
            }
        } ?: false
    }
}
