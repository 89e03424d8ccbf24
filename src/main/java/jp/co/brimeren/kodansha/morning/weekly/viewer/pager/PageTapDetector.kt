/*
 * Classifies gestures on a viewer page into TapType values for the listener. A single tap in the
 * left or right quarter of the screen width is an edge tap, then a band at the bottom of the
 * fitted bitmap is checked, and anything else is center; long presses report only edges. The
 * bitmap and orientation fields must be kept current, since the bottom band is computed from them
 * on each tap.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import app.screen.Orientation

class PageTapDetector(displayMetrics: DisplayMetrics) : GestureDetector.SimpleOnGestureListener() {

    //region Types
    enum class TapType {
        LEFT_SINGLE, RIGHT_SINGLE, LEFT_LONG, RIGHT_LONG, IMAGE_BOTTOM, CENTER
    }


    interface TapListener {
        fun onTap(type: TapType)
    }
    //endregion


    var listener: TapListener? = null
    var bitmap: Bitmap? = null
    var orientation: Orientation = Orientation.PORTRAIT


    private val screenWidth = displayMetrics.widthPixels
    private val edgeWidth = screenWidth / 4
    private val screenHeight = displayMetrics.heightPixels


    private val isLandscape: Boolean
        get() = orientation.isLandscape


    //region Override functions
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

        return listener?.run {
            when {
                isLeftTap(e) -> onTap(TapType.LEFT_SINGLE)
                isRightTap(e) -> onTap(TapType.RIGHT_SINGLE)
                isImageBottomTap(e) -> onTap(TapType.IMAGE_BOTTOM)
                else -> onTap(TapType.CENTER)
            }
            // Consumes the tap whenever a listener exists; without one, the default handling
            // decides.
            true
        } ?: super.onSingleTapConfirmed(e)
    }


    override fun onLongPress(e: MotionEvent) {
        super.onLongPress(e)

        listener?.apply {

            when {
                isLeftTap(e) -> onTap(TapType.LEFT_LONG)
                isRightTap(e) -> onTap(TapType.RIGHT_LONG)


            }
        }
    }
    //endregion


    //region Tap Utilities
    private fun isLeftTap(e: MotionEvent) = e.x <= edgeWidth


    private fun isRightTap(e: MotionEvent) = e.x >= screenWidth - edgeWidth


    private fun isImageBottomTap(e: MotionEvent): Boolean {
        val image = bitmap ?: return false

        var ratio = screenWidth.toFloat() / image.width
        val ratio2 = screenHeight.toFloat() / image.height

        // Uses the height-fit scale when the image fits horizontally at it, else width-fit: a
        // 1000x2000 screen and 500x500 image give ratios 2 and 4, and 500*4 = 2000 exceeds 1000,
        // so 2 stays.
        if (image.width * ratio2 <= screenWidth) ratio = ratio2

        val imageWidth = (image.width * ratio).toInt()
        val imageHeight = (image.height * ratio).toInt()

        // In landscape the band stops at mid-screen.
        val right = if (isLandscape) (screenWidth / 2)
                    else screenWidth - (screenWidth - imageWidth) / 2
        val bottom = screenHeight - (screenHeight - imageHeight) / 2
        val left = (screenWidth - imageWidth) / 2
        // The band covers the bottom 18% of the drawn image's height.
        val top = bottom - (imageHeight * 0.18f).toInt()

        val rect = Rect(left, top, right, bottom)

        return rect.contains(e.x.toInt(), e.y.toInt())
    }
    //endregion
}
