/*
 * Decodes bitmaps from files or streams and writes them out as JPEG at quality 100. A null decode
 * or a false compress result becomes a RuntimeException. The stream-taking helpers close the
 * stream they are given, and scaleBitmap works out target dimensions from a ratio before handing
 * off.
 */
package app.binding.adapters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object BitmapUtils2 {
    fun decodeFile(file: File, config: BitmapFactory.Options? = null): Bitmap {
        return BitmapFactory.decodeFile(file.absolutePath, config) ?: throw RuntimeException("Bitmap get failed.")
    }

    fun decodeStream(input: InputStream, config: BitmapFactory.Options? = null): Bitmap {
        return input.buffered().use {
            BitmapFactory.decodeStream(input, null, config) ?: throw RuntimeException("Bitmap get failed.")
        }
    }

    /**
     * A ratio of 1.0 returns the same instance rather than a copy. Otherwise the sizes truncate:
     * for example, 1001x750 at 0.5 gives 500x375.
     */
    fun scaleBitmap(image: Bitmap, ratio: Float): Bitmap {
        if (ratio == 1.0f) {
            return image
        }
        val width = (image.width * ratio).toInt()
        val height = (image.height * ratio).toInt()
        return BitmapUtils.scaleBitmap(image, width, height)
    }

    fun saveBitmapToFile(image: Bitmap, output: File) {
        writeJpeg(image, FileOutputStream(output))
    }

    fun writeJpeg(image: Bitmap, output: OutputStream) {
        output.buffered().use {
            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                throw RuntimeException("Bitmap write failed.")
            }
        }
    }
}
