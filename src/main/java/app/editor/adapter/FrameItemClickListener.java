package app.editor.adapter;

import android.view.View;

/**
 * Click handler for one frame row; it moves the single selection to this row and redraws the old
 * and new rows.
 */
public class FrameItemClickListener implements View.OnClickListener {

    public final FrameAdapter adapter;
    public final int position;

    public FrameItemClickListener(FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Save the old selection first; after the next line it would be lost and its border would
        // stay.
        adapter.previousPosition = adapter.selectedPosition;  //obtain the previous position
        adapter.selectedPosition = position;  //obtain the new position
        // Without a listener the selection still moves, but neither row is refreshed.
        if(adapter.listener != null) {
            adapter.listener.onFrameSelected(adapter.selectedPosition); //send the new position
            adapter.notifyItemChanged(adapter.previousPosition);  //update the previous position item
            adapter.notifyItemChanged(adapter.selectedPosition);  //update the new position item
        }
    }
}
