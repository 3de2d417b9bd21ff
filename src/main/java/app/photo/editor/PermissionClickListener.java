package app.photo.editor;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class PermissionClickListener implements DialogInterface.OnClickListener {

    public final AlertFragment fragment;
    public final String permission;

    public PermissionClickListener(AlertFragment fragment, String permission) {
        this.fragment = fragment;
        this.permission = permission;
    }

    /**
     * Asks for the permission with request code 101, the code the app's storage requests use.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // request the permission
        ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{permission}, 101);
    }
}
