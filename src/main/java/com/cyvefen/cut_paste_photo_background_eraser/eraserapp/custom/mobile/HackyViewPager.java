package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages of zoomable images: a pinch that ends while the pager intercepts can leave
 * it with a stale pointer index, which ViewPager reports as IllegalArgumentException; such a touch
 * is simply not intercepted.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event to the child page, so the pinch goes on instead of
            // the exception ending the app. The pager only misses this one event.
            return false;
        }
    }
}
