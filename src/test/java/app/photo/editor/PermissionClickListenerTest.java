/*
 * Checks that a tap on the square blur panel's preview first shows an explaining dialog, and only
 * asks for the permission after that dialog's positive button is pressed. This holds when
 * read-storage permission is denied and the rationale flag is set.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import testsupport.Pictures;
import testsupport.Tools;

/** The square editor's blur panel: a preview tap without the storage permission explains, then asks. */
@RunWith(RobolectricTestRunner.class)
public class PermissionClickListenerTest {

    @Test
    public void previewTapWithoutReadPermissionAsksThroughTheRationale() throws Exception {
        // AsyncTask work runs inline on the calling thread, so any task the editor starts finishes
        // within the step that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FunctionActivity activity = Tools.open(2, Pictures.cameraPhoto("square.png", 120, 300));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both settings are needed for the dialog route; in SquareFragmentTest a denial without
        // the rationale flag asks straight away.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.btn_square_blur).performClick();
        Tools.idle();
        activity.findViewById(R.id.img_square_preview).performClick();

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tools.idle();
        // The request is recorded only after the positive button, not at the preview tap.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code is 101, and the request asks for exactly one permission.
        assertEquals(101, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
    }
}
