/*
 * Passes the tapped shape row's position to the ShapeAdapter's listener when one is set; no
 * selection is stored and no row is redrawn here.
 */
package app.editor.adapter;

import android.view.View;

public class ShapeClickListener implements View.OnClickListener {
    public final ShapeAdapter adapter;
    public final int position;

    public ShapeClickListener(ShapeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelected(this.position);
        }
    }
}
