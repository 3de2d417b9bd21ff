/*
 * Builds the GPUImage filter for a FilterType and runs bitmaps through filters. The create methods
 * try the blend table first when a second image is given, then the single-input table, and fall
 * back to a plain GPUImageFilter, always wrapping the result in an IntensityFilter. apply renders
 * synchronously and destroys the filter afterwards, so a filter passed to apply or applyAsync
 * serves one render only. applyAsync wraps apply in a new thread and posts the result back to the
 * main looper.
 */
package imagefilter.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.filter.callback.BitmapCallback;
import app.filter.FilterType;
import app.filter.effect.IntensityFilter;
import gpuimage.PixelBufferStandIn;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.*;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * The filter factory: makes the GPUImage filter for a FilterType (wrapped in an IntensityFilter)
 * and renders a bitmap through a filter off screen.
 */
public class FilterFactory {

    /** The filter for a type that needs no second image; a type without one leaves the image as it is. */
    public static IntensityFilter create(Context context, FilterType type) {
        GPUImageFilter filter = createSingleInput(type);
        // A blend type or any other type missing from the single-input table reaches this
        // fallback, so this overload never returns null and never needs a second image.
        return new IntensityFilter(filter != null ? filter : new GPUImageFilter());
    }

    /** The filter for a type; a blend type blends the given image over the photo. */
    public static IntensityFilter create(Context context, FilterType type, Bitmap blendBitmap) {
        GPUImageTwoInputFilter blend = createBlend(type);
        if (blend == null) {
            // Non-blend types take the single-input path, so this overload accepts every type, and
            // the bitmap is then ignored.
            return create(context, type);
        }
        // With a null or recycled bitmap the blend filter is still returned, only without its
        // second image set.
        if (blendBitmap != null && !blendBitmap.isRecycled()) {
            blend.setBitmap(blendBitmap);
        }
        return new IntensityFilter(blend);
    }

    public static boolean isSingleInput(FilterType type) {
        // Answers by building a filter and testing it for null; the built filter is not kept or
        // initialised.
        return createSingleInput(type) != null;
    }

    public static GPUImageFilter createSingleInput(FilterType type) {
        // A switch on a null enum throws NullPointerException, so callers must pass a type.
        switch (type) {
            case CONTRAST: return new GPUImageContrastFilter();
            case SHARPEN: return new GPUImageSharpenFilter();
            case GAMMA: return new GPUImageGammaFilter();
            case BRIGHTNESS: return new GPUImageBrightnessFilter();
            case SATURATION: return new GPUImageSaturationFilter();
            case EXPOSURE: return new GPUImageExposureFilter();
            case WHITE_BALANCE: return new GPUImageWhiteBalanceFilter();
            case OPACITY: return new GPUImageOpacityFilter();
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            case SEPIA: return new GPUImageSepiaToneFilter();
            case SOBEL_EDGE_DETECTION: return new GPUImageSobelEdgeDetectionFilter();
            case THREE_X_THREE_CONVOLUTION: return new GPUImage3x3ConvolutionFilter();
            case EMBOSS: return new GPUImageEmbossFilter();
            case POSTERIZE: return new GPUImagePosterizeFilter();
            case INVERT: return new GPUImageColorInvertFilter();
            case PIXELATION: return new GPUImagePixelationFilter();
            case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter();
            case MONOCHROME: return new GPUImageMonochromeFilter();
            case RGB: return new GPUImageRGBFilter();
            case HUE: return new GPUImageHueFilter();
            case VIGNETTE: return new GPUImageVignetteFilter();
            case GSBLUR: return new GPUImageGaussianBlurFilter();
            // Every blend type lands here too, which is what lets create(context, type) tell
            // single-input types from the rest.
            default: return null;
        }
    }

