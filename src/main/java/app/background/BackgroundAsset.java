/*
 * Describes a background resource through public string fields, including asset paths for a
 * nine-part border of four corners and four edges. It also decodes images from the app's assets
 * into bitmaps on demand. The two nested enums name image kinds and background kinds.
 */
package app.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BackgroundAsset extends BaseResourceItem {
    /**
     * Asset path of the background; loadBitmapFromAssets takes its own path argument and never
     * reads this field.
     */
    public String path;


    public BackgroundAsset() {
        BackgroundKind kind = BackgroundKind.NORMAL;
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

    }

    public String description;

    public String label;
    public String caption;
    public String extra;
    public String subtitle;
    public String tag;
    public String name2;

    // Asset paths of the nine-part border: four corners and four edges
    public String topLeftPath, topPath, topRightPath;
    public String leftPath, rightPath;
    public String bottomLeftPath, bottomPath, bottomRightPath;

    /**
     * Opens the asset named by the argument and decodes it. It returns null when opening throws an
     * IOException, which is printed rather than rethrown, and also when the stream cannot be
     * decoded.
     */
    public Bitmap loadBitmapFromAssets(Context context, String path) {
        InputStream inputStream = null;
        Log.d("readFromAssert ", " ");
        Bitmap bitmap = null;
        try {
            // get input stream
            inputStream = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    public static enum ImageKind {
        IMAGE, NINE
    }

    public static enum BackgroundKind {
        NORMAL, GRADIENT, BGIMAGE
    }

}
