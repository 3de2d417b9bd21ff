/*
 * Selects a sticker group row and rebinds the old and new rows so the highlight moves. It then
 * opens an IconFragment that lists the icon paths of that group. Row position p maps to the
 * BorderTable group numbered p + 1. The fragment goes into the container id held by the
 * StickerMenuFragment stored as the adapter's listener, using the menu animations and a back-stack
 * entry.
 */
package app.editor.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import scrapbook.border.data.BorderTable;
import app.ui.sticker.IconAdapter;
import app.photo.editor.StickerMenuFragment;
import app.ui.edit.IconFragment;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;
import java.util.List;

public class StickerMenuClickListener implements View.OnClickListener {
    public final StickerMenuAdapter adapter;
    public final int position;

    public StickerMenuClickListener(StickerMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int oldPosition = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        // Skipped while selectedPosition is still -1, because no row was highlighted yet.
        if (oldPosition >= 0) {
            this.adapter.notifyItemChanged(oldPosition);
        }
        this.adapter.notifyItemChanged(this.position);
        if (this.adapter.listener != null) {
            StickerMenuFragment menuFragment = (StickerMenuFragment) this.adapter.listener;
            // Groups are numbered from 1, so row 4 looks up the key "sticker5". Rows from 12 on
            // leave iconPaths empty, so the fragment opens with no icons.
            int type = this.position + 1;
            ArrayList<String> iconPaths = new ArrayList<>();
            // sticker groups are keyed "sticker1" to "sticker12"
            if (type >= 1 && type <= 12) {
                iconPaths.clear();
                List<String> group = BorderTable.borderTable.get("sticker" + type);
                for (int i = 0; i < group.size(); i++) {
                    iconPaths.add(group.get(i));
                }
            }
            FragmentTransaction transaction = menuFragment.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.free_menu_up, R.anim.free_menu_down, R.anim.free_menu_pop_enter,
                    R.anim.free_menu_pop_exit);
            // The StickerMenuFragment's position field is used as the container view id for the
            // replace.
            int containerId = menuFragment.position;
            IconAdapter.IconSelectListener iconListener = menuFragment.callback;
            IconFragment iconFragment = new IconFragment();
            iconFragment.icons = iconPaths;
            iconFragment.listener = iconListener;
            transaction.replace(containerId, iconFragment);
            transaction.addToBackStack(IconFragment.class.getSimpleName());
            transaction.commit();
        }
    }
}
