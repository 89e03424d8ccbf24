/*
 * SeekBar drawn and touched mirrored horizontally, so the minimum sits at the right edge. Drawing
 * flips the canvas, and touch input flips the x coordinate before the base class handles it, so
 * the two stay in line.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 逆順にするだけのSeekBar
 */
open class ReverseSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatSeekBar(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        val px = width / 2.0f
        val py = height / 2.0f
        // Mirrors around the vertical center line; the scale stays active while super draws the
        // track and thumb.
        canvas.scale(-1.0f, 1.0f, px, py)
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Mirrors x in place. With width 200, a touch at x 50 reaches the base class as 150.
        event?.setLocation(width.toFloat() - event.x, event.y)
        return super.onTouchEvent(event)
    }
}
