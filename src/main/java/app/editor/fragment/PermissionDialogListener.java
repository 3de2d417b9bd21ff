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
        // The tapped button's "which" value is passed through as the request code.
        b.i.d.a_2.a(fragment.S(), new String[] {permission}, which);
    }
}
