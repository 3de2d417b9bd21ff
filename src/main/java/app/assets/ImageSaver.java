package app.assets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageSqaureActivity;

/**
 * State shared by the save tasks (the context, the bitmap and the saved file's path), and the
 * save task of the square, blur and scrapbook editors, whose result screen is
 * SaveImageSqaureActivity.
 */
public class ImageSaver {
    /**
     * Static, so every save task shares one context, bitmap and path; onPostExecute reads these
     * fields rather than its constructor arguments.
     */
    public static Context cachedContext;
    public static Bitmap cachedBitmap;
    public static String savedFilePath;

    /**
     * Writes the PNG like the eraser's task, then opens SaveImageSqaureActivity with the file's
     * path, or shows the failure toast.
     */
    public static class SaveImageTask extends app.assets.SaveImageTask {

        public SaveImageTask(Context context, Bitmap bitmap) {
            super(context, bitmap);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The bitmap is recycled on success and on failure alike, so it must not be drawn
            // after this point.
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            if (saved) {
                Intent intent = new Intent(cachedContext, SaveImageSqaureActivity.class);
                // The result screen reads the path under the key "save_img_file_path".
                intent.putExtra("save_img_file_path", savedFilePath);
                cachedContext.startActivity(intent);
            } else {
                Toast.makeText(cachedContext, cachedContext.getResources().getString(R.string.save_image_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
