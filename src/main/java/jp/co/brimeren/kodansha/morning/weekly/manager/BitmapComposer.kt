/*
 * Stitches several bitmaps side by side into one ARGB_8888 bitmap, with a single bitmap returned
 * unchanged. Each bitmap becomes a ComposeSize, and the reduce step sums the widths, keeps the
 * largest height and records each bitmap's left offset. The merged size then draws every bitmap at
 * its offset along the top edge.
 */
package jp.co.brimeren.kodansha.morning.weekly.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max

@Singleton
class BitmapComposer @Inject constructor() {
    fun composeBitmaps(vararg bitmaps: Bitmap): Single<Bitmap> {
        if (bitmaps.size == 1) {
            return Single.just(bitmaps.first())
        }
        return Observable.fromArray(*bitmaps)
            .map { ComposeSize(it.width, it.height, listOf(0)) }
            .reduce { previous, current -> previous.append(current) }
            .toSingle()
            .map { it.drawBitmaps(bitmaps.toList()) }
    }

    data class ComposeSize(val width: Int, val height: Int, val offsets: List<Int>) {
        fun append(target: ComposeSize): ComposeSize {
            return ComposeSize(
                width + target.width,
                max(height, target.height),
                offsets.toMutableList().also { it.add(width) }
            )
        }

        fun drawBitmaps(bitmaps: List<Bitmap>): Bitmap {
            val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(b)
            bitmaps.forEachIndexed { i, bitmap ->
                canvas.drawBitmap(bitmap, offsets[i].toFloat(), 0f, null)
            }
            return b
        }
    }
}
