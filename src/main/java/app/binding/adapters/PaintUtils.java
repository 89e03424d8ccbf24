/*
 * Creates Paint objects with fixed colors and stroke widths, one for outlining a selected image
 * and one for highlighting it.
 */
package app.binding.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

public class PaintUtils {

    /**
     * 選択した画像を白枠で囲むためのBorderPaintを生成
     */
    public static Paint createBorderPaint(Context context) {
        final Resources r = context.getResources();
        // The default stroke width is given in dp and converted to pixels for this display; for
        // example, 5 dp at density 2.0 gives 10 px.
        final float width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, getDefaultStrokeWidth(), r.getDisplayMetrics());
        final Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFEEEEEE"));
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * 画像のハイライトのためにPaintを生成
     */
    public static Paint createHighlightPaint() {
        final Paint paint = new Paint();
        // Unlike the border paint, no style is set here, and the 4.0 width is in raw pixels, not
        // dp.
        paint.setColor(Color.parseColor("#AAFFFFFF"));
        paint.setStrokeWidth(4.0f);
        return paint;
    }

    public static float getDefaultStrokeWidth() {
        return 5.0f;
    }

    public static float getSmallStrokeWidth() {
        return 3.0f;
    }
}
