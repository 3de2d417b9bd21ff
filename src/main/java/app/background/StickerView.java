/*
 * Keeps the stickers in a list whose order is also draw order. drawStickers paints index 0 first,
 * while findStickerAt and the tap handler search from the end, so the last sticker is both topmost
 * on screen and first hit. onTouchEvent sends a down touch to the SpriteController when it lands
 * there; otherwise it selects the hit sticker or clears the selection, then feeds the gesture
 * detector and the controller. canvasInfo carries the view size and output size that drawing and
 * createFrameBitmap share. setController must run before onTouchEvent, because touch handling
 * dereferences the controller and setController is where the gesture detector is made.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;


public class StickerView extends StickerViewBase {
    /**
     * Later entries are drawn over earlier ones and win hit tests.
     */
    public List<Sticker> stickers;
    public BitmapWrapper canvasInfo;
    public BitmapDrawable background;
    public Sticker activeSticker;
    public StickerListener listener;
    /**
     * drawStickers paints nothing unless this is true. invalidateFrame is the only method here
     * that sets it.
     */
    public boolean needsDraw;
    public SpriteController controller;
    public GestureDetector gestureDetector;
    public BackgroundAsset assets;

    public StickerView() {
        this.stickers = new LinkedList<Sticker>();
    }

    /**
     * Stores the view width in offsetY and the height in offsetX. It raises maxHeight and maxWidth
     * so they never fall below those values; for example, width 1080 with maxHeight 720 makes
     * maxHeight 1080. Nothing happens until setCanvasInfo has supplied canvasInfo.
     */
    @Override
    public void setViewSize(int width, int height) {

        if (canvasInfo != null) {
            canvasInfo.offsetY = width;
            if (width > canvasInfo.maxHeight) {
                canvasInfo.maxHeight = width;
            }
            canvasInfo.offsetX = height;
            if (height > canvasInfo.maxWidth) {
                canvasInfo.maxWidth = height;
            }

        }

    }

    /**
     * Drops every sticker whose model is fromAsset. The remaining stickers keep their order in a
     * fresh list that replaces the old one.
     */
    @Override
    public void removeHidden() {
        final int size = stickers.size();
        if (stickers == null || size <= 0) return;
        final List<Sticker> stickers = new LinkedList<Sticker>();
        for (int index = 0; index < size; index++) {
            if (!this.stickers.get(index).model.fromAsset) {
                stickers.add(this.stickers.get(index));
            }
        }
        this.stickers.clear();
        this.stickers = null;
        this.stickers = stickers;
    }

    /**
     * Counts only stickers not marked fromAsset, the same set removeHidden keeps.
     */
    @Override
    public int getVisibleCount() {
        if (stickers == null || stickers.size() <= 0)
            return 0;
        int size = 0;
        for (int index = 0; index < this.stickers.size(); index++) {
            if (!this.stickers.get(index).model.fromAsset) size++;
        }
        return size;
    }

    /**
     * Reads the selection from the controller's sprite rather than activeSticker, so it reflects
     * what the controller currently manipulates.
     */
    @Override
    public StickerRenderer getSelectedModel() {
        Sticker sticker = controller.getSprite();
        if (sticker != null) {
            return sticker.model;
        }
        return null;
    }

    /**
     * Clears the controller's enabled flag before rendering and does not restore it. The bitmap is
     * maxHeight wide and maxWidth tall, and the canvas is scaled so the offsetY by offsetX view
     * area fills it: offsetY 540 with maxHeight 1080 gives scaleX 2. Because drawStickers checks
     * needsDraw, the bitmap stays blank unless invalidateFrame was called first.
     */
    @Override
    public Bitmap createFrameBitmap() {
        Log.d("createFrameBitmap", "11");
        final TransformBase controller = this.controller;
        if (controller != null && controller.enabled) {
            controller.enabled = false;
        }

        final int w = canvasInfo.maxHeight;
        final int h = canvasInfo.maxWidth;
        float scaleX = (float) w / canvasInfo.offsetY;
        float scaleY = (float) h / canvasInfo.offsetX;
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        canvas.scale(scaleX, scaleY);
        drawStickers(canvas);
        return bitmap;
    }

    @Override
    public void drawStickers(Canvas canvas) {

        if (needsDraw) {
            int i;
            // The backdrop is drawn only once both view dimensions are known and positive.
            if (canvasInfo != null && canvasInfo.offsetY > 0 && canvasInfo.offsetX > 0) {
                // Recomputes maxWidth from maxHeight to keep the view's aspect ratio: offsetX 960,
                // offsetY 540 and maxHeight 1080 give maxWidth 1920.
                canvasInfo.maxWidth = (int) ((float) canvasInfo.offsetX / canvasInfo.offsetY * canvasInfo.maxHeight);

                if (canvasInfo.bitmap != null) {
                    // When flipped is set, the backdrop bitmap is tiled in both directions over
                    // the view rectangle. Otherwise its top-left offsetY by offsetX region is
                    // copied unscaled.
                    if (canvasInfo.flipped) {
                        final Bitmap bitmap = canvasInfo.bitmap;
                        final BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        drawable.setDither(true);
                        drawable.setBounds(new Rect(0, 0, canvasInfo.offsetY, canvasInfo.offsetX));
                        drawable.draw(canvas);
                    } else {
                        canvas.drawBitmap(canvasInfo.bitmap, new Rect(0, 0, canvasInfo.offsetY, canvasInfo.offsetX), new Rect(0, 0, canvasInfo.offsetY, canvasInfo.offsetX), canvasInfo.paint);
                    }
                } else {
                    new Rect(0, 0, canvasInfo.offsetY, canvasInfo.offsetX);
                    // Without a backdrop bitmap, the canvas is filled with the colour held in
                    // canvasInfo.rotation.
                    canvas.drawColor(canvasInfo.rotation);
                }
            }
            if (this.stickers != null) {
                Sticker sticker;
                for (i = 0; i < this.stickers.size(); i++) {
                    sticker = this.stickers.get(i);

                    Log.d("thismSticker", new StringBuilder("222222222").append(sticker.model).toString());
                    // The model's matrix is rebuilt from the sticker's transform stages on every
                    // draw, so the renderer always uses the current transform.
                    sticker.model.matrix = sticker.getMatrix();
                    sticker.model.drawInCanvas(canvas);

                }

            }

            // The controller and then the background drawable are painted after all stickers, so
            // both sit on top of them.
            if (controller != null) {
                controller.draw(canvas);
            }
            if (background != null) {
                background.draw(canvas);
            }
        }

    }

    /**
     * For each sticker, attaches the asset to its model and loads the eight border pieces by path.
     * When all eight exist, it scales them to the sticker bitmap and prebuilds the stretched
     * edges. A null asset just clears model.asset on every sticker.
     */
    @Override
    public void loadAssets(BackgroundAsset assets) {
        this.assets = assets;
        for (int index = 0; index < this.stickers.size(); index++) {
            Sticker sticker = this.stickers.get(index);
            BackgroundAsset current = this.assets;
            StickerRenderer model = sticker.model;
            Log.d("loadBitmapfromAsset", " 1111111");
            model.asset = current;
            if (current != null) {
                String topLeftPath = current.topLeftPath;
                model.topLeftBitmap = topLeftPath != null ? current.loadBitmapFromAssets(current.context, topLeftPath) : null;
                String bottomLeftPath = current.bottomLeftPath;
                model.bottomLeftBitmap = bottomLeftPath != null ? current.loadBitmapFromAssets(current.context, bottomLeftPath) : null;
                String topRightPath = current.topRightPath;
                model.topRightBitmap = topRightPath != null ? current.loadBitmapFromAssets(current.context, topRightPath) : null;
                String bottomRightPath = current.bottomRightPath;
                model.bottomRightBitmap = bottomRightPath != null ? current.loadBitmapFromAssets(current.context, bottomRightPath) : null;
                String leftPath = current.leftPath;
                model.leftBitmap = leftPath != null ? current.loadBitmapFromAssets(current.context, leftPath) : null;
                Log.d("getTopBitmap ", new StringBuilder(" ").append(current.topPath).toString());
                String topPath = current.topPath;
                model.topBitmap = topPath != null ? current.loadBitmapFromAssets(current.context, topPath) : null;
                String rightPath = current.rightPath;
                model.rightBitmap = rightPath != null ? current.loadBitmapFromAssets(current.context, rightPath) : null;
                String bottomPath = current.bottomPath;
                model.bottomBitmap = bottomPath != null ? current.loadBitmapFromAssets(current.context, bottomPath) : null;
                // A border lacking any of its eight parts is not drawn; the sticker shows plain.
                if (model.topLeftBitmap == null || model.bottomLeftBitmap == null || model.topRightBitmap == null
                        || model.bottomRightBitmap == null || model.leftBitmap == null || model.topBitmap == null
                        || model.rightBitmap == null || model.bottomBitmap == null) {
                    model.asset = null;
                    continue;
                }

                // model.bitmap must be non-null here, since its size is read without a check.
                int width = model.bitmap.getWidth();
                int height = model.bitmap.getHeight();
                // The frame is the sticker bitmap itself, which drawCorners draws around.
                model.frameWidth = width;
                model.frameHeight = height;
                // Fit the sticker bitmap into a 1250px reference box
                float maxSize = 1250;
                float ratio = maxSize / width;
                float heightRatio = maxSize / height;
                if (!(ratio < heightRatio)) {
                    ratio = heightRatio;
                }
                model.scale = 1.0F / ratio;
                model.topLeftWidth = StickerRenderer.scaleSize(model.topLeftBitmap.getWidth(), model.scale);
                model.topLeftHeight = StickerRenderer.scaleSize(model.topLeftBitmap.getHeight(), model.scale);
                model.bottomLeftWidth = model.bottomLeftBitmap.getWidth() * model.scale;
                model.bottomLeftHeight = model.bottomLeftBitmap.getHeight() * model.scale;
                model.bottomRightWidth = model.bottomRightBitmap.getWidth() * model.scale;
                model.bottomRightHeight = model.bottomRightBitmap.getHeight() * model.scale;
                model.topRightWidth = model.topRightBitmap.getWidth() * model.scale;
                model.topRightHeight = model.topRightBitmap.getHeight() * model.scale;
                model.leftWidth = model.leftBitmap.getWidth() * model.scale;
                model.leftHeight = model.leftBitmap.getHeight() * model.scale;

                // Each stretched edge spans the frame side less 60 percent of each adjoining
                // corner, so the corners overlap the edge. frameHeight 1000 with both left corners
                // 100 tall leaves 1000 - 60 - 60 = 880 pixels.
                float leftSpace = model.frameHeight - model.topLeftHeight / 10.0F * 6.0F;
                int leftLength = (int) (leftSpace - model.bottomLeftHeight / 10.0F * 6.0F);
                // A zero or negative length, where the corners cover the whole side, builds no
                // stretched edge and leaves scaledLeftBitmap as it was.
                if (leftLength > 0) {
                    Log.d("leftBmp ",
                            new StringBuilder(" ").append(model.leftWidth).append("__").append(model.leftHeight).append(" __").append(leftLength).toString());
                    model.scaledLeftBitmap = model.buildVerticalEdge(model.leftBitmap, leftLength, (int) model.leftWidth, (int) model.leftHeight);
                }

                model.topHeight = model.topBitmap.getHeight() * model.scale;
                model.topWidth = model.topBitmap.getWidth() * model.scale;
                // The top and bottom edges use the frame width and the corner widths in the same
                // way.
                float topSpace = model.frameWidth - model.topLeftWidth / 10.0F * 6.0F;
                int topLength = (int) (topSpace - model.topRightWidth / 10.0F * 6.0F);
                Log.d("topScaleWidth ", " " + topLength);
                if (topLength > 0) {
                    model.scaledTopBitmap = model.buildHorizontalEdge(model.topBitmap, topLength, (int) model.topWidth, (int) model.topHeight);
                }

                model.rightWidth = model.rightBitmap.getWidth() * model.scale;
                float rightHeight = model.rightHeight = model.rightBitmap.getHeight() * model.scale;
                float rightSpace = model.frameHeight - model.topRightHeight / 10.0F * 6.0F;
                int rightLength = (int) (rightSpace - model.bottomRightHeight / 10.0F * 6.0F);
                if (rightLength > 0) {
                    model.scaledRightBitmap = model.buildVerticalEdge(model.rightBitmap, rightLength, (int) model.rightWidth, (int) rightHeight);
                }

                model.bottomWidth = model.bottomBitmap.getWidth() * model.scale;
                float bottomHeight = model.bottomHeight = model.bottomBitmap.getHeight() * model.scale;
                float bottomSpace = model.frameWidth - model.bottomLeftWidth / 10.0F * 6.0F;
                int bottomLength = (int) (bottomSpace - model.bottomRightWidth / 10.0F * 6.0F);
                if (bottomLength > 0) {
                    model.scaledBottomBitmap = model.buildHorizontalEdge(model.bottomBitmap, bottomLength, (int) model.bottomWidth, (int) bottomHeight);
                }
            }
        }
    }

    /**
     * Only fromAsset stickers have their cached border switched. The loop runs while holding the
     * list's monitor.
     */
    @Override
    public void setEditable(boolean flag) {
        if (this.stickers != null) {
            synchronized (stickers) {
                if (this.stickers.size() > 0) {
                    Sticker sticker;
                    for (int i = 0; i < this.stickers.size(); i++) {
                        sticker = this.stickers.get(i);
                        if (sticker.model.fromAsset) {
                            sticker.model.setCachedBorderEnabled(flag);
                        }
                    }

                }
            }

        }
    }

    /**
     * Walks from the last sticker to the first, so the topmost enabled sticker under the point
     * wins. Disabled stickers are never hit, and null means no sticker contains the point.
     */
    public Sticker findStickerAt(float x, float y) {
        for (int index = getStickerCount() - 1; index >= 0; index--) {
            Sticker sticker = this.stickers.get(index);
            if (sticker.enabled && sticker.containsPoint(x, y)) {
                return sticker;
            }

        }
        return null;
    }

    @Override
    public List<Sticker> getStickers() {
        return stickers;
    }

    @Override
    public void setBackground(BitmapDrawable background) {
        this.background = background;
    }

    @Override
    public void setCanvasInfo(BitmapWrapper canvasInfo) {
        this.canvasInfo = canvasInfo;
    }

    /**
     * Also points the controller back at this view. The gesture detector is built only on the
     * first call, with that controller's context. Its callbacks reach the stickers and listener
     * through this view, not through the controller.
     */
    @Override
    public void setController(SpriteController controller) {
        this.controller = controller;
        controller.owner = this;
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this.controller.getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public void onLongPress(MotionEvent event) {
                }

                // Reports the topmost hit sticker, or blank space, to the listener. onTouchEvent
                // ignores the detector's result.
                @Override
                public boolean onDown(MotionEvent event)
                {
                    Sticker sticker = findStickerAt(event.getX(), event.getY());

                    if (sticker != null) {
                        if (listener != null) {
                            listener.onStickerTouched(sticker.model);
                        }
                    } else {
                        if (listener != null) {
                            listener.onBlankTouched();
                        }
                    }
                    return false;
                }


                @Override
                public boolean onScroll(MotionEvent event, MotionEvent event2, float f, float f2) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent event) {
                }

                // Finds the topmost enabled sticker under the tap, tells the listener, and moves
                // that sticker to the end of the list, bringing it to the front for drawing and
                // later hit tests. item is reset to null after each miss, so a tap on empty space
                // moves nothing.
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    final StickerView view = StickerView.this;
                    final float cx = event.getX();
                    final float cy = event.getY();
                    Sticker item = null;
                    int i = view.getStickerCount();
                    while (--i >= 0) {
                        item = view.stickers.get(i);
                        if (item.enabled && item.containsPoint(cx, cy)) {
                            if (view.listener != null) {
                                view.listener.onStickerTapped(item.model);
                            }
                            break;
                        }
                        item = null;
                    }
                    if (item != null) {
                        view.stickers.remove(item);
                        view.stickers.add(item);
                    }
                    return true;
                }

                // SimpleOnGestureListener also implements the double-tap interface, so
                // GestureDetector calls this for double taps.
                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    if (listener != null) {
                        listener.onDoubleTap();
                    }
                    return false;
                }

                @Override
                public boolean onFling(MotionEvent event, MotionEvent event2, float f, float f2) {

                    return false;
                }
            });
        }
    }

    @Override
    public void addSticker(Sticker sticker) {
        this.stickers.add(sticker);
    }

    @Override
    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Only a down event chooses the target. If controller.containsPoint accepts the point, the
     * controller handles the event alone and the gesture detector never sees it. If only
     * controller.isInside accepts it, the listener is notified first. Otherwise the hit sticker
     * becomes both the controller's sprite and activeSticker, or both are cleared and blank space
     * is reported. Every other event goes to the gesture detector and then to the controller.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (controller.containsPoint((int) event.getX(), (int) event.getY()))
            {
                return controller.onTouchEvent(event);
            }
            else if (controller.isInside((int)event.getX(), (int)event.getY()))
            {
                if (listener != null) {
                    listener.onControllerTouched();
                }
                return controller.onTouchEvent(event);
            }
            else {
                Sticker sticker = findStickerAt(event.getX(), event.getY());

                if (sticker != null) {
                    final SpriteController controller = this.controller;
                    controller.enabled = true;
                    activeSticker = sticker;
                    controller.setSprite(sticker);
                }
                else {
                    controller.setSprite((Sticker) null);
                    activeSticker = null;
                    if (listener != null) {
                        listener.onBlankTouched();
                    }
                }


            }

        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        return controller.onTouchEvent(event);
    }

    /**
     * Marks the view so that drawStickers paints on its next call.
     */
    @Override
    public void invalidateFrame() {
        needsDraw = true;
    }

    @Override
    public int getStickerCount() {
        return this.stickers.size();
    }

    @Override
    public Sticker getSelectedSticker() {
        return activeSticker;
    }

    /**
     * Removes the controller's sprite, which may differ from activeSticker, and clears both
     * selections. Nothing happens when the controller holds no sprite.
     */
    @Override
    public void deleteSelected() {
        final Sticker selected = controller.getSprite();
        if (selected != null) {
            this.stickers.remove(selected);
            activeSticker = null;
            this.controller.setSprite((Sticker) null);
        }
    }

    /**
     * Only disables the controller; activeSticker and the controller's sprite stay set.
     */
    @Override
    public void deselectAll() {
        final SpriteController controller = this.controller;
        if (controller != null) {
            controller.enabled = false;
        }
    }


}
