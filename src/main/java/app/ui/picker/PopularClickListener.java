/*
 * Moves the adapter's selection to the tapped position, reports it to itemListener, and requests
 * rebinds of the old and new rows so only the new one keeps its border. Without a listener,
 * nothing is reported or rebound.
 */
package app.ui.picker;

import android.view.View;

public class PopularClickListener implements View.OnClickListener {
    public final PopularAdapter adapter;
    public final int position;

    public PopularClickListener(PopularAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int prevSelect = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemSelected(this.adapter.selectedPosition);
            this.adapter.notifyItemChanged(prevSelect);
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        }
    }
}
