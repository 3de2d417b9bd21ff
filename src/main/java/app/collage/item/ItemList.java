/*
 * Keeps the collage's stickers and the index of the selected one, and routes touch events to that
 * sticker. handleTouch uses the handle rectangles last set by the sticker's draw(), and carries a
 * gesture across events through the item's flags: selected for a drag, resizing for the corner
 * handle, pinching for two fingers, moved for whether a drag really happened. Listener callbacks
 * report deletes, deselects, taps, drags and finished moves.
 */
package app.collage.item;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemList extends ArrayList<StickerItem> {
    /**
     * -1 means no selection; getCurrent() returns null for any index out of range, including one
     * left stale after items are removed.
     */
    public int selectedIndex = -1;

    public StickerItem getCurrent() {
        if (this.selectedIndex < 0 || this.selectedIndex >= size()) {
            return null;
        }
        return get(this.selectedIndex);
    }

    /**
     * Only hides handles; selectedIndex stays as it was.
     */
    public void deselectAll() {
        Iterator it = iterator();
        while (it.hasNext()) {
            StickerItem stickerItem = (StickerItem) it.next();
            if (stickerItem != null) {
                stickerItem.visible = false;
            }
        }
    }

    /**
     * Returns true when the selected sticker used the event, false when there is none visible and
     * undeleted, after a delete, or after a tap outside it.
     */
    public boolean handleTouch(MotionEvent motionEvent) {
        StickerItem current = getCurrent();
        if (current == null || !current.visible || current.deleted) {
            return false;
        }
        float f;
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel, 5 second pointer down.
        switch (motionEvent.getActionMasked()) {
            // On down the first match wins: delete handle, resize handle, flip handle, sticker
            // body, otherwise deselect.
            case 0:
                if (current.isInside(motionEvent, current.deleteBounds)) {
                    current.deleted = true;
                    // The item is recycled right away, so nothing after this point may use its
                    // bitmaps; deleted=true stops draw() from using them.
                    current.collageView.post(new RemoveStickerTask(current));
                    current.recycle();
                    if (current.listener != null) {
                        current.listener.onStickerDeleted(current);
                    }
                    return false;
                } else if (current.isNearResizeHandle(motionEvent)) {
                    current.resizing = true;
                    current.startAngle = current.angleTo(motionEvent);
                    current.moveCenterTo(motionEvent);
                    current.startDistance = current.distanceFromCenter(motionEvent);
                } else if (current.isInside(motionEvent, current.flipBounds)) {
                    PointF pointF = new PointF();
                    float[] fArr = new float[9];
                    current.matrix.getValues(fArr);
                    // mirror around the middle of the bitmap's diagonal
                    float rightBottomX = fArr[1] * current.stickerBitmap.getHeight() + fArr[0] * current.stickerBitmap.getWidth() + fArr[2];
                    float leftTopY = fArr[4] * 0.0f + fArr[3] * 0.0f + fArr[5];
                    // Pivot is the midpoint of the mapped top-left and bottom-right corners, so
                    // the horizontal mirror keeps the sticker in place.
                    pointF.set((fArr[1] * 0.0f + fArr[0] * 0.0f + fArr[2] + rightBottomX) / 2.0f,
                            (fArr[4] * current.stickerBitmap.getHeight() + fArr[3] * current.stickerBitmap.getWidth() + fArr[5] + leftTopY) / 2.0f);
                    current.matrix.postScale(-1.0f, 1.0f, pointF.x, pointF.y);
                    current.flipped ^= true;
                } else if (current.containsTouch(motionEvent)) {
                    // Records the first pointer so move events can translate by the delta; moved
                    // starts false so a plain tap is reported on up.
                    current.selected = true;
                    current.startX = motionEvent.getX(0);
                    current.startY = motionEvent.getY(0);
                    current.moved = false;
                    current.pinching = false;
                    return true;
                } else {
                    // A tap outside hides the handles and returns false so other handlers can take
                    // the event.
                    current.visible = false;
                    current.collageView.invalidate();
                    if (current.listener != null) {
                        current.listener.onStickerDeselected(current);
                    }
                    return false;
                }
                break;
            case 1:
            case 3:
                // A tap on the body that never moved reports a touch; a drag reports one move; all
                // gesture flags are then cleared.
                if (!(current.listener == null || !current.selected || current.moved || !current.visible)) {
                    current.listener.onStickerTouched(current, false);
                }
                if (!(current.listener == null || !current.moved || current.listener == null)) {
                    current.listener.onStickerMoved(current);
                }
                current.resizing = false;
                current.selected = false;
                current.pinching = false;
                current.moved = false;
                break;
            case 2:
                // f stays 1 unless the pinch branch sets it, so the shared postScale below does
                // nothing in the other branches.
                f = 1.0f;
                if (!current.pinching) {
                    if (!current.resizing) {
                        if (current.selected) {
                            float x = motionEvent.getX(0);
                            f = x - current.startX;
                            float y = motionEvent.getY(0);
                            float dy = y - current.startY;
                            Log.d("Base_Item", "disX = " + f + " disY = " + dy);
                            // Dragging starts once either axis moves 10 px or more (dx 4, dy 12
                            // starts it) and then follows every move.
                            if (current.moved || !(Math.abs(f) < 10.0f) || !(Math.abs(dy) < 10.0f)) {
                                int[] location = new int[2];
                                float rawX = motionEvent.getRawX();
                                float rawY = motionEvent.getRawY();
                                current.collageView.getLocationOnScreen(location);
                                int left = location[0];
                                int top = location[1];
                                int width = current.collageView.getWidth();
                                int height = current.collageView.getHeight();
                                // Outside the view's screen rectangle the sticker stops and
                                // startX/startY are kept, so the next in-view move jumps by the
                                // whole delta.
                                if (rawX < left || rawX > left + width || rawY < top || rawY > top + height) {
                                    current.moved = false;
                                } else {
                                    current.moved = true;
                                    current.matrix.postTranslate(f, dy);
                                    current.startX = x;
                                    current.startY = y;
                                }
                            } else {
                                current.moved = false;
                            }
                            if (!(current.listener == null || !current.moved || current.listener == null)) {
                                current.listener.onStickerDragged(current);
                            }
                        }
                        break;
                    }
                    // Rotates by twice the change in angleTo, so the sticker turns faster than the
                    // finger.
                    current.matrix.postRotate((current.angleTo(motionEvent) - current.startAngle) * 2.0f, current.center.x, current.center.y);
                    current.startAngle = current.angleTo(motionEvent);
                    // Ratio of new to previous distance from the centre, e.g. 110/100 grows the
                    // sticker by 10%, gated by distance over radius against the limits.
                    float scaleStep = current.distanceFromCenter(motionEvent) / current.startDistance;
                    if ((current.distanceFromCenter(motionEvent) / current.radius > current.minScale || scaleStep >= 1.0f)
                            && (current.distanceFromCenter(motionEvent) / current.radius < current.maxScale || scaleStep <= 1.0f)) {
                        current.startDistance = current.distanceFromCenter(motionEvent);
                        current.matrix.postScale(scaleStep, scaleStep, current.center.x, current.center.y);
                        break;
                    }
                    // A blocked scale ends resizing only when the finger has left the handle.
                    if (!current.isNearResizeHandle(motionEvent)) {
                        current.resizing = false;
                    }
                } else {
                    float pinchDistance = current.pinchDistance(motionEvent);
                    float scale;
                    // Pinches under 20 px count as no change, and the rest are damped: going from
                    // 200 to 220 px gives 1 + 0.1 * 0.09 = 1.009.
                    if (pinchDistance != 0.0f && !(pinchDistance < 20.0f)) {
                        scale = (pinchDistance / current.lastPinchDistance - 1.0f) * 0.09f + 1.0f;
                        current.lastPinchDistance = pinchDistance;
                    } else {
                        scale = 1.0f;
                    }
                    // Current scale is estimated from the horizontal gap between the bottom-left
                    // and bottom-right handles over startWidth, e.g. 300 / 400 = 0.75, then times
                    // the step.
                    float nextScale = Math.abs(current.flipBounds.left - current.resizeBounds.left) * scale / current.startWidth;
                    if ((nextScale > current.minScale || scale >= 1.0f) && (nextScale < current.maxScale || scale <= 1.0f)) {
                        current.startDistance = current.distanceFromCenter(motionEvent);
                        f = scale;
                    }
                }
                current.matrix.postScale(f, f, current.center.x, current.center.y);
                break;
            case 5:
                // Two fingers start a pinch only when more than 20 px apart; a drag or resize ends
                // either way.
                if (current.pinchDistance(motionEvent) > 20.0f) {
                    current.lastPinchDistance = current.pinchDistance(motionEvent);
                    current.pinching = true;
                    current.moveCenterTo(motionEvent);
                } else {
                    current.pinching = false;
                }
                current.selected = false;
                current.resizing = false;
                break;
        }
        // Any used event shows the handles again.
        current.visible = true;
        return true;
    }

    @Override
    public boolean remove(Object obj) {
        return super.remove(obj);
    }

    /**
     * An empty list or one of nulls counts as all deleted.
     */
    public boolean isAllDeleted() {
        Iterator it = iterator();
        while (it.hasNext()) {
            StickerItem stickerItem = (StickerItem) it.next();
            if (stickerItem != null && !stickerItem.deleted) {
                return false;
            }
        }
        return true;
    }
}
