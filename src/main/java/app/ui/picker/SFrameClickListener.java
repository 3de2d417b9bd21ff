/*
 * Records the previous selection and selects the tapped frame. If itemListener is set, it reports
 * the position and rebinds both rows; otherwise the selection field changes with no redraw.
 */
package app.ui.picker;

import android.view.View;

public class SFrameClickListener implements View.OnClickListener {
    public final SFrameAdapter adapter;
    public final int position;

    public SFrameClickListener(SFrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int prevSelect = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onFrameSelected(this.adapter.selectedPosition);
            this.adapter.notifyItemChanged(prevSelect);
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        }
    }
}
