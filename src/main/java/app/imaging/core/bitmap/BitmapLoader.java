package app.imaging.core.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The project's one bitmap helper: the shared source/result bitmap slots that the editor screens
 * hand over to each other, asset decoding, a CPU stack blur, dp conversion, Uri to path lookup,
 * PNG saving and media scanning.
 */
public class BitmapLoader {
    /** The bitmap an editor screen starts from. */
    public static Bitmap sourceBitmap;
    /** The bitmap an editor screen hands back when the user applies its change. */
    public static Bitmap resultBitmap;

    /** Decodes an image from the assets as ARGB_8888; null when the asset is missing or unreadable. */
    public static Bitmap loadBitmap(Resources res, String assetPath) {
        InputStream in = null;
        try {
            in = res.getAssets().open(assetPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeStream returns null, without throwing, for data it can't decode.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Stack blur on the CPU. Returns a blurred bitmap of the same size: src itself when
     * canReuseInBitmap is true and src is mutable, else a copy. A radius below 1 leaves it unblurred.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        if (src == null) {
            return null;
        }
        // Reuse needs a mutable ARGB_8888 bitmap because setPixels fails on an immutable one;
        // otherwise a mutable ARGB_8888 copy is blurred.
        Bitmap bitmap = canReuseInBitmap && src.isMutable() && src.getConfig() == Bitmap.Config.ARGB_8888
                ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One int per pixel, so a 1000x1000 image takes 4 MB here.
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The blur is separable, so a row pass followed by a column pass equals the 2D blur.
        blurPass(pix, w, h, radius, true);
        blurPass(pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One direction of the stack blur: each channel becomes the triangle-weighted average of the
     * pixels within radius along rows (horizontal) or columns, edges clamped.
     */
    private static void blurPass(int[] pix, int w, int h, int radius, boolean horizontal) {
        int len = horizontal ? w : h;
        int lines = horizontal ? h : w;
        int step = horizontal ? 1 : w;
        // Weights rise from 1 to radius+1 and fall back to 1. For radius 2 they are 1,2,3,2,1,
        // summing to 9 = (2+1)².
        int div = 2 * radius + 1;
        int weight = (radius + 1) * (radius + 1);
        int[] stack = new int[div];
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int start = horizontal ? l * w : l;
            // Long sums keep 255*(radius+1)² from overflowing for large radii.
            long sa = 0, sr = 0, sg = 0, sb = 0;
            long ia = 0, ir = 0, ig = 0, ib = 0;
            long oa = 0, or = 0, og = 0, ob = 0;
            for (int i = -radius; i <= radius; i++) {
                // clamp repeats the edge pixel, so at radius 2 and x = 0 the first pixel is read
                // three times.
                int p = pix[start + clamp(i, len) * step];
                stack[i + radius] = p;
                int k = radius + 1 - Math.abs(i);
                // >>> keeps alpha in 0..255; a signed shift would make it negative for alpha over
                // 127.
                int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                sa += a * k; sr += r * k; sg += g * k; sb += b * k;
                // The centre and left half form the outgoing sum; the right half forms the
                // incoming sum.
                if (i > 0) {
                    ia += a; ir += r; ig += g; ib += b;
                } else {
                    oa += a; or += r; og += g; ob += b;
                }
            }
            int sp = radius;
            for (int x = 0; x < len; x++) {
                // Each average stays within 0..255 because the weights sum to weight.
                line[x] = (int) (sa / weight) << 24 | (int) (sr / weight) << 16
                        | (int) (sg / weight) << 8 | (int) (sb / weight);
                // Dropping the outgoing sum lowers those weights by one; adding the incoming sum
                // below raises the rest by one, sliding the triangle one pixel.
                sa -= oa; sr -= or; sg -= og; sb -= ob;
                // The oldest pixel leaves the stack, the next one enters at its slot.
                int si = (sp + radius + 1) % div;
                int p = stack[si];
                oa -= p >>> 24; or -= (p >> 16) & 0xff; og -= (p >> 8) & 0xff; ob -= p & 0xff;
                p = pix[start + clamp(x + radius + 1, len) * step];
                stack[si] = p;
                ia += p >>> 24; ir += (p >> 16) & 0xff; ig += (p >> 8) & 0xff; ib += p & 0xff;
                sa += ia; sr += ir; sg += ig; sb += ib;
                sp = (sp + 1) % div;
                // The pixel at the new centre moves from the incoming to the outgoing half.
                p = stack[sp];
                int pa = p >>> 24, pr = (p >> 16) & 0xff, pg = (p >> 8) & 0xff, pb = p & 0xff;
                oa += pa; or += pr; og += pg; ob += pb;
                ia -= pa; ir -= pr; ig -= pg; ib -= pb;
            }
            // Written back only after the whole line, since the loop above still reads unblurred
            // pixels ahead of x.
            for (int x = 0; x < len; x++) {
                pix[start + x * step] = line[x];
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    /** Screen height in dp. */
    public static int getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates: 2340 px at density 2.75 gives 850.9, stored as 850.
        return (int) (metrics.heightPixels / metrics.density);
    }

    /** Converts dp to whole pixels. */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds: 10 dp at density 2.625 is 26.25 px, giving 26; 3 dp is 7.875 px,
        // giving 8.
        return (int) (dp * metrics.density + 0.5f);
    }

    /** File path behind a content:// (MediaStore _data column) or file:// Uri; null if unknown. */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri's path is returned without checking that the file exists.
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[] {"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex("_data");
                    if (column >= 0) {
                        // getString may give null when the provider stores no path.
                        return cursor.getString(column);
                    }
                }
            } catch (RuntimeException e) {
                // A provider can throw for an unknown column or a revoked permission; that also
                // gives null.
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** The file name's extension without the dot; null when it has none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Only the last dot counts: "archive.tar.gz" gives "gz", ".hidden" gives "hidden" and
        // "name." gives null.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }

    /** Recycles the bitmap if it is there and not yet recycled. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Writes the bitmap as a PNG, creating the parent folders; true when the file was written. */
    public static boolean savePng(Bitmap bitmap, String path) {
        // Null input returns false before any folder is created.
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // If mkdirs could not create the folders, opening throws an IOException and the result
            // is false.
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return written;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Asks the media scanner to (re)scan one file, so galleries see a saved or deleted image. */
    public static void scanFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        // The application context keeps the pending scan from holding on to an Activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] {path}, null, null);
    }

    /** Shows an asset image in the view, through Universal Image Loader when it is set up. */
    public static void displayAsset(String assetPath, ImageView view) {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage("assets://" + assetPath, view);
        } else {
            // Without the loader, the asset is decoded on the calling thread; a missing asset sets
            // a null bitmap.
            view.setImageBitmap(loadBitmap(view.getResources(), assetPath));
        }
    }

    /** Maps a 0..100 seek bar progress linearly onto min..max. */
    public static float mapProgress(int progress, float min, float max) {
        // 100f makes the division float: progress 25 on -1..1 gives -1 + 2*25/100 = -0.5. Progress
        // outside 0..100 goes past min or max.
        return min + (max - min) * progress / 100f;
    }

    /** Saturation mapping: 0 at progress 0, 1.0 (unchanged) at 50, 2 at 100. */
    public static float mapProgressDefault(int progress) {
        // Progress 25 gives 0.5.
        return mapProgress(progress, 0f, 2f);
    }
}
