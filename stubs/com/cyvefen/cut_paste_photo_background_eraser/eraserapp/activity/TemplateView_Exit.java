/*
 * Stand-in for the native-ad template in the exit dialog (a view that binds a Google native ad; the ads SDK is not served by any
 * registry). The same plain container as the TemplateView stand-in: the stand-in ad loader never hands it an ad, so it keeps the
 * visibility its layout gives it.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import android.content.Context;
import android.util.AttributeSet;

public class TemplateView_Exit extends TemplateView {

    public TemplateView_Exit(Context context) {
        super(context);
    }

    public TemplateView_Exit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
