/*
 * Shows a sharp region of a source bitmap, cut out by a frame mask or a finger-drawn path, over a
 * blurred copy of the same bitmap, and lets the user move, scale and rotate the frame.
 * setSourceBitmap stores the bitmap with its view scale and makes the blurred background;
 * setFrameStyle builds or loads the mask and shadow. Both end in resetMatrix, which fits the mask
 * over the source. onTouchEvent then edits transformMatrix and touchPath, and the parent class's
 * onDraw reads these public fields to paint.
 */
package app.ui.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import app.imaging.core.bitmap.BitmapLoader;

public class BlurView extends MaskedImageView {


    /**
     * Chooses what MaskedImageView.onDraw cuts out: shape uses maskBitmap placed by
     * transformMatrix, touch uses touchPath.
     */
    public enum BlurMode
    {
        shape, touch
    }

    /**
     * Drawn sharp inside the mask through sourceMatrix.
     */
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    /**
     * Drawn under the masked area with the same transformMatrix, so it follows the frame.
     */
    public Bitmap shadowBitmap;
    /**
     * Reduced, blurred copy made in setSourceBitmap; onDraw stretches it over the whole view.
     */
    public Bitmap blurredBitmap;
    /**
     * View scale given to setSourceBitmap; resetMatrix applies it last so the mask lines up with
     * sourceMatrix.
     */
    public float scale;
    public BlurMode drawMode=BlurMode.shape;

    /**
     * Last style given to setFrameStyle; resetMatrix shrinks and tilts the mask only for style 3.
     */
    public int frameStyle = 1;

    public int brushSize;

    /**
     * Builds the default circle frame at once, so transformMatrix exists before the first touch or
     * draw; scale is set first because resetMatrix reads it.
     */
    public BlurView (Context context)
    {
        super(context, null, 0);

        scale=1;

        setFrameStyle(1);
    }

    /**
     * Recycles the old mask and shadow, then makes new ones: style 1 is drawn in code, any other
     * style loads a numbered pair, for example style 2 reads "blur/blur_frame/2_mask.png" and
     * "blur/blur_frame/2_shadow.png". frameStyle is stored before resetMatrix, which depends on
     * it.
     */
    public void setFrameStyle(int style)
    {
        if (maskBitmap!=null && !maskBitmap.isRecycled()) maskBitmap.recycle();
        maskBitmap=null;
        if (shadowBitmap!=null && !shadowBitmap.isRecycled()) shadowBitmap.recycle();
        shadowBitmap=null;

        // The mask is a white circle of radius 185 centred in 400 by 400; the shadow is the same
        // circle in black with a blurred shadow of radius 12.
        if (style==1) {
            maskBitmap=Bitmap.createBitmap(400, 400,  Bitmap.Config.ARGB_8888);
            shadowBitmap=Bitmap.createBitmap(400, 400,  Bitmap.Config.ARGB_8888);

            final Canvas maskCanvas=new Canvas(maskBitmap);
            final Canvas shadowCanvas=new Canvas(shadowBitmap);

            paint.setColor(Color.WHITE);
            maskCanvas.drawCircle(200, 200, 185, paint);
            paint.setColor(Color.BLACK);
            paint.setShadowLayer(12, 0, 0, Color.BLACK);
            shadowCanvas.drawCircle(200, 200, 185, paint);
            // Clears the shadow layer on the shared paint so later draws in onDraw get no shadow.
            paint.setShadowLayer(0, 0, 0, 0);
        }
        else
        {
            maskBitmap=BitmapLoader.loadBitmap(getResources(), "blur/blur_frame/"+style+"_mask.png");
            shadowBitmap=BitmapLoader.loadBitmap(getResources(), "blur/blur_frame/"+style+"_shadow.png");
        }
        frameStyle=style;

        resetMatrix();

        invalidate();
    }

    /**
     * lastTouchPoint is the drag reference, lastX and lastY the last point added to touchPath,
     * lastDistance and lastAngle the two-finger reference.
     */
    public PointF lastTouchPoint =new PointF();
    public PointF midPoint=new PointF();
    public PointF currentPoint=new PointF();
    public float lastDistance;
    public float lastAngle;

    public float lastX;
    public float lastY;
    public Path touchPath=new Path();

    /**
     * TOUCH_STATE_POINTER_DOWN means a finger lifted during a two-finger gesture; the next move
     * only resets the drag reference, so the frame does not jump to the remaining finger.
     */
    public int touchState=0;
    private final static int TOUCH_STATE_NONE=0;
    private final static int TOUCH_STATE_DRAG=1;
    private final static int TOUCH_STATE_POINTER_DOWN=2;
    private final static int TOUCH_STATE_POINTER_TOUCHING=3;
    /**
     * Maps maskBitmap and shadowBitmap into view coordinates; replaced by each resetMatrix call
     * and changed in place by gestures.
     */
    public Matrix transformMatrix;
    public Matrix sourceMatrix;

