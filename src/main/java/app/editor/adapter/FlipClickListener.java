/*
 * Toggles a studio item's selected flag when its flip button is tapped and replays the adapter's
 * flip animation on the bound holder.
 */
package app.editor.adapter;

import android.view.View;

import app.assets.MediaItem;

public class FlipClickListener implements View.OnClickListener {
    public final StudioAdapter adapter;
    public final MediaItem item;
    public final StudioAdapter.StudioViewHolder holder;

    public FlipClickListener(StudioAdapter adapter, MediaItem mediaItem, StudioAdapter.StudioViewHolder studioViewHolder) {
        this.adapter = adapter;
        this.item = mediaItem;
        this.holder = studioViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The listener is called before the toggle, so it sees the item's previous selected state.
        if (this.adapter.actionListener != null) {
            this.adapter.actionListener.onItemTap(this.item);
        }
        this.item.selected = !this.item.selected;
        this.adapter.animateFlip(this.item, this.holder);
    }
}
