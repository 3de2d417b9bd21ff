/*
 * Wraps a BitmapCallback so that the filter used for a job is released through FilterFactory when
 * its result arrives. The release happens before the wrapped listener receives the bitmap.
 */
package app.filter;

import android.graphics.Bitmap;
import app.filter.callback.BitmapCallback;
import app.filter.effect.IntensityFilter;
import imagefilter.core.FilterFactory;

public class ReleasingCallback implements BitmapCallback {

    public IntensityFilter filterParam;
    public BitmapCallback listener;

    public ReleasingCallback(IntensityFilter filter, BitmapCallback callback) {
        filterParam = filter;
        listener = callback;
    }

    @Override
    public void onFilterComplete(Bitmap bitmap) {
        FilterFactory.release(filterParam);
        // listener must be non-null. A null listener throws here after the filter has already been
        // released.
        listener.onFilterComplete(bitmap);
    }
}
