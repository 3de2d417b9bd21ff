/*
 * Receives a loaded native ad for the settings screen, hands it to the fragment's templateView,
 * then makes that view visible. SettingsFragment assigns templateView before it starts the ad
 * request, so the field is set when this runs.
 */
package app.photo.editor;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SettingsFragment fragment;

    public NativeAdLoadedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        fragment.templateView.setNativeAd(nativeAd);
        fragment.templateView.setVisibility(View.VISIBLE);
    }
}
