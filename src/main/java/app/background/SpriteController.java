package app.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Selection controller for one sprite: draws its outline and three handles, delete at the top-right
 * corner, rotate and scale at the bottom-right and mirror at the bottom-left; drags the sprite by its
 * body and rotates and scales it about its centre by the bottom-right handle.
 */
public class SpriteController extends TransformBase {


    public enum SpriteMode {
        Normal,
        SpriteChange,
        SingleFingleTrans
    }

    /**
     * Normal when no gesture runs; SpriteChange while the handle is dragged (rotate and scale),
     * SingleFingleTrans while the body is dragged.
     */
    private SpriteMode mode = SpriteMode.Normal;
    private PointF firstPoint = new PointF();

    private Context context;
    private Sticker sprite;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mirrorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float handleRadius = 24;
    /** The sticker view whose selected sticker the delete handle removes. */
    public StickerViewBase owner;

    public SpriteController() {
    }

    public SpriteController(Context context) {
        this.context = context;
        handleRadius = 16 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.rgb(0, 235, 232));
        deletePaint.setColor(Color.rgb(230, 40, 40));
        mirrorPaint.setColor(Color.rgb(250, 200, 0));
    }

    /** The sprite's four corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] pts = {0, 0, sprite.width, 0, sprite.width, sprite.height, 0, sprite.height};
        sprite.getMatrix().mapPoints(pts);
        return pts;
    }

    private PointF center() {
        float[] pts = {sprite.width / 2f, sprite.height / 2f};
        sprite.getMatrix().mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    public boolean isInside(final int x, final int y) {
        return enabled && sprite != null && sprite.containsPoint(x, y);
    }


    public void draw(Canvas canvas) {
        if (!enabled || sprite == null) {
            return;
        }
        float[] c = corners();
        Path path = new Path();
        path.moveTo(c[0], c[1]);
        path.lineTo(c[2], c[3]);
        path.lineTo(c[4], c[5]);
        path.lineTo(c[6], c[7]);
        path.close();
        canvas.drawPath(path, framePaint);
        canvas.drawCircle(c[2], c[3], handleRadius, deletePaint);
        canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        canvas.drawCircle(c[6], c[7], handleRadius, mirrorPaint);
    }

    /** Index in corners() of the handle under the point: 2 delete, 4 rotate and scale, 6 mirror; else -1. */
    private int handleAt(float x, float y) {
        float[] c = corners();
        for (int i = 2; i <= 6; i += 2) {
            if (Math.hypot(x - c[i], y - c[i + 1]) <= handleRadius) {
                return i;
            }
        }
        return -1;
    }

    public Sticker getSprite() {
        return sprite;
    }

    public void setSprite(Sticker sprite) {
        this.sprite = sprite;
        mode = SpriteMode.Normal;
    }


    public boolean onTouchEvent(MotionEvent event) {
        if (sprite == null) {
            mode = SpriteMode.Normal;
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int handle = containsPoint((int) x, (int) y) ? handleAt(x, y) : -1;
                if (handle == 2) {
                    mode = SpriteMode.Normal;
                    if (owner != null) {
                        owner.deleteSelected();
                    }
                    return true;
                } else if (handle == 6) {
                    mode = SpriteMode.Normal;
                    // The flip acts about the box centre, see Sticker.getMatrix.
                    sprite.matrices.flipMatrix.postScale(-1, 1);
                    return true;
                } else if (handle == 4) {
                    mode = SpriteMode.SpriteChange;
                } else if (isInside((int) x, (int) y)) {
                    mode = SpriteMode.SingleFingleTrans;
                } else {
                    mode = SpriteMode.Normal;
                    return false;
                }
                firstPoint.set(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == SpriteMode.SingleFingleTrans) {
                    sprite.matrices.translation.postTranslate(x - firstPoint.x, y - firstPoint.y);
                } else if (mode == SpriteMode.SpriteChange) {
                    PointF c = center();
                    float oldDx = firstPoint.x - c.x, oldDy = firstPoint.y - c.y;
                    float newDx = x - c.x, newDy = y - c.y;
                    float oldLength = (float) Math.hypot(oldDx, oldDy);
                    float newLength = (float) Math.hypot(newDx, newDy);
                    if (oldLength > 0 && newLength > 0) {
                        float scale = newLength / oldLength;
                        float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
                        // Both act about the box centre, see Sticker.getMatrix.
                        sprite.matrices.scaleMatrix.postScale(scale, scale);
                        sprite.matrices.rotation.postRotate(degrees);
                    }
                } else {
                    return false;
                }
                firstPoint.set(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mode != SpriteMode.Normal;
                mode = SpriteMode.Normal;
                return handled;
            default:
                return mode != SpriteMode.Normal;
        }
    }

    /** True when the point is on one of the handles of the shown sprite. */
    public boolean containsPoint(int x, int y) {
        if (!enabled || sprite == null) {
            return false;
        }
        return handleAt(x, y) >= 0;
    }

    public Context getContext() {
        return context;
    }

}
