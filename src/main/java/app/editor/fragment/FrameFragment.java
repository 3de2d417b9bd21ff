/*
 * Shows the frame picker, a RecyclerView backed by a FrameAdapter over paths, with an exit image
 * as its button. paths and frameSelectedListener are read once in onViewCreated, so they must be
 * set first. exitListener is checked only when the delayed exit runs.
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

import app.editor.adapter.FrameAdapter;

public class FrameFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public FrameAdapter frameAdapter;
    public ImageView exitImage;
    public FrameAdapter.FrameSelectedListener frameSelectedListener;
    public Handler handler;
    public FrameExitListener exitListener;

    public List<String> paths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frame, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run first, because it assigns recyclerView and exitImage, which the next
        // lines and onClick use.
        initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        frameAdapter = new FrameAdapter(requireActivity(), paths);
        // Copied once, so a later change to frameSelectedListener does not reach the adapter.
        frameAdapter.listener = frameSelectedListener;
        recyclerView.setAdapter(frameAdapter);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_frame);
        exitImage = (ImageView) findView(R.id.btn_exit_frame);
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
        // There is no view id check because exitImage is the only view registered with this
        // listener, so every click is an exit. The pressed image shows for 100 ms before
        // onFrameExit.
        handler = new Handler();
        exitImage.setImageResource(R.drawable.ic_save_press);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitImage.setImageResource(R.drawable.ic_save);
                if(exitListener != null) exitListener.onFrameExit();
            }
        }, 100);
    }

    public interface FrameExitListener {
        void onFrameExit();
    }

}
