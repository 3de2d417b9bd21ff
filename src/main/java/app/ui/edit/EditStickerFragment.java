/*
 * Shows a horizontal strip of stickers through a StickerAdapter and passes the listener given to
 * newInstance on to that adapter when the view is created. The listener lives only in a field, not
 * in the arguments bundle, so a fragment the system re-creates starts with a null listener.
 */
package app.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import app.ui.sticker.StickerAdapter;

public class EditStickerFragment extends Fragment {
    public RecyclerView stickerRecyclerView;
    public StickerAdapter.StickerListener listener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_sticker, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The adapter is built only once the view exists, so whatever listener is set by this
        // point is the one the stickers report to.
        stickerRecyclerView = rootView.findViewById(R.id.fEdit_sticker);
        stickerRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        StickerAdapter stickerAdapter = new StickerAdapter(requireActivity());
        stickerAdapter.listener = listener;
        stickerRecyclerView.setAdapter(stickerAdapter);
        stickerAdapter.notifyDataSetChanged();
    }

    public static EditStickerFragment newInstance(StickerAdapter.StickerListener stickerListener) {
        EditStickerFragment fragment = new EditStickerFragment();
        fragment.listener = stickerListener;
        return fragment;
    }
}
