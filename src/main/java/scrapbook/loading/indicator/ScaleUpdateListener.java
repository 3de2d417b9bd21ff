/*
 * Animator listener that copies the current float value into one slot of a drawable's scale array,
 * then invalidates it so the next draw uses it.
 */
package scrapbook.loading.indicator;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScalableIndicatorDrawable drawable;
    public final int index;

    public ScaleUpdateListener(ScalableIndicatorDrawable scalableIndicatorDrawable, int i) {
        this.drawable = scalableIndicatorDrawable;
        this.index = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast to Float holds because LoadingIndicatorDrawable.start builds the scale
        // animators with ValueAnimator.ofFloat.
        this.drawable.scaleFloats[this.index] = (Float) valueAnimator.getAnimatedValue();
        this.drawable.invalidateSelf();
    }
}
