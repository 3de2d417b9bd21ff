/*
 * Makes the owning FilterFragment's banner visible once an ad loads; load failures are ignored,
 * leaving the layout's initial visibility unchanged.
 */
package app.filter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class FilterAdListener extends AdListener {
    public final FilterFragment fragment;

    public FilterAdListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
        fragment.adView.setVisibility(View.VISIBLE);
    }
}
