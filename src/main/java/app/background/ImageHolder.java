/*
 * Mutable holder for one bitmap, null until a caller assigns it.
 */
package app.background;

import android.graphics.Bitmap;

public class ImageHolder {

    public Bitmap image;

    public ImageHolder(){}
}
