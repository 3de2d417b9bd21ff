/*
 * Shows a horizontal list of 56 square frame icons from the assets, plus an exit button. Icon taps
 * go straight from the SFrameAdapter to itemListener, which must therefore be set before the view
 * is created. The exit tap goes to a SquareFrameListener, which is read only at click time.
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
import app.ui.picker.SFrameAdapter;
import com.cyvefen.cut_paste_photo_background_eraser.R;

public class SquareFrameFragment extends Fragment implements View.OnClickListener {
    /**
     * Copied into the adapter in onViewCreated, so reassigning it later leaves the adapter with
     * the old value.
     */
    public SFrameAdapter.SFrameListener itemListener;
    public SquareFrameListener listener;
    public SquareFrameFragment() {
        // Required empty public constructor
    }
    public RecyclerView recyclerView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MediaLists.squareFrameIcons.clear();
        // Builds ic_border_0.png to ic_border_55.png under square_frame/icon. Clearing the shared
        // list first keeps it at 56 entries when the view is recreated.
        for (int i=0;i<56;i++) {
            String fileName = "square_frame/icon/ic_border_";
            fileName += i;
            fileName += ".png";
            MediaLists.squareFrameIcons.add(fileName);
        }
        recyclerView = getView().findViewById(R.id.recycler_square_frame);
        getView().findViewById(R.id.img_exit_square_frame).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false));
        SFrameAdapter adapter = new SFrameAdapter(requireActivity(), MediaLists.squareFrameIcons);
        adapter.itemListener = itemListener;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sframe, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The id check ties the exit call to the one view registered for clicks.
        if(v.getId() == R.id.img_exit_square_frame){
            if(listener!=null){
                listener.onSquareFrameExit();
            }
        }
    }

    public interface SquareFrameListener {
        void onSquareFrameExit();
    }
}
