/*
 * Stand-in for Google Mobile Ads' native AdLoader (not served by any registry). It never loads a
 * native ad, so the listener given to forUnifiedNativeAd is never called and the templates stay
 * hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private AdLoader() {
    }

    /** Sends the request; no ad comes back, so nothing is handed to the native-ad listener. */
    public void loadAd(AdRequest request) {
    }

    public static final class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
