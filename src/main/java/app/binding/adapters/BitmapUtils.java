/*
 * Scales, joins and recycles Android bitmaps, freeing each source bitmap once a replacement
 * exists. scaleBitmap and mergeHorizontally both recycle the bitmaps they are given, so callers
 * must not draw or reuse their inputs afterwards. recycleImageViewBitmap frees the bitmap behind
 * an ImageView's drawable.
 */
package app.binding.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import image.BitmapSourceDrawable;

public class BitmapUtils {

    /**
     * Scales without filtering. The source is recycled only when createScaledBitmap returned a
     * different object, because a same-size request can hand back the source itself.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        Bitmap scaledBitmap;
        scaledBitmap = Bitmap.createScaledBitmap(source, width, height, false);
        if (scaledBitmap != source && !source.isRecycled()) {
            source.recycle();
        }
        return scaledBitmap;
    }

    /**
     * Returns null for null or empty input, and the single bitmap unchanged for one element.
     * Otherwise the result is the shared width times the count; for example, three bitmaps brought
     * to 200x100 give a 600x100 image.
     */
    public static Bitmap mergeHorizontally(Bitmap[] bitmaps) {
        if (bitmaps == null || bitmaps.length == 0) {
            return null;
        }
        else if (bitmaps.length == 1) {
            return bitmaps[0];
        }

        // 高さ、幅の取得
        int totalBitmap = bitmaps.length;
        int width = 0;
        int height = 0;
        // The shared size is the smallest width and the smallest height. Example: widths 300
        // then 200 end with width 200.
        for (Bitmap bitmap : bitmaps) {
            if (width == 0 || bitmap.getWidth() <= width) {
                width = bitmap.getWidth();
            }
            if (height == 0 || bitmap.getHeight() <= height) {
                height = bitmap.getHeight();
            }
        }

        // Every bitmap is scaled, since an earlier one may exceed a later, lower value.
        for (int key = 0; key < bitmaps.length; key++) {
            Bitmap val = bitmaps[key];
            Bitmap rBitmap = Bitmap.createScaledBitmap(val, width, height, false);
            // The bitmap is replaced in the caller's array by a copy at the final width and
            // height.
            bitmaps[key] = rBitmap;
            // Skipping recycle when the size already matches keeps the stored bitmap usable for
            // drawing below.
            if (rBitmap != val) {
                val.recycle();
            }
        }
        System.gc();

        // 結合後のBitmapを作成
        Bitmap background = Bitmap.createBitmap((int) width * totalBitmap, (int) height, Bitmap.Config.ARGB_8888);

        float originWidth = 0;
        float originHeight = 0;

        // キャンバスをつくって
        Canvas canvas = new Canvas(background);
        // 幅０からもってきたBitmapを並べて
        for (int bitmapCount = 0; bitmapCount < totalBitmap; bitmapCount++) {
            // キャンバスに書き込む
            canvas.drawBitmap(bitmaps[bitmapCount], originWidth, originHeight, null);
            // 書いたら幅を更新
            originWidth += bitmaps[bitmapCount].getWidth();
            // Each drawn bitmap is recycled and its slot is nulled, so the caller's array holds
            // only nulls on return.
            bitmaps[bitmapCount].recycle();
            bitmaps[bitmapCount] = null;
            System.gc();
        }
        return background;
    }

    public static void recycleImageViewBitmap(ImageView imageview) {
        Drawable drawable = imageview.getDrawable();
        // Only these two drawable types are handled. Any other drawable, or null, leaves nothing
        // recycled before the GC request.
        if (drawable instanceof BitmapSourceDrawable) {
            Bitmap bitmap = ((BitmapSourceDrawable) drawable).getBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } else if (drawable instanceof BitmapDrawable){
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }
}
