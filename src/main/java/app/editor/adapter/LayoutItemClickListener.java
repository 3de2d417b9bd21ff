package app.editor.adapter;

import android.view.View;

/**
 * Click handler for one layout row; it moves the adapter's selection and redraws both affected
 * rows.
 */
public class LayoutItemClickListener implements View.OnClickListener {

    public final LayoutAdapter adapter;
    public final int position;

    public LayoutItemClickListener(LayoutAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Read the old index before overwriting it, or the old row keeps its border.
        adapter.previousPosition = adapter.selectedPosition;  //obtain the previous position
        adapter.selectedPosition = position;  //obtain the new position
        // When no listener is set, selection changes silently with no redraw.
        if(adapter.listener != null) {
            adapter.listener.onLayoutSelected(adapter.selectedPosition); //send the new position
            adapter.notifyItemChanged(adapter.previousPosition);  //update the previous position item
            adapter.notifyItemChanged(position);  //update the new position item
        }
    }
}
