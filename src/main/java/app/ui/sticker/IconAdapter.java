package app.ui.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.ArrayList;

public class IconAdapter extends BaseAdapter {

	public Context					context		= null;
	public ArrayList<String>		paths		= new ArrayList<String>();
	public ImageView				iconView	= null;
	public IconSelectListener		listener	= null;

	/**
	 * The given list is stored as the same reference, so later changes to it show up in the next
	 * getCount and getView calls.
	 */
	public IconAdapter(Context context, ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int i) {
		return paths.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		// A new row is inflated on every call; the view argument passed in for reuse is ignored.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.icon_item, null);

		iconView = (ImageView) myView.findViewById(R.id.img_icon);
		ImageLoader.getInstance().displayImage("assets://" + paths.get(i), iconView);

		// The path is captured as a final local so each click handler reports its own row's path,
		// whatever iconView points at by then.
		final String path = paths.get(i);
		iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (listener != null) {
					listener.onIconSelected(path);
				}
			}
		});

		return myView;
	}

	static public interface IconSelectListener {
		public void onIconSelected(String path);
	}
}
