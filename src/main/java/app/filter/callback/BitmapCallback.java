package app.filter.callback;

import android.graphics.Bitmap;

/**
 * Receives the bitmap that a filter run produced.
 */
public interface BitmapCallback {
    /**
     * FilterDispatcher also calls this with the unfiltered source when filtering fails.
     */
    void onFilterComplete(Bitmap bitmap);
}
