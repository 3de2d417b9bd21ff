/*
 * Reacts to a tap on one palette cell by moving the adapter's selection to that position, sending
 * the parsed colour to colorListener, and then asking for the old and new cells to be rebound so
 * the border moves.
 */
package app.ui.picker;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;

    public ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int prevSelect = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        // Without a listener, the selection still changes but no cell is rebound.
        if (this.adapter.colorListener != null) {

            this.adapter.colorListener.onBackgroundColorSelected(this.adapter.colors.get(this.position).intValue());
            this.adapter.notifyItemChanged(prevSelect);
            this.adapter.notifyItemChanged(this.position);
        }
    }
}
