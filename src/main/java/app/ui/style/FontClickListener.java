/*
 * Rebuilds the typeface for the tapped font row using FontAdapter's position split and passes it
 * to the adapter's fontListener. The typeface is built only when a listener is set.
 */
package app.ui.style;

import android.graphics.Typeface;
import android.view.View;

import app.model.ImageEntry;

public class FontClickListener implements View.OnClickListener {

	public final FontAdapter		adapter;
	public final int			position;
	public final ImageEntry	item;

	public FontClickListener(final FontAdapter adapter, int position, ImageEntry item) {

		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View view) {

		if (adapter.fontListener != null) {

			Typeface tf = null;

			if (position == 0) {
				tf = Typeface.DEFAULT;
			}
			else if (position < adapter.fonts.size() - adapter.assetFontCount) {
				tf = Typeface.createFromFile(item.path);
			}
			else {
				tf = Typeface.createFromAsset(adapter.context.getAssets(), item.path);
			}

			adapter.fontListener.onTypefaceSelected(tf);

		}
	}
}
