/*
 * Shows a movable, resizable crop rectangle over the view: the area outside it is shaded, and its
 * border, corner handles and third lines are drawn. Touches drag or resize it. The four edge
 * coordinates are not fields of this view but live in the TrimEdge constants, and every draw and
 * hit test reads those shared values through getRectLeft and the other getters. setBoundaryRect
 * sets both the allowed area and the starting edges, while onSizeChanged only fills in a boundary
 * when none is set. Touch-down picks a drag mode, each move applies the delta since the previous
 * event, and touch-up ends the drag.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import trim.TrimEdge;
import app.binding.adapters.PaintUtils;

/**
 * ドラッグと拡大縮小が可能な、トリミング範囲を設定するためのView
 */
public class TrimView extends View {
    /**
     * Stroke widths from PaintUtils, used here only to derive the handle offsets.
     */
    private static final float outerSpacing = PaintUtils.getDefaultStrokeWidth();
    private static final float innerSpacing = PaintUtils.getSmallStrokeWidth();

    /**
     * Handle offsets outside the border, treated as dp in initPaints. For example, with widths of
     * 4 and 2, min is 2 - 1 = 1 and max is 2 + 1 = 3.
     */
    private static final float handleInsetMin = outerSpacing / 2 - innerSpacing / 2;
    private static final float handleInsetMax = outerSpacing / 2 + handleInsetMin;

    /**
     * Last size from onSizeChanged; onDraw uses it to extend the shading to the right and bottom
     * of the view.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Previous touch position. dragTrim measures each move from here, so drags apply deltas rather
     * than absolute positions.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Pixel values computed once in initPaints from dp constants and the display density.
     */
    private float handleInsetMinPx, handleInsetMaxPx, handleLength;

    /**
     * One of the DRAGMODE_ constants, chosen on touch-down and reset to DRAGMODE_NONE on touch-up.
     */
    private int dragMode = DRAGMODE_NONE;
    /**
     * Area the crop rectangle is clamped to during drags. It comes from setBoundaryRect or, while
     * still null, from onSizeChanged.
     */
    private Rect boundaryRect;

    /**
     * トリミング範囲の描画に使うPaint
     */
    private Paint borderPaint, linePaint, shadePaint, handlePaint;

    public TrimView(Context context) {
        super(context);
        initPaints(context);
    }

    public TrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public TrimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    // ビューの描画
    @Override
    protected void onDraw(Canvas canvas) {
        // The shading bands use edges truncated to int, while the border and handles below use the
        // float edges.
        super.onDraw(canvas);

        // トリミングしない領域を陰影で表示
        // 上端
        canvas.drawRect(0.0f, 0.0f, viewWidth, (int) getRectTop(),
                shadePaint);
        // 左端
        canvas.drawRect(0.0f, (int) getRectTop(), (int) getRectLeft(),
                (int) getRectBottom(), shadePaint);
        // 右端
        canvas.drawRect((int) getRectRight(), (int) getRectTop(),
                viewWidth, (int) getRectBottom(), shadePaint);
        // 下端
        canvas.drawRect(0.0f, (int) getRectBottom(), viewWidth, viewHeight,
                shadePaint);
        // トリミング範囲の枠線
        canvas.drawRect(getRectLeft(), getRectTop(), getRectRight(),
                getRectBottom(), borderPaint);
        // トリミング範囲の四隅のハンドル
        float x0 = getRectLeft();
        float y0 = getRectTop();
        float x1 = getRectRight();
        float y1 = getRectBottom();

        // Each corner gets two strokes just outside the border. The vertical one is offset outward
        // by handleInsetMinPx and runs from handleInsetMaxPx beyond the corner to handleLength
        // inside it. The horizontal one sits at the same outward offset and runs handleLength
        // inward from the corner. The extra length on the vertical stroke covers the end of the
        // horizontal one, and the signs flip per corner so both strokes point into the rectangle.
        canvas.drawLine(x0 - handleInsetMinPx, y0 - handleInsetMaxPx, x0 - handleInsetMinPx, y0 + handleLength, handlePaint);
        canvas.drawLine(x0, y0 - handleInsetMinPx, x0 + handleLength, y0 - handleInsetMinPx, handlePaint);

        canvas.drawLine(x1 + handleInsetMinPx, y0 - handleInsetMaxPx, x1 + handleInsetMinPx, y0 + handleLength, handlePaint);
        canvas.drawLine(x1, y0 - handleInsetMinPx, x1 - handleLength, y0 - handleInsetMinPx, handlePaint);

        canvas.drawLine(x0 - handleInsetMinPx, y1 + handleInsetMaxPx, x0 - handleInsetMinPx, y1 - handleLength, handlePaint);
        canvas.drawLine(x0, y1 + handleInsetMinPx, x0 + handleLength, y1 + handleInsetMinPx, handlePaint);

        canvas.drawLine(x1 + handleInsetMinPx, y1 + handleInsetMaxPx, x1 + handleInsetMinPx, y1 - handleLength, handlePaint);
        canvas.drawLine(x1, y1 + handleInsetMinPx, x1 - handleLength, y1 + handleInsetMinPx, handlePaint);

        // 三等分線
        drawGrid(canvas);
    }

