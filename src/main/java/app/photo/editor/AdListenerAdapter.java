package app.photo.editor;

import android.view.View;

/**
 * Makes the editor's ad view visible only once an ad has loaded.
 */
public class AdListenerAdapter extends c.d.b.a.a.b_2 {

    public final EditorFragment host;

    public AdListenerAdapter(EditorFragment host) {
        this.host = host;
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void d() {
        host.adView.setVisibility(View.VISIBLE);
    }
}
