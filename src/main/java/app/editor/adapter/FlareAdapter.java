/*
 * Fills a RecyclerView with flare thumbnails loaded from app assets and marks one row as selected
 * with a colored border and an icon. Each bind attaches a FlareClickListener that holds the row's
 * position. That listener writes the adapter's selectedPosition and calls the public listener
 * field, which has to be assigned from outside because the constructor does not take it. The
 * selected row is found only by comparing the bound position with selectedPosition, so a row's
 * look changes only when that row is bound again.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.border.BorderImageView;

import java.util.ArrayList;

public class FlareAdapter extends RecyclerView.Adapter<FlareAdapter.FlareViewHolder> {
    public ArrayList<String> flares = new ArrayList();
    public FlareSelectListener listener;
    public int borderColor = Color.rgb(0, 235, 232);
    /**
     * Starts at 0, so the first flare is highlighted before any tap; FlareClickListener overwrites
     * it.
     */
    public int selectedPosition = 0;
    public Context context;

    public interface FlareSelectListener {
        void onSelected(int oldPosition, int newPosition);
    }

    public class FlareViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout button;
        public BorderImageView image;

        public FlareViewHolder(View itemView) {
            super(itemView);
            this.image = (BorderImageView) itemView.findViewById(R.id.img_flares);
            this.button = (LinearLayout) itemView.findViewById(R.id.btn_item_flare);
        }
    }

    public FlareAdapter(Context context, ArrayList<String> flares) {
        this.context = context;
        this.flares = flares;
    }

    @Override
    public FlareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlareViewHolder(LayoutInflater.from(this.context).inflate(R.layout.flares_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FlareViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage("assets://" + this.flares.get(position), holder.image);
        Bitmap borderIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_border_layout);
        holder.button.setOnClickListener(new FlareClickListener(this, position));
        if (position == this.selectedPosition) {
            holder.image.setBorderColor(this.borderColor);
            holder.image.setShowBorder(true);
            holder.image.setBorderWidth(1.0f);
            holder.image.showIcon = true;
            holder.image.iconBitmap = borderIcon;
            return;
        }
        // Rows other than the selected one only have their border switched off.
        holder.image.setShowBorder(false);
    }

    @Override
    public int getItemCount() {
        return this.flares.size();
    }
}
