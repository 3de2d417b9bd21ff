/*
 * Shows a fixed row of nine sticker editing action icons. Each bind gives the button a
 * StickerClickListener holding its position, and that listener maps the position to one
 * StickerListener callback. The order of stickerIcons must match the switch cases in
 * StickerClickListener: opacity, forward 5, replay 5, up, down, back, forward, zoom in, zoom out.
 * selectedPosition and listener are public fields that the click listener reads and writes.
 */
package app.ui.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    /**
     * Array index equals adapter position and switch case, so adding or reordering an icon means
     * changing StickerClickListener and StickerListener as well.
     */
    public final int[] stickerIcons = new int[]{R.drawable.ic_opacity_black_24dp,
            R.drawable.ic_forward_5_black_24dp,
            R.drawable.ic_replay_5_black_24dp,
            R.drawable.ic_arrow_upward_black_24dp,
            R.drawable.ic_arrow_downward_black_24dp,
            R.drawable.ic_arrow_back_black_24dp,
            R.drawable.ic_arrow_forward_black_24dp,
            R.drawable.ic_zoom_in_black_24dp,
            R.drawable.ic_zoom_out_black_24dp};
    /**
     * Holds the last clicked position, written by StickerClickListener; the start value 10 lies
     * outside the valid range 0 to 8.
     */
    public int selectedPosition = 10;
    public StickerListener listener = null;

    /**
     * The context is accepted but not stored; onCreateViewHolder takes its context from the
     * parent.
     */
    public StickerAdapter(Context context) {

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies its layout params.
        return new StickerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.edit_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        try {
            holder.stickerImage.setImageResource(stickerIcons[position]);
        } catch (Exception e) {
            e.toString();
        }
        // A new listener is made on each bind so it carries the position being bound.
        holder.stickerButton.setOnClickListener(new StickerClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return stickerIcons.length;
    }

    /**
     * One callback per icon, declared in the same order as stickerIcons.
     */
    public interface StickerListener {
        void onOpacity();

        void onForward();

        void onReplay();

        void onArrowUp();

        void onArrowDown();

        void onArrowBack();

        void onArrowForward();

        void onZoomIn();

        void onZoomOut();
    }

    /*
    * View holder for one sticker action button
    * */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat stickerButton;
        public ImageView stickerImage;


        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerButton = (LinearLayoutCompat) itemView.findViewById(R.id.eBtn_sticker);
            stickerImage = (ImageView) itemView.findViewById(R.id.bImg_sticker);
        }
    }
}
