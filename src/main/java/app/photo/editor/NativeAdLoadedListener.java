package app.photo.editor;

import android.view.View;

/**
 * Shows the settings template only after a native ad arrives, so an empty template is never
 * visible.
 */
public class NativeAdLoadedListener implements c.d.b.a.a.r.j.a_2 {
    public final SettingsFragment fragment;

    public NativeAdLoadedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.d.b.a.a.r.j nativeAd) {
        fragment.templateView.setNativeAd(nativeAd);
        fragment.templateView.setVisibility(View.VISIBLE);
    }
}
