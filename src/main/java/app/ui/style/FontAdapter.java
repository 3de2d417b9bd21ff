/*
 * Lists fonts as preview rows, each label drawn in its own typeface, and turns taps into
 * FontSelectListener calls through FontClickListener. The fonts list holds the default font at
 * index 0, then file fonts, then assetFontCount asset fonts at the end. FontClickListener uses the
 * same index split to decide where each typeface loads from.
 */
package app.ui.style;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageEntry;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

	public FontSelectListener		fontListener	= null;
	/**
	 * The number of trailing entries in fonts whose path is an asset path rather than a file path.
	 */
	public int						assetFontCount	= 0;
	public Context					context			= null;
	public List<ImageEntry>		fonts;
	public Typeface				currentTypeface;

	public FontAdapter(Context context, List<ImageEntry> fonts, int count) {
		this.context = context;
		this.fonts = fonts;
		this.assetFontCount = count;

	}

	public class FontViewHolder extends RecyclerView.ViewHolder {

		public TextView				previewText;
		public LinearLayoutCompat	fontButton;

		public FontViewHolder(View itemView) {
			super(itemView);

			fontButton = (LinearLayoutCompat) itemView.findViewById(R.id.btn_font);
			previewText = (TextView) itemView.findViewById(R.id.preview_font);

		}
	}

	@Override
	public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.text_font_item, null, false));
	}

	@Override
	public void onBindViewHolder(FontViewHolder holder, int position) {

		ImageEntry font = fonts.get(position);
		holder.previewText.setText(font.label);

		// first entry is the default font, then file fonts, asset fonts last
		Typeface tf = null;
		if (position == 0) {
			tf = Typeface.DEFAULT;
		}
		else if (position < fonts.size() - assetFontCount) {
			tf = Typeface.createFromFile(font.path);
		}
		else {
			tf = Typeface.createFromAsset(context.getAssets(), font.path);
		}

		// Holds the typeface of the last bound row, not of the selected font.
		currentTypeface = tf;
		holder.previewText.setTypeface(tf);

		// The listener holds the position and the entry so a click can rebuild the same typeface.
		holder.fontButton.setOnClickListener(new FontClickListener(this, position, font));
	}

	@Override
	public int getItemCount() {
		return fonts.size();
	}

	public interface FontSelectListener {
		public void onTypefaceSelected(Typeface tf);
	}
}
