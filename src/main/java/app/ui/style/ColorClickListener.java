/*
 * Sends the colour at this swatch's position to the text settings listener when a swatch is
 * tapped.
 */
package app.ui.style;

import android.view.View;

import app.text.ui.TextSettingFragment;

public class ColorClickListener implements View.OnClickListener {

	public final ColorAdapter	owner;
	public final int			position;

	public ColorClickListener(final ColorAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		if (owner.editorListener != null) {
			int color = owner.colors[position];
			// editorListener must be a TextSettingFragment here, or the cast throws
			// ClassCastException. The colour goes to that fragment's mListener, not to the
			// fragment itself.
			TextSettingFragment.TextSettingListener settingListener = ((TextSettingFragment) owner.editorListener).mListener;
			if (settingListener != null) {
				settingListener.onColorSelected(color);
			}
		}
	}
}
