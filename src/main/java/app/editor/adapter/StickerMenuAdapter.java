/*
 * Lists sticker group icons from app assets and highlights the chosen group's container with a
 * background color. Each bind attaches a StickerMenuClickListener for the row. That listener moves
 * selectedPosition, rebinds the old and new rows, and opens the group's icon fragment. The
 * listener interface declares no methods, and the click listener casts whatever is stored in the
 * listener field to StickerMenuFragment.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

public class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.StickerMenuViewHolder> {
    public StickerMenuListener listener = null;
    public ArrayList<String> stickers = new ArrayList();
    public Context context = null;
    /**
     * -1 means no group is highlighted; any value that matches no row has the same effect.
     */
    public int selectedPosition = -1;

    public interface StickerMenuListener {
    }

    public class StickerMenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView image;
        public LinearLayoutCompat menuButton;

        public StickerMenuViewHolder(View itemView) {
            super(itemView);
            this.menuButton = (LinearLayoutCompat) itemView.findViewById(R.id.btn_menu_sticker);
            this.image = (ImageView) itemView.findViewById(R.id.sticker_img);
            this.container = (LinearLayout) itemView.findViewById(R.id.container_sticker);
        }
    }

    public StickerMenuAdapter(Context context, ArrayList<String> stickers) {
        this.stickers = stickers;
        this.context = context;
    }

    @Override
    public StickerMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerMenuViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_menu_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerMenuViewHolder holder, int position) {
        holder.menuButton.setOnClickListener(new StickerMenuClickListener(this, position));
        // Both branches set a color, so a recycled container never keeps the highlight of a row it
        // showed earlier.
        if (position == this.selectedPosition) {
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.highlighted_sticker));
        } else {
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        }
        ImageLoader.getInstance().displayImage("assets://" + this.stickers.get(position), holder.image);
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }
}
