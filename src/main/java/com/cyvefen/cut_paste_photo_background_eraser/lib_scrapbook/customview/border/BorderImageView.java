/*
 * An image view that draws its bitmap in one of three ways, then may add a border and an icon. It
 * can crop the bitmap to a circle or a rounded shape scaled into a centred square, give it fixed
 * 10px rounded corners, or leave the drawing to the plain image view. setImageBitmap stores the
 * usable bitmap in sourceBitmap, which onDraw reads. The circular flag wins over roundMask. The
 * circular path returns before the border step, so a circular view never gets a border or an icon.
 * Without a bitmap, the circular and roundMask paths paint fillColor instead, unless it is
 * transparent.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.border;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.layout.IgnoreRecycleImageView;

public class BorderImageView extends IgnoreRecycleImageView {

    //border
    public int borderColor = Color.TRANSPARENT;
    /**
     * Used only in circular mode: 0 gives the circle crop, and any other value rounds the corners
     * of the full source by this many pixels.
     */
    public int cornerRadius = 0;
    public float borderWidth = 5;
    /**
     * Caps the radius of the round border. For a 200x300 view, half the shorter side is 100, which
     * is capped to 50.
     */
    public float maxRadius = 50;
    /**
     * Reused rectangle that is reset to the full view bounds before each border or frame draw.
     */
    public RectF bounds = new RectF();
    /**
     * When showBorder and stretchFrame are both set, this bitmap is stretched over the whole view
     * instead of a stroked border.
     */
    public Bitmap frameBitmap = null;

    //fill
    public int fillColor = Color.TRANSPARENT;


    /**
     * When set, the border and icon steps are skipped entirely.
     */
    public boolean circular = false;
    /**
     * Chooses a circular stroke over a rectangular one; it has no effect when stretchFrame is set.
     */
    public boolean roundBorder = false;

    //use round mask
    public boolean roundMask = false;
    public boolean stretchFrame = false;
    public boolean showBorder = false;
    /**
     * Selection mark drawn centred over a bordered thumbnail.
     */
    public boolean showIcon = false;
    /**
     * Drawn at its own size, centred, and only after the border step has run.
     */
    public Bitmap iconBitmap = null;
    /**
     * Shared by every drawing step. The masking steps set an SRC_IN transfer mode on it, so it is
     * reset before the final copy and before any border is stroked.
     */
    public Paint paint = new Paint();
    public Bitmap sourceBitmap = null;

    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    /**
     * These setters only change fields and do not invalidate the view, so the new value appears at
     * the next redraw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;

    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;

    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null or recycled bitmap reaches the superclass as null and clears sourceBitmap. Only a
        // usable bitmap is stored in sourceBitmap.
        if (bm != null && !bm.isRecycled()) {
            this.sourceBitmap = bm;
        } else {
            bm = this.sourceBitmap = null;
        }
        super.setImageBitmap(bm);
        this.invalidate();
    }





    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        if (circular) {

            // Cropping needs a usable source; otherwise this branch falls back to fillColor.
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                if (cornerRadius == 0) {
                    Bitmap source = sourceBitmap;
                    // The output is a square whose side is the source's shorter side, so the
                    // circle fits it exactly.
                    Bitmap output = Bitmap.createBitmap(Math.min(source.getWidth(), source.getHeight()), Math.min(source.getWidth(), source.getHeight()), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(output);

                    final int color = Color.BLUE;
                    Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
                    //设置画笔
                    paint.setAntiAlias(true);
                    c.drawARGB(0, 0, 0, 0);
                    paint.setColor(color);
                    // The circle fills the square output, whose side is the shorter side of the
                    // source. For a 300x200 source it is centred at (100,100) with radius 100.
                    final float roundPx = output.getWidth() / 2;
                    c.drawCircle(roundPx, roundPx, roundPx, paint);

                    // SRC_IN keeps the source's pixels only where the circle was painted, so the
                    // blue paint colour itself never shows.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // The source's middle square is drawn under the circle.
                    c.drawBitmap(source, (output.getWidth() - source.getWidth()) / 2, (output.getHeight() - source.getHeight()) / 2, paint);

                    Rect outputRect = new Rect(0, 0, output.getWidth(), output.getHeight());
                    Rect dstRect = new Rect(0, 0, this.getWidth(), this.getWidth());
                    // The result is drawn into the largest square centred in the view. A 400x300
                    // view gives (50,0)-(350,300), and a 300x400 view gives (0,50)-(300,350).
                    if(this.getWidth() > this.getHeight()) {
                        dstRect = new Rect((this.getWidth() - this.getHeight()) / 2, 0, (this.getWidth() - this.getHeight()) / 2 + this.getHeight(), this.getHeight());
                    }else{
                        dstRect = new Rect(0, (this.getHeight() - this.getWidth()) / 2, this.getWidth(), (this.getHeight() - this.getWidth()) / 2 + this.getWidth());
                    }

                    paint.reset();
                    canvas.drawBitmap(output, outputRect, dstRect, paint); // Fill view via FIT_CENTER
                    // The output bitmap is created in this draw and released straight after, so a
                    // new one is built every frame.
                    if (output != sourceBitmap && !output.isRecycled()) {
                        output.recycle();
                    }


                } else {
                    Bitmap source = sourceBitmap;
                    // The corners are rounded at the source's resolution, so the radius on screen
                    // scales with the ratio of the destination square to the source size.
                    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(output);

                    final int color = Color.BLUE;
                    Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
                    //设置画笔
                    paint.setAntiAlias(true);
                    c.drawARGB(0, 0, 0, 0);
                    paint.setColor(color);
                    source.getWidth();
                    RectF r = new RectF(0f, 0f, source.getWidth(), source.getHeight());
                    c.drawRoundRect(r, cornerRadius, cornerRadius, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(source, srcRect, srcRect, paint);

                    Rect outputRect = new Rect(0, 0, output.getWidth(), output.getHeight());
                    Rect dstRect = new Rect(0, 0, this.getWidth(), this.getWidth());
                    if(this.getWidth() > this.getHeight()) {
                        dstRect = new Rect((this.getWidth() - this.getHeight()) / 2, 0, (this.getWidth() - this.getHeight()) / 2 + this.getHeight(), this.getHeight());
                    }else{
                        dstRect = new Rect(0, (this.getHeight() - this.getWidth()) / 2, this.getWidth(), (this.getHeight() - this.getWidth()) / 2 + this.getWidth());
                    }

                    paint.reset();
                    canvas.drawBitmap(output, outputRect, dstRect, paint); // Fill view via FIT_CENTER
                    if (output != sourceBitmap && !output.isRecycled()) {
                        output.recycle();
                    }


                }
                return;

            } else {
                // With no usable bitmap and a transparent fill, a circular view draws nothing.
                if (fillColor == Color.TRANSPARENT) {
                    return;
                } else {
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(fillColor);
                    int w = getWidth();
                    // w becomes the shorter side, so the filled circle fits the view. A 400x300
                    // view gets radius 150, centred at (200,150).
                    if (w > getHeight()) {
                        w = this.getHeight();
                    }

                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, w / 2, paint);

                }
                return;
            }

        } else {

            // Rounds the source with a fixed 10px corner radius, ignoring cornerRadius, then uses
            // the same centred-square placement as the circular path.
            if (roundMask) {
                // 将创建的位图作为画板
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    Bitmap source = sourceBitmap;
                    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(output);

                    final int color = Color.BLUE;
                    Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
                    //设置画笔
                    paint.reset();
                    paint.setAntiAlias(true);
                    c.drawARGB(0, 0, 0, 0);
                    paint.setColor(color);
                    int dp = 10;
                    c.drawRoundRect(new RectF(srcRect), dp, dp, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(source, srcRect, srcRect, paint);

                    Rect outputRect = new Rect(0, 0, output.getWidth(), output.getHeight());
                    Rect dstRect = new Rect(0, 0, this.getWidth(), this.getWidth());
                    if (this.getWidth() > this.getHeight()) {
                        dstRect = new Rect((this.getWidth() - this.getHeight()) / 2, 0, (this.getWidth() - this.getHeight()) / 2 + this.getHeight(), this.getHeight());
                    } else {
                        dstRect = new Rect(0, (this.getHeight() - this.getWidth()) / 2, this.getWidth(), (this.getHeight() - this.getWidth()) / 2 + this.getWidth());
                    }

                    paint.reset();
                    canvas.drawBitmap(output, outputRect, dstRect, paint); // Fill view via FIT_CENTER
                    if (output != sourceBitmap && !output.isRecycled()) {
                        output.recycle();
                    }

                } else {
                    // The fallback is a 10px rounded rectangle over the whole view, not a centred
                    // square.
                    if (fillColor != Color.TRANSPARENT) {
                        paint.setAntiAlias(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(fillColor);

                        Rect srcRectL = new Rect(0, 0, this.getWidth(), this.getHeight());

                        int dp = 10;
                        canvas.drawRoundRect(new RectF(srcRectL), dp, dp, paint);
                    }
                }
            } else {
                // In plain mode the image view draws only when a usable bitmap exists; fillColor
                // is never painted here.
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    super.onDraw(canvas);
                }

            }
        }

        if (!showBorder) {
            return;
        }


        // The frame bitmap is scaled to the whole view, and borderColor and borderWidth are
        // ignored. If there is no usable frame, no border is drawn, but the icon still is.
        if (stretchFrame) {

            paint.reset();
            paint.setAntiAlias(true);
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = this.getWidth();
            bounds.bottom = this.getHeight();

            if (frameBitmap != null && !frameBitmap.isRecycled()) {
                canvas.drawBitmap(frameBitmap, null, bounds, paint);
            }
        } else {
            //draw border
            if (!roundBorder) {
                bounds.left = 0;
                bounds.top = 0;
                bounds.right = this.getWidth();
                bounds.bottom = this.getHeight();

                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(borderColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(this.borderWidth);

                // The stroke straddles the view's edge, so about half of borderWidth lies outside
                // the rectangle.
                canvas.drawRect(bounds, paint);

            } else {

                // The radius is half the shorter side, capped at maxRadius, and drawn one pixel
                // smaller. A 100x300 view gives 50, stroked at 49.
                float radius = (this.getHeight() > this.getWidth() ? this.getWidth() : this.getHeight()) / 2.0f;
                if (radius > maxRadius) {
                    radius = maxRadius;
                }
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(borderColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(this.borderWidth);

                canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, radius - 1, paint);
            }
        }

        if (showIcon && iconBitmap != null && !iconBitmap.isRecycled()) {
            canvas.drawBitmap(iconBitmap, (getWidth() - iconBitmap.getWidth()) / 2f,
                    (getHeight() - iconBitmap.getHeight()) / 2f, null);
        }

    }

    /**
     * Like the other setters, this does not invalidate the view.
     */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

}
