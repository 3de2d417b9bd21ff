package app.filter;

import android.graphics.Bitmap;

/**
 * One entry of a filter or overlay list: its name and the picture that stands for it.
 */
public class OverlayItem {
    public String name;
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        // FilterItem overrides this to load the picture from assets on first use.
        return bitmap;
    }
}
