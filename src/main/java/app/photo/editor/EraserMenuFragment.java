/*
 * Shows the eraser tool bar of six buttons (eraser, auto, lasso, restore, zoom, reset) above a
 * child container, R.id.sub_menu, whose options panel changes with the chosen tool. The public
 * listener fields are read from onViewCreated on, so they must be set before the view is built for
 * the first panel to get them. onViewCreated wires the clicks, caches the icons and labels,
 * highlights the eraser tab and loads the size panel. Each tab click then recolors the row, makes
 * one call on callbacks and swaps the sub menu, while reset instead asks for confirmation through
 * showDialog from AlertFragment.
 */
package app.photo.editor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import app.callbacks.ScreenCallbacks;
import app.photo.editor.eraser.EraserSizeFragment;
import app.photo.editor.eraser.ThresholdFragment;

public class EraserMenuFragment extends AlertFragment implements View.OnClickListener {

    /**
     * Handed to every EraserSizeFragment built with newInstance; the zoom tab and the start
     * without callbacks build one without it.
     */
    public EraserSizeFragment.SizeListener options = null;
    /**
     * Given only to the ThresholdFragment that the auto tab opens.
     */
    public ThresholdFragment.ThresholdListener subOptionsListener = null;
    /**
     * Gets one call per button; when it is null, tab clicks still recolor the row but leave the
     * sub menu as it is, and the reset dialog's yes does nothing.
     */
    public ScreenCallbacks callbacks = null;

