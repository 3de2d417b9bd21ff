/*
 * Writes a bitmap to a timestamped PNG under MainActivity.saveDirectory on a background thread,
 * then reports the result on the main thread. The constructor puts the context and bitmap into
 * static ImageSaver fields. doInBackground and onPostExecute read them back from there, so
 * creating another task before this one finishes changes what this one reads. On success, the file
 * is media-scanned, added to the media store and opened in SaveImageActivity by path. On failure,
 * a toast is shown instead.
 */
package app.assets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.widget.Toast;

import app.imaging.core.bitmap.BitmapLoader;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.BackgroundActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageActivity;

import java.io.File;
import java.util.Date;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {
    /**
     * Becomes true only when savePng reports success. It stays false when no bitmap was cached,
     * which sends onPostExecute to the failure toast.
     */
    public boolean saved;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Nothing is kept on the instance; both later callbacks read the context and bitmap from the
     * static ImageSaver fields.
     */
    public SaveImageTask(Context context, Bitmap bitmap) {
        ImageSaver.cachedContext = context;
        ImageSaver.cachedBitmap = bitmap;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (ImageSaver.cachedBitmap != null) {
            Context context = ImageSaver.cachedContext;
            Bitmap bitmap = ImageSaver.cachedBitmap;
            // "HH" is the 24-hour clock, so saves 12 hours apart get different names.
            String fileName = "eraser_" + DateFormat.format("yyyy-MM-dd_HH-mm-ss", new Date()) + ".png";
            File file = new File(MainActivity.saveDirectory, fileName);
            // The path is published before writing so the media scan, the media store entry and
            // the result screen all use this same path.
            ImageSaver.savedFilePath = file.getAbsolutePath();
            String stringFilePath = file.getAbsolutePath();
            // The boolean result decides everything after this: the scan, the media store entry
            // and which branch onPostExecute takes.
            boolean result = BitmapLoader.savePng(bitmap, stringFilePath);
            if (result) {
                BitmapLoader.scanFile(context, ImageSaver.savedFilePath);
            }
            saved = result;
        }
        if (saved) {
            // image here is saved
            MediaUtils.addToMediaStore(ImageSaver.cachedContext.getContentResolver(), ImageSaver.cachedContext, ImageSaver.savedFilePath);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try {
            // The bitmap is recycled whether or not the save succeeded. From here on the caller's
            // bitmap can no longer be drawn; the next screen only gets the file path.
            if (ImageSaver.cachedBitmap != null) {
                if (!ImageSaver.cachedBitmap.isRecycled())
                    ImageSaver.cachedBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (saved) {
            Intent intent = new Intent(ImageSaver.cachedContext, SaveImageActivity.class);
            intent.putExtra("save_img_file_path", ImageSaver.savedFilePath);
            ImageSaver.cachedContext.startActivity(intent);

            // The interstitial belongs to BackgroundActivity and is shown only if one has already
            // finished loading, on top of the screen just started.
            if (BackgroundActivity.interstitialAd != null && BackgroundActivity.interstitialAd.isLoaded()) {

                BackgroundActivity.interstitialAd.show();
            }
        } else {
            Toast.makeText(ImageSaver.cachedContext, ImageSaver.cachedContext.getResources().getString(R.string.save_image_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
