/*
 * Shows a horizontal list of five popular asset icons and an exit button. On every view creation
 * it refills the shared MediaLists.popularIcons list and builds a PopularAdapter over it. The
 * adapter gets itemListener, so item taps go straight to that listener and do not pass through
 * this fragment.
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
import app.ui.picker.PopularAdapter;
import com.cyvefen.cut_paste_photo_background_eraser.R;

public class PopularFragment extends Fragment implements View.OnClickListener {

    public PopularListener listener;

    public PopularFragment() {}
    /**
     * Copied into the adapter in onViewCreated, so it must be set before the view is created.
     * Assigning it later does not reach the adapter.
     */
    public PopularAdapter.PopularListener itemListener;
    public RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Clearing first keeps the shared list at exactly five entries, ic_p0 to ic_p4, when the
        // view is created again.
        MediaLists.popularIcons.clear();
        for (int i = 0; i <= 4; i++) {
            MediaLists.popularIcons.add(new StringBuilder("square_popular/ic_p").append(i).append(".png").toString());
        }
        recyclerView = getView().findViewById(R.id.recycler_popular);
        getView().findViewById(R.id.btn_exit_popular).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        PopularAdapter adapter = new PopularAdapter(requireActivity(), MediaLists.popularIcons);
        adapter.itemListener = itemListener;
        recyclerView.setAdapter(adapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPopularExit();
        }
    }

    public interface PopularListener {
        void onPopularExit();
    }
}
