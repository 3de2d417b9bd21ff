/*
 * Follows the first two pointers of a touch sequence and turns the change in the angle of the line
 * between them into a rotation that is reported to the listener on each move. onTouchEvent keeps
 * both pointer ids current as fingers go down and up, lineAngle reads their positions from each
 * event, and wrap keeps the difference within half a turn.
 */
package app.photo.editor.main.widget.gesture.helper;

import android.view.MotionEvent;

/**
 * Two-finger rotation detector. While two fingers are down, each move reports {@link #angle}: the
 * angle in degrees of the line between the fingers when the second one went down, less its angle
 * now, wrapped to -180..180.
 */
public class GestureHelper {
    public float angle;
    public final GestureListener listener;
    /**
     * -1 means no pointer; moves are reported only while a second id is set.
     */
    public int firstPointerId = -1, secondPointerId = -1;
    public float startAngle;

    public GestureHelper(GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstPointerId = event.getPointerId(event.getActionIndex());
                secondPointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third or later finger is ignored while a second one is tracked.
                if (secondPointerId == -1) {
                    secondPointerId = event.getPointerId(event.getActionIndex());
                    Float start = lineAngle(event);
                    if (start == null) {
                        secondPointerId = -1;
                    } else {
                        startAngle = start;
                        angle = 0.0f;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (secondPointerId != -1) {
                    Float current = lineAngle(event);
                    if (current != null) {
                        // Example: start 30° and now -20° give 50°; start 170° and now -170° give
                        // 340°, which wrap turns into -20°.
                        angle = wrap(startAngle - current);
                        if (listener != null) {
                            listener.onRotation(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int upId = event.getPointerId(event.getActionIndex());
                // When the first finger lifts, the second takes its place and rotation stops until
                // another finger goes down, which restarts at angle 0.
                if (upId == firstPointerId) {
                    firstPointerId = secondPointerId;
                    secondPointerId = -1;
                } else if (upId == secondPointerId) {
                    secondPointerId = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstPointerId = -1;
                secondPointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /** Angle in degrees of the line from the second finger to the first, or null if one is gone. */
    public final Float lineAngle(MotionEvent event) {
        int first = event.findPointerIndex(firstPointerId);
        int second = event.findPointerIndex(secondPointerId);
        if (first < 0 || second < 0) {
            return null;
        }
        return (float) Math.toDegrees(Math.atan2(event.getY(first) - event.getY(second),
                event.getX(first) - event.getX(second)));
    }

    public static float wrap(float degrees) {
        // Java's % keeps the sign of the dividend, so the value lies in -360..360 before the
        // single correction, e.g. -270 becomes 90.
        degrees %= 360.0f;
        if (degrees < -180.0f) {
            degrees += 360.0f;
        } else if (degrees > 180.0f) {
            degrees -= 360.0f;
        }
        return degrees;
    }

    public interface GestureListener {
        void onRotation(GestureHelper helper);
    }
}
