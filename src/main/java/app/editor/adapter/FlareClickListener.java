/*
 * Makes a tapped flare row the adapter's selection and reports the old and new positions to its
 * listener when one is set. No notify call is made here, so highlights change only when rows are
 * rebound.
 */
package app.editor.adapter;

import android.view.View;

public class FlareClickListener implements View.OnClickListener {
    public final FlareAdapter adapter;
    public final int position;

    public FlareClickListener(FlareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int oldPosition = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelected(oldPosition, this.position);
        }
    }
}
