/*
 * Lists layout thumbnails from asset paths in a RecyclerView and keeps a single selected index,
 * which draws that cell with a border and icon. LayoutItemClickListener moves the selection on a
 * tap. Only when a LayoutSelectedListener is set does it report the index and rebind the previous
 * and new cells. Without a listener the index still changes, but nothing is redrawn at that
 * moment.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.border.BorderImageView;

import java.util.ArrayList;
import java.util.List;

public class LayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> paths = new ArrayList<>();
    /**
     * Only selectedPosition gets -1, and previousPosition starts at 0 as an int field default.
     * After the first tap on item 3, previous becomes -1, and cells -1 and 3 are notified.
     */
    public int previousPosition, selectedPosition = -1;
    public LayoutSelectedListener listener;
    public int borderColor = Color.rgb(0, 235, 232);

    public LayoutAdapter(Context context, List<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder {

        public BorderImageView imageView;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            imageView = (BorderImageView) itemView.findViewById(R.id.img_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayoutViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LayoutViewHolder layoutViewHolder = (LayoutViewHolder) holder;
        app.imaging.core.bitmap.BitmapLoader.displayAsset(paths.get(position), layoutViewHolder.imageView);
        final Bitmap borderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_border_layout);
        layoutViewHolder.imageView.setOnClickListener(new LayoutItemClickListener(this, position));

        // The border is chosen only at bind time, which is why a change of selection needs a
        // rebind.
        if (position == selectedPosition) {
            layoutViewHolder.imageView.setBorderColor(borderColor);
            layoutViewHolder.imageView.setShowBorder(true);
            layoutViewHolder.imageView.setBorderWidth(5f);
            layoutViewHolder.imageView.showIcon = true;
            layoutViewHolder.imageView.iconBitmap = borderIcon;
        } else {
            layoutViewHolder.imageView.setShowBorder(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so RecyclerView binds nothing.
        if(paths != null) return paths.size(); else return 0;
    }

    public interface LayoutSelectedListener {
        void onLayoutSelected(int position);
    }

}
