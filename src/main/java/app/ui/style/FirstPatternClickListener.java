/*
 * Reports the asset path of a row's first pattern when that image is tapped. The owner's listener
 * must be a TextSettingFragment for the cast, and its mListener, read at click time, receives the
 * path.
 */
package app.ui.style;

import android.view.View;

import app.text.ui.TextSettingFragment;

public class FirstPatternClickListener implements View.OnClickListener {

	public final PatternAdapter	owner;
	public final String			name;

	public FirstPatternClickListener(final PatternAdapter owner, String name) {

		this.owner = owner;
		this.name = name;
	}

	@Override
	public void onClick(View view) {

		if (owner.listener != null) {

			TextSettingFragment.TextSettingListener settingListener = ((TextSettingFragment) owner.listener).mListener;
			if (settingListener != null) {
				settingListener.onPatternSelected(name);
			}
		}
	}
}
