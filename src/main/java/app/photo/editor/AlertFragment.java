package app.photo.editor;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public abstract class AlertFragment extends Fragment {

    /**
     * Instance of {@link AlertDialog} to present the dialogs
     */
    public AlertDialog dialog;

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
        // The title, message and both buttons are set on the builder before the dialog is built.
        AlertDialog.Builder alertDialog;
        alertDialog = new AlertDialog.Builder(requireActivity());
        // set title
        alertDialog.setTitle(title);
        // set message
        alertDialog.setMessage(message);
        // on positive button call listener, with its label
        alertDialog.setPositiveButton(positiveLabel, positiveListner);
        // on negative button call listener, with its label
        alertDialog.setNegativeButton(negativeLabel, negativeListner);
        // The shown dialog is kept so that onStop can dismiss it later; each call replaces the
        // previous reference.
        dialog = alertDialog.show();
    }
    @Override
    public void onStop() {
        // The base method runs first, before the dialog is handled.
        super.onStop();
        // safe call to dismiss dialog, if not already dismissed
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base setup so the flag is applied to an initialised fragment.
        setHasOptionsMenu(true);
        requireActivity();
    }
}