    /**
     * Always returns true so the view keeps receiving the moves and ups of a gesture it started.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        currentPoint.set(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("action down ", "");
                float x=currentPoint.x;
                float y = currentPoint.y;

                // Each new touch starts a fresh path at the finger.
                touchPath.reset();
                touchPath.moveTo(x, y);

                lastX = x;
                lastY = y;

                touchState=TOUCH_STATE_DRAG;
                lastTouchPoint.set(currentPoint.x, currentPoint.y);

                break;

            case MotionEvent.ACTION_MOVE:
                Log.d("ACTION_POINTER move ", "");
                float moveX=currentPoint.x;
                float moveY=currentPoint.y;
                float dx = Math.abs(moveX - lastX);
                float dy = Math.abs(moveY - lastY);
                // Moves under 4 pixels on both axes are skipped. The curve uses the previous point
                // as control and ends at the midpoint, for example from (0,0) to (10,6) it ends at
                // (5,3).
                if (dx >= 4 || dy >= 4) {
                    //用二次贝塞尔曲线让路径更平滑
                    touchPath.quadTo(lastX, lastY, (moveX + lastX) / 2, (moveY + lastY) / 2);
                    lastX = moveX;
                    lastY = moveY;
                }


                // Offset from the drag reference, for example from (100,100) to (112,95) moves the
                // frame by (12,-5).
                float offsetX=currentPoint.x- lastTouchPoint.x;
                float offsetY=currentPoint.y- lastTouchPoint.y;
                //拖动
                if (touchState==TOUCH_STATE_DRAG) {
                    Log.d("ACTION_POINTER ", "1111");
                    transformMatrix.postTranslate(offsetX, offsetY);
                    invalidate();
                    lastTouchPoint.set(currentPoint.x, currentPoint.y);
                }

                // Checked after the drag step, so the first move after a finger lifts moves
                // nothing and only sets the new reference; later moves drag.
                if(touchState==TOUCH_STATE_POINTER_DOWN) {
                    Log.d("ACTION_POINTER ", "222");
                    touchState=TOUCH_STATE_DRAG;
                    lastTouchPoint.set(currentPoint.x, currentPoint.y);

                }
                Log.d("MOVE ", " "+touchState);
                //多点触碰
                if (touchState==TOUCH_STATE_POINTER_TOUCHING)
                {
                    Log.d("ACTION_POINTER ", "444");

                    // Scales by the ratio of finger distances and rotates by the change in angle,
                    // both about the midpoint; a distance going from 100 to 120 scales by 1.2, an
                    // angle going from 30 to 45 degrees rotates by 15. The new values become the
                    // reference for the next move.
                    final float currentDistance=(float) getDistance(event);

                    computeMidPoint(midPoint, event);

                    Log.d("SACLE ", " "+currentDistance/lastDistance);

                    final float scaleChange=currentDistance/lastDistance;

                    transformMatrix.postScale(scaleChange, scaleChange, midPoint.x, midPoint.y);

                    invalidate();

                    lastDistance=currentDistance;

                    final float currentAngle=getRotationAngle(event);
                    final float offsetAngle=currentAngle-lastAngle;

                    transformMatrix.postRotate(offsetAngle, midPoint.x, midPoint.y );

                    invalidate();

                    lastAngle=currentAngle;
                }
                else Log.d("ACTION_POINTER ", "333");
                break;
            // Only the second finger starts the pinch; a third changes nothing. When the new
            // finger takes index 0, the drag reference moves to its position.
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.d("ACTION_POINTER_DOWN ", "ACTION_POINTER_DOWN "+event.getActionIndex());
                if (event.getPointerCount()==2)
                {
                    if (event.getActionIndex()<1) lastTouchPoint.set(currentPoint.x, currentPoint.y);
                    lastDistance=(float)getDistance(event);
                    lastAngle=getRotationAngle(event);
                    touchState=TOUCH_STATE_POINTER_TOUCHING;
                    computeMidPoint(midPoint, event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A finger lifting while others stay down ends the pinch; see
                // TOUCH_STATE_POINTER_DOWN.
                touchState=TOUCH_STATE_POINTER_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                Log.d("ACTION_POINTER_DOWN up ", "");
                // Ends the path at the last point, clears it, and returns to the no-touch state.
                touchPath.lineTo(lastX, lastY);

                touchPath.reset();

                touchState=TOUCH_STATE_NONE;

                break;
        }

        return true;
    }

    /**
     * Straight distance between pointers 0 and 1, so at least two pointers are needed; fingers at
     * (0,0) and (30,40) give 50.
     */
    public final double getDistance(MotionEvent event)
    {
        final float dx=event.getX(0)-event.getX(1);
        final float dy=event.getY(0)-event.getY(1);
        double distance=Math.sqrt(dx*dx+dy*dy);
        return distance;
    }

