/*
 * Stand-in for Google Mobile Ads' InterstitialAd (not served by any registry). It never loads:
 * loadAd is "loading" until the failure reaches the listener on the main looper, isLoaded() stays
 * false and show() therefore shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdFailure.Source {

    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * An unset ad unit ID passes here; the real SDK throws.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        AdFailure.post(this);
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Shows the ad if one is loaded; none ever is. */
    public void show() {
    }

    @Override
    public AdListener getListener() {
        return adListener;
    }

    @Override
    public void onLoadFailed() {
        loading = false;
    }
}
