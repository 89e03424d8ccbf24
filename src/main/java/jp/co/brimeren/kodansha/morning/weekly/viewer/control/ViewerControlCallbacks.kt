/*
 * Turns SeekBar listener events into three seek-level callbacks: touch start and stop map to
 * startSeeking and stopSeeking, and every progress change goes to onUserProgress with its fromUser
 * flag intact.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control

import android.widget.SeekBar

interface ViewerControlCallbacks : SeekBar.OnSeekBarChangeListener {

    //region SeekBar.OnSeekBarChangeListener Functions
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        onUserProgress(progress, fromUser)
    }


    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        startSeeking()
    }


    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        stopSeeking()
    }
    //endregion


    //region Functions
    fun stopSeeking()
    fun startSeeking()
    fun onUserProgress(progress: Int, fromUser: Boolean)
    //endregion
}
