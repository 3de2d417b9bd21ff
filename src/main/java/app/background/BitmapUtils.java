package app.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtils {

    /**
     * Crop the bitmap to certain aspect ratio, this will remove some parts of the original image
     *
     * @param srcBitmap original bitmap
     * @param newWidth  new aspect ratio width
     * @param newHeight new aspect ratio height
     */
    public static Bitmap cropToAspect(Bitmap srcBitmap, int newWidth, int newHeight) {
        if (srcBitmap == null || srcBitmap.isRecycled() || newWidth <= 0 || newHeight <= 0) {
            return srcBitmap;
        }

        float newRatio = (float) newWidth / newHeight;

        int hIn = srcBitmap.getWidth();
        int vIn = srcBitmap.getHeight();

        float origRatio = hIn / (float) vIn;

        Rect srcRect = new Rect(0, 0, hIn, vIn);

        // A wider target keeps the full width and trims rows equally from top and bottom. For
        // example, a 100x100 source to 200x100 gives cropH 50 and y 25.
        if (newRatio > origRatio) {
            int cropH = (int) (hIn * (1 / newRatio));
            int y = (vIn - cropH) / 2;

            srcRect.top = y;
            srcRect.bottom = y + cropH;
        } else if (newRatio < origRatio) {
            int cropW = (int) (vIn * newRatio);
            int x = (hIn - cropW) / 2;

            srcRect.left = x;
            srcRect.right = x + cropW;
        }

        // The result is always a new ARGB_8888 bitmap at exactly newWidth x newHeight, and the
        // source is never recycled.
        Bitmap cropBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropBitmap);
        Rect dstRect = new Rect(0, 0, newWidth, newHeight);

        Paint mPaint = new Paint();

        canvas.drawBitmap(srcBitmap, srcRect, dstRect, mPaint);

        return cropBitmap;
    }


}
