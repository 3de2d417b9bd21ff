/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd (not served by any registry). The stand-in
 * loader never makes one; the type exists for the app's listeners and template views.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
