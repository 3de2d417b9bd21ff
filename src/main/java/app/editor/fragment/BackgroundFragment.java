/*
 * Hosts the background strip: it builds a ColorAdapter over paths once its view exists and wires
 * the exit button. The owner must set paths and colorSelectedListener before the view is created,
 * because both are read only in onViewCreated. exitListener is read at click time, so it may be
 * set later. Tapping exit shows a pressed image for 100 ms, restores it, then calls
 * onBackgroundExit.
 */
package app.editor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.adapter.ColorAdapter;

public class BackgroundFragment extends BaseFragment {

    public ColorAdapter colorAdapter;
    public ColorAdapter.ColorSelectedListener colorSelectedListener;
    public BackgroundExitListener exitListener;
    public RecyclerView recyclerView;
    public ImageView exitImage;
    public Handler handler;
    public List<String> paths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Overrides BaseFragment's version without calling super, so initViews runs once, here,
        // before recyclerView is used.
        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        Log.d("initRecyclerView ", paths.size()+"");
        // The adapter holds this same list, so items added to paths later need a notify call on
        // colorAdapter before they show.
        colorAdapter = new ColorAdapter(requireActivity(), paths);
        colorAdapter.listener = colorSelectedListener;
        recyclerView.setAdapter(colorAdapter);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) requireView().findViewById(R.id.recycler_bg);
        findView(R.id.btn_exit_bg).setOnClickListener(this);
        exitImage = (ImageView) findView(R.id.img_exit_bg);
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
        // Handler() with no arguments binds to this thread's Looper, and clicks arrive on the main
        // thread.
        handler = new Handler();
        if(v.getId() == R.id.btn_exit_bg) {
            exitImage.setImageResource(R.drawable.ic_save_press);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitImage.setImageResource(R.drawable.ic_save);
                    if(exitListener != null) exitListener.onBackgroundExit();
                }
            }, 100);
        }
    }

    public interface BackgroundExitListener {
        void onBackgroundExit();
    }
}
