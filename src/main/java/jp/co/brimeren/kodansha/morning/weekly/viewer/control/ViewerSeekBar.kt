/*
 * Scales a seek bar between page numbers and on-screen steps: in landscape each step covers two
 * pages, elsewhere one. setMax and setProgress halve incoming page values, while getProgress and
 * the forwarded onProgressChanged double them back, so callers see page numbers. The real listener
 * is installed on attach and relays to whichever listener callers set. Every conversion depends on
 * the injected AndroidManager; before injection setMax and setProgress are ignored and getProgress
 * returns the raw value.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.SeekBar
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import app.screen.Orientation

class ViewerSeekBar @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    :
        ViewerSeekBarBase(context, attrs, defStyleAttr) {

    //region Types
    private inner class ListenerForwarder : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar?,
                                       progress: Int,
                                       fromUser: Boolean) {

            val rawProgress = progress.double()
            externalListener?.onProgressChanged(
                    seekBar,
                    rawProgress,
                    fromUser)
        }


        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            externalListener?.onStartTrackingTouch(seekBar)
        }


        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            externalListener?.onStopTrackingTouch(seekBar)
        }
    }
    //endregion


    //region Variables
    @Inject
    lateinit var android: AndroidManager
    private val internalListener = ListenerForwarder()

    private var externalListener: SeekBar.OnSeekBarChangeListener? = null
    //endregion


    //region Override functions
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers on the superclass, because this class's own setter only stores the external
        // listener.
        super.setOnSeekBarChangeListener(internalListener)
    }


    override fun setMax(max: Int) {
        if (!::android.isInitialized) {
            return
        }
        // Example: landscape with max 9 gives ceil(4.5) = 5, minus 1 is 4, so steps 0 to 4 map to
        // pages 0, 2, 4, 6, 8.
        super.setMax(max.half(true) - 1)
    }


    override fun getProgress(): Int {
        if (!::android.isInitialized) {
            return super.getProgress()
        }

        return super.getProgress().double()
    }


    override fun setProgress(progress: Int) {
        if (!::android.isInitialized) {
            return
        }
        // Floors in landscape, so pages 6 and 7 both show as step 3.
        val screenProgress = progress.half(false)
        // The animated overload exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.setProgress(screenProgress, true)
        } else {
            super.setProgress(screenProgress)
        }
    }


    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        externalListener = listener
    }
    //endregion


    //region Utility functions
    private fun Int.half(ceil: Boolean): Int {
        return when (android.getScreenOrientation()) {
            Orientation.LANDSCAPE -> (if (ceil) Math.ceil(this.toDouble() / 2).toInt()
                                      else Math.floor(this.toDouble() / 2).toInt())
            else -> this
        }
    }


    private fun Int.double(): Int {
        return when (android.getScreenOrientation()) {
            Orientation.LANDSCAPE -> this * 2
            else -> this
        }
    }
    //endregion
}
