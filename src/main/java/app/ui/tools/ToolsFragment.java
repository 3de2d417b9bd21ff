/*
 * Shows a full-screen menu of tool buttons; a click on a tool only forwards to the ToolsListener,
 * and the exit button pops the activity's fragment back stack itself.
 */
package app.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvefen.cut_paste_photo_background_eraser.R;

/**
 * Full-screen tools menu of the square editor: each button only tells the listener which tool was
 * picked (the listener closes this menu and opens the tool); the exit button closes the menu.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener {

    public ToolsListener listener;

    /**
     * The framework recreates fragments through this no-argument constructor, and the listener
     * field is not set again then.
     */
    public ToolsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tools, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_tools_adjust).setOnClickListener(this);
        view.findViewById(R.id.btn_tools_filter).setOnClickListener(this);
        view.findViewById(R.id.btn_tools_flare).setOnClickListener(this);
        view.findViewById(R.id.btn_tools_texture).setOnClickListener(this);
        view.findViewById(R.id.btn_tools_noise).setOnClickListener(this);
        view.findViewById(R.id.btn_exit_tools).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit_tools) {
            // Exit is checked before the null test, so it works with no listener.
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (listener == null) {
            return;
        } else if (id == R.id.btn_tools_adjust) {
            listener.onAdjustClick();
        } else if (id == R.id.btn_tools_filter) {
            listener.onFilterClick();
        } else if (id == R.id.btn_tools_flare) {
            listener.onFlareClick();
        } else if (id == R.id.btn_tools_texture) {
            // The texture button reports onVintageClick and the noise button reports
            // onFilterOverlayClick, so the button ids and the listener methods do not share names.
            listener.onVintageClick();
        } else if (id == R.id.btn_tools_noise) {
            listener.onFilterOverlayClick();
        }
    }

    public interface ToolsListener {
        void onAdjustClick();

        void onFilterClick();

        void onFlareClick();

        void onVintageClick();

        void onFilterOverlayClick();
    }
}
