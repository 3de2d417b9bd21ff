/*
 * Shows one seek bar for the colour tolerance used when erasing, with a range of 0 to 50, starting
 * from EraseFragment.colorTolerance. The value goes to a ThresholdListener only when the user
 * lifts the finger, so nothing is sent during a drag.
 */
package app.photo.editor.eraser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import app.photo.editor.EraseFragment;
import com.cyvefen.cut_paste_photo_background_eraser.R;

public class ThresholdFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * The caller sets this after construction, and while it is null, releases are ignored.
     */
    public ThresholdListener listener = null;

    public ThresholdFragment() {
        // Required empty public constructor
    }

    public AppCompatSeekBar thresholdSeekBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        thresholdSeekBar = view.findViewById(R.id.seekbar_threshold);
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(EraseFragment.colorTolerance);
        // The listener is attached after setProgress so the initial value causes no callback.
        thresholdSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_target, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the final position at release, so a bar left at 25 reports 25 once, whatever
        // positions it passed through.
        if(seekBar.getId()== R.id.seekbar_threshold){
            if(listener!=null) listener.onThresholdChanged(seekBar.getProgress());
        }
    }

    public interface ThresholdListener {
        void onThresholdChanged(int threshold);
    }
}
