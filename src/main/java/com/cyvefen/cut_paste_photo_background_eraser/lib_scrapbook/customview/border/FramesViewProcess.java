/*
 * Draws the held bitmap scaled into a rectangle of the stored width and height, anchored at the
 * top left. setCurrentRes records a BorderMode and recycles and drops the held bitmap. After that
 * the view draws nothing until a bitmap is assigned to the field again.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import scrapbook.border.model.BorderMode;

public class FramesViewProcess extends View {
    /**
     * These sizes are set from outside and are not taken from the view's layout size.
     */
    public int height;
    public int width;
    public Paint paint = new Paint();
    public Bitmap bitmap = null;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Context context;

    public FramesViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FramesViewProcess(Context context) {
        super(context);
        this.context = context;
    }

    public BorderMode currentRes;
    public int frameIndex;


    public BorderMode getCurrentRes() {
        return currentRes;
    }

    /**
     * The view treats the held bitmap as its own: it recycles it here, so callers must not use
     * that bitmap afterwards.
     */
    public void setCurrentRes(BorderMode res) {
        this.currentRes = res;
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        this.bitmap = null;
        invalidate();
    }




    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }

        // A zero height falls back to the width, giving a square. Width 300 and height 0 gives a
        // 300x300 rectangle, and if both are 0 the rectangle is empty.
        if (height == 0) {
            height = this.width;
        }


        Rect rect = new Rect(0, 0, width, height);
        // A null source rectangle means the whole bitmap is scaled into rect.
        canvas.drawBitmap(bitmap, null, rect, paint);


    }
}
