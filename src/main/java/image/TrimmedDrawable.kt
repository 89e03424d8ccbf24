package image

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable

/**
 * ビューアのページ画像のDrawable。ページが外れるとBitmapUtils.recycleImageViewBitmapがBitmapを解放する
 */
class TrimmedDrawable(resources: Resources?, bitmap: Bitmap) : BitmapDrawable(resources, bitmap), IBitmapDrawable {

    /**
     * 共有用のコピー。ページが外れて元のBitmapが解放されても使える
     */
    fun toBitmap(): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
}
