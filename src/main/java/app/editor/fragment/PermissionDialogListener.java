package app.editor.fragment;

import android.content.DialogInterface;

/**
 * Dialog button handler that requests the one permission given.
 */
public class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final BaseFragment fragment;
    public final String permission;

    public PermissionDialogListener(BaseFragment fragment, String permission) {
        this.fragment = fragment;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same request code as the direct request in FreeEditFragment; "which" is only the button (-1).
        fragment.requestPermissions(new String[] {permission}, 101);
    }
}
