/*
 * Shows asset icons in a GridView through an IconAdapter and closes itself by popping the fragment
 * back stack. icons and iconListener are read only in onViewCreated, so the owner fills them
 * before the view is created. The chosen path reaches iconListener directly from the adapter.
 */
package app.editor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

import app.editor.adapter.IconAdapter;

public class IconStickerFragment extends BaseFragment implements View.OnClickListener {

    public GridView gridView;
    public ImageView exitImage;
    /**
     * Created along with the fragment, so it binds to the Looper of the thread that constructs the
     * fragment, and every click reuses it.
     */
    public Handler handler = new Handler();
    public ArrayList<String> icons = new ArrayList<>();
    public IconAdapter.IconSelectedListener iconListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        IconAdapter iconAdapter = new IconAdapter(requireActivity(), icons);
        iconAdapter.listener = iconListener;
        gridView.setAdapter(iconAdapter);
    }

    @Override
    public void initViews() {
        gridView = (GridView) requireView().findViewById(R.id.sticker_gridview);
        // The exit button and its image are separate views: the button takes clicks, and the image
        // shows the pressed state.
        requireView().findViewById(R.id.btn_icon_exit).setOnClickListener(this);
        exitImage = (ImageView) findView(R.id.img_icon_exit);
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
        // Any click reaching onClick is treated as exit, since only the exit button uses this
        // listener.
        exitImage.setImageResource(R.drawable.ic_down_press);
        // The down-press image stays for 100 ms before it reverts and the grid is popped off its manager's back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitImage.setImageResource(R.drawable.ic_down);
                requireFragmentManager().popBackStack();
            }
        }, 100);
    }
}
