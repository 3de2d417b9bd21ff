/*
 * Draws one flare bitmap whose bounds are given in an 800-unit reference space, sized to the
 * canvas and placed through the owning set's matrix. The first draw fixes the element's own scale
 * matrix. Each later draw maps the bounds' corners through the set matrix, then translates and
 * rotates a copy of that scale matrix onto them. The width and height fields must be filled in
 * (FlareSet.setSize does this) before the position comes out in pixels.
 */
package dalnoza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public class FlareElement {
    /**
     * Set by the first draw whether or not a bitmap was present, so the scale is computed at most
     * once per element.
     */
    public boolean scaled;
    public int width;
    public int height;

    public Bitmap bitmap;
    public Paint paint;
    public RectF bounds;
    public int alpha = 255;
    /**
     * Alpha as parsed; setAlpha derives alpha from it as a percentage, so repeated calls don't
     * compound.
     */
    public int baseAlpha = 255;
    public float rotation;

    public Matrix matrix = new Matrix();

    public FlareElement(RectF bounds, float rotation, int alpha){
        paint = new Paint();
        paint.setAntiAlias(true);
        this.bounds = bounds;
        this.alpha = alpha;
        baseAlpha = alpha;
        this.rotation = rotation;
    }

    public void draw(Canvas canvas, Matrix matrix){
        if (!scaled){
            int w = canvas.getWidth();
            int h = canvas.getHeight();
            if (bitmap != null && !bitmap.isRecycled()){
                float hh = 800.0f / ((float)w * bounds.height() / bounds.width());
                float hw = 800.0f;
                // bounds are given in an 800-unit reference space
                float s = (bounds.width() * w) / hw / bounds.width();
                // With a 1600-pixel canvas, s is 2, so bounds 100 units wide over a 50-pixel
                // bitmap give an x scale of 2 × 100 / 50 = 4, and the bitmap is drawn 200 pixels
                // wide.
                this.matrix.setScale(
                        s * (bounds.width() / (float) bitmap.getWidth()),
                        s * (bounds.height() / (float) bitmap.getHeight()));
            }
            scaled = true;
        }
        drawBitmap(canvas, matrix);
    }

    public void recycle(){
        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void drawBitmap(Canvas canvas, Matrix matrix){
        if (matrix != null && bitmap != null && !bitmap.isRecycled()) {

            // mapRadius gives the matrix's mean scale factor times alpha, so a set scaled up by
            // the user brightens the element; the result is capped at 255.
            int actualAlpha = (int)matrix.mapRadius(alpha);
            if (actualAlpha > 255){
                actualAlpha = 255;
            }
            this.paint.setAlpha(actualAlpha);
            Matrix newMat = new Matrix(this.matrix);

            // Bounds are converted from reference units to pixels; with width 800 they stay
            // unchanged.
            float x0 = bounds.left * width / 800.0f;
            float y0 = bounds.top * height / 800.0f;
            float x1 = x0 + bounds.width() * width / 800.0f;
            float y1 = y0 + bounds.height() * height / 800.0f;
            float[] points = new float[]{x0, y0, x1, y0, x1, y1, x0, y1};
            matrix.mapPoints(points);
            newMat.postTranslate(points[0], points[1]);
            // The pivot is the midpoint of the mapped top-left and bottom-right corners.
            newMat.postRotate(rotation,
                    points[0] + (points[2] - points[0]) / 2.0f,
                    points[1] + (points[5] - points[1]) / 2.0f);
            canvas.drawBitmap(bitmap, newMat, paint);
        }
    }
}