    public static GPUImageTwoInputFilter createBlend(FilterType type) {
        switch (type) {
            case BLEND_COLOR_BURN: return new GPUImageColorBurnBlendFilter();
            case BLEND_COLOR_DODGE: return new GPUImageColorDodgeBlendFilter();
            case BLEND_DARKEN: return new GPUImageDarkenBlendFilter();
            case BLEND_DIFFERENCE: return new GPUImageDifferenceBlendFilter();
            case BLEND_DISSOLVE: return new GPUImageDissolveBlendFilter();
            case BLEND_EXCLUSION: return new GPUImageExclusionBlendFilter();
            case BLEND_SOURCE_OVER: return new GPUImageSourceOverBlendFilter();
            case BLEND_HARD_LIGHT: return new GPUImageHardLightBlendFilter();
            case BLEND_LIGHTEN: return new GPUImageLightenBlendFilter();
            case BLEND_ADD: return new GPUImageAddBlendFilter();
            case BLEND_DIVIDE: return new GPUImageDivideBlendFilter();
            case BLEND_MULTIPLY: return new GPUImageMultiplyBlendFilter();
            case BLEND_OVERLAY: return new GPUImageOverlayBlendFilter();
            case BLEND_SCREEN: return new GPUImageScreenBlendFilter();
            case BLEND_COLOR: return new GPUImageColorBlendFilter();
            case BLEND_HUE: return new GPUImageHueBlendFilter();
            case BLEND_SATURATION: return new GPUImageSaturationBlendFilter();
            case BLEND_LUMINOSITY: return new GPUImageLuminosityBlendFilter();
            case BLEND_LINEAR_BURN: return new GPUImageLinearBurnBlendFilter();
            case BLEND_SOFT_LIGHT: return new GPUImageSoftLightBlendFilter();
            case BLEND_SUBTRACT: return new GPUImageSubtractBlendFilter();
            case BLEND_CHROMA_KEY: return new GPUImageChromaKeyBlendFilter();
            case BLEND_NORMAL: return new GPUImageNormalBlendFilter();
            // Non-blend types return null here, which create(context, type, bitmap) reads as "not
            // a blend".
            default: return null;
        }
    }

    /** Renders the bitmap through the filter off screen, on the calling thread; returns a new bitmap. */
    public static Bitmap apply(Bitmap bitmap, GPUImageFilter filter) {
        GPUImageRenderer renderer = new GPUImageRenderer(filter);
        // Flips vertically and not horizontally, so rows read back from the render come out
        // top-first like the bitmap's own.
        renderer.setRotation(Rotation.NORMAL, false, true);
        // GPUImage's PixelBuffer needs EGL, which this build's host lacks: its stand-in (stubs/) draws nothing
        PixelBufferStandIn buffer = new PixelBufferStandIn(bitmap, filter);
        // The renderer is attached to the buffer before the image is set, so the image upload goes
        // to the buffer's surface.
        buffer.setRenderer(renderer);
        // The false keeps the renderer from recycling the caller's bitmap, so the source stays
        // usable after the render.
        renderer.setImageBitmap(bitmap, false);
        Bitmap result = buffer.getBitmap();
        // The filter is destroyed here, after the read-back, so a later release() of the same
        // filter finds it uninitialised and skips it.
        filter.destroy();
        renderer.deleteImage();
        buffer.destroy();
        return result;
    }

    /** Renders on a worker thread and hands the result to the callback on the main thread. */
    public static void applyAsync(final Bitmap bitmap, final GPUImageFilter filter, final BitmapCallback callback) {
        // The handler is bound to the main looper, not the caller's, so applyAsync works when
        // called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread; the caller must leave the bitmap and filter alone until
        // the callback runs, since apply destroys the filter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap done = apply(bitmap, filter);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread, so the callback may touch views directly.
                        callback.onFilterComplete(done);
                    }
                });
            }
        }).start();
    }

    /** Frees the filter's GL objects if a render left them; a released filter is left alone. */
    public static void release(GPUImageFilter filter) {
        // A null filter or one that apply already destroyed is skipped, so calling this twice does
        // no harm.
        if (filter != null && filter.isInitialized()) {
            filter.destroy();
        }
    }
}
