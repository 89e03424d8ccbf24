/*
 * Hands out BitmapFactory options for page images and for all other decodes; only PAGE_IMAGE sets
 * a preferred bitmap config.
 */
package imagefile

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * 画像デコードのオプション。デコードが結果を書き込むため、毎回新しいインスタンスを返す
 */
object DecodeOptions {

    /** ページ画像: 縮小せずARGB_8888でデコードする */
    val PAGE_IMAGE: BitmapFactory.Options
        get() = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }

    val defaultOptions: BitmapFactory.Options
        get() = BitmapFactory.Options()
}
