package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay over the eraser's image view, in the same coordinates. It draws, for the current mode,
 * where the tool acts: 0 nothing (zoom), 1 the brush circle offsetYBrush above the finger,
 * 2 the auto-erase target 66 dp above the finger, 3 the lasso path. It takes no touches.
 */
public class BrushView extends View {

    /** Brush radius in view pixels. */
    public float widthBrush = 35f;
    /** How far above the finger the brush acts, in view pixels. */
    public float offsetYBrush;
    /** The finger position. */
    public float centerX;
    public float centerY;
    /** The lasso drawn so far, in view coordinates. */
    public Path lassoPath = new Path();

    /**
     * Starts in brush mode; any value other than 1 to 3 draws nothing, like 0.
     */
    private int mode = 1;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lassoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
        circlePaint.setColor(Color.RED);
        markPaint.setColor(Color.BLUE);
        lassoPaint.setStyle(Paint.Style.STROKE);
        lassoPaint.setStrokeWidth(4f);
        lassoPaint.setColor(Color.RED);
    }

    /**
     * No redraw happens here; the caller must invalidate after changing the mode or any public
     * field.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Modes 1 and 3 act offsetYBrush above the finger so the finger does not hide the spot
        // being edited.
        float toolY = centerY - offsetYBrush;
        if (mode == 1) {
            canvas.drawCircle(centerX, toolY, widthBrush, circlePaint);
            // The small blue dot marks the finger itself, apart from where the tool acts.
            canvas.drawCircle(centerX, centerY, 10f, markPaint);
        } else if (mode == 2) {
            // Same whole-density offset as the eraser's auto-erase seed.
            float targetY = centerY - (int) getResources().getDisplayMetrics().density * 66;
            canvas.drawCircle(centerX, targetY, 20f, circlePaint);
            canvas.drawLine(centerX - 30f, targetY, centerX + 30f, targetY, circlePaint);
            canvas.drawLine(centerX, targetY - 30f, centerX, targetY + 30f, circlePaint);
            canvas.drawCircle(centerX, centerY, 10f, markPaint);
        } else if (mode == 3) {
            // The path is drawn as it stands, so the caller must invalidate after extending or
            // resetting it.
            canvas.drawPath(lassoPath, lassoPaint);
            canvas.drawCircle(centerX, toolY, 6f, markPaint);
        }
    }
}
