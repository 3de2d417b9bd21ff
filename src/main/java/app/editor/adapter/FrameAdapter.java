/*
 * Shows frame thumbnails from asset paths in a RecyclerView and keeps one selected index. Each
 * bind loads the image and attaches a FrameItemClickListener for the bound position. On a tap, the
 * listener stores the old and new indices and, when a FrameSelectedListener is set, reports the
 * new one and rebinds both cells. No cell is highlighted until the first tap.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.border.BorderImageView;

import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> paths = new ArrayList<>();
    /**
     * A value of -1 in both fields means nothing is chosen, and no position equals -1, so every
     * cell binds through the else branch at first. After a tap on item 2, previous is -1 and
     * selected is 2.
     */
    public int previousPosition = -1, selectedPosition = -1;
    public FrameSelectedListener listener;
    public int borderColor = Color.rgb(0, 235, 232);

    public FrameAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public BorderImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            imageView = (BorderImageView) itemView.findViewById(R.id.img_frame);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        Log.d("xxxxxx ", "  "+paths.get(position));
        app.imaging.core.bitmap.BitmapLoader.displayAsset(paths.get(position), frameViewHolder.imageView);
        final Bitmap borderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_border_layout);
        frameViewHolder.imageView.setOnClickListener(new FrameItemClickListener(this, position));

        // The border and icon are set only in this branch, and the listener's notifyItemChanged
        // calls are what bring the old and new cells back through it.
        if (position == selectedPosition) {
            frameViewHolder.imageView.setBorderColor(borderColor);
            frameViewHolder.imageView.setShowBorder(true);
            frameViewHolder.imageView.setBorderWidth(5f);
            frameViewHolder.imageView.showIcon = true;
            frameViewHolder.imageView.iconBitmap = borderIcon;
        } else {
            frameViewHolder.imageView.setShowBorder(false);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface FrameSelectedListener {
        void onFrameSelected(int position);
    }
}
