/*
 * Runnable that, when run, tells the item's listener it was touched with the flag true; the list
 * argument is not kept.
 */
package app.collage.item;

public class ItemReleaseTask implements Runnable {
    public final StickerItem item;

    public ItemReleaseTask(ItemList itemList, StickerItem stickerItem) {
        this.item = stickerItem;
    }

    @Override
    public void run() {
        if (this.item.listener != null) {
            this.item.listener.onStickerTouched(this.item, true);
        }
    }
}
