/*
 * Draws a bitmap in one of three ways (cropped to a circle or rounded rectangle, masked with small
 * rounded corners, or plain through the parent view) and can then add a frame. circleMode is
 * checked first. When it is set, drawing ends after the crop, so the border, overlay and icon
 * appear only in the other modes, and only when showBorder is set. setImageBitmap keeps the image
 * field in step with what the parent shows, and onDraw reads that field and the public flags on
 * every frame. Each crop is built in a temporary bitmap through SRC_IN on the shared paint, scaled
 * into a centred square of the view, then recycled.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.border;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.widget.FilterImageView;

public class BorderImageView extends FilterImageView {
    public int borderColor = 0;
    public float borderWidth = 5;
    public RectF borderRect = new RectF();
    /**
     * Caps the circle border's radius in pixels, whatever the view size.
     */
    public float maxRadius = 50;
    public Bitmap overlayBitmap = null;
    /**
     * Colour of the placeholder drawn when there is no live image; 0 draws nothing.
     */
    public int fillColor = 0;
    /**
     * Takes precedence over masked, and turns off every border, overlay and icon.
     */
    public boolean circleMode = false;
    public boolean circleBorder = false;

    public boolean masked = false;
    public boolean useOverlay = false;
    public boolean showBorder = false;
    /**
     * The "selected" mark: drawn centred over the image while the border shows.
     */
    public boolean showIcon = false;
    public Bitmap iconBitmap = null;

    public BorderImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public BorderImageView(Context context){
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);
    }

    public void setBorderColor(int color){
        borderColor = color;
    }

    public void setBorderWidth(float width){
        borderWidth = width;
    }

    /**
     * Shared by every drawing step, so each step resets it or sets what it needs before use.
     */
    public Paint paint = new Paint();

    /**
     * Read only in circle mode: 0 selects the circle crop, any other value a rounded rectangle
     * with this corner radius in image pixels.
     */
    public int cornerRadius = 0;

    public Bitmap image = null;

    public void setShowBorder(boolean b) {
        this.showBorder = b;
    }

    /**
     * Only a non-null, non-recycled bitmap is stored in image. Otherwise super receives null and
     * image is cleared, so circle and masked modes no longer draw the old one.
     */
    @Override
    public void setImageBitmap(Bitmap bmp){
        if (bmp != null && !bmp.isRecycled()) {
            image = bmp;
        } else {
            bmp = image = null;
        }
        super.setImageBitmap(bmp);
        // Forces onDraw to run again so the crop is rebuilt from the new image.
        invalidate();
    }
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        if (circleMode) {
            if (image == null || image.isRecycled()) {
                if (fillColor != 0) {
                    paint.setAntiAlias(true);
                    canvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(fillColor);
                    // The circle fits the shorter side: a 200x100 view gets radius 50 centred at
                    // (100,50).
                    int diameter = getWidth() > getHeight() ? getHeight() : getWidth();
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, diameter / 2, paint);
                }
            } else {
                Bitmap resultBitmap;
                if (cornerRadius == 0) {
                    resultBitmap = Bitmap.createBitmap(Math.min(image.getWidth(), image.getHeight()), Math.min(image.getWidth(), image.getHeight()), Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(resultBitmap);
                    int w = image.getWidth();
                    int h = image.getHeight();

                    Rect rect = new Rect(0, 0, w, h);
                    paint.setAntiAlias(true);
                    mCanvas.drawARGB(0, 0, 0, 0);
                    // Only the shape's alpha matters, because SRC_IN keeps image pixels where the
                    // shape is opaque.
                    paint.setColor(0xff0000ff);
                    // The circle fills the square result, whose side is the image's shorter side.
                    // A 400x300 image gives radius 150 centred at (150,150).
                    int radius = resultBitmap.getWidth() / 2;
                    mCanvas.drawCircle(radius, radius, radius, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // The image's middle square is drawn under the circle.
                    mCanvas.drawBitmap(image, (resultBitmap.getWidth() - w) / 2, (resultBitmap.getHeight() - h) / 2, paint);
                } else {
                    // Unlike the circle crop, this result keeps the full image size, so the square
                    // destination below can stretch it.
                    resultBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(resultBitmap);
                    int w = image.getWidth();
                    int h = image.getHeight();

                    Rect rect = new Rect(0, 0, w, h);
                    paint.setAntiAlias(true);
                    mCanvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(0xff0000ff);

                    image.getWidth();
                    // The radius is in image pixels, so on screen it grows or shrinks with the
                    // scaling into the view.
                    mCanvas.drawRoundRect(new RectF(0,0,image.getWidth(), image.getHeight()), cornerRadius, cornerRadius, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    mCanvas.drawBitmap(image, rect, rect, paint);
                }


                Rect srcRect = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                Rect desRect;
                new Rect(0, 0, getWidth(), getWidth());
                // The destination is a square of the view's shorter side, centred: a 300x200 view
                // gives (50,0,250,200).
                if (this.getWidth() > this.getHeight()) {
                    desRect = new Rect((this.getWidth() - this.getHeight()) / 2, 0, (this.getWidth() - this.getHeight()) / 2 + this.getHeight(), this.getHeight());
                } else {
                    desRect = new Rect(0, (this.getHeight() - this.getWidth()) / 2, this.getWidth(), (this.getHeight() - this.getWidth()) / 2 + this.getWidth());
                }
                // Clears the SRC_IN mode left on the shared paint, so the crop draws normally onto
                // the view.
                paint.reset();
                canvas.drawBitmap(resultBitmap, srcRect, desRect, paint);

                // The temporary crop is freed right after drawing, so a new one is built on every
                // frame.
                if (resultBitmap != image && !resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                }
            }
        } else {
            // Masked mode uses fixed 10-pixel corners and ignores cornerRadius.
            if (masked) {
                if (image == null || image.isRecycled()) {
                    if (fillColor != 0) {
                        paint.setAntiAlias(true);
                        canvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(fillColor);

                        Rect rect = new Rect(0, 0, getWidth(), getHeight());
                        // Unlike the circle placeholder, this fills the whole view rather than a
                        // centred square.
                        canvas.drawRoundRect(new RectF(rect), 10, 10, paint);
                    }
                } else {
                    Bitmap resultBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(resultBitmap);
                    int w = image.getWidth();
                    int h = image.getHeight();

                    Rect rect = new Rect(0, 0, w, h);
                    // Resets first because the paint may still carry SRC_IN or a stroke style from
                    // an earlier frame.
                    paint.reset();
                    paint.setAntiAlias(true);
                    mCanvas.drawARGB(0, 0, 0, 0);
                    paint.setColor(0xff0000ff);

                    // The mask corners are in image pixels, before the crop is scaled into the
                    // view.
                    mCanvas.drawRoundRect(new RectF(rect), 10, 10, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    mCanvas.drawBitmap(image, rect, rect, paint);

                    Rect srcRect = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
                    Rect desRect;
                    new Rect(0, 0, getWidth(), getWidth());
                    // Same centred-square placement as circle mode, so a non-square image is
                    // stretched to fit it.
                    if (this.getWidth() > this.getHeight()) {
                        desRect = new Rect((this.getWidth() - this.getHeight()) / 2, 0, (this.getWidth() - this.getHeight()) / 2 + this.getHeight(), this.getHeight());
                    } else {
                        desRect = new Rect(0, (this.getHeight() - this.getWidth()) / 2, this.getWidth(), (this.getHeight() - this.getWidth()) / 2 + this.getWidth());
                    }
                    paint.reset();
                    canvas.drawBitmap(resultBitmap, srcRect, desRect, paint);

                    if (resultBitmap != image && !resultBitmap.isRecycled()) {
                        resultBitmap.recycle();
                    }
                }
            } else {
                // Plain mode lets the parent draw only while a live image is set.
                if (image != null && !image.isRecycled())
                    super.onDraw(canvas);
            }

            // The overlay, border and icon below are all skipped unless showBorder is set.
            if (!showBorder)
                return;

            // An overlay replaces the stroked border rather than adding to it.
            if (useOverlay) {
                paint.reset();
                paint.setAntiAlias(true);
                // borderRect is reused on every frame and reset to the full view bounds before
                // each use.
                borderRect.left = 0;
                borderRect.top = 0;
                borderRect.right = getWidth();
                borderRect.bottom = getHeight();

                // The overlay is stretched to the whole view whatever its own size.
                if (overlayBitmap != null && !overlayBitmap.isRecycled())
                    canvas.drawBitmap(overlayBitmap, null, borderRect, paint);
            } else {
                if (!circleBorder) {
                    borderRect.left = 0;
                    borderRect.top = 0;
                    borderRect.right = getWidth();
                    borderRect.bottom = getHeight();
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setColor(borderColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(borderWidth);
                    // The stroke is centred on the view's edges, so half of borderWidth falls
                    // outside the view bounds.
                    canvas.drawRect(borderRect, paint);

                } else {
                    // Half the shorter side, capped at maxRadius: a 200x300 view gives 100, which
                    // the default cap cuts to 50.
                    float radius;
                    if (getHeight() > getWidth())
                        radius = getWidth() / 2.0f;
                    else
                        radius = getHeight() / 2.0f;
                    if (radius > maxRadius)
                        radius = maxRadius;

                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setColor(borderColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(borderWidth);
                    // One pixel is taken off the radius so the circle sits just inside the
                    // computed size.
                    canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - 1, paint);
                }
            }

            // The icon comes after the border so it is drawn on top, and it keeps its own size
            // without scaling.
            if (showIcon && iconBitmap != null && !iconBitmap.isRecycled()) {
                paint.reset();
                paint.setAntiAlias(true);
                // Centred in the view: a 40x40 icon in a 200x200 view is drawn at (80,80).
                canvas.drawBitmap(iconBitmap, (getWidth() - iconBitmap.getWidth()) / 2f, (getHeight() - iconBitmap.getHeight()) / 2f, paint);
            }
        }
    }
}
