package app.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Every method except the constructor throws a NullPointerException through throw null, so callers
 * must not invoke any of them.
 */
public class SpriteController extends TransformBase {


    public enum SpriteMode {
        Normal,
        SpriteChange,
        SingleFingleTrans
    }

    /**
     * The mode starts as Normal and is never changed by the code shown.
     */
    private SpriteMode mode = SpriteMode.Normal;
    private PointF firstPoint = new PointF();

    public SpriteController() {
    }

    public boolean isInside(final int x, final int y) {
        throw null;
    }


    public void draw(Canvas canvas) {
        throw null;
    }

    public Sticker getSprite() {
        throw null;
    }

    public void setSprite(Sticker sprite) {
        throw null;
    }


    public boolean onTouchEvent(MotionEvent event) {
        throw null;
    }

    public boolean containsPoint(int x, int y) {
        throw null;
    }

    public Context getContext() {
        throw null;
    }

}
