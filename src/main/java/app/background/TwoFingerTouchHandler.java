/*
 * Handles gestures that start when a second pointer goes down or up. That event is copied as the
 * reference, and the gesture becomes active at once unless isTouchingEdge holds, in which case it
 * waits as pinching until a move where it no longer holds. While active, moves refresh the state
 * and may let the callback replace the reference event. Pointer up or cancel ends the gesture
 * through reset, which also clears isPinching.
 */
package app.background;

import android.content.Context;
import android.view.MotionEvent;

public class TwoFingerTouchHandler extends MultiTouchHandler {

    public interface TwoFingerCallback {
        boolean shouldResetGesture(TwoFingerTouchHandler handler);
    }

    public final TwoFingerCallback callback;

    /**
     * True while a started gesture is held back because isTouchingEdge held for the latest event.
     */
    public boolean isPinching;

    public TwoFingerTouchHandler(Context context, TwoFingerCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void updateStateByAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isPinching) {
                    boolean isTouchingEdge = isTouchingEdge(event);
                    if (!isTouchingEdge) {
                        gestureActive = true;
                    }
                    isPinching = isTouchingEdge;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Any earlier gesture is dropped before the new reference event is taken.
                reset();
                downEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);
                isPinching = isTouchingEdge(event);
                if (!isPinching) {
                    gestureActive = true;
                }
                break;
            default:
                // NO-OP
        }
    }

    @Override
    public void handleAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);
                // Same 0.67 pressure-ratio gate as the drag handler, applied before the callback
                // may replace the reference.
                if (currentPressure / downPressure > 0.67f) {
                    if (callback.shouldResetGesture(this)) {
                        downEvent.recycle();
                        downEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
                // A pointer up updates state from the event first, then reset ends the gesture so
                // the next pointer change starts a new one.
                updateStateByEvent(event);
                reset();
                break;
            default:
                // NO-OP
        }
    }

    @Override
    public void reset() {
        super.reset();
        isPinching = false;
    }

    /**
     * Never replaces the reference, so deltas stay measured from the starting pointer event.
     */
    public static class NoOpTwoFingerCallback implements TwoFingerCallback {
        @Override
        public boolean shouldResetGesture(TwoFingerTouchHandler handler) {
            return false;
        }
    }
}
