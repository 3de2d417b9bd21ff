/*
 * Runs FilterFactory.apply on sourceBitmap with filterParam off the calling thread using
 * AsyncTask. onPostExecute then hands the filtered bitmap to listener.
 */
package app.filter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import app.filter.callback.BitmapCallback;
import imagefilter.core.FilterFactory;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterAsyncTask extends AsyncTask {

    public GPUImageFilter filterParam;
    public BitmapCallback listener;
    public Bitmap sourceBitmap;

    @Override
    public Object doInBackground(Object[] params) {
        return FilterFactory.apply(sourceBitmap, filterParam);
    }

    @Override
    public void onPostExecute(Object bitmap) {
        if (listener != null) {
            // The source reference is cleared only when a listener is set. With no listener, the
            // task keeps the source and the result is dropped.
            sourceBitmap = null;
            listener.onFilterComplete((Bitmap) bitmap);
        }
    }
}
