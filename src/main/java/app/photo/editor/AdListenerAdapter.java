/*
 * Reacts to ad loading for an editor fragment. A successful load makes the host's adView visible,
 * and a failed load does nothing.
 */
package app.photo.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AdListenerAdapter extends AdListener {

    public final EditorFragment host;

    public AdListenerAdapter(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        host.adView.setVisibility(View.VISIBLE);
    }
}
