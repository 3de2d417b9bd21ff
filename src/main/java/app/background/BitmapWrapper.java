/*
 * Mutable holder that pairs a bitmap with a dithering, bitmap-filtering paint, plus flip,
 * rotation, offset and size-limit fields that callers set directly.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class BitmapWrapper {

    public boolean flipped = false;
    public int rotation;
    public Bitmap bitmap;
    public Paint paint;

    public int offsetX;
    public int offsetY;

    /**
     * Size limits default to 640 by 640 pixels.
     */
    public int maxWidth = 640;
    public int maxHeight = 640;

    public BitmapWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

}
