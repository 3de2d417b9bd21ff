/*
 * Shows the icons list in a grid through an IconAdapter and closes itself through IconMenuHost
 * when its exit button is tapped. The caller must set icons and listener before the view is
 * created, since onViewCreated hands both to a new adapter once and later changes to the fields
 * are not seen.
 */
package app.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import app.ui.sticker.IconAdapter;

import java.util.ArrayList;

public class IconFragment
        extends Fragment implements View.OnClickListener {
    public GridView iconGrid;
    public ArrayList<String> icons;
    public IconAdapter.IconSelectListener listener = null;


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        iconGrid = rootView.findViewById(R.id.sticker_gridview);
        rootView.findViewById(R.id.btn_icon_exit)
                .setOnClickListener(this);
        IconAdapter iconAdapter = new IconAdapter(requireActivity(), this.icons);
        iconAdapter.listener = this.listener;

        iconGrid.setAdapter(iconAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The exit button is the only view this fragment registers for clicks, so no view id is
        // checked.
        IconMenuHost.closeIconMenu(this);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_icon, viewGroup, false);
    }
}
