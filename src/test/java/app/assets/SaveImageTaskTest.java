/*
 * Covers the save path shared by the eraser screen and the editor. Each save must write a PNG into
 * the save folder, record it in the media store with its mime type, and open the matching result
 * screen with the file's path. A failed write must show the failure toast and open nothing. setUp
 * makes AsyncTask work run inline, so one main-looper idle after the trigger lets the task's
 * completion run.
 */
package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.BackgroundActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageSqaureActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTaskTest {
    private File folder;

    @Before
    public void setUp() {
        // Installs the media store provider before any save, so the save can insert its record and
        // the test can query it.
        Pictures.installMediaStore();
        folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Eraser");
        MainActivity.saveDirectory = folder.getPath();
        // Runs each AsyncTask's background work at once on the calling thread, so no worker thread
        // needs waiting for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void eraserSaveWritesThePngAndOpensItsResultScreen() throws Exception {
        File cutOut = Pictures.write(Pictures.photo(300, 200), new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class).putExtra("img_path_er", cutOut.getPath());
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        // Gives the window a 1080 by 1920 size so the background screen's views have a non-zero
        // size when the save draws them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_bg_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        assertSavedAndRecorded(next.getStringExtra("save_img_file_path"));
    }

    @Test
    public void editorSaveWritesThePngAndOpensTheSquareResultScreen() throws Exception {
        // The extra value 5 selects which function the activity opens; the test only needs the
        // activity that handles onImageSaved.
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class,
                new Intent().putExtra("fragment_function", 5)).setup().get();
        // The image goes straight to the save path without any drawing in between, so the file
        // should keep its 120 by 80 size and its pixels.
        activity.onImageSaved(Pictures.photo(120, 80));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageSqaureActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("save_img_file_path");
        assertSavedAndRecorded(path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(120, saved.getWidth());
        // The centre of the test photo is red and its corner is white, so these two reads show the
        // content was written and not just the size.
        assertEquals(Color.RED, saved.getPixel(60, 40));
        assertEquals(Color.WHITE, saved.getPixel(2, 2));
    }

    @Test
    public void aFailedWriteShowsTheFailureToastAndOpensNothing() throws Exception {
        // A file stands where the save folder should be, so the folder cannot be made.
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if nothing stood at that path before, so the blocked
        // folder is certain.
        assertTrue(folder.createNewFile());
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class,
                new Intent().putExtra("fragment_function", 5)).setup().get();
        activity.onImageSaved(Pictures.photo(40, 40));
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing is started on failure, so a result screen is never opened for a file that was
        // not written.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.save_image_failed), ShadowToast.getTextOfLatestToast());
    }

    private void assertSavedAndRecorded(String path) {
        File file = new File(path);
        assertEquals(folder, file.getParentFile());
        // The name must be eraser_ followed by a date and time, each part a zero-padded number,
        // dash-separated with an underscore between date and time, and the .png suffix.
        assertTrue(file.getName().matches("eraser_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.png"));
        // A length above zero rules out an empty file left behind by a failed encode.
        assertTrue(file.length() > 0);
        // The mime type is only known to the media store from the app's own record.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.MIME_TYPE}, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null)) {
            // moveToFirst is true only if a row exists for exactly this path.
            assertTrue(cursor.moveToFirst());
            assertEquals("image/png", cursor.getString(0));
        }
    }
}
