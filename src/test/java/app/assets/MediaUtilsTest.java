/*
 * Saves two images into the app's save folder, registers one with the media store and deletes it
 * through MediaUtils. The test then checks that the file and its media row are both gone, and that
 * a reload of the saved list holds only the other image.
 */
package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void deleteImageRemovesTheMediaRowAndTheFile() throws Exception {
        Pictures.installMediaStore();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Eraser");
        // Points the app's save folder at the test folder, which is where the reload below is
        // expected to look.
        MainActivity.saveDirectory = folder.getPath();
        File kept = Pictures.write(Pictures.photo(20, 20), new File(folder, "eraser_a.png"));
        File gone = Pictures.write(Pictures.photo(20, 20), new File(folder, "eraser_b.png"));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Only the image to be deleted is added to the media store here; the kept one is still
        // expected to show up after the reload.
        MediaUtils.addToMediaStore(resolver, RuntimeEnvironment.getApplication(), gone.getPath());

        MediaUtils.deleteImage(resolver, gone.getPath());

        assertFalse(gone.exists());
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.DATA + " = ?", new String[]{gone.getPath()}, null)) {
            assertEquals(0, cursor.getCount());
        }
        // The reload replaces mediaItems, so the count of 1 also shows that the deleted path is
        // not listed.
        MediaUtils.loadSavedImages(resolver);
        assertEquals(1, MediaUtils.mediaItems.size());
        assertEquals(kept.getPath(), MediaUtils.mediaItems.get(0).path);
    }
}
