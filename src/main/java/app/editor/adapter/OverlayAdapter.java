/*
 * Lists overlay previews in a RecyclerView, drawing each row from its OverlayItem's bitmap. The
 * row at selectedPosition is framed with a colored border and an icon. Each bind attaches an
 * OverlayClickListener that holds the row's position. That listener updates selectedPosition and,
 * when the public listener is set, has both the old and new rows rebound so the frame moves to the
 * tapped row.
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

import app.filter.OverlayItem;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.border.BorderImageView;

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    public OverlaySelectListener listener = null;
    public ArrayList<OverlayItem> overlays = new ArrayList();
    public int borderColor = Color.rgb(0, 235, 232);
    /**
     * Starts at 0, so the first overlay is framed until a tap changes it.
     */
    public int selectedPosition = 0;
    public Context context;

    public interface OverlaySelectListener {
        void onSelected(int oldPosition, int newPosition);
    }

    public class OverlayViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout button;
        public BorderImageView image;

        public OverlayViewHolder(View itemView) {
            super(itemView);
            this.image = (BorderImageView) itemView.findViewById(R.id.img_overlay);
            this.button = (LinearLayout) itemView.findViewById(R.id.btn_item_overlay);
        }
    }

    public OverlayAdapter(Context context, ArrayList<OverlayItem> overlays) {
        this.context = context;
        this.overlays = overlays;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OverlayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.overlay_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OverlayViewHolder holder, int position) {
        // The bitmap is taken straight from the OverlayItem on every bind, instead of being loaded
        // through ImageLoader from an asset path.
        holder.image.setImageBitmap(this.overlays.get(position).getBitmap());
        Bitmap borderIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_border_layout);
        holder.button.setOnClickListener(new OverlayClickListener(this, position));
        if (position == this.selectedPosition) {
            holder.image.setBorderColor(this.borderColor);
            holder.image.setShowBorder(true);
            holder.image.setBorderWidth(1.0f);
            holder.image.showIcon = true;
            holder.image.iconBitmap = borderIcon;
            return;
        }
        // Unselected rows only have their border switched off.
        holder.image.setShowBorder(false);
    }

    @Override
    public int getItemCount() {
        return this.overlays.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports -1, which is RecyclerView.NO_ID, so rows carry no stable ids.
        return -1;
    }
}
