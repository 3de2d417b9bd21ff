/*
 * Presents frame thumbnails loaded from asset paths in a RecyclerView with single selection.
 * Binding loads each image through the Universal Image Loader singleton, decodes the overlay
 * drawable, and attaches an SFrameClickListener. That listener writes selectedPosition on this
 * adapter and passes the position to SFrameListener; the rebind it then requests draws the border
 * on the new row and clears it on the old one.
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

public class SFrameAdapter extends RecyclerView.Adapter {
    public SFrameListener itemListener;
    public Context context;
    public ArrayList<String> paths = new ArrayList<>();
    public int borderColor = Color.rgb(0, 235, 232);
    /**
     * No frame is selected at the start (-1), so every row binds without a border until a tap.
     */
    public int selectedPosition = -1;

    public class SFrameViewHolder extends RecyclerView.ViewHolder {
        public BorderImageView image;

        public SFrameViewHolder(View view) {
            super(view);
            this.image = (BorderImageView) view.findViewById(R.id.img_sframe);
        }
    }

    public SFrameAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        // The adapter reads the caller's list directly; getItemCount returns its size.
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new SFrameViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_sframe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SFrameViewHolder viewHolder = (SFrameViewHolder) holder;
        ImageLoader.getInstance().displayImage("assets://" + this.paths.get(position), viewHolder.image);
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_border_layout);
        viewHolder.image.setOnClickListener(new SFrameClickListener(this, position));
        // Only the row equal to selectedPosition gets the border colour, a width of 1.0 and the
        // overlay bitmap.
        if (position == this.selectedPosition) {
            viewHolder.image.setBorderColor(this.borderColor);
            viewHolder.image.setShowBorder(true);
            viewHolder.image.setBorderWidth(1.0f);
            viewHolder.image.useOverlay = true;
            viewHolder.image.overlayBitmap = bitmap;
            return;
        }
        viewHolder.image.setShowBorder(false);
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public interface SFrameListener {
        void onFrameSelected(int position);
    }
}
