/*
 * Handles a tap on one background thumbnail by moving the adapter's shared selection to this row
 * and reporting either the index or the asset path, depending on the adapter's mode.
 */
package app.ui.picker;

import android.view.View;

public class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundAdapter adapter;
    public final int position;

    public BackgroundClickListener(BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Kept so the old row can be rebound without its border; it is -1 if nothing was selected
        // before.
        int prevSelect = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        // Index mode returns before any notifyItemChanged, so highlights are not refreshed on this
        // path.
        if (this.adapter.indexMode) {
            if (this.adapter.indexListener != null) {
                this.adapter.indexListener.onIndexSelected(this.position);
            }
            return;
        }
        if (this.adapter.pathListener != null) {
            this.adapter.pathListener.onPathSelected(this.adapter.paths.get(this.position));
            this.adapter.notifyItemChanged(prevSelect);
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        }
    }
}
