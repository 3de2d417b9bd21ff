/*
 * Base class for a sticker placed on a CollageView, with a Matrix that maps the sticker bitmap's
 * pixel coordinates onto the view. It also holds the gesture flags, handle bitmaps and handle
 * bounds. The geometry helpers read the matrix's nine values and map bitmap corners by hand to get
 * the center, hit tests and angles. translate and rotate post-multiply onto that matrix. The
 * center is cached, so distanceTo and distanceFromCenter depend on an earlier updateCenter or
 * moveCenterTo call. stickerBitmap must be set before updateCenter, translate, rotate or
 * containsTouch run.
 */
package app.collage.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

public abstract class StickerItem {
    public enum StickerType {TEXT, STICKER}

    public Context context;
    public float minScale = 0.5f;
    public float maxScale = 1.5f;
    public CollageView collageView;
    /**
     * Bitmap-to-view transform; only the affine entries (scale, skew, translate) are read below,
     * so any perspective part is ignored.
     */
    public Matrix matrix = new Matrix();
    public StickerType type;
    public StickerListener listener;
    public DisplayMetrics displayMetrics;
    public float startX, startY;
    public float startAngle, startDistance;
    public float lastPinchDistance;
    public double rotationDegrees;
    /**
     * Half the bitmap diagonal, set with the bitmap; drag-resize divides handle distances by it.
     */
    public double radius;
    //************ bounds
    public Rect resizeBounds;
    public boolean selected;
    public boolean pinching = false, resizing = false, flipped = false;
    public boolean deleted = false, moved = false;
    public int deleteWidth, deleteHeight;
    public int rotateWidth, rotateHeight;
    public int flipWidth, flipHeight;
    public int zoomWidth, zoomHeight;
    public Rect flipBounds, rotateBounds, deleteBounds;
    public Bitmap deleteBitmap, rotateBitmap, stickerBitmap, flipBitmap, previewBitmap;
    public Paint paint;
    public boolean visible = true;
    /**
     * Cached center in view coordinates; it goes stale after any matrix change until updateCenter
     * recomputes it.
     */
    public PointF center = new PointF();
    public float startWidth = 0;

    public StickerItem(CollageView v) {
        collageView = v;
        context = collageView.getContext();
    }

