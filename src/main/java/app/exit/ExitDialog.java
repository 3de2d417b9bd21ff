/*
 * Shows an exit confirmation dialog with cancel and exit buttons, a background image and a native
 * ad. onCreate inflates the layout and wires both buttons to onClick. It sets the image's
 * visibility from current connectivity, then starts an asynchronous ad load whose callback fills
 * and reveals the template view. Cancel dismisses the dialog, while exit only notifies the
 * listener passed to the constructor.
 */
package app.exit;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.TemplateView_Exit;

public class ExitDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public OnExitListener listener;
    public TemplateView_Exit templateView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        // Relies on the context field being set in the constructor, which always runs before
        // onCreate.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        bgImage = (ImageView) findViewById(R.id.img_bg_dialog);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_exit).setOnClickListener(this);

        // the background image is only shown while offline
        if(connectivityManager.getActiveNetworkInfo()!=null ) {
            bgImage.setVisibility(View.GONE);
        }else{
            bgImage.setVisibility(View.VISIBLE);
        }

        templateView = findViewById(R.id.my_template);
        // The load is asynchronous, so the dialog appears first. No failure listener is
        // registered, so a failed load leaves the template view as the layout defines it.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getContext().getString(R.string.ad_id_native)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Hands the ad to the template before making it visible, so the view is never
                // shown empty by this callback.
                templateView.setNativeAd(unifiedNativeAd);
                templateView.setVisibility(View.VISIBLE);

            }

        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public ImageView bgImage;
    public ConnectivityManager connectivityManager;

    /**
     * Stores both arguments for later use in onCreate and onClick; the listener may be null.
     */
    public ExitDialog(Context context, OnExitListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_cancel:
                this.dismiss();
                break;
            case R.id.dialog_exit:
                // With a null listener an exit tap does nothing. The dialog is not dismissed here,
                // so closing it after exit is left to the listener.
                if(listener!=null) listener.onExit();
                break;

        }

    }

    public interface OnExitListener{
        void onExit();
    }
}
