package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Zoomable image view of the eraser screen. The image is fitted to the view's centre; two fingers
 * always pinch-zoom, one finger pans only while pan is on. The image matrix has no rotation, so a
 * view point maps to the bitmap as (point - getTransForm()) / getCurrentZoom().
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /** The furthest zoom in, as a multiple of the fitted scale. */
    private static final float MAX_ZOOM = 10f;

    /**
     * This is the view's own copy of the matrix: every change is pushed with setImageMatrix, and
     * the getters read this copy.
     */
    private final Matrix imageMatrix = new Matrix();
    private final float[] values = new float[9];
    private final PointF last = new PointF();
    private final PointF mid = new PointF();
    private float oldDist;
    /**
     * This is the zoom-out floor. It stays 1 until both an image and a view size are known.
     */
    private float fitScale = 1f;
    private int touchMode = NONE;
    private boolean pan;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Turns one-finger panning on or off; pinching works either way.
     */
    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /**
     * The absolute scale of the image matrix: view pixels per bitmap pixel.
     */
    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The view position of the bitmap's top-left corner.
     */
    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image to fit the view and centres it; this is also the zoom-out limit.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // The fit needs both the bitmap and the view size, so whichever arrives last does it. A
        // later resize or new bitmap also drops the current zoom and pan.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitScale = getCurrentZoom();
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    oldDist = spacing(event);
                    midPoint(mid, event);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == ZOOM && event.getPointerCount() >= 2) {
                    float newDist = spacing(event);
                    // A zero start distance (both fingers on one point) would divide by zero, so
                    // that step does not scale.
                    float scale = oldDist > 0 ? newDist / oldDist : 1f;
                    float zoom = getCurrentZoom();
                    // Keeps the zoom between the fitted scale and MAX_ZOOM times it.
                    scale = Math.max(fitScale / zoom, Math.min(scale, fitScale * MAX_ZOOM / zoom));
                    float midX = mid.x;
                    float midY = mid.y;
                    // The previous midpoint is kept first, so the translation below is how far the
                    // midpoint moved since the last event.
                    midPoint(mid, event);
                    imageMatrix.postScale(scale, scale, mid.x, mid.y);
                    // The image also follows the fingers' midpoint.
                    imageMatrix.postTranslate(mid.x - midX, mid.y - midY);
                    oldDist = newDist;
                    setImageMatrix(imageMatrix);
                } else if (touchMode == DRAG && pan) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                    setImageMatrix(imageMatrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down becomes the drag anchor, so the image does not jump.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stay), event.getY(stay));
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
        }
        // Every touch is consumed, even with pan off, so the view keeps the whole gesture.
        return true;
    }

    /**
     * Only pointers 0 and 1 count; a third finger is ignored.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private static void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