    /**
     * Uses only the first pointer and treats the edges as inside: with r = (0,0,10,10), a touch at
     * x = 10 still returns true.
     */
    public boolean isInside(MotionEvent event, Rect r) {
        int left = r.left;
        int right = r.right;
        int top = r.top;
        int bottom = r.bottom;
        if (!((event.getX(0) < left) || (event.getX(0) > right)
                || (event.getY(0) < top) || (event.getY(0) > bottom))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isNearResizeHandle(MotionEvent event) {
        // Widens the resize handle rectangle by 20 pixels on every side so touches just outside
        // still count.
        int threshold = 20;
        int top = resizeBounds.top - threshold;
        int right = resizeBounds.right + threshold;
        int bottom = resizeBounds.bottom + threshold;
        if (!((event.getX(0) < resizeBounds.left - threshold)
                || (event.getX(0) > right)
                || (event.getY(0) < top)
                || (event.getY(0) > bottom))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes only the cached center, never the matrix. Example: translation (100,50) and touch
     * (300,250) give center (200,150). The next updateCenter call overwrites it.
     */
    public void moveCenterTo(MotionEvent event) {
        float[] f = new float[9];
        matrix.getValues(f);
        // midpoint between the sticker's top-left corner and the touch point
        center.set((0 * f[Matrix.MSCALE_X] + 0 * f[Matrix.MSKEW_X]
                        + f[Matrix.MTRANS_X] + event.getX(0))
                        / 2.0f,
                (0 * f[Matrix.MSKEW_Y] + 0 * f[Matrix.MSCALE_Y]
                        + f[Matrix.MTRANS_Y] + event.getY(0))
                        / 2.0f);
    }

    /**
     * Directions 1 to 4 check the top, bottom, left and right edges of the collage view. The check
     * uses the center from before the move, so one step can carry the center past an edge and only
     * further moves that way are refused. Example: width 1000 and center.x 1010 blocks direction
     * 4, but direction 3 still translates. Any other direction value never blocks.
     */
    public void translate(int direction, float x, float y) {
        updateCenter();
        float centerX = center.x;
        float centerY = center.y;
        //Any way, you cannot put the widget out of the bounds
        int[] containerLocation = new int[2];
        this.collageView.getLocationOnScreen(containerLocation);
        int leftBounds = 0;
        int rightBounds = this.collageView.getWidth();
        int upperBounds = 0;
        int lowerBounds = this.collageView.getHeight();
        boolean out = false;
        switch (direction) {
            case 1:
                if (centerY < upperBounds) {
                    out = true;
                }
                break;
            case 2:
                if (centerY > lowerBounds) {
                    out = true;
                }
                break;
            case 3:
                if (centerX < leftBounds) {
                    out = true;
                }
                break;
            case 4:
                if (centerX > rightBounds) {
                    out = true;
                }
                break;
        }
        if (!out) {
            matrix.postTranslate(x, y);
        }
    }

    /**
     * Measures from the cached center, so call updateCenter first if the matrix has changed.
     */
    public float distanceTo(float x, float y) {
        return (float) Math.hypot(x - center.x, y - center.y);
    }

    /**
     * Returns 0 unless exactly two pointers are down; pointers at (0,0) and (30,40) give 50.
     */
    public float pinchDistance(MotionEvent event) {
        if (event.getPointerCount() != 2) return 0;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Maps the bitmap's origin and its (width,height) corner and averages them. Under an affine
     * transform the midpoint of that diagonal is the center of the mapped shape. Example: a
     * 200x100 bitmap scaled by 2 and translated by (10,20) maps to (10,20) and (410,220), so the
     * center is (210,120).
     */
    public void updateCenter() {
        //*********************** get sticker center coordinates
        float[] pts = new float[9];
        matrix.getValues(pts);

        float x1 = stickerBitmap.getWidth() * pts[Matrix.MSCALE_X] + stickerBitmap.getHeight() * pts[Matrix.MSKEW_X] + pts[Matrix.MTRANS_X];
        float y1 = stickerBitmap.getWidth() * pts[Matrix.MSKEW_Y] + stickerBitmap.getHeight() * pts[Matrix.MSCALE_Y] + pts[Matrix.MTRANS_Y];
        float x2 = 0 * pts[Matrix.MSCALE_X] + 0 * pts[Matrix.MSKEW_X] + pts[Matrix.MTRANS_X];
        float y2 = 0 * pts[Matrix.MSKEW_Y] + 0 * pts[Matrix.MSCALE_Y] + pts[Matrix.MTRANS_Y];

        float cx = (x1 + x2) / 2.0f;
        float cy = (y1 + y2) / 2.0f;

        center.set(cx, cy);
    }

    public boolean containsTouch(MotionEvent event) {
//********************** get 4 corners coordinates of Sticker
        float[] pts1 = new float[9];
        matrix.getValues(pts1);

        // Corners run in order: origin, (w,0), (w,h), (0,h), so consecutive indices are adjacent
        // sides.
        float x1 = 0 * pts1[Matrix.MSCALE_X] + 0 * pts1[Matrix.MSKEW_X] + pts1[Matrix.MTRANS_X];
        float y1 = 0 * pts1[Matrix.MSKEW_Y] + 0 * pts1[Matrix.MSCALE_Y] + pts1[Matrix.MTRANS_Y];
        float x2 = stickerBitmap.getWidth() * pts1[Matrix.MSCALE_X] + 0 * pts1[Matrix.MSKEW_X] + pts1[Matrix.MTRANS_X];
        float y2 = stickerBitmap.getWidth() * pts1[Matrix.MSKEW_Y] + 0 * pts1[Matrix.MSCALE_Y] + pts1[Matrix.MTRANS_Y];
        float x3 = stickerBitmap.getWidth() * pts1[Matrix.MSCALE_X] + stickerBitmap.getHeight() * pts1[Matrix.MSKEW_X] + pts1[Matrix.MTRANS_X];
        float y3 = stickerBitmap.getWidth() * pts1[Matrix.MSKEW_Y] + stickerBitmap.getHeight() * pts1[Matrix.MSCALE_Y] + pts1[Matrix.MTRANS_Y];
        float x4 = 0 * pts1[Matrix.MSCALE_X] + stickerBitmap.getHeight() * pts1[Matrix.MSKEW_X] + pts1[Matrix.MTRANS_X];
        float y4 = 0 * pts1[Matrix.MSKEW_Y] + stickerBitmap.getHeight() * pts1[Matrix.MSCALE_Y] + pts1[Matrix.MTRANS_Y];
//********************** get touch coordinates of the first pointer
        float x = event.getX(0);
        float y = event.getY(0);
//********************** calculate distance from 4 points
        // create array of X points and Y points
        float[] xPoints = {x1, x2, x3, x4};
        float[] yPoints = {y1, y2, y3, y4};

//********************** the touch is inside if the 4 triangles it forms with the sides cover the sticker's area
        double MaxLength = Math.hypot(xPoints[0] - xPoints[1], yPoints[0] - yPoints[1]);
        double MaxWidth = Math.hypot(xPoints[1] - xPoints[2], yPoints[1] - yPoints[2]);

        double AB = Math.hypot(xPoints[3] - xPoints[2], yPoints[3] - yPoints[2]);
        double AD = Math.hypot(xPoints[0] - xPoints[3], yPoints[0] - yPoints[3]);

        double APP1 = Math.hypot(xPoints[0] - x, yPoints[0] - y);
        double PP1B = Math.hypot(xPoints[1] - x, yPoints[1] - y);
        double PP2C = Math.hypot(xPoints[2] - x, yPoints[2] - y);
        double PPD = Math.hypot(xPoints[3] - x, yPoints[3] - y);

        double sizeTriangleA;
        double sizeTriangleB;
        double sizeTriangleC;
        double sizeTriangleD;

        // Each value here is the semi-perimeter of one triangle formed by the touch point and one
        // side; Heron's formula below turns it into an area.
        sizeTriangleA = (AD + PPD + APP1) / 2;
        sizeTriangleB = (MaxLength + APP1 + PP1B) / 2;
        sizeTriangleC = (MaxWidth + PP1B + PP2C) / 2;
        sizeTriangleD = (AB + PP2C + PPD) / 2;

        double SumArea;
        // The tolerance is an absolute 0.5 square pixels. Example: for a 100x100 sticker at the
        // origin, a touch at (50,50) gives four triangles of 2500 each, summing to 10000 and
        // returning true. A touch at (150,50) makes the sum exceed 10000, so it returns false.
        double fault = 0.5;

        // Heron's formula
        sizeTriangleA = Math.sqrt((sizeTriangleA) * (sizeTriangleA - AD) * (sizeTriangleA - PPD) * (sizeTriangleA - APP1));
        sizeTriangleB = Math.sqrt((sizeTriangleB) * (sizeTriangleB - MaxLength) * (sizeTriangleB - APP1) * (sizeTriangleB - PP1B));
        sizeTriangleC = Math.sqrt((sizeTriangleC) * (sizeTriangleC - MaxWidth) * (sizeTriangleC - PP1B) * (sizeTriangleC - PP2C));
        sizeTriangleD = Math.sqrt((sizeTriangleD) * (sizeTriangleD - AB) * (sizeTriangleD - PP2C) * (sizeTriangleD - PPD));

        SumArea = sizeTriangleB + sizeTriangleC + sizeTriangleD + sizeTriangleA;

        if ((Math.abs((MaxLength * MaxWidth) - SumArea) < fault)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Angle in degrees, in the range -180 to 180, from the mapped top-left corner to the first
     * pointer. Because screen y grows downward, a touch directly below that corner gives 90.
     */
    public float angleTo(MotionEvent event) {
        float[] pts = new float[9];
        matrix.getValues(pts);
        float px = 0 * pts[Matrix.MSCALE_X] + 0 * pts[Matrix.MSKEW_X] + pts[Matrix.MTRANS_X];
        float py = 0 * pts[Matrix.MSKEW_Y] + 0 * pts[Matrix.MSCALE_Y] + pts[Matrix.MTRANS_Y];
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - py, event.getX(0) - px));
    }

    /**
     * Refreshes the center first so the rotation pivots on the sticker's current middle and the
     * sticker spins in place.
     */
    public void rotate(float degrees) {
        updateCenter();
        matrix.postRotate(1 * degrees, center.x, center.y);
    }

    /**
     * Same measure as distanceTo, taken from the event's first pointer; it also relies on an
     * up-to-date cached center.
     */
    public float distanceFromCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    /**
     * Draws nothing here; subclasses override it to render the sticker and its handles.
     */
    public void draw(Canvas canvas) {
    }

    abstract public void recycle();

    public interface StickerListener {
        void onStickerTouched(StickerItem sticker, boolean handled);

        void onStickerMoved(StickerItem sticker);

        void onStickerDeselected(StickerItem sticker);

        void onStickerDeleted(StickerItem sticker);

        void onStickerDragged(StickerItem sticker);

    }

}
