package app.filter;

import android.view.View;

/**
 * Shows the banner only after an ad loads. It stays in its layout state when loading fails.
 */
public class FilterAdListener extends c.d.b.a.a.b_2 {
    public final FilterFragment fragment;

    public FilterAdListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void d() {
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
