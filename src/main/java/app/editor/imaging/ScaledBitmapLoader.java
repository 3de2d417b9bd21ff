/*
 * Loads an image file as a bitmap whose longer side matches a requested length, keeping its aspect
 * ratio and turning it upright from its EXIF orientation. It reads the orientation, reads only the
 * image bounds to work out the target size, then decodes with a power-of-two sample size. It
 * finishes with one matrix that scales and then rotates. The target size, angle and intermediate
 * bitmap are stored in public fields, and each call overwrites them.
 */
package app.editor.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ScaledBitmapLoader {
  public Context context;
  public int scaledWidth;
  public int scaledHeight;
  public float rotation;
  public Bitmap decodedBitmap;

  public ScaledBitmapLoader(Context context) {
    this.context = context;
  }

  /**
   * width is the target for the longer side: a 4000×3000 file with width 1000 gives scaledWidth
   * 1000 and scaledHeight 750, and a 3000×4000 file gives 750×1000.
   */
  public Bitmap decodeScaled(String pathName, int width) {
    float angle = 0;

    try {
      ExifInterface exif = new ExifInterface(pathName);
      // Only the 90, 180 and 270 tags set an angle; any other tag, or a failed EXIF read, leaves 0
      // and loading continues.
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
        angle = 90;
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
        angle = 180;
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        angle = 270;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    rotation = angle;


    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(pathName, o);

    float originalAspectRatio = (float) o.outWidth / o.outHeight;
    float sizePercent = width;

    if (originalAspectRatio > 1) {
      scaledWidth = (int) sizePercent;
      scaledHeight = (int) (sizePercent / originalAspectRatio);
    } else {
      scaledHeight = (int) sizePercent;
      scaledWidth = (int) (sizePercent * originalAspectRatio);
    }

    Bitmap scaledVersion = null;
    try {
      // Decode bounds of input file
      final BitmapFactory.Options opt = new BitmapFactory.Options();
      opt.inJustDecodeBounds = true;
      try (FileInputStream boundsStream = new FileInputStream(pathName)) {
        BitmapFactory.decodeStream(boundsStream, null, opt);
      }

      // Search the largest possible inSampleSize value
      int newWidth = opt.outWidth;
      int newHeight = opt.outHeight;
      int sampleSize = 1;
      // Halves while half the width still exceeds the target: 4000 becomes 2000 with sampleSize 2,
      // then 2000/2 = 1000 is not above 1000, so it stops.
      while ((newWidth / 2) > scaledWidth) {
        newWidth /= 2;
        newHeight /= 2;
        sampleSize *= 2;
      }
      // These ratios are computed from the halved bounds: 1000/2000 and 750/1500 both give 0.5.
      float ratioX = (float) scaledWidth / newWidth;
      float ratioY = (float) scaledHeight / newHeight;
      opt.inJustDecodeBounds = false;
      opt.inDither = false;
      opt.inSampleSize = sampleSize;
      opt.inScaled = false;
      opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

      try (FileInputStream stream = new FileInputStream(pathName)) {
        decodedBitmap = BitmapFactory.decodeStream(stream, null, opt);
      }

      if (decodedBitmap != null) {
        final Matrix matrix = new Matrix();
        matrix.postScale(ratioX, ratioY);
        // Scaling comes before rotation, so a 90° or 270° turn swaps the output sides: the
        // 1000×750 example comes out 750×1000.
        matrix.postRotate(angle);
        scaledVersion = Bitmap.createBitmap(decodedBitmap, 0, 0,
            decodedBitmap.getWidth(), decodedBitmap.getHeight(),
            matrix, true);
      }
    } catch (FileNotFoundException f) {
      // A file that cannot be opened shows this toast and leaves the result null.
      Toast.makeText(context,
          "Image format not supported...please choose other image...",
          Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Null if the file could not be opened or decoded.
    return scaledVersion;
  }

}
