/*
 * Clips its children to a rounded rectangle. Each draw renders them into an offscreen bitmap,
 * erases the four corners with an alpha mask, then copies the result to the real canvas. The mask
 * is built inside draw and kept in the mask field between frames.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_gallery.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {

    /**
     * Alpha-only bitmap that is opaque outside the rounded rectangle and transparent inside. It
     * matches the canvas size and is rebuilt only when that size changes, so a new cornerRadius
     * shows only after a size change.
     */
    public Bitmap mask;
    public float cornerRadius;
    public Paint clearPaint;

    public Paint layerPaint;

    public RoundedCornerLayout(Context context) {
        super(context);
        init(context);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        context.getResources().getDisplayMetrics();
        // The radius is in pixels and is applied each time the mask is built.
        cornerRadius = 30.0f;

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // With CLEAR, drawing the mask makes every pixel the mask covers fully transparent.
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }



    @Override
    public void draw(Canvas canvas) {
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // Children go to an offscreen bitmap first, so erasing the corners removes only this
        // layout's pixels and not what is already on the screen canvas.
        super.draw(offscreenCanvas);
        // The mask is built again whenever the canvas size differs from the mask's.
        if (mask == null || mask.getWidth() != canvas.getWidth() || mask.getHeight() != canvas.getHeight()) {
            // The old mask is recycled before a new one is made, which frees its pixel memory at
            // once.
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
                mask = null;
            }
            int w = canvas.getWidth();
            int h = canvas.getHeight();
            mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            // The whole mask is filled opaque, then the rounded rectangle is cut out, leaving only
            // the corners. For a 200x100 canvas with radius 30, each corner keeps the part of its
            // 30x30 square that lies outside the quarter circle.
            maskCanvas.drawRect(0, 0, w, h, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskCanvas.drawRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, paint);

        }

        offscreenCanvas.drawBitmap(mask, 0, 0, clearPaint);
        // Draw the resulting bitmap to the screen
        canvas.drawBitmap(offscreenBitmap, 0, 0, layerPaint);

    }
}
