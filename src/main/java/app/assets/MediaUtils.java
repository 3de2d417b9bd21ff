package app.assets;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Save folder and language settings, the saved images of the studio (read from the media store),
 * and the intents that share or open an image.
 */
public class MediaUtils {
    public static final String KEY_SAVE_PATH = "save_image";
    public static final String KEY_LANGUAGE = "com.sigmacode.newbackgrounderaser.keys.LANG";

    /** The saved images, newest first; refilled in place by loadSavedImages. */
    public static List<MediaItem> mediaItems = new ArrayList<>();

    /** The save folder chosen in the settings (pref "save_image") replaces the default one. */
    public static void loadSavePath(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The current folder is the default, so with no stored pref the value stays as it was.
        String path = prefs.getString(KEY_SAVE_PATH, MainActivity.saveDirectory);
        // Null only when no pref is stored and saveDirectory is itself null; the field is then
        // left alone.
        if (path != null) {
            MainActivity.saveDirectory = path;
        }
    }

    /** Applies the language chosen in the settings, as the settings' language dialog does. */
    public static void applySavedLanguage(Context context) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, null);
        if (lang == null) {
            return;
        }
        // Both the default locale and the resources' configuration change; the day labels in
        // loadSavedImages use Locale.getDefault().
        Locale.setDefault(new Locale(lang));
        Configuration config = new Configuration();
        config.locale = new Locale(lang);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Refills mediaItems with the images of the save folder that the media store lists, newest
     * first; the first image of each day carries the day's header.
     */
    public static void loadSavedImages(ContentResolver resolver) {
        // Cleared first, so a null cursor leaves the list empty rather than stale.
        mediaItems.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
        // The separator before % keeps sibling folders out: "/x/Pics/%" does not match
        // "/x/Pics2/a.png". Subfolders of the save folder still match.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.DATA + " LIKE ?", new String[]{MainActivity.saveDirectory + File.separator + "%"},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String lastDay = null;
        try {
            while (cursor.moveToNext()) {
                // Column 0 is DATA and column 2 is DATE_MODIFIED, in projection order; reordering
                // the projection means changing these indexes.
                String path = cursor.getString(0);
                File file = new File(path);
                // Rows whose file is gone are skipped and play no part in the day grouping.
                if (!file.exists()) {
                    continue;
                }
                MediaItem item = new MediaItem();
                item.title = path;
                item.path = path;
                item.size = file.length();
                long seconds = cursor.getLong(2);
                // DATE_MODIFIED is in seconds and lastModified in milliseconds: 1700000000 s
                // becomes 1700000000000 ms. Zero or negative falls back to the file's own time.
                item.dateLabel = dayFormat.format(new Date(seconds > 0 ? seconds * 1000 : file.lastModified()));
                // Rows come newest first, so same-day images sit together and only the first of
                // each run is a header; lastDay starts null, so the first item always is.
                item.header = !item.dateLabel.equals(lastDay);
                lastDay = item.dateLabel;
                mediaItems.add(item);
            }
        } finally {
            // finally closes the cursor even if reading a row throws.
            cursor.close();
        }
    }

    /** Removes the image's media store row and its file. */
    public static void deleteImage(ContentResolver resolver, String path) {
        // The row is removed before the file, and neither result is checked, so the file delete
        // runs even if no row matched.
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
        new File(path).delete();
    }

    /**
     * Lists a newly saved PNG in the media store, so the studio and other apps find it. Where the
     * media store refuses a file path, the media scan of the saved file lists it.
     */
    public static void addToMediaStore(ContentResolver resolver, Context context, String path) {
        File file = new File(path);
        // Media store date columns are in seconds.
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Read at this moment, so the file must be fully written first; a missing file gives 0.
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        try {
            // A failed insert is only logged; the method still returns normally.
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static Uri getFileUri(File file, Context context) {
        return Uri.fromFile(file);
    }

    public static Intent createShareIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }

    /** Starts the share intent, through the system chooser when withChooser is set. */
    public static void startShareChooser(Activity activity, Intent intent, boolean withChooser) {
        // Without the chooser the intent starts directly, and the system picks the target app.
        Intent start = withChooser ? Intent.createChooser(intent, activity.getString(R.string.ids_msg_share)) : intent;
        try {
            activity.startActivity(start);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens the image in an outside viewer. */
    public static void viewImage(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(file, context), "image/*");
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
