package dalnoza;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class HeadFlare extends FlareElement {

    /**
     * This must be set before drawing; LineFlareSet sets it to the touch point on every frame.
     */
    public PointF center;

    public HeadFlare(RectF bounds, float rotation, int alpha) {
        super(bounds, rotation, alpha);
    }

    @Override
    public void drawBitmap(Canvas canvas, Matrix matrix){
        if (matrix != null && bitmap != null && !bitmap.isRecycled()){
            paint.setAlpha(alpha);
            paint.setAntiAlias(true);
            Matrix newMat = new Matrix(this.matrix);
            // The bitmap's size is mapped, as a size, through its own scale, which is the size it
            // is drawn at.
            float[] points = new float[]{(float)bitmap.getWidth(), (float)bitmap.getHeight()};
            this.matrix.mapVectors(points);
            // center the scaled bitmap on the head point
            newMat.postTranslate(
                    center.x - points[0] / 2.0f,
                    center.y - points[1] / 2.0f);
            newMat.postRotate(rotation, center.x, center.y);
            canvas.drawBitmap(bitmap, newMat, paint);
        }
    }
}
