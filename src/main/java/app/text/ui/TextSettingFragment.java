/*
 * Builds the text style panel by filling two shared pattern path lists, setting up size and
 * padding seek bars from the fragment arguments, and attaching color and pattern adapters to
 * horizontal recycler views. Seek bar moves are turned into size or padding values and passed to
 * mListener. While mListener is null, those changes are dropped. Both adapters get this fragment
 * as their callback.
 */
package app.text.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assets.MediaLists;
import app.callbacks.Marker;
import app.ui.style.ColorAdapter;
import app.ui.style.PatternAdapter;

import com.cyvefen.cut_paste_photo_background_eraser.R;

public class TextSettingFragment extends TextBaseFragment implements Marker,SeekBar.OnSeekBarChangeListener {
    /**
     * Receives size and padding changes; null means seek bar moves go nowhere.
     */
    public TextSettingListener mListener = null;
    public AppCompatSeekBar mSizeSeekBar, mPaddingSeekBar;
    public RecyclerView mColorRecyclerView = null, mPatternRecyclerView;
    public ColorAdapter mColorAdapter = null;


    public TextSettingFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both lists are static shared state, so clearing them first stops a recreated view from
        // appending the 28 paths a second time.
        MediaLists.firstTextPatterns.clear();
        MediaLists.secondTextPatterns.clear();
        // Paths 1 to 14 go to the first list and 15 to 28 to the second, splitting the patterns evenly
        // between the two lists.
        for (int i = 1; i <= 28; i++) {
            if (i <= 14) {
                MediaLists.firstTextPatterns.add("text/pattern/ic_bag_" + i + ".jpg");
            } else MediaLists.secondTextPatterns.add("text/pattern/ic_bag_" + i + ".jpg");
        }
        mPatternRecyclerView = view.findViewById(R.id.recycle_view_pattenr);
        mSizeSeekBar = view.findViewById(R.id.sb_size_text);
        mPaddingSeekBar = view.findViewById(R.id.sb_padding_text);

        mSizeSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        mSizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        mPaddingSeekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        mPaddingSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        // Size seek bar progress 0 stands for text size 14
        mSizeSeekBar.setMax(50);
        // A missing TEXT_SIZE falls back to 22, which gives progress 8; with a max of 50 the sizes
        // span 14 to 64. A stored 22.7 is truncated to 22. getArguments() must be set before this
        // runs.
        mSizeSeekBar.setProgress((int) getArguments().getFloat("TEXT_SIZE", 22f) - 14);

        mPaddingSeekBar.setMax(50);
        // Padding maps one to one onto progress from 0 to 50, and a fractional value is truncated.
        mPaddingSeekBar.setProgress((int) getArguments().getFloat("PADDING_TEXT", 0));

        // Listeners are attached after the initial setProgress calls, so loading the stored values
        // does not report a change back to the host.
        mSizeSeekBar.setOnSeekBarChangeListener(this);
        mPaddingSeekBar.setOnSeekBarChangeListener(this);

        // Colors come from the color_picker array resource, and the adapter reports picks back
        // through this fragment.
        mColorAdapter = new ColorAdapter(requireActivity(), requireActivity().getResources().getIntArray(R.array.color_picker));
        mColorAdapter.editorListener = this;
        mColorRecyclerView = view.findViewById(R.id.recycle_view);
        mColorRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        mColorRecyclerView.setAdapter(mColorAdapter);

        mPatternRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets both halves of the pattern list filled above.
        PatternAdapter patternAdapter = new PatternAdapter(requireActivity(), MediaLists.firstTextPatterns, MediaLists.secondTextPatterns);
        patternAdapter.listener = this;
        mPatternRecyclerView.setAdapter(patternAdapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_setting_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Implemented by the host to apply style changes. The size it receives is already the real
     * text size, not the raw progress.
     */
    public interface TextSettingListener {
        void onSizeChanged(int size);

        void onPaddingChanged(int padding);

        void onColorSelected(int color);

        void onPatternSelected(String pattern);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Both seek bars share this listener, so the view id tells which one moved.
        switch (seekBar.getId()) {
            case R.id.sb_size_text:
                // Adds back the offset of 14, so progress 8 reports a size of 22.
                if (mListener != null) mListener.onSizeChanged(i + 14);
                break;
            case R.id.sb_padding_text:
                if (mListener != null) mListener.onPaddingChanged(i);
                break;
        }
    }

    /**
     * Only progress changes matter, so touch start and end need no handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