    /**
     * Starts from identity and, when source and mask are both live, fits the mask to the source in
     * bitmap pixels. A 400 by 400 mask on an 800 by 1200 portrait source scales by 2 to 800 by 800
     * and moves down by 200 to centre it; a landscape source fits the height and centres across.
     */
    public final void resetMatrix()
    {
        transformMatrix=new Matrix();

        if (sourceBitmap!=null && !sourceBitmap.isRecycled() && maskBitmap!=null && !maskBitmap.isRecycled()) {
            final int dstWidth = sourceBitmap.getWidth();
            final int dstHeight = sourceBitmap.getHeight();
            // Style 3 is sized to the shorter source side divided by 1.3, centred, and turned 15
            // degrees about the source centre: a 1300 by 2000 source and 400 mask give scale 2.5,
            // a 1000 square shifted by (150,500), then rotated about (650,1000).
            if (frameStyle == 3) {
                float div = 0;
                int maskSize;
                if (dstWidth < dstHeight) {
                    div = dstWidth / 1.3f;
                    maskSize = maskBitmap.getWidth();
                } else {
                    div = dstHeight / 1.3f;
                    maskSize = maskBitmap.getHeight();
                }

                final float scale = div / (float) maskSize;
                transformMatrix.postScale(scale, scale);

                float[] wh = new float[]{maskBitmap.getWidth(), maskBitmap.getHeight()};

                transformMatrix.mapPoints(wh);

                transformMatrix.postTranslate((dstWidth - wh[0]) / 2, (dstHeight - wh[1]) / 2);

                transformMatrix.postRotate(15, dstWidth / 2, dstHeight / 2);
            } else if (dstWidth < dstHeight) {
                final float scale = (float) dstWidth / maskBitmap.getWidth();
                transformMatrix.postScale(scale, scale);

                // With only a scale applied so far, the mapped x of 0 stays 0, so the mask keeps
                // the left edge and only its height is centred.
                final float[] wh = new float[]{0, maskBitmap.getHeight()};

                transformMatrix.mapPoints(wh);

                transformMatrix.postTranslate(wh[0], (dstHeight - wh[1]) / 2);
            } else {
                final float scale = (float) dstHeight / maskBitmap.getHeight();
                transformMatrix.postScale(scale, scale);

                final float[] wh = new float[]{maskBitmap.getWidth(), 0};

                transformMatrix.mapPoints(wh);

                transformMatrix.postTranslate((dstWidth - wh[0]) / 2, wh[1]);
            }
        }

        // Applied last, so the fit computed in bitmap pixels ends up in the same view coordinates
        // as sourceMatrix.
        transformMatrix.postScale(scale, scale);
    }

    /**
     * Stores the bitmap and its view scale, builds the blurred background from a reduced copy,
     * then refits the mask. A null or recycled bitmap leaves blurredBitmap as it was.
     */
    public void setSourceBitmap(Bitmap sourceBitmap, float scale) {
        this.sourceBitmap = sourceBitmap;
        this.sourceMatrix = new Matrix();
        this.sourceMatrix.postScale(scale, scale);

        this.scale = scale;

        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
            int maxLength = 400;

            int srcW = sourceBitmap.getWidth();
            int srcH = sourceBitmap.getHeight();

            Bitmap copyBitmap = null;
            // A width over 400 becomes 400 with the height following the ratio, otherwise the
            // height becomes 400; 1000 by 600 gives 400 by 240, and 300 by 800 gives 150 by 400.
            // Smaller bitmaps get a mutable ARGB_8888 copy.
            if (srcW > maxLength || srcH > maxLength) {
                if (srcW > maxLength)
                    copyBitmap = Bitmap.createScaledBitmap(sourceBitmap, maxLength, (int) ((float) maxLength / srcW * srcH), true);
                else
                    copyBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) ((float) maxLength / srcH * srcW), maxLength, true);
            } else {
                copyBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            blurredBitmap = BitmapLoader.blur(copyBitmap, 15, true);
        }

        resetMatrix();

        invalidate();
    }

    /**
     * Writes the point halfway between pointers 0 and 1 into the caller's pointF.
     */
    public final void computeMidPoint(PointF pointF, MotionEvent event)
    {

        final float x = event.getX(0) + event.getX(1);
        final float y = event.getY(0) + event.getY(1);

        pointF.set(x / 2, y / 2);

    }


    /**
     * Degrees from atan2 of pointer 0 minus pointer 1, between -180 and 180; a difference of
     * (10,10) gives 45.
     */
    public final float getRotationAngle(MotionEvent event)
    {
        // 两指连线相对水平方向的角度
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        final double radian= Math.atan2(y, x);

        return (float) Math.toDegrees(radian);
    }

}
