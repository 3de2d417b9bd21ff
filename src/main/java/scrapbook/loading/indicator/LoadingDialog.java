/*
 * Progress dialog whose content comes from a custom layout that holds a loading indicator view.
 * The static create method builds an instance that is indeterminate and cannot be cancelled by the
 * user. The layout is applied only in onCreate, which runs the first time the dialog is shown.
 */
package scrapbook.loading.indicator;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.indicators.AVLoadingIndicatorView;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String theme) {
        super(context);
    }

    public static ProgressDialog create(Context context, String type) {
        ProgressDialog dialog = new LoadingDialog(context, type);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only what the layout draws is visible, with no
        // default dialog background behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.free_custom_progress_dialog);
        AVLoadingIndicatorView progressView = (AVLoadingIndicatorView) findViewById(R.id.free_avloading_indicators);
    }
}
