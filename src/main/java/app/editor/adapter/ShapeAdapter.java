/*
 * Shows shape icons loaded from app assets in a RecyclerView and forwards a tap on an icon to the
 * adapter's listener, together with the row's position. It keeps no selection state, so every row
 * is drawn the same way.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
    public ShapeSelectListener listener = null;
    public ArrayList<String> shapes = new ArrayList();
    public Context context;

    public interface ShapeSelectListener {
        void onSelected(int position);
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.img_shape_blur);
        }
    }

    public ShapeAdapter(Context context, ArrayList<String> icons) {
        this.context = context;
        this.shapes = icons;
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.shape_blur_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage("assets://" + this.shapes.get(position), holder.image);
        // The click listener is set on the image view itself, so only taps that land on the icon
        // are reported.
        holder.image.setOnClickListener(new ShapeClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.shapes.size();
    }
}
