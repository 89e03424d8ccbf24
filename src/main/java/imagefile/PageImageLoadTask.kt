/*
 * Decodes each page with the file manager that fits how that page is stored, draws any ad or
 * competition image over it, and joins the pages side by side into one bitmap for the page view.
 * PageViewInfo must be filled before execute. onPreExecute shows the progress, doInBackground does
 * all decoding off the main thread, and onPostExecute installs the image and hides the progress.
 * Any single undecodable page makes the whole slot yield nothing.
 */
package imagefile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import app.binding.adapters.BitmapUtils
import app.image.ResourceFileManager
import image.TrimmedDrawable
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo
import log.Logger

/**
 * 1枠分のページ画像を読み込む。見開きでは渡された順に左から並べる。
 * 広告はページ下部18%、懸賞はページ中央の1/8の帯に重ねる(ビューアのタップ判定と同じ範囲)。
 * まだダウンロードされていないページはプログレスを出したままにする。
 */
@Suppress("DEPRECATION")
class PageImageLoadTask(
    private val imageManagers: ImageManagers,
    private val viewInfo: PageViewInfo,
    private vararg val pages: PageInfo
) : AsyncTask<Void, Void, Bitmap?>() {

    /**
     * 読み込み先のページビューと、その中の画像・プログレスのID
     */
    class PageViewInfo {
        /**
         * Must be assigned before execute, or onPreExecute fails on the uninitialised lateinit.
         */
        lateinit var view: View
        var imageId: Int = 0
        var progressId: Int = 0
    }

    override fun onPreExecute() {
        viewInfo.view.findViewById<View>(viewInfo.progressId)?.visibility = View.VISIBLE
    }

    override fun doInBackground(vararg params: Void?): Bitmap? {
        // Because map is inline, this return leaves doInBackground itself: with a two-page spread
        // whose second page is missing, the task returns null and no half spread is shown.
        val bitmaps = pages.map { loadPage(it) ?: return null }
        return BitmapUtils.mergeHorizontally(bitmaps.toTypedArray())
    }

    override fun onPostExecute(result: Bitmap?) {
        result ?: return
        val imageView = viewInfo.view.findViewById<ImageView>(viewInfo.imageId) ?: return
        // TrimmedDrawable lets the viewer later release this bitmap and share a copy of it.
        imageView.setImageDrawable(TrimmedDrawable(imageView.resources, result))
        viewInfo.view.findViewById<View>(viewInfo.progressId)?.visibility = View.GONE
    }

    private fun loadPage(page: PageInfo): Bitmap? {
        // Branches are tried in order, so a cover always uses the cover manager, even when it has
        // a high-quality file.
        val manager = when {
            page.isCover() -> imageManagers.coverImageManager
            page.existHighQualityImage() -> imageManagers.highQualityImageFileManager
            !page.existThumbnailImage() -> return null
            // 現行のサムネイルはドキュメントの復号キーで、旧形式は端末のキーで暗号化されている
            page.decryptionKey != null -> imageManagers.thumbnailImageFileManager
            else -> imageManagers.oldThumbnailImageManager
        }
        val image = decode(manager, page) ?: return null
        if (page.ad == null && page.competition == null) {
            return image
        }
        // A decoded bitmap may be immutable, so a mutable copy is drawn on and the original is
        // released.
        val canvasImage = image.copy(Bitmap.Config.ARGB_8888, true)
        image.recycle()
        val canvas = Canvas(canvasImage)
        val width = canvasImage.width
        val height = canvasImage.height
        if (page.ad != null) {
            // With height 1000, the ad fills y 820 to 1000.
            drawOver(canvas, imageManagers.adImageManager, page, Rect(0, height - (height * 0.18).toInt(), width, height))
        }
        if (page.competition != null) {
            // With height 1000, height / 16 is 62, so the band spans y 438 to 562.
            drawOver(canvas, imageManagers.competitionImageManager, page, Rect(0, height / 2 - height / 16, width, height / 2 + height / 16))
        }
        return canvasImage
    }

    private fun drawOver(canvas: Canvas, manager: ResourceFileManager, page: PageInfo, area: Rect) {
        val image = decode(manager, page) ?: return
        // A null source rect scales the whole overlay into the area; if the overlay fails to
        // decode, the page is kept without it.
        canvas.drawBitmap(image, null, area, null)
        image.recycle()
    }

    private fun decode(manager: ResourceFileManager, page: PageInfo): Bitmap? {
        return try {
            // Blocks this background thread until the first image arrives; an error or an empty
            // stream is logged and becomes null.
            manager.decodeImage(page).blockingFirst()
        } catch (e: Exception) {
            Logger.e(e, "page image load failed")
            null
        }
    }
}
