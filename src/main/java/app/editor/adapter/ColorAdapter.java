/*
 * Shows asset images in a RecyclerView and keeps one selected cell by index. Each bind loads the
 * path's image into a BorderImageView and attaches a ColorItemClickListener that holds the bound
 * position. On a tap, that listener moves selectedPosition and, when a ColorSelectedListener is
 * set, reports the new index and rebinds the old and new cells, which is how the border moves.
 * Selection starts at 0, so the first cell is highlighted before any tap.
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

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> paths = new ArrayList<>();
    /**
     * previousPosition is written only by the click listener, while selectedPosition starts at 0
     * for the first item. Example: a tap on item 4 sets previous to 0 and selected to 4, then
     * rebinds cells 0 and 4.
     */
    public int previousPosition = -1, selectedPosition = 0;
    public ColorSelectedListener listener;
    public int borderColor = Color.rgb(0, 235, 232);

    public ColorAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public BorderImageView imageView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            imageView = (BorderImageView) itemView.findViewById(R.id.img_bg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        Log.d("loadimage ", " "+paths.get(position));
        app.imaging.core.bitmap.BitmapLoader.displayAsset(paths.get(position), colorViewHolder.imageView);
        final Bitmap borderIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_border_layout);
        // Each bind makes a new listener, so it carries the position this holder shows now, even
        // after the holder is recycled for another item.
        colorViewHolder.imageView.setOnClickListener(new ColorItemClickListener(this, position));

        // The highlight is decided only here, so a cell changes its look only when it is rebound.
        if (position == selectedPosition) {
            colorViewHolder.imageView.setBorderColor(borderColor);
            colorViewHolder.imageView.setShowBorder(true);
            colorViewHolder.imageView.setBorderWidth(5f);
            colorViewHolder.imageView.showIcon = true;
            colorViewHolder.imageView.iconBitmap = borderIcon;
        } else {
            colorViewHolder.imageView.setShowBorder(false);
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface ColorSelectedListener {
        void onColorSelected(int position);
    }
}
