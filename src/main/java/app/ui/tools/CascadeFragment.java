/*
 * Controls a cascade effect for the square editor with a blur bar, a count bar and an exit button,
 * and forwards each one to a CascadeListener. Count is reported on every progress change,
 * including during a drag, while blur is reported once when the drag ends. The blur bar starts
 * from SquareFragment.blurRadius, and the count bar always starts at 3, which is its maximum.
 */
package app.ui.tools;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import app.photo.editor.SquareFragment;
import com.cyvefen.cut_paste_photo_background_eraser.R;

public class CascadeFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public CascadeListener listener;

    public CascadeFragment() {
        // Required empty public constructor
    }

    public AppCompatSeekBar blurSeekBar, countSeekBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        blurSeekBar = getView().findViewById(R.id.seekbar_sblur);
        countSeekBar = getView().findViewById(R.id.seekbar_scount);
        getView().findViewById(R.id.btn_exit_square_cascade).setOnClickListener(this);
        blurSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        // Tints the track white with SRC_IN, which keeps the drawable's shape but replaces its
        // colour.
        blurSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        countSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        countSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        blurSeekBar.setProgress(SquareFragment.blurRadius);
        // Progress is set before the max. The value 3 fits the default range, so after setMax(3)
        // the bar sits at its top value, giving a count range of 0 to 3.
        countSeekBar.setProgress(3);
        countSeekBar.setMax(3);
        // Listeners are attached last so the setup above does not call onCountChanged.
        blurSeekBar.setOnSeekBarChangeListener(this);
        countSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cascade, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit_square_cascade) {
            if (listener != null) {
                listener.onCascadeExit();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the count bar reports here, and blur waits for onStopTrackingTouch.
        if (seekBar.getId() == R.id.seekbar_scount) {
            if (listener != null) listener.onCountChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbar_sblur) {
            if (listener != null) listener.onCascadeBlurChanged(seekBar.getProgress());
        }
    }

    public interface CascadeListener {
        void onCascadeExit();

        void onCountChanged(int count);

        void onCascadeBlurChanged(int blur);
    }
}
