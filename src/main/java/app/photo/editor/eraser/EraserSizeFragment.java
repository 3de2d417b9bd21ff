/*
 * Shows two seek bars that set the eraser brush size and offset, starting from the static brush
 * values in EraseFragment. Every move is passed to a SizeListener that newInstance supplies. Each
 * callback is skipped while the listener is null. Size is reported as raw progress from 0 to 100,
 * and offset as raw progress from 0 to 300.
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

public class EraserSizeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {


    /**
     * Stays null until newInstance assigns it, so a fragment built with the empty constructor
     * reports nothing.
     */
    public SizeListener listener = null;

    public int sizeValue;
    public int offsetValue;
    public EraserSizeFragment() {
        // Required empty public constructor
    }

    public AppCompatSeekBar sizeSeekBar,offsetSeekBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sizeSeekBar = view.findViewById(R.id.seekbar_size);
        offsetSeekBar = view.findViewById(R.id.seekbar_offser);
        sizeSeekBar.setMax(100);
        offsetSeekBar.setMax(300);
        // The bar shows the width less 20, so a width of 50 starts at 30. The cast drops any
        // fraction, and a width under 20 gives a negative value that the bar clamps to 0.
        sizeSeekBar.setProgress((int) EraseFragment.brushWidth - 20);
        offsetSeekBar.setProgress(EraseFragment.brushOffset);
        // Listeners are attached last so the setProgress calls above do not reach the listener.
        sizeSeekBar.setOnSeekBarChangeListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(this);
    }

    public static EraserSizeFragment newInstance(SizeListener listener) {
        EraserSizeFragment fragment = new EraserSizeFragment();
        fragment.listener = listener;
        // the message is built but not used
        new StringBuilder("mListener ").append(fragment.listener).toString();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_menu_eraser, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both fields take the progress of whichever bar moved, and the id check decides which
        // listener method receives it.
        sizeValue = progress;
        offsetValue = progress;
        if(seekBar.getId() == R.id.seekbar_size){
            if (listener!=null)
                listener.onSizeChanged(sizeValue);
        }else if (seekBar.getId() == R.id.seekbar_offser){
            if (listener!=null)
                listener.onOffsetChanged(offsetValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface SizeListener {
        void onSizeChanged(int size);
        void onOffsetChanged(int offset);
    }
}
