package app.editor.adapter;

import android.view.View;

/**
 * Click handler bound to one row; it moves the adapter's single selection to that row and
 * refreshes the old and new rows.
 */
public class ColorItemClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;

    public ColorItemClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The old index must be saved before selectedPosition is overwritten, or the previous row
        // could not be redrawn without its border.
        adapter.previousPosition = adapter.selectedPosition;  //obtain the previous position
        adapter.selectedPosition = position;  //obtain the new position
        // Selection state changes even with no listener, but rows are only refreshed when a
        // listener is set.
        if(adapter.listener != null) {
            adapter.listener.onColorSelected(adapter.selectedPosition); //send the new position
            adapter.notifyItemChanged(adapter.previousPosition);  //update the previous position item
            adapter.notifyItemChanged(adapter.selectedPosition);  //update the new position item
        }
    }
}