    /**
     * Filled in onViewCreated and read by every highlight step, so no click handling or
     * highlightEraserTab may run before the view exists.
     */
    public ImageView eraserImage,autoImage,lassoImage,restoreImage,zoomImage,resetImage;
    public TextView eraserLabel,autoLabel,lassoLabel,restoreLabel,zoomLabel,resetLabel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_menu, container, false);

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The views are looked up in the inflated layout handed in as the view parameter.
        view.findViewById(R.id.btn_eraser).setOnClickListener(this);
        view.findViewById(R.id.btn_auto).setOnClickListener(this);
        view.findViewById(R.id.btn_lasso).setOnClickListener(this);
        view.findViewById(R.id.btn_restore).setOnClickListener(this);
        view.findViewById(R.id.btn_zoom).setOnClickListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);

        // These caches must be filled before highlightEraserTab below, which dereferences all
        // twelve.
        eraserImage = view.findViewById(R.id.img_eraser);
        autoImage = view.findViewById(R.id.img_auto);
        lassoImage = view.findViewById(R.id.img_lasso);
        restoreImage = view.findViewById(R.id.img_restore);
        zoomImage = view.findViewById(R.id.img_zoom);
        resetImage = view.findViewById(R.id.img_reset);

        eraserLabel = view.findViewById(R.id.tv_eraser);
        autoLabel = view.findViewById(R.id.tv_auto);
        lassoLabel = view.findViewById(R.id.tv_lasso);
        restoreLabel = view.findViewById(R.id.tv_restore);
        zoomLabel = view.findViewById(R.id.tv_zoom);
        resetLabel = view.findViewById(R.id.tv_reset);

        highlightEraserTab();

        // With callbacks set, the editor is told onReset and the size panel gets options; without
        // them a bare EraserSizeFragment is still shown, so the sub menu holds a panel either way.
        if (callbacks != null) {
            // debug text; the result is not used
            new StringBuilder("menueraser ").append(callbacks).append("_").append(options).toString();

            callbacks.onReset();
            // replace removes whatever panel the child manager already has in sub_menu, so
            // repeated clicks swap panels rather than stack them.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.sub_menu, EraserSizeFragment.newInstance(options));
            transaction.commit();

        } else {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.sub_menu, new EraserSizeFragment());
            transaction.commit();
        }
    }

    @Override
    public void onClick(View view) {

        // Every tab case follows one pattern: the tapped tab gets its _press icon and the
        // txt_press color, the other five go back to their normal look, then callbacks is told and
        // sub_menu is swapped. The calls made are eraser onReset, auto onSelected, lasso onClosed,
        // restore onRefresh and zoom onOpened.
        switch (view.getId()){

            case R.id.btn_eraser:

                highlightEraserTab();

                // With callbacks null the eraser tab only changes color and the current panel
                // stays.
                if (callbacks!=null){
                    callbacks.onReset();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, EraserSizeFragment.newInstance(options));
                    transaction.commit();
                }

                break;

            case R.id.btn_auto:

                eraserImage.setImageResource(R.drawable.ic_eraser);
                autoImage.setImageResource(R.drawable.ic_auto_press);
                lassoImage.setImageResource(R.drawable.ic_lasso);
                restoreImage.setImageResource(R.drawable.ic_repair1);
                zoomImage.setImageResource(R.drawable.ic_zoom);
                resetImage.setImageResource(R.drawable.ic_reset_all);
                eraserLabel.setTextColor(getResources().getColor(R.color.txtColor));
                autoLabel.setTextColor(getResources().getColor(R.color.txt_press));
                lassoLabel.setTextColor(getResources().getColor(R.color.txtColor));
                restoreLabel.setTextColor(getResources().getColor(R.color.txtColor));
                zoomLabel.setTextColor(getResources().getColor(R.color.txtColor));
                resetLabel.setTextColor(getResources().getColor(R.color.txtColor));

                if (callbacks != null) {
                    callbacks.onSelected();

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // The listener is set on the new fragment before the transaction, so it is in
                    // place by the time the panel is attached.
                    ThresholdFragment thresholdFragment = new ThresholdFragment();
                    thresholdFragment.listener = subOptionsListener;
                    transaction.replace(R.id.sub_menu, thresholdFragment);
                    transaction.commit();
                }

                break;

            case R.id.btn_lasso:

                eraserImage.setImageResource(R.drawable.ic_eraser);
                autoImage.setImageResource(R.drawable.ic_auto);
                lassoImage.setImageResource(R.drawable.ic_lasso_press);
                restoreImage.setImageResource(R.drawable.ic_repair1);
                zoomImage.setImageResource(R.drawable.ic_zoom);
                resetImage.setImageResource(R.drawable.ic_reset_all);
                eraserLabel.setTextColor(getResources().getColor(R.color.txtColor));
                autoLabel.setTextColor(getResources().getColor(R.color.txtColor));
                lassoLabel.setTextColor(getResources().getColor(R.color.txt_press));
                restoreLabel.setTextColor(getResources().getColor(R.color.txtColor));
                zoomLabel.setTextColor(getResources().getColor(R.color.txtColor));
                resetLabel.setTextColor(getResources().getColor(R.color.txtColor));



                if (callbacks!=null){
                    // Lasso shows the same size panel as the eraser tab; only the callback it
                    // makes differs.
                    callbacks.onClosed();

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, EraserSizeFragment.newInstance(options));
                    transaction.commit();
                }

                break;

            case R.id.btn_restore:

                eraserImage.setImageResource(R.drawable.ic_eraser);
                autoImage.setImageResource(R.drawable.ic_auto);
                lassoImage.setImageResource(R.drawable.ic_lasso);
                restoreImage.setImageResource(R.drawable.ic_repair_press);
                zoomImage.setImageResource(R.drawable.ic_zoom);
                resetImage.setImageResource(R.drawable.ic_reset_all);
                eraserLabel.setTextColor(getResources().getColor(R.color.txtColor));
                autoLabel.setTextColor(getResources().getColor(R.color.txtColor));
                lassoLabel.setTextColor(getResources().getColor(R.color.txtColor));
                restoreLabel.setTextColor(getResources().getColor(R.color.txt_press));
                zoomLabel.setTextColor(getResources().getColor(R.color.txtColor));
                resetLabel.setTextColor(getResources().getColor(R.color.txtColor));


                if (callbacks != null) {

                    // Restore also reuses the size panel with options.
                    callbacks.onRefresh();

                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, EraserSizeFragment.newInstance(options));
                    transaction.commit();
                }

                break;

            case R.id.btn_zoom:


                eraserImage.setImageResource(R.drawable.ic_eraser);
                autoImage.setImageResource(R.drawable.ic_auto);
                lassoImage.setImageResource(R.drawable.ic_lasso);
                restoreImage.setImageResource(R.drawable.ic_repair1);
                zoomImage.setImageResource(R.drawable.ic_zoom_press);
                resetImage.setImageResource(R.drawable.ic_reset_all);
                eraserLabel.setTextColor(getResources().getColor(R.color.txtColor));
                autoLabel.setTextColor(getResources().getColor(R.color.txtColor));
                lassoLabel.setTextColor(getResources().getColor(R.color.txtColor));
                restoreLabel.setTextColor(getResources().getColor(R.color.txtColor));
                zoomLabel.setTextColor(getResources().getColor(R.color.txt_press));
                resetLabel.setTextColor(getResources().getColor(R.color.txtColor));


                if (callbacks!=null){

                    // Unlike the other size panels, the one for zoom is built without options.
                    callbacks.onOpened();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.sub_menu, new EraserSizeFragment());
                    transaction.commit();
                }

                break;

            case R.id.btn_reset:

                // Reset leaves the tool tabs as they are and only lights up its own icon and label
                // for a moment.
                resetLabel.setTextColor(getResources().getColor(R.color.txt_press));
                resetImage.setImageResource(R.drawable.ic_reset_all_press);
                // The listener paired with the yes label forwards onCancelled when callbacks is
                // set; the one paired with no only dismisses the dialog, so the editor is left
                // unchanged.
                showDialog(getString(R.string.confirm), getString(R.string.reset_dialog), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (callbacks!=null)
                            callbacks.onCancelled();

                    }
                }, getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.no));

                // After 150 ms the reset button returns to its normal look whether or not the
                // dialog is still open. Handler() with no arguments binds to the calling thread's
                // looper, which is the main thread here because onClick runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            resetImage.setImageResource(R.drawable.ic_reset_all);
                        resetLabel.setTextColor(getResources().getColor(R.color.txtColor));

                    }
                },150);

                break;
        }
    }

    /**
     * Marks the eraser tab as selected and resets the other five, reset included; it is used at
     * start and on eraser clicks.
     */
    public final void highlightEraserTab(){
        eraserImage.setImageResource(R.drawable.ic_eraser_press);
        autoImage.setImageResource(R.drawable.ic_auto);
        lassoImage.setImageResource(R.drawable.ic_lasso);
        restoreImage.setImageResource(R.drawable.ic_repair1);
        zoomImage.setImageResource(R.drawable.ic_zoom);
        resetImage.setImageResource(R.drawable.ic_reset_all);
        eraserLabel.setTextColor(getResources().getColor(R.color.txt_press));
        autoLabel.setTextColor(getResources().getColor(R.color.txtColor));
        lassoLabel.setTextColor(getResources().getColor(R.color.txtColor));
        restoreLabel.setTextColor(getResources().getColor(R.color.txtColor));
        zoomLabel.setTextColor(getResources().getColor(R.color.txtColor));
        resetLabel.setTextColor(getResources().getColor(R.color.txtColor));
    }
}
