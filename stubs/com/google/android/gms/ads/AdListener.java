/*
 * Stand-in for Google Mobile Ads' AdListener (not served by any registry): the callbacks that the
 * app overrides. The stand-in ad views only ever call onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
