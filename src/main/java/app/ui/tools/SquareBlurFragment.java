/*
 * Shows a preview image, a blur seek bar and an exit button for the square editor. The caller sets
 * bitmap and listener before the view is created. The preview shows that bitmap, and the bar
 * starts from SquareFragment.blurRadius. Blur is reported once when the drag ends, and taps on the
 * preview or the exit button go to the matching listener method.
 */
package app.ui.tools;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import app.photo.editor.SquareFragment;
import com.cyvefen.cut_paste_photo_background_eraser.R;

public class SquareBlurFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public SquareBlurListener listener;
    /**
     * Read only in onViewCreated, so assigning it afterwards does not change the preview.
     */
    public Bitmap bitmap;
    public SquareBlurFragment() {
        // Required empty public constructor
    }

    public AppCompatSeekBar blurSeekBar;
    public ImageView previewImage;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        blurSeekBar = getView().findViewById(R.id.square_blur_seekbar);
        previewImage = getView().findViewById(R.id.img_square_preview);
        getView().findViewById(R.id.btn_exit_square_blur).setOnClickListener(this);
        previewImage.setImageBitmap(bitmap);
        blurSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        blurSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        blurSeekBar.setProgress(SquareFragment.blurRadius);
        // Listeners are attached after setProgress so the starting radius is not reported back.
        blurSeekBar.setOnSeekBarChangeListener(this);
        previewImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sblur, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the exit button and the preview are registered for clicks, so these two cases cover
        // every call.
        switch (v.getId()) {
            case R.id.btn_exit_square_blur:
                if (listener != null) listener.onBlurExit();
                break;
            case R.id.img_square_preview:
                if (listener != null) listener.onPreviewClicked();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // No id check is needed because this fragment listens to one bar, and the value is the
        // bar's position at release.
        if(listener!=null) listener.onBlurChanged(seekBar.getProgress());
    }

    public interface SquareBlurListener {
        void onPreviewClicked();

        void onBlurExit();

        void onBlurChanged(int blur);
    }
}
