/*
 * Shows the layout picker, a RecyclerView over paths through a LayoutAdapter, plus an exit image
 * that acts as its own button. paths must be filled before onViewCreated, where the adapter takes
 * that same list. exitListener is read when the delayed exit runs, 100 ms after the tap.
 */
package app.editor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.adapter.LayoutAdapter;

public class LayoutFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LayoutAdapter layoutAdapter;
    public ImageView exitImage;
    public Handler handler;
    public LayoutExitListener exitListener;

    public List<String> paths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls initViews directly instead of through super, which would also call it, so the view
        // lookups happen once.
        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        layoutAdapter = new LayoutAdapter(requireActivity(), paths);
        // With no LayoutSelectedListener, a tap only changes the adapter's selectedPosition: no
        // callback fires, and no cell is rebound at that moment.
        layoutAdapter.listener = null;
        recyclerView.setAdapter(layoutAdapter);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_layout);
        exitImage = (ImageView) findView(R.id.btn_exit_layout);
        exitImage.setOnClickListener(this);
    }

    @Override
    public void clearViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // A new Handler per click; repeated taps each post their own callback and call onLayoutExit
        // again.
        handler = new Handler();
        // The pressed image goes first, and the posted runnable restores the normal one before
        // notifying.
        exitImage.setImageResource(R.drawable.ic_save_press);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitImage.setImageResource(R.drawable.ic_save);
                if(exitListener != null) exitListener.onLayoutExit();
            }
        }, 100);
    }

    public interface LayoutExitListener {
        void onLayoutExit();
    }
}
