/*
 * Lets the user pick a background for the square editor from one horizontal list whose content
 * changes as the user moves through it. The first view lists thirteen category icons from the
 * assets. Choosing index 0 swaps in a colour list, and choosing 1 to 12 swaps in the pattern paths
 * stored under that key in BorderTable. Category taps come back here through the adapter's index
 * callback, while pattern and colour taps go straight to the listeners the caller set. The exit
 * button reports to a SquareBackgroundListener.
 */
package app.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assets.MediaLists;
import app.ui.picker.BackgroundAdapter;
import app.ui.picker.ColorAdapter;
import scrapbook.border.data.BorderTable;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;
import java.util.List;

public class SquareBackgroundFragment extends Fragment implements View.OnClickListener, BackgroundAdapter.IndexListener {

    /**
     * Passed to every BackgroundAdapter that showItems builds, so it must be set before the view
     * is created.
     */
    public BackgroundAdapter.PathListener patternItemListener;
    /**
     * Set to true on each category selection, and this class never resets it.
     */
    public boolean patternSelected = false;

    /**
     * Used only for the colour list built for index 0, so it must be set before that selection.
     */
    public ColorAdapter.ColorListener colorItemListener;
    public SquareBackgroundListener listener;

    public SquareBackgroundFragment() {
        // Required empty public constructor
    }

    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MediaLists.backgroundIcons.clear();
        // Fills the shared MediaLists.backgroundIcons with pattern_icon_0 to pattern_icon_12,
        // thirteen entries. Clearing first stops repeats when the view is recreated.
        for (int i = 0; i <= 12; i++) {
            MediaLists.backgroundIcons.add(new StringBuilder("square_bg/icon/pattern_icon_").append(i).append(".png").toString());
        }
        recyclerView = getView().findViewById(R.id.recycler_square_bg);
        getView().findViewById(R.id.btn_exit_sbg).setOnClickListener(this);
        showItems(MediaLists.backgroundIcons, true);
    }

    /**
     * Replaces both the layout manager and the adapter on each call, so the list that was showing,
     * category or pattern, is discarded. isAssets is passed through to the adapter: callers pass
     * true for the bundled icons and false for the border table paths. The adapter gets this
     * fragment as its index listener and the caller's pattern listener as its path listener.
     */
    public void showItems(ArrayList<String> iconNames, boolean isAssets) {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        BackgroundAdapter adapter = new BackgroundAdapter(requireActivity(), iconNames, isAssets);
        adapter.indexListener = this;
        adapter.pathListener = patternItemListener;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sbackgroud, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit_sbg) {
            if (listener != null) {
                listener.onSquareBackgroundExit();
            }
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Each index leads to one of three outcomes. 0 shows colours, 1 to 12 show that pattern
        // set, and any other value matches no case and ends with an empty pattern list on screen.
        patternSelected = true;
        List<String> patternItems = new ArrayList<>();
        ArrayList<String> patternItemsFinal = new ArrayList<>();

        switch (index) {
            case 0:
                // The colour list is installed here and not through showItems because it needs a
                // ColorAdapter. The index check at the end keeps it from being replaced.
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                ColorAdapter colorAdapter = new ColorAdapter(requireActivity());
                colorAdapter.colorListener = colorItemListener;
                recyclerView.setAdapter(colorAdapter);
                break;

            case 1:
                patternItems.clear();
                patternItemsFinal.clear();
                // The key is built from the index, so index 1 reads pattern1. The table must hold
                // the key, since size() is called on the result directly. The copy turns the List
                // into the ArrayList that showItems needs.
                patternItems = BorderTable.borderTable.get("pattern1");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;

            case 2:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern2");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;

            case 3:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern3");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;

            case 4:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern4");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;

            case 5:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern5");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;
            case 6:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern6");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;
            case 7:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern7");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;
            case 8:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern8");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;
            case 9:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern9");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;
            case 10:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern10");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;
            case 11:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern11");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;

            case 12:
                patternItems.clear();
                patternItemsFinal.clear();
                patternItems = BorderTable.borderTable.get("pattern12");
                for (int k = 0; k < patternItems.size(); k++) {
                    patternItemsFinal.add(patternItems.get(k));
                }
                break;

        }
        // Index 0 already has its colour adapter. Every other index, including values with no
        // case, shows the copied list with isAssets set to false.
        if (index != 0) {
            showItems(patternItemsFinal, false);
        }
    }

    /**
     * The host implements this to close the panel when the exit button is pressed.
     */
    public interface SquareBackgroundListener {
        void onSquareBackgroundExit();
    }
}
