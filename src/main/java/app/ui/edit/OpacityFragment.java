/*
 * Shows a seek bar for sticker opacity and reports each progress change to an OpacityListener
 * given to newInstance. The bar starts from the shared MediaLists.stickerAlpha and runs from 0 to
 * 230.
 */
package app.ui.edit;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import app.assets.MediaLists;

public class OpacityFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    public AppCompatSeekBar opacitySeekBar;
    public int opacity = 0;
    public OpacityListener listener = null;


    public static OpacityFragment newInstance(OpacityListener opacityListener) {
        OpacityFragment fragment = new OpacityFragment();

        fragment.listener = opacityListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_opacity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        opacitySeekBar = view.findViewById(R.id.seekbar_opacity);
        opacitySeekBar.setThumb(getResources()
                .getDrawable(R.drawable.ic_oval));

        opacitySeekBar.getProgressDrawable()
                .setColorFilter(getResources()
                        .getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        // With stickerAlpha at 150 the bar starts at 130; the range 0 to 230 maps to alphas 20 to
        // 250 once the hosts add 20.
        opacitySeekBar.setMax(230);
        // Starts at the current sticker's stored alpha less the 20 the hosts add to the progress, so
        // that reopening the menu keeps the previous value.
        opacitySeekBar.setProgress(MediaLists.stickerAlpha - 20);
        // The listener is attached after setProgress, so the starting value is not reported as a
        // change.
        opacitySeekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.opacity = progress;
        if (seekBar.getId() == R.id.seekbar_opacity && this.listener != null) {
            this.listener.onOpacityChanged(this.opacity);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Receives the raw bar progress, 0 to 230, not the alpha itself.
     */
    public interface OpacityListener {
        void onOpacityChanged(int opacity);
    }
}
