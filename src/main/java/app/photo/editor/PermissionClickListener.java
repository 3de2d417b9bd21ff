package app.photo.editor;

import android.content.DialogInterface;

public class PermissionClickListener implements DialogInterface.OnClickListener {

    public final AlertFragment fragment;
    public final String permission;

    public PermissionClickListener(AlertFragment fragment, String permission) {
        this.fragment = fragment;
        this.permission = permission;
    }

    /**
     * The clicked button index goes to the request as its request code, so the result callback can
     * tell which button was pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // request the permission, the clicked button is passed as request code
        b.i.d.a_2.a(fragment.S(), new String[]{permission}, which);
    }
}
