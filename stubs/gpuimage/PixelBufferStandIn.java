/*
 * Stand-in for GPUImage's offscreen render surface (jp.co.cyberagent.android.gpuimage.PixelBuffer),
 * which needs EGL and GPUImage's native library, and this host (Robolectric) has neither. It draws
 * nothing: getBitmap() returns a new bitmap with the input image's pixels unchanged. It keeps the
 * filter that the render was asked for in lastFilter, so a test can see which filter, with which
 * values, reached the renderer.
 */
package gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class PixelBufferStandIn {
    /** The filter of the latest render. */
    public static GPUImageFilter lastFilter;

    private final Bitmap image;

    public PixelBufferStandIn(Bitmap image, GPUImageFilter filter) {
        this.image = image;
        lastFilter = filter;
    }

    public void setRenderer(GPUImageRenderer renderer) {
    }

    public Bitmap getBitmap() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void destroy() {
    }
}
