/*
 * Stand-in for Google Mobile Ads' banner AdView (not served by any registry). Usable in layouts;
 * it never loads an ad: loadAd tells the listener that loading failed, so the banner stays as the
 * layout left it (hidden).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdFailure.Source {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdFailure.post(this);
    }

    @Override
    public AdListener getListener() {
        return adListener;
    }

    @Override
    public void onLoadFailed() {
    }
}
