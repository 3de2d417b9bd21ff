/*
 * Supplies a RecyclerView with thumbnails of asset images named by a list of relative paths, and
 * tracks one selected row. Each bind loads the image through the Universal Image Loader singleton
 * and attaches a BackgroundClickListener, which shares this adapter's public selection, mode and
 * listener fields. In path mode the selected row is drawn with a border and an overlay bitmap,
 * while index mode skips all border handling during binding.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.border.BorderImageView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BackgroundAdapter extends RecyclerView.Adapter {
    public IndexListener indexListener;
    /**
     * When true, clicks report the row index to indexListener and binding leaves border state
     * untouched; when false, clicks report the path and the selected row is highlighted.
     */
    public boolean indexMode;
    public PathListener pathListener;
    public Context context;
    public ArrayList<String> paths = new ArrayList<>();
    public int borderColor = Color.rgb(0, 235, 232);
    /**
     * -1 means no row is selected; BackgroundClickListener writes it and binding compares it with
     * each position.
     */
    public int selectedPosition = -1;

    public interface IndexListener {
        void onIndexSelected(int index);
    }

    public interface PathListener {
        void onPathSelected(String path);
    }

    public BackgroundAdapter(Context context, ArrayList<String> paths, boolean indexMode) {
        this.context = context;
        // The caller's list is stored, not copied, so item count and binding follow later changes
        // to it once the RecyclerView is notified.
        this.paths = paths;
        this.indexMode = indexMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new BackgroundViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundViewHolder viewHolder = (BackgroundViewHolder) holder;
        ImageLoader.getInstance().displayImage("assets://" + this.paths.get(position), viewHolder.image);
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_border_layout);
        // The listener captures the position at bind time, so a click reports the position this
        // row had when it was last bound.
        viewHolder.image.setOnClickListener(new BackgroundClickListener(this, position));
        if (!this.indexMode) {
            if (position == this.selectedPosition) {
                viewHolder.image.setBorderColor(this.borderColor);
                viewHolder.image.setShowBorder(true);
                viewHolder.image.setBorderWidth(1.0f);
                viewHolder.image.useOverlay = true;
                viewHolder.image.overlayBitmap = bitmap;
                return;
            }
            // Unselected rows only hide the border; after a tap, the old row is rebound through
            // notifyItemChanged and reaches this line.
            viewHolder.image.setShowBorder(false);
        }
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public BorderImageView image;

        public BackgroundViewHolder(View view) {
            super(view);
            this.image = (BorderImageView) view.findViewById(R.id.img_bg);
        }
    }
}
