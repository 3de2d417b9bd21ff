/*
 * Draws shape flares rotated on the canvas as a whole, with a separate head flare centred on the
 * touch point. Rotation here is kept as an angle on the canvas rather than in the matrix, and
 * scaling changes only the vertical axis. The head flare joins in every alpha, size and recycle
 * call made on the set.
 */
package dalnoza;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

public class LineFlareSet extends FlareSet {
    public HeadFlare headFlare;
    public float rotation;

    public LineFlareSet() {
        super();
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The shape flares go into a separate layer so the canvas rotation below is undone by
        // restoreToCount before the head is drawn.
        int layer = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(),canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The pivot is the canvas centre moved by the drag offset.
        canvas.rotate(rotation, canvas.getWidth() / 2 + offset.x, canvas.getHeight() / 2 + offset.y);
        for (FlareElement element : flares){
            Matrix mat = new Matrix(matrix);
            mat.postTranslate(offset.x, offset.y);
            element.draw(canvas, mat);
        }
        canvas.restoreToCount(layer);
        if (headFlare != null){
            if (dragging){
                headFlare.center = new PointF(touchPoint.x + offset.x, touchPoint.y + offset.y);
            }
            // The head takes the touchPoint object itself, so it follows the point as onTouchEvent
            // moves it.
            headFlare.center = touchPoint;
            // The head gets the matrix without the offset; its position comes only from center.
            headFlare.draw(canvas, matrix);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        super.setAlpha(alpha);
        if (headFlare != null){
            headFlare.alpha = (int)(headFlare.baseAlpha * alpha / 100.0f);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        if (headFlare != null){
            headFlare.width = width;
            headFlare.height = height;
        }
    }

    @Override
    public void recycle(){
        for (FlareElement element : flares){
            element.recycle();
        }
        if (headFlare != null){
            headFlare.recycle();
        }
    }

    @Override
    public void rotate(float deltaAngle, float centerX, float centerY) {
        // The angle is subtracted because updateTransform passes old minus new.
        rotation -= deltaAngle;
    }

    @Override
    public void scale(float scaleX, float scaleY, float pivotX, float pivotY)
    {
        // The x factor is fixed at 1, so touch distance only stretches the set vertically.
        matrix.postScale(1.0f, scaleY, pivotY, pivotY);
    }

    @Override
    public void onTouchEvent(MotionEvent e){
        super.onTouchEvent(e);
    }
}
