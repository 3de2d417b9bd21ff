package com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.photo.editor.lib.image.filter.base.IntensityFilter;
import app.photo.editor.lib.image.filter.gpu.BitmapCaptureRunnable;
import app.photo.editor.lib.image.filter.gpu.GPUImage;
import app.photo.editor.lib.image.filter.gpu.GPUImageRenderer;
import app.photo.editor.lib.image.filter.gpu.SetFilterRunnable;
import app.photo.editor.lib.image.filter.util.Framebuffer;
import app.photo.editor.lib.image.filter.util.Rotation;

import java.io.File;
import java.util.concurrent.Semaphore;

/**
 * GLSurfaceView that renders a bitmap through an IntensityFilter via GPUImage. When aspectRatio is
 * non-zero, it forces its own size.
 */
public class GPUImageView extends GLSurfaceView {

    public IntensityFilter filter;
    public GPUImage renderer;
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

    public IntensityFilter getFilter() {
        return this.filter;
    }

    public final void initRenderer() {
        GPUImage gpuImage = new GPUImage(getContext());
        this.renderer = gpuImage;
        // Translucent surface setup is switched off
        Boolean translucent = false;
        gpuImage.glSurfaceView = this;
        // The client version and any config chooser must be set before setRenderer.
        setEGLContextClientVersion(2);
        if (translucent) {
            gpuImage.glSurfaceView.setZOrderOnTop(true);
            gpuImage.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            gpuImage.glSurfaceView.getHolder().setFormat(-3);
        }
        gpuImage.glSurfaceView.setRenderer(gpuImage.renderer);
        // Mode 0 renders only when requested, so every change below must be followed by
        // requestRender.
        gpuImage.glSurfaceView.setRenderMode(0);
        gpuImage.glSurfaceView.requestRender();
        GPUImage current = this.renderer;
        // The scale type is stored on both GPUImage and its renderer so the two stay in step.
        GPUImage.ScaleType scaleType = current.scaleType = GPUImage.ScaleType.CENTER_INSIDE;
        GPUImageRenderer glRenderer = current.renderer;
        glRenderer.scaleType = scaleType;
        glRenderer.deleteImage();
        current.currentBitmap = null;
        current.requestRender();
    }

    /**
     * Returns null unless a live current bitmap exists. It blocks until the GL thread runs the
     * capture, so calling it from the GL thread would wait forever. An interrupt ends the wait
     * early.
     */
    public Bitmap getBitmap() {
        GPUImage gpuImage = this.renderer;
        Bitmap currentBitmap = gpuImage.currentBitmap;
        if (gpuImage.glSurfaceView != null) {
            gpuImage.renderer.deleteImage();
            // Block until the GL thread has run the capture task
            Semaphore semaphore = new Semaphore(0);
            gpuImage.renderer.runOnDraw(new BitmapCaptureRunnable(gpuImage, semaphore));
            gpuImage.requestRender();
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Render the current image offscreen with the active filter
        GPUImageRenderer offscreenRenderer = new GPUImageRenderer(gpuImage.filter);
        offscreenRenderer.setRotation(Rotation.NORMAL, gpuImage.renderer.flipHorizontal, true);
        offscreenRenderer.scaleType = gpuImage.scaleType;
        Bitmap bitmap = null;
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            Framebuffer framebuffer = new Framebuffer(currentBitmap.getWidth(), currentBitmap.getHeight());
            framebuffer.setRenderer(offscreenRenderer);
            offscreenRenderer.setImageBitmap(currentBitmap, false);
            bitmap = framebuffer.getBitmap();
            // After the offscreen pass, the filter is handed back to the on-screen renderer on the
            // GL thread and the image is set again, so the view keeps showing it.
            gpuImage.filter.destroy();
            offscreenRenderer.deleteImage();
            framebuffer.destroy();
            GPUImageRenderer glRenderer = gpuImage.renderer;
            IntensityFilter activeFilter = gpuImage.filter;
            glRenderer.runOnDraw(new SetFilterRunnable(glRenderer, activeFilter));
            Bitmap image = gpuImage.currentBitmap;
            if (image != null) {
                gpuImage.renderer.setImageBitmap(image, false);
            }
            gpuImage.requestRender();
        }
        return bitmap;
    }

    public void setFilter(IntensityFilter filter) {
        this.filter = filter;
        GPUImage gpuImage = this.renderer;
        gpuImage.filter = filter;
        GPUImageRenderer glRenderer = gpuImage.renderer;
        // The filter is applied on the GL thread at the next draw, not immediately.
        glRenderer.runOnDraw(new SetFilterRunnable(glRenderer, filter));
        gpuImage.requestRender();
        this.requestRender();
    }

    public void setImage(Bitmap bitmap) {
        GPUImage gpuImage = this.renderer;
        gpuImage.renderer.setImageBitmap(bitmap, false);
        gpuImage.requestRender();
        // Recorded so getBitmap can render this image again later.
        gpuImage.currentBitmap = bitmap;
    }

    public void setImage(Uri uri) {
        GPUImage gpuImage = this.renderer;
        // Loads the image asynchronously, so the view updates after this method returns.
        gpuImage.new LoadImageUriTask(gpuImage, uri).execute(new Void[0]);
    }

    public void setImage(File file) {
        GPUImage gpuImage = this.renderer;
        gpuImage.new LoadImageFileTask(gpuImage, file).execute(new Void[0]);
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
