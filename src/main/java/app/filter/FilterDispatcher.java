/*
 * Filters sourceBitmap with the filter type taken from filter and delivers the result to listener
 * through handler. FilterWorker does the work on whatever thread runs it, and PostResult delivers
 * it. The caller sets context, filter, listener and sourceBitmap before the worker runs.
 * resultBitmap is the state the worker and PostResult share.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import app.filter.callback.BitmapCallback;
import app.filter.effect.IntensityFilter;
import imagefilter.core.FilterFactory;

public class FilterDispatcher {
    public Context context;
    public OverlayItem filter;
    public BitmapCallback listener;
    public Paint paint;
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap = null;
    /**
     * Bound to the Looper of the thread that constructs the dispatcher, so every PostResult runs
     * on that thread.
     */
    public final Handler handler = new Handler();



    public class FilterWorker implements Runnable {
        public FilterWorker() {
        }

        @Override
        public void run() {
            try {
                // Starting from the source means a null source or a null filter delivers the input
                // unchanged.
                resultBitmap = sourceBitmap;
                if (sourceBitmap != null && filter != null) {
                    // If filter is not a FilterItem, the cast throws and the catch below delivers
                    // the source.
                    FilterItem filterItem = (FilterItem) filter;
                    IntensityFilter intensityFilter = FilterFactory.create(context, filterItem.getFilterType());
                    resultBitmap = FilterFactory.apply(sourceBitmap, intensityFilter);
                    FilterFactory.release(intensityFilter);
                    FilterFactory.release(intensityFilter);
                }
                // Posting moves the callback from the worker's thread onto the handler's thread.
                handler.post(new PostResult());
            } catch (Exception exception) {
                // On failure the listener gets the unfiltered source, posted like a result.
                resultBitmap = sourceBitmap;
                handler.post(new PostResult());
            }
        }

        public class PostResult implements Runnable {
            PostResult() {
            }

            @Override
            public void run() {
                if (listener != null) {
                    listener.onFilterComplete(resultBitmap);
                }
            }
        }
    }
}
