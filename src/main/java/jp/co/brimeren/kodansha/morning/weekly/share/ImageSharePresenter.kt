/*
 * Runs the share screen's background work in a main-thread coroutine scope and reports each result
 * through ImageShareView. It decodes the passed file, saves or shares a trimmed bitmap through
 * ShareManager, and sends tracking events only on success. The activity must call attachView
 * before initialize, which also stores the file and name that later saves and shares use. cancel
 * stops all work and may delete the file.
 */
package jp.co.brimeren.kodansha.morning.weekly.share

import android.graphics.Bitmap
import app.binding.adapters.BitmapUtils2
import timber.log.Timber
import ext.launchWithError
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import repro.ReproTracker

class ImageSharePresenter @Inject constructor(
    
    private val shareManager: ShareManager
) : CoroutineScope {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the others; after cancel(), new
     * launches in this scope start already cancelled.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private lateinit var view: ImageShareView

    /**
     * Null when the intent carried no name; ShareManager then receives an empty string.
     */
    private var fileName: String? = null

    private var imageFile: File? = null

    fun attachView(view: ImageShareView) {
        this.view = view
    }

    /**
     * The handed-over file goes once the screen finishes; a screen recreated by a configuration
     * change decodes it again. deleteRecursively also removes it if it is a directory.
     */
    fun cancel(isFinishing: Boolean) {
        job.cancel()
        if (isFinishing) imageFile?.deleteRecursively()
    }

    fun initialize(imageFile: File, fileName: String?) {
        this.fileName = fileName
        this.imageFile = imageFile
        // Decodes off the main thread, then shows the result on Main.
        launchWithError(
            block = {
                val image = withContext(Dispatchers.IO) {
                    BitmapUtils2.decodeFile(imageFile)
                }
                view.showImage(image)
                notifyScreenTrimming()
            },
            onError = { throwable ->
                Timber.w(throwable, "initialize failed")
                view.showLoadError()
            }
        )
    }

    fun saveImage(image: Bitmap) {
        // The toast and the tracking event happen only if shareManager.saveImage returns without
        // throwing.
        launchWithError(
            block = {
                shareManager.saveImage(image, fileName.orEmpty())
                view.showSaveCompleted()
                notifyTrimmingComplete()
            },
            onError = { throwable ->
                Timber.w(throwable, "image save failed")
                view.showSaveError()
            }
        )
    }

    fun shareImageToSheet(image: Bitmap) {
        launchWithError(
            block = {
                val file = shareManager.createShareImage(image, fileName.orEmpty())
                view.shareImage(file)
                notifyTrimmingComplete()
            },
            onError = { throwable ->
                Timber.w(throwable, "image share failed")
                view.showShareError()
            }
        )
    }

    private fun notifyScreenTrimming() {
        ReproTracker.track("screen_trimming")
    }

    private fun notifyTrimmingComplete() {
        ReproTracker.track("button_trimming_complete")
    }
}
