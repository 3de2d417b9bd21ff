/*
 * The only change is in onDraw: setImageBitmap passes straight through, so a bitmap is checked at
 * each draw rather than when it is set. Drawing a recycled bitmap throws on Android.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws nothing, instead of throwing, when its bitmap has been recycled meanwhile.
 */
@SuppressLint("AppCompatCustomView")
public class IgnoreRecycleImageView extends ImageView {

    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable is checked; any other drawable goes straight to super.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                // Returning here leaves the view's background visible, since it is drawn before
                // onDraw.
                return;
            }
        }
        super.onDraw(canvas);
    }
}
