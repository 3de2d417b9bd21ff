/*
 * Callbacks StickerView sends as touches hit the controller, blank space or a sticker.
 */
package app.background;

public interface StickerListener {
    void onControllerTouched();
    void onBlankTouched();
    void onStickerTouched(StickerRenderer sticker);
    void onStickerTapped(StickerRenderer sticker);
    void onDoubleTap();
}
