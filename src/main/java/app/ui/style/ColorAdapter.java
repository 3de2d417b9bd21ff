/*
 * Lists colour swatches from an int array of colour values. Each btn_color image is tinted with
 * setColorFilter and given a ColorClickListener that holds its position. The chosen colour is
 * passed on through editorListener, which the click listener reads at click time.
 */
package app.ui.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Marker;

import com.cyvefen.cut_paste_photo_background_eraser.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
	public Context	context		= null;

	/**
	 * The array reference is kept; its length is the item count.
	 */
	public ColorAdapter(Context context, int colors[]) {
		this.context = context;
		this.colors = colors;
	}

	public int		colors[] 	= null;
	public Marker	editorListener	= null;

	@Override
	public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the parent's layout params are not applied to the swatch.
		return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_item_color_bg, null, false));
	}

	@Override
	public void onBindViewHolder(ColorViewHolder holder, int position) {

		holder.colorView.setColorFilter(colors[position]);
		holder.colorView.setOnClickListener(new ColorClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		return colors.length;
	}

	public class ColorViewHolder extends RecyclerView.ViewHolder {

		public ImageView	colorView;

		public ColorViewHolder(View itemView) {

			super(itemView);
			colorView = (ImageView) itemView.findViewById(R.id.btn_color);
		}
	}
}
