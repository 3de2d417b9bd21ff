/*
 * Shows a fixed palette of solid colours in a RecyclerView, painting each cell with
 * setBackgroundColor, and highlights a single selected cell. The constructor parses the hex
 * strings once into ARGB ints, and binding reads only that parsed list. Each bound cell gets a
 * ColorClickListener that writes selectedPosition on this adapter and calls colorListener, so
 * binding and clicks agree on positions in colors.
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

public class ColorAdapter extends RecyclerView.Adapter {
    public ColorListener colorListener;
    public Context context;
    /**
     * The order here fixes the row order and the colour each position reports. Duplicate strings
     * such as #FDFC74 become separate cells, and because selection is by position, only the tapped
     * copy is highlighted.
     */
    public String[] hexColors = new String[]{"#FFFFFF", "#EFDECD", "#CD4A4A", "#CC6666", "#BC5D58", "#FF5349", "#FD5E53", "#FD7C6E", "#FDBCB4", "#FF6E4A", "#FFA089", "#EA7E5D", "#B4674D", "#A5694F", "#FF7538", "#FF7F49", "#DD9475", "#FF8243", "#FFA474", "#9F8170", "#CD9575", "#EFCDB8", "#D68A59", "#DEAA88", "#FAA76C", "#FFCFAB", "#FFBD88", "#FDD9B5", "#FFA343", "#EFDBC5", "#FFB653", "#E7C697", "#8A795D", "#FAE7B5", "#FFCF48", "#FCD975", "#FDDB6D", "#FCE883", "#F0E891", "#ECEABE", "#BAB86C", "#FDFC74", "#FDFC74", "#FFFF99", "#C5E384", "#B2EC5D", "#87A96B", "#A8E4A0", "#1DF914", "#76FF7A", "#71BC78", "#6DAE81", "#9FE2BF", "#1CAC78", "#30BA8F", "#45CEA2", "#3BB08F", "#1CD3A2", "#17806D", "#158078", "#1FCECB", "#78DBE2", "#77DDE7", "#80DAEB", "#414A4C", "#199EBD", "#1CA9C9", "#1DACD6", "#9ACEEB", "#1A4876", "#1974D2", "#2B6CC4", "#1F75FE", "#C5D0E6", "#B0B7C6", "#5D76CB", "#A2ADD0", "#979AAA", "#ADADD6", "#7366BD", "#7442C8", "#7851A9", "#9D81BA", "#926EAE", "#CDA4DE", "#8F509D", "#C364C5", "#FB7EFD", "#FC74FD", "#8E4585", "#FF1DCE", "#FF1DCE", "#FF48D0", "#E6A8D7", "#C0448F", "#6E5160", "#DD4492", "#FF43A4", "#F664AF", "#FCB4D5", "#FFBCD9", "#F75394", "#FFAACC", "#E3256B", "#FDD7E4", "#CA3767", "#DE5D83", "#FC89AC", "#F780A1", "#C8385A", "#EE204D", "#FF496C", "#EF98AA", "#FC6C85", "#FC2847", "#FF9BAA", "#CB4154", "#EDEDED", "#DBD7D2", "#CDC5C2", "#95918C", "#232323"};
    public int borderColor;
    /**
     * Parsed form of hexColors, filled in the constructor; its size sets getItemCount.
     */
    public ArrayList<Integer> colors;
    public int selectedPosition;

    public interface ColorListener {
        void onBackgroundColorSelected(int color);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public BorderImageView image;

        public ColorViewHolder(View view) {
            super(view);
            this.image = (BorderImageView) view.findViewById(R.id.img_bg_color);
        }
    }

    public ColorAdapter(Context context) {
        this.colors = new ArrayList();
        this.selectedPosition = -1;
        this.borderColor = Color.rgb(0, 235, 232);
        this.context = context;
        // Color.parseColor turns a six-digit #RRGGBB string into an opaque ARGB int; for example,
        // #CD4A4A becomes 0xFFCD4A4A. A malformed string would throw IllegalArgumentException and
        // abort construction.
        for (String hexColor : this.hexColors) {
            this.colors.add(Integer.valueOf(Color.parseColor(hexColor)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ColorViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_bg_color, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // Unboxes the stored Integer into the int colour for this cell.
        viewHolder.image.setBackgroundColor(this.colors.get(position));
        // Decoded on every bind; only the selected cell keeps it as its overlay.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_border_layout);
        viewHolder.image.setOnClickListener(new ColorClickListener(this, position));
        // selectedPosition starts at -1, so no cell is highlighted until the first tap.
        if (position == this.selectedPosition) {
            viewHolder.image.setBorderColor(this.borderColor);
            viewHolder.image.setShowBorder(true);
            viewHolder.image.setBorderWidth(1.0f);
            viewHolder.image.useOverlay = true;
            viewHolder.image.overlayBitmap = bitmap;
        } else {
            viewHolder.image.setShowBorder(false);
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }
}
