/*
 * Callbacks through which the presenter drives the share screen: showing the image, sharing a file
 * and reporting outcomes.
 */
package jp.co.brimeren.kodansha.morning.weekly.share

import android.graphics.Bitmap
import java.io.File

interface ImageShareView {
    fun shareImage(image: File)
    fun showImage(image: Bitmap)
    fun showLoadError()
    fun showSaveCompleted()
    fun showSaveError()
    fun showShareError()
}
