/*
 * Keeps one CircleRectIndicator drawable in step with this view. The drawable is sized to the
 * padded area whenever the view's size changes and is drawn in onDraw. It is started or stopped as
 * the view is attached, detached, shown or hidden.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import scrapbook.loading.indicator.CircleRectIndicator;
import scrapbook.loading.indicator.LoadingIndicatorDrawable;

/**
 * Shows the loading indicator (eight pulsing rounded rectangles on a circle), animated while the
 * view is attached and visible.
 */
public class AVLoadingIndicatorView extends View {
    public LoadingIndicatorDrawable indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new CircleRectIndicator();
        // With this view as callback, the drawable's own invalidations redraw the view.
        // verifyDrawable accepts it for that.
        indicator.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden is started later, through onVisibilityChanged.
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This guards a call made before the constructor has assigned indicator. A view that is
        // not attached is left for onAttachedToWindow to start.
        if (indicator == null || !isAttachedToWindow()) {
            return;
        }
        if (visibility == VISIBLE) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }
}
