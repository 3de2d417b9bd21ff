/*
 * Animator listener that copies the current integer value into one slot of a drawable's alpha
 * array, then invalidates it so the next draw uses it.
 */
package scrapbook.loading.indicator;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScalableIndicatorDrawable drawable;
    public final int index;

    public AlphaUpdateListener(ScalableIndicatorDrawable scalableIndicatorDrawable, int i) {
        this.drawable = scalableIndicatorDrawable;
        this.index = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast to Integer holds because LoadingIndicatorDrawable.start builds the alpha
        // animators with ValueAnimator.ofInt.
        this.drawable.alphas[this.index] = (Integer) valueAnimator.getAnimatedValue();
        this.drawable.invalidateSelf();
    }
}
