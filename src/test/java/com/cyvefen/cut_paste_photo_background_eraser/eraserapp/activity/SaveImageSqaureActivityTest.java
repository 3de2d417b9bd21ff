/*
 * Tests SaveImageSqaureActivity, the save screen for the square, scrapbook and blur tools, whose
 * header depends on the static AppLinks.mode. open sets that mode and then builds the activity on
 * a fresh 90x60 PNG, so every build reads the mode given to it rather than one left over from an
 * earlier build. The tests cover the header text for each mode, the preview, sharing, the gallery
 * viewer, home, delete and exit.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;
import com.eraser.app.common.AppLinks;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class SaveImageSqaureActivityTest {
    private File saved;

    @Before
    public void setUp() throws Exception {
        Pictures.installMediaStore();
        saved = Pictures.write(Pictures.photo(90, 60), new File(Environment.getExternalStorageDirectory(), "Pictures/Eraser/eraser_2.png"));
    }

    private SaveImageSqaureActivity open(String mode) {
        // The screen reads this static field when it is created, so it must be set before
        // buildActivity.
        AppLinks.mode = mode;
        return Robolectric.buildActivity(SaveImageSqaureActivity.class,
                new Intent().putExtra("save_img_file_path", saved.getPath())).setup().get();
    }

    @Test
    public void headerNamesTheToolThatSaved() {
        // Each pair holds a mode value and the header text expected for it.
        String[][] modes = {{"blur", "Blur Image"}, {"scrapbook", "Scrapbook Photo Editor"}, {"square", "Square Image"}};
        for (String[] mode : modes) {
            assertEquals(mode[1], ((TextView) open(mode[0]).findViewById(R.id.headername)).getText().toString());
        }
    }

    @Test
    public void previewShareViewerAndHome() throws Exception {
        SaveImageSqaureActivity activity = open("square");
        ImageView preview = activity.findViewById(R.id.iv_photo_save);
        // The preview is filled asynchronously. The loop sleeps 50 ms and drains the main looper
        // up to 100 times, about 5 s in all, and stops as soon as a drawable appears.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(preview.getDrawable());

        activity.findViewById(R.id.ib_share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // As on the other save screen, the send intent sits inside the chooser and carries the
        // file URI.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The gallery button opens an ACTION_VIEW intent on the saved file's URI.
        activity.findViewById(R.id.btn_gallery).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(saved), view.getData());

        // Home starts MainActivity and finishes this screen.
        activity.findViewById(R.id.btn_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAfterConfirmRemovesTheFileAndExitCloses() {
        SaveImageSqaureActivity activity = open("blur");
        // Confirming the delete dialog removes the file and finishes the screen.
        activity.findViewById(R.id.ib_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(activity.isFinishing());

        // A new screen is built because the previous one is finishing; exit only has to finish it.
        activity = open("blur");
        activity.findViewById(R.id.btn_save_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
