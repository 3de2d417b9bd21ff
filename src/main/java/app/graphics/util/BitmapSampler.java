package app.graphics.util;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * This class contains static methods for computing sample sizes and scales of decoded bitmaps.
 */
public final class BitmapSampler {

    /**
     * A square size, at least 2048 per side, used to cap sampled bitmap dimensions.
     */
    public static ImageSize maxTextureSize;

    static {
        int[] maxTextureSize = new int[1];
        // If the query writes nothing, the array keeps 0 and the 2048 floor applies.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int width = Math.max(maxTextureSize[0], 2048);
        BitmapSampler.maxTextureSize = new ImageSize(width, width);
    }


    /**
     * Calculates the sample size for decoding an image of the source size into the target size.
     * With power of 2 scaling the result is a power of 2. The result is at least 1 and is raised
     * until the sampled image fits into the max texture size.
     *
     * @param sourceSize      Size of the source image
     * @param targetSize      The requested size
     * @param scaleType       How the image should fit into the requested size
     * @param powerOf2Scaling Whether the sample size must be a power of 2
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(ImageSize sourceSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scaling) {
        // Raw height and width of image
        final int oldWidth = sourceSize.getWidth();
        final int oldHeight = sourceSize.getHeight();
        final int reqWidth = targetSize.getWidth();
        final int reqHeight = targetSize.getHeight();
        int inSampleSize = 1;

        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scaling) {
                    // Halving first lets the loop stop while the sampled image is still up to
                    // twice the target. Example: 4000 wide, target 1000: 2000/1 > 1000 gives 2;
                    // 2000/2 = 1000 stops, so the image decodes 2000 wide.
                    int halfWidth = oldWidth / 2;
                    int halfHeight = oldHeight / 2;
                    // FIT_INSIDE keeps doubling while either side is too big; CROP below needs
                    // both sides too big.
                    while (halfWidth / inSampleSize > reqWidth || halfHeight / inSampleSize > reqHeight) {
                        inSampleSize *= 2;
                    }
                } else {
                    // Integer division truncates; a zero requested dimension throws
                    // ArithmeticException.
                    inSampleSize = Math.max(oldWidth / reqWidth, oldHeight / reqHeight);
                }
                break;
            case CROP:
                if (powerOf2Scaling) {
                    int halfWidth = oldWidth / 2;
                    int halfHeight = oldHeight / 2;
                    while (halfWidth / inSampleSize > reqWidth && halfHeight / inSampleSize > reqHeight) {
                        inSampleSize *= 2;
                    }
                } else {
                    // The smaller ratio keeps both sampled sides at least the requested size.
                    inSampleSize = Math.min(oldWidth / reqWidth, oldHeight / reqHeight);
                }
                break;
        }
        // Requests larger than the source give 0 above, which is clamped to 1.
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        int maxWidth = maxTextureSize.getWidth();
        int maxHeight = maxTextureSize.getHeight();

        // Applied after the scale type, so each sampled side fits the texture limit. Example: 5000
        // wide, max 2048: power of 2 gives 4 (1250); otherwise 3 (1666).
        while ((oldWidth / inSampleSize) > maxWidth ||
                (oldHeight / inSampleSize) > maxHeight) {
            if (powerOf2Scaling) {
                inSampleSize *= 2;
            } else {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    /**
     * Returns the factor for the source width; 1 means no scaling. FIT_INSIDE matches the side
     * with the larger ratio, CROP the smaller. Example: 2000x1000 into 500x500 with FIT_INSIDE
     * gives 500x250, scale 0.25.
     */
    public static float calculateScale(ImageSize sourceSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scaling) {
        // Raw height and width of image
        final int oldWidth = sourceSize.getWidth();
        final int oldHeight = sourceSize.getHeight();
        final int reqWidth = targetSize.getWidth();
        final int reqHeight = targetSize.getHeight();
        float widthScale = (float) oldWidth / reqWidth;
        float heightScale = (float) oldHeight / reqHeight;
        int scaledWidth;
        int scaledHeight;
        if ((scaleType == ViewScaleType.FIT_INSIDE && (widthScale >= heightScale)) ||
                (scaleType == ViewScaleType.CROP && (widthScale < heightScale))) {
            scaledWidth = reqWidth;
            scaledHeight = (int) (oldHeight / widthScale);
        } else {
            scaledHeight = reqHeight;
            scaledWidth = (int) (oldWidth / heightScale);
        }

        float scale = 1f;

        // Without power-of-2 scaling only downscaling counts; with it, any change on both sides
        // counts, upscaling included.
        if ((!powerOf2Scaling && scaledWidth < oldWidth && scaledHeight < oldHeight) || (powerOf2Scaling && scaledWidth != oldWidth && scaledHeight != oldHeight)) {
            scale = (float) scaledWidth / oldWidth;
        }

        return scale;
    }


    /**
     * Rounds up per side so each fits the texture. Example: 5000x3000 with 2048 gives ceil(2.44)=3
     * and ceil(1.46)=2, so 3, which need not be a power of 2.
     */
    public static int calculateMaxSampleSize(ImageSize size) {
        final int oldWidth = size.getWidth();
        final int oldHeight = size.getHeight();
        int maxWidth = maxTextureSize.getWidth();
        int maxHeight = maxTextureSize.getHeight();

        int widthSampleSize = (int) Math.ceil((float) oldWidth / maxWidth);
        int heightSampleSize = (int) Math.ceil((float) oldHeight / maxHeight);
        return Math.max(widthSampleSize, heightSampleSize);
    }

}
