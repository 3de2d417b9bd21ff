package app.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * Base type whose methods all throw; StickerView overrides the ones it supports, and any method
 * not overridden fails with a NullPointerException when called.
 */
public class StickerViewBase {
    public StickerViewBase() {
        // The created list is discarded, so the base keeps no sticker state.
        new LinkedList<Sticker>();
    }

    public List<Sticker> getStickers(){
        // throw null raises a NullPointerException, so calling an unoverridden method always
        // fails.
        throw null;
    }

    public void setViewSize(int width, int height){
        throw null;
    }

    public void drawStickers(Canvas canvas){
        throw null;
    }

    public void setBackground(BitmapDrawable bitmapDrawable){
        throw null;
    }

    public void setCanvasInfo(BitmapWrapper bitmapContainer){
        throw null;
    }

    public void setController(SpriteController spriteController){
        throw null;
    }

    public void addSticker(Sticker sticker){
        throw null;
    }

    public void setListener(StickerListener stickerListener){
        throw null;
    }

    public void loadAssets(BackgroundAsset backgroundAsset){
        throw null;
    }

    public void setEditable(boolean b){
        throw null;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        throw null;
    }

    public void invalidateFrame(){
        throw null;
    }

    public void removeHidden(){
        throw null;
    }

    public int getStickerCount(){
        throw null;
    }

    public Sticker getSelectedSticker(){
        throw null;
    }

    public int getVisibleCount(){
        throw null;
    }

    public void deleteSelected(){
        throw null;
    }

    public StickerRenderer getSelectedModel(){
        throw null;
    }

    public void deselectAll(){
        throw null;
    }

    public Bitmap createFrameBitmap(){
        throw null;
    }

}
