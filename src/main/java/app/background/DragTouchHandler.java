/*
 * Tracks a drag as the centroid of all pointers. ACTION_DOWN copies the event as downEvent and
 * marks the gesture active, so the base class routes the following events to handleAction. Each
 * update measures the current centroid against downEvent's centroid to set lastDelta, and adds
 * that into totalDelta. When the pressure ratio allows, the callback may move downEvent up to the
 * current event, so later deltas measure from there. The obtained MotionEvent copies belong to the
 * handler and are recycled on replacement or reset.
 */
package app.background;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

public class DragTouchHandler extends TouchHandler {
    /**
     * Shared instance: lastDelta may point at it, so writing into lastDelta's fields would change
     * ZERO for every handler.
     */
    public static final PointF ZERO = new PointF();

    public interface DragCallback {
        boolean shouldUpdateDownEvent(DragTouchHandler handler);
    }

    public final DragCallback callback;

    public PointF lastDelta = new PointF();
    public PointF totalDelta = new PointF();
    public PointF currentCentroid;
    public PointF downCentroid;

    public DragTouchHandler(Context context, DragCallback callback) {
        super(context);
        this.callback = callback;
    }



    @Override
    public void updateStateByEvent(MotionEvent event) {
        if (event == null || downEvent == null) {
            return;
        }
        super.updateStateByEvent(event);
        MotionEvent currentEvent = downEvent;
        Log.d("updateStateByEvent", " "+downEvent);
        currentCentroid = centroid(event);
        downCentroid = centroid(currentEvent);

        // A finger added or lifted shifts the centroid by itself, so a changed pointer count
        // counts as no motion for this step.
        if (currentEvent.getPointerCount() != event.getPointerCount()) {
            lastDelta = ZERO;

        } else {
            lastDelta = new PointF(currentCentroid.x - downCentroid.x, currentCentroid.y - downCentroid.y);

        }
        // Each call adds the distance from downEvent; if downEvent stays put, moves at 10 and then
        // 20 pixels from the press sum to 30.
        totalDelta.x += lastDelta.x;
        totalDelta.y += lastDelta.y;
    }

    @Override
    public void updateStateByAction(int action, MotionEvent event) {
        Log.d("aaaaaaaa","11111");
        // Down releases the previous gesture, copies the event as the new reference and primes the
        // centroids. The fall-through then sets gestureActive.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reset();
                downEvent = MotionEvent.obtain(event);
                Log.d("updateStateByEvent", " "+downEvent);
                updateStateByEvent(event);
                // fall through
            case MotionEvent.ACTION_MOVE:
                gestureActive = true;
        }
    }

    @Override
    public void handleAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                // fall through
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);
                // The callback is asked only when current pressure exceeds 0.67 of the press
                // pressure; 0.5 against 0.9 gives about 0.56, so downEvent is kept.
                if (currentPressure / downPressure > 0.67f) {
                    if (callback.shouldUpdateDownEvent(this)) {
                        if (downEvent != null) {
                            downEvent.recycle();
                        }
                        downEvent = MotionEvent.obtain(event);
                    }
                }
        }
    }

    /**
     * Never moves the reference, so deltas stay measured from the pointer-down event.
     */
    public static class NoOpDragCallback implements DragCallback {
        @Override
        public boolean shouldUpdateDownEvent(DragTouchHandler handler) {
            return false;
        }
    }

    /**
     * Averages all pointer positions, and a null event gives the origin; pointers at (0,0) and
     * (100,40) give (50,20).
     */
    public final PointF centroid(MotionEvent event) {
        if (event == null) {
            return new PointF(0, 0);
        }
        float sumX = 0;
        float sumY = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; ++i) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        return new PointF(sumX / pointerCount, sumY / pointerCount);
    }
}
