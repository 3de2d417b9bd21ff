/*
 * Forwards a sticker cell tap to the adapter's StickerSelectedListener with the position captured
 * at bind time, and does nothing if no listener is set.
 */
package app.editor.adapter;

import android.view.View;

public class StickerItemClickListener implements View.OnClickListener {

    public final StickerAdapter adapter;
    public final int position;

    public StickerItemClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(adapter.listener != null) {
            adapter.listener.onStickerSelected(position);
        }
    }
}
