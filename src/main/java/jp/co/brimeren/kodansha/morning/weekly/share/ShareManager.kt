/*
 * Stamps a hashtag image from the app's assets onto the bottom-right corner of a bitmap, writes
 * the result to a timestamped JPEG in an app-named directory, and can then add that file to the
 * gallery. In createShareImage, addHashTag loads the asset, shrinks it only when it is wider than
 * the target, and draws it into the caller's bitmap in place, so that bitmap is changed and must
 * be mutable for Canvas. Decoding, scaling and drawing run on the IO dispatcher, and saves wait on
 * FileManager's Rx results through await.
 */
package jp.co.brimeren.kodansha.morning.weekly.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.binding.adapters.BitmapUtils2
import app.security.CommonUtils
import java.io.File
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.manager.AndroidManager
import jp.co.brimeren.kodansha.morning.weekly.manager.FileManager
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

/**
 * シェアに関する動作を行うクラス
 */
@Singleton
class ShareManager @Inject constructor(
  private val context: Context,
  private val fileManager: FileManager,
  private val androidManager: AndroidManager
) {

  /**
   * 共有する画像にハッシュタグを付与する
   * @param image 共有する画像
   */
  private suspend fun addHashTag(image: Bitmap) {
    // ハッシュタグ画像を取得
    val hashTagImage = getHashTagImage()

    // ハッシュタグ画像のリサイズ
    val resizedHashTagImage = resizeHashTagImage(hashTagImage, image)

    // 共有画像にハッシュタグを重ねる
    overlayHashTag(image, resizedHashTagImage)
  }

  /**
   * 共有用画像ファイル名を作成する
   * @param fileName 画像のファイル名
   * @return ファイル名
   */
  private fun buildFileName(fileName: String?): String {
    // A null or empty name is dropped, so "cover" yields "cover_<timestamp>.jpg" while "" yields
    // just "<timestamp>.jpg".
    val filePaths = listOfNotNull(
      if (fileName.isNullOrEmpty()) null else fileName,
      "${CommonUtils.formatDateCompact(Date(), "yyyyMMddHHmmssSS")}.jpg"
    )
    return filePaths.joinToString("_")
  }

  /**
   * 共有用画像ファイルを取得する
   * @param fileName 画像のファイル名
   * @return ファイル
   */
  private fun getImageFile(fileName: String?): File {
    val dir =
      androidManager.getDirectory(context.getString(R.string.app_name))
    val imageFileName = buildFileName(fileName)
    return File(dir, imageFileName)
  }

  /**
   * ハッシュタグ画像をリサイズする
   * @return ハッシュタグ画像
   */
  private suspend fun resizeHashTagImage(hashTagImage: Bitmap, targetImage: Bitmap): Bitmap {
    // A 600-wide target with an 800-wide tag gives 0.75, so the tag is scaled down; a 1000-wide
    // target gives 1.25 and the tag is returned as is, never enlarged.
    val hashTagScaleRatio = targetImage.width.toFloat() / hashTagImage.width
    if (hashTagScaleRatio < 1) {
      return withContext(kotlinx.coroutines.Dispatchers.IO) {
        BitmapUtils2.scaleBitmap(hashTagImage, hashTagScaleRatio)
      }
    }
    return hashTagImage
  }

  /**
   * 共有画像にハッシュタグをオーバーレイする
   * @param targetImage　共有画像
   * @param hashTagImage ハッシュタグ画像
   */
  private suspend fun overlayHashTag(targetImage: Bitmap, hashTagImage: Bitmap) {
    withContext(kotlinx.coroutines.Dispatchers.IO) {
      val targetImageCanvas = Canvas(targetImage)
      // The offsets place the tag flush with the right and bottom edges; a tag taller than the
      // target gets a negative top and is clipped.
      targetImageCanvas.drawBitmap(
        hashTagImage,
        (targetImage.width - hashTagImage.width).toFloat(),
        (targetImage.height - hashTagImage.height).toFloat(),
        null
      )
      targetImageCanvas.save()
    }
  }

  /**
   * ハッシュタグ画像を取得する
   * @return ハッシュタグ画像
   */
  private suspend fun getHashTagImage(): Bitmap {
    return withContext(kotlinx.coroutines.Dispatchers.IO) {
      val inputStreamHashTag = context.assets.open("image/dmorning.png")
      BitmapUtils2.decodeStream(inputStreamHashTag)
    }
  }

  /**
   * 共有画像を作成する
   * @param image 画像
   * @param fileName ファイル名
   * @return 共有画像ファイル
   */
  suspend fun createShareImage(image: Bitmap, fileName: String): File {
    addHashTag(image)
    val imageFile = getImageFile(fileName)
    // An error from the save is rethrown here, so no file is returned.
    fileManager.saveFile(image, imageFile).await()
    return imageFile
  }

  /**
   * 共有画像を作成して保存する
   * @param image 画像
   * @param fileName ファイル名
   */
  suspend fun saveImage(image: Bitmap, fileName: String) {
    val file = createShareImage(image, fileName)
    // Runs only after the file has been written.
    fileManager.saveImageToGallery(file).await()
  }
}
