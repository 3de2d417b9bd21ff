/*
 * A long press on a studio row does what a flip-button tap does, and also raises the adapter's
 * animating flag.
 */
package app.editor.adapter;

import android.view.View;

import app.assets.MediaItem;

public class FlipLongClickListener implements View.OnLongClickListener {
    public final StudioAdapter adapter;
    public final MediaItem item;
    public final StudioAdapter.StudioViewHolder holder;

    public FlipLongClickListener(StudioAdapter adapter, MediaItem mediaItem, StudioAdapter.StudioViewHolder studioViewHolder) {
        this.adapter = adapter;
        this.item = mediaItem;
        this.holder = studioViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.animating = true;
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onItemLongPress(this.item);
        }
        this.item.selected = !this.item.selected;
        this.adapter.animateFlip(this.item, this.holder);
        // Returning false leaves the press unconsumed, so the row's click listener still fires on
        // release. The animating flag set above makes FragmentOpenClickListener swallow that click
        // instead of opening the preview.
        return false;
    }
}
