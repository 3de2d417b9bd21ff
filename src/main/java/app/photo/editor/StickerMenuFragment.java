/*
 * Lists sticker category names in a horizontal RecyclerView and holds the listener that should get
 * icon selections. The fields come either straight from newInstance or, for a recreated fragment,
 * from onCreate reading the arguments and target; onViewCreated then builds a StickerMenuAdapter
 * over those names with this fragment as its listener.
 */
package app.photo.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

import app.editor.adapter.StickerMenuAdapter;
import app.ui.sticker.IconAdapter;

/**
 * Horizontal strip of sticker categories. It is built through newInstance, which sets the fields
 * directly and also keeps the names and position in its arguments and a fragment callback as its
 * target, so a fragment that the system recreates gets them back.
 */
public class StickerMenuFragment extends Fragment implements StickerMenuAdapter.StickerMenuListener {

    public RecyclerView stickerList;
    public StickerMenuAdapter adapter;
    public ArrayList<String> stickerNames;
    /**
     * Restored in onCreate by casting the target fragment, or the activity when there is no
     * target; whichever it is must implement IconSelectListener or the cast throws
     * ClassCastException.
     */
    public IconAdapter.IconSelectListener callback = null;

    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_menu_sticker, container, false);

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stickerNames is already set when newInstance made this object, so the arguments are read
        // only for an instance the system rebuilt.
        if (stickerNames == null && getArguments() != null) {
            stickerNames = getArguments().getStringArrayList("names");
            position = getArguments().getInt("position");
            callback = (IconAdapter.IconSelectListener) (getTargetFragment() != null ? getTargetFragment() : requireActivity());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

                final RecyclerView recyclerView = stickerList = view.findViewById(R.id.menu_sticker);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // stickerNames must be filled by this point, from newInstance or from onCreate.
        adapter = new StickerMenuAdapter(requireActivity(),stickerNames);
        adapter.listener = this;
        stickerList.setAdapter(adapter);
    }

    public static StickerMenuFragment newInstance(ArrayList<String> names, IconAdapter.IconSelectListener listener, int position){
        StickerMenuFragment menuFragment = new StickerMenuFragment();
        menuFragment.stickerNames = names;
        menuFragment.callback = listener;
        menuFragment.position = position;
        Bundle args = new Bundle();
        args.putStringArrayList("names", names);
        args.putInt("position", position);
        menuFragment.setArguments(args);
        // An activity listener is not stored as a target; onCreate falls back to requireActivity
        // to find it again.
        if (listener instanceof Fragment) {
            menuFragment.setTargetFragment((Fragment) listener, 0);
        }
        return menuFragment;
    }
}
