package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import app.filter.callback.BitmapCallback;
import app.filter.callback.FilterTarget;
import app.filter.effect.IntensityFilter;
import app.preview.FilterPreview;
import imagefilter.core.FilterFactory;

/**
 * Filter item that keeps a source bitmap, the filter type and an intensity. It caches the filtered
 * result so repeated runs can reuse it.
 */
public class ImageFilter extends FilterItem {

    /**
     * NOFILTER is the starting type until a caller assigns another one.
     */
    public FilterType filterType = FilterType.NOFILTER;
    public Bitmap filteredBitmap = null;
    /**
     * Percent scale: 100 is passed on as 1.0F, and 50 as 0.5F.
     */
    public int intensity = 100;
    public Bitmap sourceBitmap = null;

    public ImageFilter() {
        super();
    }

    /**
     * Builds a filter for the type, scales the intensity from percent to a fraction and hands the
     * work to FilterFactory.applyAsync. The result arrives through the callback.
     */
    public static void applyFilter(Context context, Bitmap bitmap, FilterType filterType, int intensity, BitmapCallback callback) {
        // This log line calls FilterFactory.create a second time, separately from the filter that
        // is applied.
        Log.d("asyncFilterForType ","4444444  "+bitmap+"__" + FilterFactory.create(context, filterType));
        IntensityFilter filter = FilterFactory.create( context, filterType);
        // Float division keeps fractions, so 75 gives 0.75F and not 0.
        filter.setIntensity(intensity / 100.0F);
        FilterFactory.applyAsync(bitmap, filter,callback);
    }

    @Override
    public void runFilter(FilterTarget target) {
        // A new filter run starts only when there is no cached result or the cached one has been
        // recycled.
        if (filteredBitmap==null || filteredBitmap.isRecycled()) {
            try {
                // Locks on the source bitmap itself. If sourceBitmap is null this throws, and the
                // catch below swallows it.
                synchronized (sourceBitmap) {
                    applyFilter(context, sourceBitmap, filterType, intensity, new FilterCallback(target));
                }
            } catch (Throwable e) {
                // failures (e.g. no source bitmap yet) are ignored
            }
        }
        Log.d("asyncFilterForType "," "+sourceBitmap+"__"+filterType+"___"+intensity);
        ((FilterPreview.PreviewTarget) target).showBitmap( filteredBitmap);
    }

    @Override
    public FilterType getFilterType() {
        return filterType;
    }

    /**
     * Stores the finished bitmap as the cache and pushes it to the same target. The target must be
     * a FilterPreview.PreviewTarget or the cast fails.
     */
    public class FilterCallback implements BitmapCallback {
        public FilterTarget target;

        public FilterCallback(FilterTarget target) {
            this.target = target;
        }

        @Override
        public void onFilterComplete(Bitmap bitmap) {
            filteredBitmap = bitmap;
            ((FilterPreview.PreviewTarget) target).showBitmap( bitmap);
        }
    }
}
