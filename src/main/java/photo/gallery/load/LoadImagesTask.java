/*
 * Loads the device's external images from MediaStore on a background thread and publishes them
 * through the static ImageRepository. doInBackground reads each row newest first and skips missing
 * files, names without an extension, and GIFs. Each kept image is added to its bucket's list in
 * imagesByFolder, and the first image of a bucket also registers that bucket name. The folder
 * names are then sorted and the kept images are appended to allImages. onPostExecute runs on the
 * UI thread, replaces currentImages with this run's result and passes the folder names to the
 * callback.
 */
package photo.gallery.load;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.imaging.core.bitmap.BitmapLoader;
import photo.gallery.model.ImageItem;
import photo.gallery.callback.GalleryCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadImagesTask extends AsyncTask<Void, Void, List<ImageItem>> {
    public final Activity activity;
    public final GalleryCallback listener;

    public LoadImagesTask(Activity activity, GalleryCallback callback) {
        this.activity = activity;
        this.listener = callback;
    }

    @Override
    public List<ImageItem> doInBackground(Void... voids) {
        List<ImageItem> tempList = new ArrayList<>();

        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.ORIENTATION};
        // Rows come back sorted by modification time, newest first, so tempList and each bucket's
        // list keep that order as rows are read.
        Cursor query = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");

        if (query != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent;
            // "_data" and "bucket_display_name" are the column names behind DATA and
            // BUCKET_DISPLAY_NAME.
            int dataColumn = query.getColumnIndexOrThrow("_data");
            int bucketColumn = query.getColumnIndexOrThrow("bucket_display_name");

            while (query.moveToNext()) {
                ImageItem imgitem = new ImageItem();
                String path = query.getString(dataColumn);
                String bucketName = query.getString(bucketColumn);
                imgitem.bucketName = bucketName;
                imgitem.path = path;
                // getColumnIndex returns -1 for a missing column instead of throwing, and it is
                // looked up again on every row.
                int orientationColumn = query.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                imgitem.orientation = query.getString(orientationColumn);

                File file = new File(path);

                // GIF files are left out of the gallery
                if (!(file.exists() && file.getName() != null && BitmapLoader.getExtension(file.getName()) != null) || BitmapLoader.getExtension(file.getName()).equalsIgnoreCase("GIF")) {
                    continue;
                }

                // The first image of a bucket creates its list and appends the bucket name, so
                // folderNames gets one entry per distinct bucket, in first-seen order until the
                // sort below.
                List<ImageItem> bucketImages = ImageRepository.imagesByFolder.get(imgitem.bucketName);
                if (bucketImages == null) {
                    bucketImages = new ArrayList<>();
                    bucketImages.add(imgitem);
                    ImageRepository.imagesByFolder.put(imgitem.bucketName, bucketImages);
                    ImageRepository.folderNames.add(imgitem.bucketName);
                } else {
                    bucketImages.add(imgitem);
                }
                tempList.add(imgitem);
            }

            query.close();
        }

        // Sorting uses String.compareTo, which is case-sensitive, so "Zoo" sorts before "camera".
        Collections.sort(ImageRepository.folderNames, new PathNameComparator(this));
        ImageRepository.allImages.addAll(tempList);
        return tempList;
    }

    @Override
    public void onPostExecute(List<ImageItem> result) {
        super.onPostExecute(result);
        // currentImages is cleared before the new result is added, so it holds only this run's
        // images.
        ImageRepository.currentImages.clear();
        ImageRepository.currentImages.addAll(result);

        if (listener != null) {
            listener.onFoldersLoaded(ImageRepository.folderNames);
        }
    }
}
