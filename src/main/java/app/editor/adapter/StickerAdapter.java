/*
 * Shows sticker images from asset paths in a RecyclerView and keeps no selection state. Each bind
 * loads the image and sets a StickerItemClickListener that forwards the bound position to
 * StickerSelectedListener. Nothing is redrawn on a tap.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Replaced by the list given to the constructor, which holds the caller's list rather than a
     * copy, so later changes to it show after a notify call.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public StickerSelectedListener listener;

    public StickerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.free_img_sticker);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.free_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        app.imaging.core.bitmap.BitmapLoader.displayAsset(paths.get(position), stickerViewHolder.imageView);

        // The listener keeps the position from this bind, and a recycled holder gets a new one
        // when it is rebound.
        stickerViewHolder.imageView.setOnClickListener(new StickerItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface StickerSelectedListener {
        void onStickerSelected(int position);
    }
}
