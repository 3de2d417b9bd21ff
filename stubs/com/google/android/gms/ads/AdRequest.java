/*
 * Stand-in for Google Mobile Ads' AdRequest (not served by any registry). It carries nothing:
 * the stand-in ad views and loaders never load an ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
