/*
 * Drawable that draws a bitmap at its own pixel size at the canvas origin, using a dithered,
 * antialiased, filtered paint. Its intrinsic and minimum size equal the bitmap's dimensions, or
 * 0x0 when the bitmap is null. Alpha and color filter are applied through that same paint.
 */
package app.sticker.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BitmapStickerDrawable extends Drawable {

  public Bitmap bitmap;
  public Rect r;
  public Paint paint;
  public int width, height;
  public BitmapStickerDrawable(Bitmap bitmap) {
    new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    this.bitmap = bitmap;
    if (bitmap != null) {
      width = this.bitmap.getWidth();
      height = this.bitmap.getHeight();
    } else {
      width = 0;
      height = 0;
    }
    paint = new Paint();
    paint.setDither(true);
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    // Used as both source and destination rectangle, so drawing never scales and ignores the
    // bounds given by setBounds.
    r = new Rect(0, 0, width, height);
    new RectF(r);
  }


  @Override public void draw(Canvas canvas) {
    // An empty drawable draws nothing.
    if (bitmap != null) {
      canvas.drawBitmap(bitmap, r, r, paint);
    }
  }

  @Override public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override public int getOpacity() {
    // Always reports TRANSLUCENT, whatever the bitmap's pixels are.
    return PixelFormat.TRANSLUCENT;
  }

  @Override public int getIntrinsicWidth() {
    return width;
  }

  @Override public int getIntrinsicHeight() {
    return height;
  }

  @Override public int getMinimumHeight() {
    return height;
  }

  @Override public int getMinimumWidth() {
    return width;
  }
}
