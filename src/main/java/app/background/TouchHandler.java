/*
 * Base for gesture handlers. onTouchEvent masks the action and sends it to updateStateByAction
 * until a subclass sets gestureActive, and to handleAction after that. The handler owns copies of
 * the down event and the latest event made with MotionEvent.obtain. reset recycles both copies and
 * ends the gesture. updateStateByEvent refreshes lastEvent and both pressures, but only once
 * downEvent exists.
 */
package app.background;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

public abstract class TouchHandler {

    public final Context context;
    public MotionEvent downEvent;
    public boolean gestureActive;

    public MotionEvent lastEvent;
    public float downPressure;
    public float currentPressure;

    public TouchHandler(Context context) {
        this.context = context;
    }

    public void reset() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        gestureActive = false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN arrives as one value for
        // any finger.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        Log.d("onTouchEvent","333");
        if (gestureActive){
            Log.d("onTouchEvent","222");
            handleAction(action, event);
        } else{
            Log.d("onTouchEvent","111");
            updateStateByAction(action, event);

        }
        // Every event is reported as consumed.
        return true;
    }

    public abstract void handleAction(int action, MotionEvent event);

    public abstract void updateStateByAction(int action, MotionEvent event);

    public void updateStateByEvent(MotionEvent event) {
        if (event != null && downEvent != null) {
            if (lastEvent != null) {
                lastEvent.recycle();
                lastEvent = null;
            }

            lastEvent = MotionEvent.obtain(event);
            long currentEventTime = event.getEventTime();
            long downEventTime = downEvent.getEventTime();

                // Pressure is read at each event's action index, which is 0 for a move event.
                currentPressure = event.getPressure(event.getActionIndex());
                downPressure = downEvent.getPressure(downEvent.getActionIndex());

        }
    }
}