    /**
     * 縦横3区画の格子状の分割線を描く
     *
     * @param canvas {@link Canvas}
     */
    private void drawGrid(Canvas canvas) {
        // トリミング範囲の端座標
        float left = TrimEdge.LEFT.getCoordinate();
        float top = TrimEdge.TOP.getCoordinate();
        float right = TrimEdge.RIGHT.getCoordinate();
        float bottom = TrimEdge.BOTTOM.getCoordinate();

        // 分割線1
        float x = TrimEdge.getWidth() / 3;
        // x is a third of the TrimEdge width, so the lines sit one third in from the left and one
        // third in from the right. For example, if getWidth() gives 300 for left 100 and right
        // 400, then x = 100 and the lines fall at 200 and 300.
        canvas.drawLine(left + x, top, left + x, bottom, linePaint);

        // 分割線2
        canvas.drawLine(right - x, top, right - x, bottom, linePaint);

        // 分割線3
        float y = TrimEdge.getHeight() / 3;
        // Same split vertically: one third down from the top and one third up from the bottom.
        canvas.drawLine(left, top + y, right, top + y, linePaint);

        // 分割線4
        canvas.drawLine(left, bottom - y, right, bottom - y, linePaint);
    }

    /**
     * Builds the four Paints and converts the handle sizes from dp to pixels with the default
     * display's metrics. The Context must return a WindowManager for WINDOW_SERVICE, since the
     * cast and the getDefaultDisplay call depend on it.
     */
    private void initPaints(Context context) {
        // Translucent black, with alpha 0xCC, drawn over everything outside the crop rectangle.
        shadePaint = new Paint();
        shadePaint.setColor(0xCC000000);
        shadePaint.setAntiAlias(true);

        // Fixed 2 px stroke, unlike the handle sizes below, which are scaled by density.
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setColor(Color.LTGRAY);

        this.linePaint = PaintUtils.createHighlightPaint();
        this.handlePaint = PaintUtils.createBorderPaint(context);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        this.handleInsetMinPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, handleInsetMin, metrics);
        this.handleInsetMaxPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, handleInsetMax, metrics);
        // Handle strokes are 20 dp long, so at a density of 3 they are 60 px.
        this.handleLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
    }

    // タッチイベントを処理
    // タッチしたのが角かフレームか調べる。
    // ドラッグ中はトリミング範囲を移動またはリサイズする。
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true while a drag mode is active. If a touch-down hits nothing, returning false
        // means that, under the Android touch contract, the view gets no further events of that
        // gesture. Touch-up always returns false because it clears the mode first.
        int action;

        action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();
        // Masking removes the pointer index bits, so secondary-pointer actions fall to default and
        // change nothing; only the first pointer's coordinates are read.
        switch (action & MotionEvent.ACTION_MASK) {
            // タッチダウン
            case MotionEvent.ACTION_DOWN:
                // Stores the start point before choosing a mode, so the first move is measured
                // from the touch-down position.
                lastTouchX = touchX;
                lastTouchY = touchY;
                // ドラッグ対象を選択
                selectDragMode(touchX, touchY);
                break;

            // ムーブ
            case MotionEvent.ACTION_MOVE:
                // ドラッグ
                dragTrim(touchX, touchY);
                // Updated only after dragTrim, which still needs the previous point to compute the
                // delta.
                lastTouchX = touchX;
                lastTouchY = touchY;

                // ビューに再描画を要求
                invalidate();
                break;

            // タッチアップ
            case MotionEvent.ACTION_UP:
                dragMode = DRAGMODE_NONE;
                break;

            default:
                break;
        }
        return (dragMode != DRAGMODE_NONE);
    }

    /**
     * Shrinks the given Rect in place by MARGIN on every side, keeps that same object as the
     * boundary, and resets all four edges to it, so the crop starts as the whole allowed area. For
     * example, (0, 0, 1080, 1920) becomes (20, 20, 1060, 1900). The caller's Rect is changed, and
     * later changes to it move the boundary.
     */
    public void setBoundaryRect(Rect boundaryRect) {
        // 範囲制限矩形をViewのサイズより少しサイズの小さい矩形に変換
        boundaryRect.left += MARGIN;
        boundaryRect.top += MARGIN;
        boundaryRect.right -= MARGIN;
        boundaryRect.bottom -= MARGIN;
        this.boundaryRect = boundaryRect;

        // トリミング範囲をViewの最大範囲に初期化
        TrimEdge.LEFT.setCoordinate(boundaryRect.left);
        TrimEdge.TOP.setCoordinate(boundaryRect.top);
        TrimEdge.RIGHT.setCoordinate(boundaryRect.right);
        TrimEdge.BOTTOM.setCoordinate(boundaryRect.bottom);
    }

    /**
     * Returns a new RectF that copies the current edges in this view's pixel coordinates; changing
     * it does not move the crop rectangle.
     */
    public RectF getTrimmingRectF() {
        RectF rect = new RectF();
        rect.top = getRectTop();
        rect.right = getRectRight();
        rect.bottom = getRectBottom();
        rect.left = getRectLeft();

        return rect;
    }

    /**
     * Both bounds are inclusive, so a touch exactly on the left or right edge counts as inside.
     */
    private boolean isXInRect(float touchX) {
        if (getRectLeft() <= touchX && touchX <= getRectRight()) {
            return true;
        }
        return false;
    }

    /**
     * Vertical counterpart of isXInRect, also inclusive.
     */
    private boolean isYInRect(float touchY) {
        if (getRectTop() <= touchY && touchY <= getRectBottom()) {
            return true;
        }
        return false;
    }

    /**
     * Viewのサイズから範囲制限矩形を求めます。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Records the size for onDraw and builds a boundary inset by MARGIN; for example, a 1080 x
        // 1920 view gives (20, 20, 1060, 1900).
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // tempRect is static, so every TrimView writes the same Rect; the boundary gets its own
        // copy below.
        tempRect.top = MARGIN;
        tempRect.left = MARGIN;
        tempRect.right = (int) (viewWidth - MARGIN);
        tempRect.bottom = (int) (viewHeight - MARGIN);

        // Only fills a missing boundary. One set by setBoundaryRect or by an earlier size change
        // is kept, and the edges are not touched here.
        if (boundaryRect == null) {
            boundaryRect = new Rect(tempRect);
        }
    }

    /**
     * ドラッグするためのエリアをタッチしたかを調べる
     *
     * @return タッチした場合はtrue
     */
    private boolean hitTestFrame(float touchX, float touchY) {
        // 左端接触判定（Y座標がトリミング範囲内か）。
        if (isNearLine(getRectLeft(), touchX)) {
            // Edges are tried in the order left, right, top, bottom, and the first one within
            // HIT_MARGIN decides, returning whether the touch also lies in the other axis's span.
            // Touches inside the rectangle but away from the border hit nothing, so moving the
            // whole rectangle needs a grab near the frame.
            return isYInRect(touchY);
        }
        // 右端接触判定（Y座標がトリミング範囲内か）。
        if (isNearLine(getRectRight(), touchX)) {
            return isYInRect(touchY);
        }
        // 上端接触判定（X座標がトリミング範囲内か）。
        if (isNearLine(getRectTop(), touchY)) {
            return isXInRect(touchX);
        }
        // 下端接触判定（X座標がトリミング範囲内か）。
        if (isNearLine(getRectBottom(), touchY)) {
            return isXInRect(touchX);
        }
        return false;
    }

    /**
     * 四隅の接触判定をテストします。<br>
     *
     * @param touchX    タッチX座標
     * @param touchY    タッチY座標
     * @param isLeft    左側を調べる場合 {@code true}, 右側を調べる場合 {@code false}
     * @param isTop     上側を調べる場合 {@code true}, 下側を調べる場合 {@code false}
     * @return 指定した角の近くをタッチした場合、trueを返します。
     */
    private boolean hitTestCorner(float touchX, float touchY, boolean isLeft, boolean isTop) {
        // タッチ X 座標が角の判定範囲内にあるかどうかを判定
        float x = isLeft ? TrimEdge.LEFT.getCoordinate() : TrimEdge.RIGHT.getCoordinate();
        // The hit area is a square reaching CORNER_TOUCHABLE_LENGTH (3 * MARGIN = 60 px) on each
        // side of the corner, with inclusive bounds. For a corner at (100, 100), a touch at (160,
        // 40) hits and one at (161, 100) misses.
        if (x - CORNER_TOUCHABLE_LENGTH > touchX || (x + CORNER_TOUCHABLE_LENGTH) < touchX) {
            return false;
        }

        // タッチ Y 座標が角の判定範囲内にあるかどうかを判定
        float y = isTop ? TrimEdge.TOP.getCoordinate() : TrimEdge.BOTTOM.getCoordinate();
        if (y - CORNER_TOUCHABLE_LENGTH > touchY || (y + CORNER_TOUCHABLE_LENGTH) < touchY) {
            return false;
        }

        // X・Yともに判定範囲内である場合Trueを返す
        return true;
    }

    /**
     * ドラッグ対象を選択
     *
     * @param touchX タッチX座標
     * @param touchY タッチY座標
     */
    private void selectDragMode(float touchX, float touchY) {
        // 左上をドラッグするモード
        if (hitTestCorner(touchX, touchY, true, true)) {
            // Corners are tested before the frame, so a touch near a corner resizes rather than
            // moves; among corners, the first match in this order wins.
            dragMode = DRAGMODE_LEFT_TOP;
            return;
        }

        // 右上をドラッグするモード
        if (hitTestCorner(touchX, touchY, false, true)) {
            dragMode = DRAGMODE_RIGHT_TOP;
            return;
        }

        // 右下をドラッグするモード
        if (hitTestCorner(touchX, touchY, false, false)) {
            dragMode = DRAGMODE_RIGHT_BOTTOM;
            return;
        }

        // 左下をドラッグするモード
        if (hitTestCorner(touchX, touchY, true, false)) {
            dragMode = DRAGMODE_LEFT_BOTTOM;
            return;
        }

        // 矩形をドラッグするモード
        if (hitTestFrame(touchX, touchY)) {
            dragMode = DRAGMODE_MOVE;
            return;
        }

        // ドラッグ無効
        dragMode = DRAGMODE_NONE;
    }

    /**
     * 現在のドラッグモードに応じて処理を実行します。
     *
     * @param touchX タッチX座標
     * @param touchY タッチY座標
     */
    private void dragTrim(float touchX, float touchY) {
        // タッチ座標の移動量
        float dragX = touchX - lastTouchX;
        // Delta since the previous event; for example, last x 200 and current x 215 give dragX 15.
        float dragY = touchY - lastTouchY;
        // Every mode other than MOVE goes to resizeFromCorner, which itself ignores DRAGMODE_NONE.
        if (dragMode == DRAGMODE_MOVE) {
            // 矩形を移動
            moveWholeRect(dragX, dragY);
        } else {
            // 矩形をリサイズ
            resizeFromCorner(dragX, dragY);
        }
    }

    /**
     * トリミング範囲を丸ごと移動します。
     *
     * @param dragX 移動量X
     * @param dragY 移動量Y
     */
    private void moveWholeRect(float dragX, float dragY) {
        // Both edges of an axis shift by the same delta, so the size is kept and only the position
        // is clamped afterwards.
        TrimEdge.LEFT.offset(dragX);
        TrimEdge.RIGHT.offset(dragX);

        // 矩形のサイズを取得
        float dx = this.getSqWidth();

        // 矩形が範囲制限矩形から左に飛び出してる
        if (this.getRectLeft() < this.boundaryRect.left) {
            // Pins the overshooting edge to the boundary and rebuilds the other edge from the
            // saved width. For example, boundary left 20, edges 30 and 230 and dragX -50 give 20
            // and 220.
            TrimEdge.LEFT.setCoordinate(this.boundaryRect.left);
            TrimEdge.RIGHT.setCoordinate(TrimEdge.LEFT.getCoordinate() + dx);
        }
        // 矩形が範囲制限矩形から右に飛び出してる
        else if (this.getRectRight() > this.boundaryRect.right) {
            TrimEdge.RIGHT.setCoordinate(this.boundaryRect.right);
            TrimEdge.LEFT.setCoordinate(TrimEdge.RIGHT.getCoordinate() - dx);
        }
        // The vertical axis is handled after, and independently of, the horizontal one, so a
        // diagonal drag can be clamped on one axis and still move on the other.
        TrimEdge.TOP.offset(dragY);
        TrimEdge.BOTTOM.offset(dragY);
        float dy = this.getSqHeight();
        // 矩形が範囲制限矩形から上に飛び出してる
        if (this.getRectTop() < this.boundaryRect.top) {
            TrimEdge.TOP.setCoordinate(this.boundaryRect.top);
            TrimEdge.BOTTOM.setCoordinate(this.getRectTop() + dy);
        }
        // 矩形が範囲制限矩形から下に飛び出してる
        else if (this.getRectBottom() > this.boundaryRect.bottom) {
            TrimEdge.BOTTOM.setCoordinate(this.boundaryRect.bottom);
            TrimEdge.TOP.setCoordinate(this.getRectBottom() - dy);
        }
    }

    /**
     * 角のいずれかをドラッグして、矩形のサイズ変更をします。
     *
     * @param dragX 移動量X
     * @param dragY 移動量Y
     */
    private void resizeFromCorner(float dragX, float dragY) {
        // ドラッグモードがない場合は何もしない
        if (dragMode == DRAGMODE_NONE) {
            return;
        }
        // 左端をドラッグしているか
        boolean isLeftDrag = ((dragMode & 0xF0) == 0xF0);
        // 上端をドラッグしているか
        boolean isTopDrag = ((dragMode & 0xF00) == 0xF00);

        // The bit tests above decode the mode: 0xF0 set means the left edge moves, and 0xF00 set
        // means the top edge moves. For example, DRAGMODE_RIGHT_TOP (0xF0F) moves the right and
        // top edges.
        if (isLeftDrag) {
            TrimEdge.LEFT.offset(dragX);
        } else {
            TrimEdge.RIGHT.offset(dragX);
        }

        // Minimum size of 150 px on each axis, in view pixels without density scaling.
        int minWidth = 150;
        // 幅が最小幅未満になった場合の処理
        if (getSqWidth() < minWidth) {
            // 左端をドラッグの場合は右端を固定
            if (isLeftDrag) {
                // Keeps the opposite edge fixed and places the dragged one exactly minWidth away.
                // For example, left 100, right 300 and dragX +120 give left 220 and width 80, so
                // left becomes 300 - 150 = 150. When this applies, the boundary checks below are
                // skipped for this move.
                TrimEdge.LEFT.setCoordinate(TrimEdge.RIGHT.getCoordinate() - minWidth);
            }
            // 右端をドラッグの場合は左端を固定
            else {
                TrimEdge.RIGHT.setCoordinate(TrimEdge.LEFT.getCoordinate() + minWidth);
            }
        } else if (this.getRectLeft() < this.boundaryRect.left) {
            // getSqWidth is read after LEFT has moved, so RIGHT is set back to its own coordinate
            // and only the dragged edge is clamped.
            TrimEdge.LEFT.setCoordinate(this.boundaryRect.left);
            TrimEdge.RIGHT.setCoordinate(this.getRectLeft() + this.getSqWidth());
        }
        // 矩形が範囲制限矩形から右に飛び出してる
        else if (this.getRectRight() > this.boundaryRect.right) {
            TrimEdge.RIGHT.setCoordinate(this.boundaryRect.right);
            TrimEdge.LEFT.setCoordinate(this.getRectRight() - this.getSqWidth());
        }
        // The same rules apply to the vertical edges, after the horizontal ones.
        if (isTopDrag) {
            TrimEdge.TOP.offset(dragY);
        } else {
            TrimEdge.BOTTOM.offset(dragY);
        }

        int minHeight = 150;
        if (getSqHeight() < minHeight) {
            // 上にドラッグの場合は下端を固定
            if (isTopDrag) {
                TrimEdge.TOP.setCoordinate(getRectBottom() - minHeight);
            }
            // 下にドラッグの場合は上端を固定
            else {
                TrimEdge.BOTTOM.setCoordinate(getRectTop() + minHeight);
            }
        } else if (this.getRectTop() < this.boundaryRect.top) {
            TrimEdge.TOP.setCoordinate(this.boundaryRect.top);
            TrimEdge.BOTTOM.setCoordinate(this.getRectTop() + this.getSqHeight());
        }
        // 矩形が範囲制限矩形から下に飛び出してる
        else if (this.getRectBottom() > this.boundaryRect.bottom) {
            TrimEdge.BOTTOM.setCoordinate(this.boundaryRect.bottom);
            TrimEdge.TOP.setCoordinate(this.getRectBottom() - this.getSqHeight());
        }
    }

    /**
     * Strict on both sides, with a band HIT_MARGIN wide each way. For a line at 100, touches
     * strictly between 80 and 120 count, while 80 and 120 do not.
     */
    private boolean isNearLine(float linePosition, float touchPosition) {
        return ((linePosition - HIT_MARGIN) < touchPosition && (linePosition + HIT_MARGIN) > touchPosition);
    }

    // トリミング範囲矩形の各ポジション
    private float getRectLeft() {
        return TrimEdge.LEFT.getCoordinate();
    }

    private float getRectRight() {
        return TrimEdge.RIGHT.getCoordinate();
    }

    private float getRectTop() {
        return TrimEdge.TOP.getCoordinate();
    }

    private float getRectBottom() {
        return TrimEdge.BOTTOM.getCoordinate();
    }

    private float getSqWidth() {
        // The width is negative if the edges cross, so the minimum width check corrects it.
        return getRectRight() - getRectLeft();
    }

    private float getSqHeight() {
        return getRectBottom() - getRectTop();
    }

    /**
     * マージン
     */
    private static final int MARGIN = 20;

    /**
     * 四隅ドラッグの範囲
     */
    private static final int CORNER_TOUCHABLE_LENGTH = 3 * MARGIN;

    /**
     * 四隅ドラッグモード
     */
    private static final int DRAGMODE_LEFT_BOTTOM = 0x0FF;
    /**
     * Bit layout read by resizeFromCorner: the 0xF0 nibble marks a left edge and the 0xF00 nibble
     * a top edge, so the two bottom modes have no top bits.
     */
    private static final int DRAGMODE_RIGHT_BOTTOM = 0x00F;
    private static final int DRAGMODE_RIGHT_TOP = 0xF0F;
    private static final int DRAGMODE_LEFT_TOP = 0xFFF;
    /**
     * dragTrim routes MOVE to moveWholeRect before any corner bits are tested.
     */
    private static final int DRAGMODE_MOVE = 0x001;

    /**
     * Resting state; onTouchEvent's return value comes from comparing against it.
     */
    private static final int DRAGMODE_NONE = 0x000;
    /**
     * ドラッグ時の端の広さ
     */
    private static final int HIT_MARGIN = 20;
    /**
     * 範囲制限矩形が未設定の場合に使う矩形
     */
    private static final Rect tempRect = new Rect();
}
