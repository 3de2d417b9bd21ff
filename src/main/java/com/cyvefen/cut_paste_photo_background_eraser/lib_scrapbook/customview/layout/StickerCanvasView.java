package com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.background.SpriteController;
import app.background.Sticker;
import app.background.StickerRenderer;
import app.background.StickerView;

/**
 * The view that shows a StickerView: draws its stickers and hands it the touches, which select,
 * drag, rotate and scale them through its SpriteController.
 */
public class StickerCanvasView extends View {

    /** One sticker added through addSticker. */
    public static class StickerItem {
        public final Sticker sticker;

        public StickerItem(Sticker sticker) {
            this.sticker = sticker;
        }
    }

    public StickerView stickerView;
    public SpriteController controller;
    /** The last sticker added, which is also the selected one right after adding. */
    public StickerItem currentSticker;

    public StickerCanvasView(Context context) {
        this(context, null);
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickerView = new StickerView();
        controller = new SpriteController(context);
        // Off until addSticker enables it, so no sticker shows as selected before then.
        controller.enabled = false;
        stickerView.setController(controller);
        stickerView.invalidateFrame();
    }

    /**
     * Adds the renderer as a sticker with the given rotation, translation and scale matrices and
     * selects it.
     */
    public void addSticker(StickerRenderer renderer, Matrix matrix, Matrix translate, Matrix scale) {
        Sticker sticker = new Sticker(renderer);
        // Matrix.set copies the values, so the caller's matrices may be reused or changed
        // afterwards.
        sticker.matrices.rotation.set(matrix);
        sticker.matrices.translation.set(translate);
        sticker.matrices.scaleMatrix.set(scale);
        stickerView.addSticker(sticker);
        // The new sticker becomes active in both the sticker view and the controller, and the
        // controller turns on, so it is selected at once.
        stickerView.activeSticker = sticker;
        controller.setSprite(sticker);
        controller.enabled = true;
        currentSticker = new StickerItem(sticker);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sticker view is kept at this view's size.
        stickerView.setViewSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        stickerView.drawStickers(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = stickerView.onTouchEvent(event);
        // Redrawn after every event, handled or not, since a touch may have moved or selected a
        // sticker.
        invalidate();
        // The down is always taken, so the taps and drags that follow reach the sticker view.
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
