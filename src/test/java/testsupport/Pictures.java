package testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediastore.MediaStoreStandIn;

import org.robolectric.Robolectric;

/** Pictures made for the tests, and the device's media provider that Robolectric lacks. */
public final class Pictures {
    private Pictures() {
    }

    /** Registers the media provider stand-in, as the device would have its own. */
    public static void installMediaStore() {
        // Under MediaStore.AUTHORITY, resolver queries on MediaStore URIs reach MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** A photo of the given size: a red disc on a white ground. */
    public static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The radius is a quarter of the shorter side. For example, 90 × 60 gives radius 15 at
        // (45, 30), leaving the corners white.
        new Canvas(bitmap).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 4f, paint);
        return bitmap;
    }

    /** Writes the bitmap as a PNG file. */
    public static File write(Bitmap bitmap, File file) throws IOException {
        // Creates any missing folders. An existing folder is fine, since the result is not
        // checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A photo file in the device's camera folder, where the picker finds it. */
    public static File cameraPhoto(String name, int width, int height) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        return write(photo(width, height), new File(folder, name));
    }
}
