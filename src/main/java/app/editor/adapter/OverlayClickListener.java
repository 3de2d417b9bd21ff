/*
 * Moves the overlay selection to the tapped row and tells the adapter's listener the old and new
 * positions.
 */
package app.editor.adapter;

import android.view.View;

public class OverlayClickListener implements View.OnClickListener {
    public final OverlayAdapter adapter;
    public final int position;

    public OverlayClickListener(OverlayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int oldPosition = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelected(oldPosition, this.position);
            // These notify calls sit inside the null check, so without a listener selectedPosition
            // still changes but no row is redrawn. Tapping the already selected row notifies that
            // same row twice.
            this.adapter.notifyItemChanged(oldPosition);
            this.adapter.notifyItemChanged(this.position);
        }
    }
}
