/*
 * Tracks a two-finger gesture for a touch handler. Each event refreshes the vector from pointer 0
 * to pointer 1, and also computes the same vector from the stored downEvent, so subclasses can
 * compare the current and starting finger spread. isTouchingEdge tests the pointers in screen
 * coordinates against an edge margin.
 */
package app.background;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;


public abstract class MultiTouchHandler extends TouchHandler {

   /**
    * Edge margin in pixels, scaled to the screen density by ViewConfiguration.
    */
   public final float edgeSlop;
   public float maxX, maxY;
   public float deltaX, deltaY, prevDeltaX, prevDeltaY;

   /**
    * The second pointer's screen position is its view position plus the first pointer's
    * raw-minus-view offset. maxX and maxY are recomputed on every call from the current display
    * size.
    */
   public boolean isTouchingEdge(MotionEvent e) {
      final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      maxX = metrics.widthPixels - edgeSlop;
      maxY = metrics.heightPixels - edgeSlop;
      float x1 = e.getRawX();
      float y1 = e.getRawY();
      float dx = e.getRawX() - e.getX();
      float x2 = 1 < e.getPointerCount() ? dx + e.getX(1) : 0;
      float dy = e.getRawY() - e.getY();
      float y2 = 1 < e.getPointerCount() ? dy + e.getY(1) : 0;

      boolean touchingEdge1 = x1 < edgeSlop || y1 < edgeSlop || x1 > maxX || y1 > maxY;
      boolean touchingEdge2 = x2 < edgeSlop || y2 < edgeSlop || x2 > maxX || y2 > maxY;

      // True when either pointer is near the screen edge
      return (touchingEdge1 && touchingEdge2) || (touchingEdge1 || touchingEdge2);
   }

   public MultiTouchHandler(Context context) {
      super(context);
      edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
   }
   @Override
   public void updateStateByEvent(MotionEvent curEvent) {
      super.updateStateByEvent(curEvent);
      if (downEvent == null) return;
      Log.d("nguuuuuuu", new StringBuilder(" ").append(downEvent).toString());
      // The current deltas come from this event and the previous ones from the stored downEvent.
      // getX(1) and getY(1) need at least two pointers.
      final MotionEvent copy = curEvent;

      // Example: pointers at (100, 200) and (300, 250) give deltaX 200 and deltaY 50.
      float px = copy.getX(0);
      float py = copy.getY(1) - copy.getY(0);
      deltaX = copy.getX(1) - px;
      deltaY = py;

      final MotionEvent cur = downEvent;
      float cx = cur.getX(0);
      float cy = cur.getY(1) - cur.getY(0);
      prevDeltaX = cur.getX(1) - cx;
      prevDeltaY = cy;
   }
}
