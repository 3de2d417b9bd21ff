package app.photo.editor.main.widget.gesture.helper;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Holds the square editor's backdrop work: the downscaled copy of the backdrop source, its blurred
 * version and the radius it was blurred with, plus the paint used to redraw the copy.
 */
public class BitmapCache {
    public Bitmap scaledBitmap;
    public Bitmap blurredBitmap;
    public int radius;
    /**
     * FILTER_BITMAP_FLAG samples bilinearly, so the downscaled copy stays smooth when drawn
     * larger.
     */
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
}
