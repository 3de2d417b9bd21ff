package scrapbook.loading.indicator;

import java.util.Arrays;

/**
 * Indicator of eight parts, each with its own scale and alpha that the animators of
 * LoadingIndicatorDrawable.start() update.
 */
public abstract class ScalableIndicatorDrawable extends LoadingIndicatorDrawable {
    /**
     * One entry per part, starting at full scale 1.0 and full alpha 255, so all parts show before
     * any animation.
     */
    public float[] scaleFloats = new float[8];
    public int[] alphas = new int[8];

    public ScalableIndicatorDrawable() {
        Arrays.fill(scaleFloats, 1.0f);
        Arrays.fill(alphas, 255);
    }
}
