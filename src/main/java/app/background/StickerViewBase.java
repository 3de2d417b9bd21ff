/*
 * Declares list access, sizing, drawing, asset loading, touch handling, selection and bitmap
 * export as abstract methods, so callers can hold a StickerViewBase while the subclass supplies
 * the behaviour.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * The operations of a sticker view; StickerView implements them.
 */
public abstract class StickerViewBase {
    public StickerViewBase() {
        new LinkedList<Sticker>();
    }

    public abstract List<Sticker> getStickers();

    /**
     * In StickerView, width is stored in canvasInfo.offsetY and height in offsetX, and the output
     * size only grows from them.
     */
    public abstract void setViewSize(int width, int height);

    public abstract void drawStickers(Canvas canvas);

    public abstract void setBackground(BitmapDrawable bitmapDrawable);

    public abstract void setCanvasInfo(BitmapWrapper bitmapContainer);

    public abstract void setController(SpriteController spriteController);

    public abstract void addSticker(Sticker sticker);

    public abstract void setListener(StickerListener stickerListener);

    public abstract void loadAssets(BackgroundAsset backgroundAsset);

    public abstract void setEditable(boolean b);

    public abstract boolean onTouchEvent(MotionEvent motionEvent);

    public abstract void invalidateFrame();

    public abstract void removeHidden();

    public abstract int getStickerCount();

    public abstract Sticker getSelectedSticker();

    public abstract int getVisibleCount();

    public abstract void deleteSelected();

    public abstract StickerRenderer getSelectedModel();

    public abstract void deselectAll();

    /**
     * In StickerView, the result is drawn at the stored output size and shows content only after
     * invalidateFrame.
     */
    public abstract Bitmap createFrameBitmap();

}
