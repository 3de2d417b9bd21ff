/*
 * Drives the scrapbook's blur panel with the read-storage permission denied and a rationale
 * required. It checks three steps: a tap on the preview shows an alert; the alert's positive
 * button requests that one permission under request code 101; and feeding the grant back through
 * the activity starts a chooser. Background AsyncTask work runs inline, and Tools.idle drains
 * queued main-thread work between steps, so each click sees the state left by the one before.
 */
package app.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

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

/** The scrapbook's blur panel: a preview tap without the storage permission explains, asks, and the grant opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogListenerTest {

    @Test
    public void previewTapWithoutReadPermissionAsksThroughTheRationale() throws Exception {
        // With AsyncTask work running on the calling thread, the photo loading started by
        // Tools.open completes before the next line, so the blur button and preview are ready to
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FunctionActivity activity = Tools.open(3, Pictures.cameraPhoto("p0.png", 300, 300), Pictures.cameraPhoto("p1.png", 340, 300));
        // A denied permission together with a rationale flag of true is the case that routes the
        // preview tap to the explanatory dialog rather than straight to a request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.btn_blur).performClick();
        Tools.idle();
        activity.findViewById(R.id.img_preview).performClick();

        // getLatestDialog returns the most recently shown dialog; the cast fails if the rationale
        // is not an androidx AlertDialog.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tools.idle();
        // The shadow activity records the request that the positive button led to.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A fragment's request reaches the activity with the fragment's index above the low 16 bits.
        assertEquals(101, request.requestCode & 0xffff);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // the grant, handed back, reaches the fragment as its request 101: the picker opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The unmasked code is passed back so the activity can route the result to the fragment;
        // the result value 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        // getNextStartedActivityForResult consumes the next recorded start, so this sees the first
        // activity launched after the grant.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
