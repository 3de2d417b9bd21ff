/*
 * Opens the background screen on a small cut-out and checks the exit dialog from three sides:
 * cancel only dismisses it, exit finishes the activity, and its image view is shown only when
 * there is no active network. setUp builds a fresh activity for each test, so a finished or
 * dismissed state does not carry over.
 */
package app.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.BackgroundActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Pictures;

/** The background screen's exit button asks through the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private BackgroundActivity activity;

    @Before
    public void setUp() throws Exception {
        // The screen reads the cut-out's path from the "img_path_er" extra, so the 60x40 picture
        // must be on disk before the activity is built.
        File cutOut = Pictures.write(Pictures.photo(60, 40), new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png"));
        activity = Robolectric.buildActivity(BackgroundActivity.class,
                new Intent().putExtra("img_path_er", cutOut.getPath())).setup().get();
        // Draining the main looper lets work posted during setup finish before any click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call clicks the button again and returns the newest dialog. The type check guards the
     * casts that the tests rely on.
     */
    private Dialog askToExit() {
        activity.findViewById(R.id.btn_bg_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        return dialog;
    }

    @Test
    public void exitFinishesTheScreenAndCancelOnlyCloses() {
        Dialog dialog = askToExit();
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second dialog is opened because the first one was dismissed by cancel.
        askToExit().findViewById(R.id.dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOfflineImageShowsOnlyWithoutANetwork() {
        assertEquals(View.GONE, askToExit().findViewById(R.id.img_bg_dialog).getVisibility());

        // With no active network info, the connectivity manager reports offline. The second dialog
        // shows the image even though the first hid it, so the network is checked each time a
        // dialog opens.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, askToExit().findViewById(R.id.img_bg_dialog).getVisibility());
    }
}
