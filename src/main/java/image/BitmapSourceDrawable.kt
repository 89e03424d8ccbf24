package image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * 画像ビューに表示するBitmapのDrawable。BitmapUtils.recycleImageViewBitmapがBitmapを解放する
 */
class BitmapSourceDrawable(resources: Resources?, bitmap: Bitmap) : BitmapDrawable(resources, bitmap)
