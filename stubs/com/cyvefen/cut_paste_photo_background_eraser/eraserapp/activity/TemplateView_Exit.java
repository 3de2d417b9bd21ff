/*
 * Stand-in for the native-ad template in the exit dialog (a view that binds a Google native ad; the ads SDK is not served by any
 * registry). A plain container: the stand-in ad loader never hands it an ad, so it keeps the
 * visibility its layout gives it.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView_Exit extends FrameLayout {

    private UnifiedNativeAd nativeAd;

    public TemplateView_Exit(Context context) {
        super(context);
    }

    public TemplateView_Exit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
