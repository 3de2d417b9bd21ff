/*
 * Tests SaveImageActivity, which receives a saved PNG path under "save_img_file_path" and offers
 * preview, share, delete, home and exit. setUp registers the media provider, writes a fresh 90x60
 * picture, and builds a fully set-up activity on that path, so each test starts with its own file
 * and screen.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class SaveImageActivityTest {
    private File saved;
    private SaveImageActivity activity;

    @Before
    public void setUp() throws Exception {
        Pictures.installMediaStore();
        // The file goes under Pictures/Eraser on external storage; Pictures.write creates the
        // missing parent folders.
        saved = Pictures.write(Pictures.photo(90, 60), new File(Environment.getExternalStorageDirectory(), "Pictures/Eraser/eraser_1.png"));
        activity = Robolectric.buildActivity(SaveImageActivity.class,
                new Intent().putExtra("save_img_file_path", saved.getPath())).setup().get();
    }

    @Test
    public void showsTheSavedImageSharesItAndGoesHome() {
        // An intrinsic width of 90 matches the file's width, so the preview shows the saved file
        // itself.
        assertEquals(90, ((ImageView) activity.findViewById(R.id.iv_photo_save)).getDrawable().getIntrinsicWidth());

        activity.findViewById(R.id.ib_share).performClick();
        // Share starts a chooser, and the actual ACTION_SEND intent is inside it under
        // EXTRA_INTENT, carrying the file's URI as its stream.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts MainActivity with NEW_TASK and CLEAR_TASK, so it replaces the whole task,
        // and this screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFile() {
        activity.findViewById(R.id.ib_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ib_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitClosesTheScreen() {
        activity.findViewById(R.id.btn_save_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
