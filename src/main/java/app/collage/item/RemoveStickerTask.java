/*
 * Removes the given sticker from its collage view's item list when run, finding it with indexOf on
 * the list returned by getListItem().
 */
package app.collage.item;

public class RemoveStickerTask implements Runnable {

  public final StickerItem sticker;

  public RemoveStickerTask(StickerItem sticker) {
    this.sticker = sticker;
  }

  @Override public void run() {
    sticker.collageView.getListItem().remove(sticker.collageView.getListItem().indexOf(sticker));
  }
}
