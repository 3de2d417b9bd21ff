/*
 * Shows patterns two per row: row n has firstPaths[n] on the left and secondPaths[n] on the right,
 * both loaded from assets through ImageLoader. Each image gets its own click listener holding its
 * path, and both forward that path through the shared listener field. getItemCount uses only
 * firstPaths, so secondPaths needs at least as many entries, or binding a row throws
 * IndexOutOfBoundsException.
 */
package app.ui.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Marker;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

public class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternViewHolder> {

	public Context					context;
	public ArrayList<String>		firstPaths 	= new ArrayList<String>();
	public ArrayList<String>		secondPaths	= new ArrayList<String>();
	/**
	 * The click listeners read this at click time and cast it to TextSettingFragment.
	 */
	public	Marker					listener	= null;

	public PatternAdapter(Context context, ArrayList<String> firstPaths, ArrayList<String> secondPaths) {

		this.context = context;
		this.firstPaths = firstPaths;
		this.secondPaths = secondPaths;
	}

	@Override
	public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PatternViewHolder(LayoutInflater.from(context).inflate(R.layout.pattern_item, parent, false));
	}

	public class PatternViewHolder extends RecyclerView.ViewHolder {

		public ImageView	firstImage;
		public ImageView	secondImage;

		public PatternViewHolder(View itemView) {

			super(itemView);

			firstImage = (ImageView) itemView.findViewById(R.id.img_pattern_1);
			secondImage = (ImageView) itemView.findViewById(R.id.img_pattern_2);

		}
	}

	@Override
	public void onBindViewHolder(PatternViewHolder holder, int position) {
		ImageLoader.getInstance().displayImage("assets://" + firstPaths.get(position), holder.firstImage);
		ImageLoader.getInstance().displayImage("assets://" + secondPaths.get(position), holder.secondImage);

		String firstPath = firstPaths.get(position);
		String secondPath = secondPaths.get(position);
		// New listeners on each bind keep each image's path tied to the row the reused holder now
		// shows.
		holder.firstImage.setOnClickListener(new FirstPatternClickListener(this, firstPath));
		holder.secondImage.setOnClickListener(new SecondPatternClickListener(this, secondPath));
	}

	@Override
	public int getItemCount() {
		return firstPaths.size();
	}
}
