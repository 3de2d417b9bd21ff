package com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.io.File;

/**
 * GLSurfaceView that renders a bitmap through a GPUImage filter. When aspectRatio is
 * non-zero, it forces its own size.
 */
public class GPUImageView extends GLSurfaceView {

    public GPUImageFilter filter;
    public GPUImage renderer;
    /**
     * The bitmap last shown through setImage(Bitmap).
     */
    public Bitmap currentBitmap;
    /**
     * Width divided by height. A value of 0 leaves measuring to the default behaviour.
     */
    public float aspectRatio = 0.0f;

    public GPUImageView(Context context) {
        super(context);
        initRenderer();
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public final void initRenderer() {
        GPUImage gpuImage = new GPUImage(getContext());
        this.renderer = gpuImage;
        // Translucent surface setup is switched off
        Boolean translucent = false;
        // The client version and any config chooser must be set before the renderer.
        setEGLContextClientVersion(2);
        if (translucent) {
            setZOrderOnTop(true);
            setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().setFormat(-3);
        }
        // Sets the renderer in the mode that renders only when requested, so every change below
        // must be followed by requestRender.
        gpuImage.setGLSurfaceView(this);
        // The scale type is stored on both GPUImage and its renderer so the two stay in step.
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    }

    /**
     * Returns null unless a live current bitmap exists. It blocks until the GL thread has drawn,
     * so calling it from the GL thread would wait forever.
     */
    public Bitmap getBitmap() {
        if (currentBitmap == null || currentBitmap.isRecycled()) {
            return null;
        }
        // Renders the current image offscreen with the active filter; the view keeps showing it.
        return this.renderer.getBitmapWithFilterApplied(currentBitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        // The filter is applied on the GL thread at the next draw, not immediately.
        this.renderer.setFilter(filter);
        this.requestRender();
    }

    public void setImage(Bitmap bitmap) {
        this.renderer.setImage(bitmap);
        // Recorded so getBitmap can render this image again later.
        this.currentBitmap = bitmap;
    }

    public void setImage(Uri uri) {
        // Loads the image asynchronously, so the view updates after this method returns.
        this.renderer.setImage(uri);
    }

    public void setImage(File file) {
        this.renderer.setImage(file);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.aspectRatio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            int newWidth;
            int newHeight;
            int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
            int actualHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Example with aspectRatio 1.5: 600x800 available gives 600/1.5=400<800, so the size
            // is 600x400. For 900x400, 900/1.5=600≥400, so the size is 600x400 from the height.
            if ((float) actualWidth / this.aspectRatio < (float) actualHeight) {
                // limited by narrow width; restrict height
                newWidth = actualWidth;
                newHeight = Math.round((float) actualWidth / this.aspectRatio);
            } else {
                // limited by short height; restrict width
                newHeight = actualHeight;
                newWidth = Math.round((float) actualHeight * this.aspectRatio);
            }

            int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
            int newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY);

            super.onMeasure(newWidthSpec, newHeightSpec);
        }
    }
}
