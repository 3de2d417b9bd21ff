/*
 * Turns a long press on the collage into the view's longPressed flag, reading the view's shared
 * item list to decide whether any sticker still claims the touch.
 */
package app.collage.item;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import java.util.Iterator;

/**
 * Sets the long-press flag only when every item is deleted or none is visible.
 */
public class CollageGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CollageView collageView;

    public CollageGestureListener(CollageView collageView) {
        this.collageView = collageView;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        super.onLongPress(motionEvent);
        if (collageView.items.isAllDeleted()) {
            collageView.longPressed = true;
            return;
        }
        // z stays true only when no non-null item is visible; an empty list never gets here
        // because isAllDeleted() returns true for it.
        boolean z = true;
        Iterator it = collageView.items.iterator();
        while (it.hasNext()) {
            StickerItem stickerItem = (StickerItem) it.next();
            if (stickerItem != null && stickerItem.visible) {
                z = false;
            }
        }
        if (z) {
            collageView.longPressed = true;
        }
    }
}
