/*
 * Base drawable for a pulsing loading indicator. It stores a copy of its bounds, hands drawing to
 * the subclass's drawContent with a shared white, anti-aliased fill paint, and runs the pulse
 * animation through Animatable. start builds sixteen repeating animators once, two for each of
 * eight parts, and keeps each animator's listener in a map. It then starts them, and their
 * listeners write scale and alpha values into the subclass's arrays and invalidate the drawable,
 * which redraws it. stop strips the listeners and ends the animators; the map keeps the listeners,
 * so a later start can attach them again and restart the same animators.
 */
package scrapbook.loading.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class LoadingIndicatorDrawable extends Drawable implements Animatable {
    /**
     * Shared empty rectangle used as the bounds until onBoundsChange supplies real ones, so width
     * reads give 0 before layout.
     */
    public static final Rect emptyBounds;
    public ArrayList<ValueAnimator> animators;
    public boolean running;
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners;
    public int alpha;
    public Rect bounds;
    public Paint paint;

    static {
        emptyBounds = new Rect();
    }

    public LoadingIndicatorDrawable() {
        this.listeners = new HashMap<>();
        this.alpha = 255;
        this.bounds = emptyBounds;
        this.paint = new Paint();
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    public int getOpacity() {
        return -1;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setAlpha(int i) {
        this.alpha = i;
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void draw(Canvas canvas) {
        drawContent(canvas, paint);
    }

    public abstract void drawContent(Canvas canvas, Paint paint);


    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // A new Rect is made here, so later changes the caller makes to its rect do not change the
        // stored bounds.
        this.bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public int getBoundsWidth() {
        return this.bounds.width();
    }

    public void start() {
        // The animators are built only on the first call; later calls reuse the same list and
        // listener map.
        if (!this.running) {
            // This cast requires every subclass that is started to be a ScalableIndicatorDrawable,
            // whose scaleFloats and alphas arrays the listeners write to.
            ScalableIndicatorDrawable indicator = (ScalableIndicatorDrawable) this;
            ArrayList<ValueAnimator> list = new ArrayList<>();
            // staggered start delays make the parts pulse one after another
            int[] delays = {0, 120, 240, 360, 480, 600, 720, 780, 840};
            for (int i = 0; i < 8; i++) {
                // Each part shrinks to 40% and grows back over one second, while its alpha falls
                // from 255 to 77 and rises again. A repeat count of -1 is ValueAnimator.INFINITE,
                // so the cycle repeats until stop.
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0F, 0.4F, 1.0F);
                scaleAnimator.setDuration(1000L);
                scaleAnimator.setRepeatCount(-1);
                // Both animators of part i share a delay, so scale and fade stay in step; for
                // example, part 3 starts 360 ms after part 0.
                scaleAnimator.setStartDelay(delays[i]);
                ScaleUpdateListener scaleListener = new ScaleUpdateListener(indicator, i);
                indicator.listeners.put(scaleAnimator, scaleListener);
                ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 77, 255);
                alphaAnimator.setDuration(1000L);
                alphaAnimator.setRepeatCount(-1);
                alphaAnimator.setStartDelay(delays[i]);
                AlphaUpdateListener alphaListener = new AlphaUpdateListener(indicator, i);
                indicator.listeners.put(alphaAnimator, alphaListener);
                list.add(scaleAnimator);
                list.add(alphaAnimator);
            }
            this.animators = list;
            this.running = true;
        }
        if (this.animators != null) {
            boolean started = false;
            Iterator it = this.animators.iterator();
            // Only the first animator's started state is checked, and it stands for the whole set.
            if (it.hasNext()) {
                started = ((ValueAnimator) it.next()).isStarted();
            }
            if (!started) {
                for (int i = 0; i < this.animators.size(); i++) {
                    ValueAnimator animator = (ValueAnimator) this.animators.get(i);
                    // Listeners are attached here, not when the animators are created, because
                    // stop removes them all and a restart must add them again from the map.
                    ValueAnimator.AnimatorUpdateListener listener = (ValueAnimator.AnimatorUpdateListener) this.listeners.get(animator);
                    if (listener != null) {
                        animator.addUpdateListener(listener);
                    }
                    animator.start();
                }
                invalidateSelf();
            }
        }
    }

    public void stop() {
        if (this.animators != null) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ValueAnimator valueAnimator = (ValueAnimator) it.next();
                // Only animators that are started are touched; each one loses all its update
                // listeners before end, which stops the arrays from being written and the drawable
                // from being invalidated.
                if (!(valueAnimator == null || !valueAnimator.isStarted())) {
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.end();
                }
            }
        }
    }

    public boolean isRunning() {
        Iterator it = this.animators.iterator();
        // Like start, this reports the state of the first animator only; an empty list gives
        // false.
        return it.hasNext() ? ((ValueAnimator) it.next()).isRunning() : false;
    }
}
