package app.photo.editor;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import b.b.k.i_2;

public abstract class AlertFragment extends Fragment {

    /**
     * Instance of {@link i_2} to present the dialogs
     */
    public i_2 dialog;

    /**
     * Show the dialog.
     *
     * @param title           text to be shown as title
     * @param message         text to be shown as message
     * @param positiveListner listerner to be called for positive button
     * @param positiveLabel   text to be placed for positive button
     * @param negativeListner listerner to be called for negative button
     * @param negativeLabel   text to be placed for negative button
     */
    public void showDialog(
            String title,
            String message,
            DialogInterface.OnClickListener positiveListner,
            String positiveLabel,
            DialogInterface.OnClickListener negativeListner,
            String negativeLabel
    ) {
        // The title, message and both buttons are written into the builder's shared parameters
        // before the dialog is built.
        i_2.a_2 alertDialog;
        alertDialog = new i_2.a_2(S());
        // set title
        AlertController.b_2 p = alertDialog.a;
        p.f = title;
        // set message
        p.h = message;
        // on positive button call listener
        p.j = positiveListner;
        // set positive label
        p.i = positiveLabel;
        // on negative button call listener
        p.l = negativeListner;
        // set negative label
        p.k = negativeLabel;
        // The built dialog is kept so that r0 can dismiss it later; each call replaces the
        // previous reference.
        dialog = alertDialog.b();
    }
    @Override
    public void r0() {
        // The flag is set first, as the overridden base method would do, before the dialog is
        // handled.
        F = true;
        // safe call to dismiss dialog, if not already dismissed
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Runs after the base setup so the flag is applied to an initialised fragment.
        a(true);
        S();
    }
}
