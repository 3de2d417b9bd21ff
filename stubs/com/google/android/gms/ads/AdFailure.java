/*
 * Part of the Google Mobile Ads stand-in (not served by any registry): tells an ad listener, on
 * the main looper as the real SDK does, that no ad could be loaded.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdFailure {

    /** The SDK's "no fill" error code: the request went out but no ad came back. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdFailure() {
    }

    /**
     * Posts the failure; the listener is read when the message runs, so a listener set right
     * after loadAd (as the app's screens do) still hears it.
     */
    static void post(final Source source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.onLoadFailed();
                AdListener listener = source.getListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface Source {
        AdListener getListener();

        void onLoadFailed();
    }
}
