/*
 * Base activity that asks for one runtime permission, first showing an explanation dialog when the
 * system says one is due. The dialog is kept in a field so onStop can dismiss it when the activity
 * stops.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cyvefen.cut_paste_photo_background_eraser.R;

public class PermissionActivity extends AppCompatActivity {

    public AlertDialog dialog;


    /**
     * Shows a two-button dialog and keeps it in the dialog field, replacing any earlier reference.
     */
    public void showDialog(final String title, final String message,
                              final DialogInterface.OnClickListener onPositiveButtonClick, final String buttonText,
                              DialogInterface.OnClickListener onNegativeButtonClick, final String cancelButtonText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, onPositiveButtonClick);
        builder.setNegativeButton(cancelButtonText, onNegativeButtonClick);
        dialog = builder.show();
    }

    public void requestPermissionWithRationale(final String permission, final String rationale,
                                                  final int requestCode) {
        // When a rationale is due, the permission is requested only if the user taps OK; Cancel
        // has no listener, so it just closes the dialog and nothing is requested.
        if ((ActivityCompat.shouldShowRequestPermissionRationale(this,
                permission))) {
            try {
                showDialog(getString(R.string.permission_title_rationale),
                        rationale,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{permission}, requestCode);
                            }
                        }, getString(R.string.label_ok), null,
                        getString(R.string.label_cancel));
                // Skips the direct request below, which would otherwise ask a second time while
                // the dialog is open.
                return;
            } catch (OutOfMemoryError e) {
                // The trace is printed and the error swallowed; for this and each error type
                // caught below, control falls through to the direct request.
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // No rationale needed, or showing it failed: request directly
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog from outliving the visible activity; any failure
        // while dismissing is printed and ignored.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
