/*
 * Cropping view. setImageBitmap pads the picture with white and shows it in a zoomable
 * ImageViewTouch. The TrimView is told which rectangle the fitted image occupies. getTrimmedBitmap
 * maps the TrimView selection through the image matrix back to bitmap pixels and cuts that region
 * out. The boundary is recomputed when the view size changes.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import jp.co.brimeren.kodansha.morning.weekly.R;

public class CropImageView extends FrameLayout {

  private final DisplayMetrics displayMetrics = new DisplayMetrics();
  private ImageViewTouch imageView;
  private TrimView trimView;
  private Bitmap bitmap;

  public CropImageView(Context context) {
    super(context);
    initViews();
  }

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Returns a new bitmap 10% larger each way, with the source centered on white. The source is
   * then recycled, so callers must not reuse it. For example, 1000x800 becomes 1100x880, drawn at
   * (50, 40).
   */
  private Bitmap padBitmap(Bitmap bitmap) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int paddedWidth = (int) (width * 1.1f);
    int paddedHeight = (int) (height * 1.1f);
    if (CropImageView.isLandscape(getContext())) {
      // In landscape the width follows the display aspect read once in initViews instead. With
      // 1920x1080, a width of 1000 becomes 1000*1920/1080 = 1777.
      paddedWidth = width * this.displayMetrics.widthPixels / this.displayMetrics.heightPixels;
    }

    final Bitmap resultBitmap =
        Bitmap.createBitmap(paddedWidth, paddedHeight, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(resultBitmap);
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(bitmap, (paddedWidth - width) / 2, (paddedHeight - height) / 2, null);
    bitmap.recycle();
    return resultBitmap;
  }

  private void updateBoundaryRect(int width, int height) {
    Matrix m = new Matrix();
    imageView.setImageBitmap(bitmap, m, 1.0f, 3.0f);

    // Fit-inside scale, then a centered rectangle clamped to the view. Example: a 1080x1600 view
    // and a 1100x880 bitmap give scale about 0.98 and an image of 1080x864. The result is top 368,
    // bottom 1232, left 0, right 1080.
    float scale =
        Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());

    float centerX = width / 2f;
    float centerY = height / 2f;
    float bitmapWidth = bitmap.getWidth() * scale;
    float bitmapHeight = bitmap.getHeight() * scale;

    Rect boundaryRect = new Rect();
    boundaryRect.top = Math.max((int) (centerY - bitmapHeight / 2), 0);
    boundaryRect.left = Math.max(0, (int) (centerX - bitmapWidth / 2));
    boundaryRect.bottom = Math.min((int) (centerY + bitmapHeight / 2), height);
    boundaryRect.right = Math.min((int) (centerX + bitmapWidth / 2), width);
    trimView.setBoundaryRect(boundaryRect);
  }

  private void initViews() {
    View root = View.inflate(getContext(), R.layout.view_cropimage, this);
    trimView = root.findViewById(R.id.trim_view);
    imageView = root.findViewById(R.id.image_view);

    WindowManager wm =
        (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    display.getMetrics(displayMetrics);

    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  public Bitmap getTrimmedBitmap() {
    RectF trimmingRect = trimView.getTrimmingRectF();
    // The drawable must be an IBitmapDrawable, or this cast throws.
    Bitmap workingBitmap = ((IBitmapDrawable) imageView.getDrawable()).getBitmap();

    RectF trimmingRectF = new RectF(trimmingRect);
    float[] values = new float[9];
    Matrix imageMatrix = imageView.getImageMatrix();
    imageMatrix.getValues(values);

    // Maps view coordinates to bitmap pixels as (x - transX) / scale. With scale 0.5 and transX
    // 20, view x 120 maps to 200. Top and bottom are divided by the x scale, so equal x and y
    // scale is assumed.
    float scale = values[Matrix.MSCALE_X];
    float transX = values[Matrix.MTRANS_X] / scale;
    float transY = values[Matrix.MTRANS_Y] / values[Matrix.MSCALE_Y];

    trimmingRectF.left =  (trimmingRectF.left /scale) - transX;
    trimmingRectF.right =  (trimmingRectF.right /scale) - transX;
    trimmingRectF.top = (trimmingRectF.top/scale) - transY;
    trimmingRectF.bottom = (trimmingRectF.bottom /scale) - transY;

    // Fractions are truncated. Bitmap.createBitmap throws if the rectangle runs outside the
    // bitmap.
    return Bitmap.createBitmap(workingBitmap, (int) trimmingRectF.left,
        (int) trimmingRectF.top, (int) trimmingRectF.width(), (int) trimmingRectF.height());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (bitmap != null) {
      updateBoundaryRect(w, h);
    }
  }

  public void setImageBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }
    this.bitmap = padBitmap(bitmap);
    // Before layout the size is zero; onSizeChanged sets the boundary once the view is measured.
    if (getWidth() > 0 && getHeight() > 0) {
      updateBoundaryRect(getWidth(), getHeight());
    }
  }

  private static boolean isLandscape(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }
}
