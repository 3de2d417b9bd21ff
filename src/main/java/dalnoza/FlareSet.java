/*
 * Shared state and touch handling for a set of flare elements drawn through one matrix. Subclasses
 * decide how rotate and draw use that matrix. setSize must run after the elements are added and
 * before the first touch, since it fixes center, the starting radius and each element's pixel
 * size. onTouchEvent sends one-finger moves to updateTransform, which rotates and scales around
 * the centre. A two-finger move instead adds to offset, which draw applies as a translation.
 */
package dalnoza;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract  class FlareSet {

    public PointF touchPoint = new PointF();
    public boolean dragging;
    public PointF touchStart;
    public PointF offset = new PointF();

    public List<FlareElement> flares = new ArrayList<FlareElement>();

    public float width;
    public float height;

    public PointF center;
    public Matrix matrix;
    /**
     * Holds the last touch distance after the first move; -1 until setSize runs.
     */
    public double radius = -1;
    public double rotationAngle;

    public FlareSet(){
        matrix = new Matrix();
    }

    public void setAlpha(int alpha)
    {
        for (FlareElement element : flares)
        {
            // alpha is a percentage: baseAlpha 200 at alpha 50 gives 100.
            element.alpha = (int)(element.baseAlpha * alpha / 100.0f);
        }
    }

    public void setSize(int width, int height)
    {
        center = new PointF();
        this.width = (float)width;
        this.height = (float)height;
        center.x = (float)this.width / 2.0f;
        center.y = (float)this.height / 2.0f;
        // Starting radius is the half-diagonal, so the first move scales relative to the corner
        // distance.
        radius = Math.sqrt(center.x * center.x + center.y * center.y);
        for (FlareElement fe : flares){
            fe.width = width;
            fe.height = height;
        }
    }

    public void recycle(){
        for (FlareElement element : flares){
            element.recycle();
        }
    }

    public final void updateTransform(float x, float y){
        double y2 = y - offset.y - center.y;
        double x2 = x - offset.x - center.x;
        // atan gives the angle in -90..90; the shift by ±90 separates right and left halves.
        // Directly right of centre gives 90, and straight below gives 0.
        double ref = Math.toDegrees(Math.atan(y2 / x2));
        if (x2 > 0){
            ref = ref + 90.0;
        }else{
            ref = ref - 90.0;
        }
        // Only the change since the last move is applied, so rotations accumulate smoothly.
        rotate((float)(rotationAngle - ref), width / 2.0f, height / 2.0f);
        rotationAngle = ref;
        // distance measured in the 800-unit reference space
        double scaledX = x2 * (width / 800.0f);
        // Both axes reduce to multiplying by width / 800; with width 400, a raw distance of 100
        // becomes 50.
        double scaledY = y2 * (height / (800.0f * height / width));
        double dist = Math.sqrt(scaledY * scaledY + scaledX * scaledX);
        // A distance of 200 against a stored radius of 500 scales by 0.4; the new distance becomes
        // the next reference.
        scale((float)(dist / radius),
                (float)(dist / radius), width / 2.0f, height / 2.0f);
        radius = dist;
    }

    public abstract void rotate(float deltaAngle, float centerX, float centerY);

    public void scale(float scaleX, float scaleY, float pivotX, float pivotY){
        matrix.postScale(scaleX, scaleY, pivotX, pivotY);
    }

    public abstract void draw(Canvas canvas);

    public void onTouchEvent(MotionEvent e){
        try {

            // ACTION_MASK drops the pointer index bits, so pointer down and up match for any
            // finger.
            final int action = e.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        touchPoint.set(e.getX(), e.getY());
                        updateTransform(touchPoint.x, touchPoint.y);
                    } else {
                        if (touchStart == null) {
                            touchStart = new PointF(e.getX(0), e.getY(0));
                        } else {
                            // Both the offset and the touch point shift by the first pointer's
                            // movement since the last event.
                            offset.x += e.getX(0) - touchStart.x;
                            offset.y += e.getY(0) - touchStart.y;
                            touchPoint.x += e.getX(0) - touchStart.x;
                            touchPoint.y += e.getY(0) - touchStart.y;
                            touchStart.set(e.getX(0), e.getY(0));
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    dragging = false;
                    // The next two-finger move starts from its own first point.
                    touchStart = null;
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
