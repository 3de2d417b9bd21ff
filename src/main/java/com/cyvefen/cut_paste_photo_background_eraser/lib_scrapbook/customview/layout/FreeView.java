package com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.border.FramesViewProcess;

import java.util.ArrayList;
import java.util.List;

import app.background.BackgroundAsset;
import app.background.FrameLayoutCatalog;
import app.background.PointsResource;
import app.background.Sticker;
import app.background.StickerRenderer;
import app.background.StickerResource;
import app.background.TouchPoint;
import app.imaging.core.bitmap.BitmapLoader;

/**
 * The scrapbook page: a background image (or blurred background) at the bottom, the photos and
 * clip-art as stickers above it, the background's overlay over the stickers, and a frame view on
 * top. Photos are placed by the layouts of FrameLayoutCatalog, whose points lie on a 306x306 grid:
 * point is a photo's centre, originX its rotation in radians and originY its longer side in thirds
 * of the page width.
 */
public class FreeView extends FrameLayout {

    /** Side of the grid that FrameLayoutCatalog's points are given on. */
    private static final float GRID = 306f;

    public Context context;
    public int imageCount;
    /** Bitmaps of the clip-art stickers added to the page. */
    public List<Bitmap> stickerBitmaps = new ArrayList<>();
    public StickerCanvasView stickerCanvas;
    public ImageView backgroundView;
    public Drawable backgroundDrawable;
    public Bitmap backgroundBitmap;
    public FramesViewProcess framesView;

    public FrameLayoutCatalog catalog;
    public List<Bitmap> bitmapList = new ArrayList<>();
    public BackgroundAsset borderRes;
    public StickerResource backgroundItem;
    public int backgroundType;
    public BitmapDrawable overlayDrawable;
    public int composeIndex;

    public FreeView(Context context) {
        this(context, null);
    }

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(Color.WHITE);
        catalog = new FrameLayoutCatalog();
        // Both sets are built because buildLayout picks the free or the rect layouts by the page's
        // shape.
        catalog.buildFreeFrames();
        catalog.buildRectFrames();

        // Child order is drawing order: background image, then stickers, then the frame view on
        // top.
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerCanvas = new StickerCanvasView(context);
        addView(stickerCanvas, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framesView = new FramesViewProcess(context);
        addView(framesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmapList(List<Bitmap> bitmaps) {
        this.bitmapList = bitmaps;
    }

    /** Sets the nine-part border drawn around every photo; null draws none. */
    public void setStickerBorderRes(BackgroundAsset asset) {
        this.borderRes = asset;
        stickerCanvas.stickerView.loadAssets(asset);
        stickerCanvas.invalidate();
    }

    /** Takes the photos off the page; clip-art stickers stay. */
    public void reset() {
        // A selected photo is deselected first, so neither the controller nor the sticker view
        // keeps holding a photo that is being taken off.
        Sticker selected = stickerCanvas.controller.getSprite();
        if (selected != null && selected.model.fromAsset) {
            stickerCanvas.controller.setSprite(null);
            stickerCanvas.stickerView.activeSticker = null;
        }
        stickerCanvas.stickerView.removeHidden();
        stickerCanvas.invalidate();
    }

    public void setComposeIndex(int index) {
        this.composeIndex = index;
    }

    public int getComposeIndex() {
        return composeIndex;
    }

    /** Number of photos on the page. */
    public int getStickerFreeCount() {
        int count = 0;
        for (Sticker sticker : stickerCanvas.stickerView.getStickers()) {
            if (sticker.model.fromAsset) count++;
        }
        return count;
    }

    /**
     * Places the photos on a page of the given size by the layout composeIndex of their count:
     * a square page takes the free layouts, a taller one the rect layouts.
     */
    public void buildLayout(int width, int height) {
        List<Bitmap> photos = new ArrayList<>();
        if (bitmapList != null) {
            for (Bitmap bitmap : bitmapList) {
                // At most nine photos are used, the largest count the layout groups cover. Null
                // and recycled bitmaps are skipped.
                if (bitmap != null && !bitmap.isRecycled() && photos.size() < 9) photos.add(bitmap);
            }
        }
        if (photos.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        int count = photos.size();
        List<PointsResource> layouts = height > width ? catalog.rectLayouts : catalog.freeLayouts;
        // 3 layouts for one photo, then 6 for each count from two to nine
        int groupStart = count == 1 ? 0 : 3 + (count - 2) * 6;
        int groupSize = count == 1 ? 3 : 6;
        // composeIndex is clamped into its group. For example, three photos with composeIndex 8
        // start at 9 and take the last of six, index 14.
        int index = groupStart + Math.max(0, Math.min(composeIndex, groupSize - 1));
        List<TouchPoint> points = layouts.get(index).points;

        List<Sticker> placed = new ArrayList<>();
        // A layout with fewer points than photos leaves the extra photos out.
        for (int i = 0; i < count && i < points.size(); i++) {
            TouchPoint point = points.get(i);
            Bitmap bitmap = photos.get(i);
            StickerRenderer renderer = new StickerRenderer(true, i);
            renderer.setBitmap(bitmap);
            Sticker sticker = new Sticker(renderer);
            // originY thirds of the width become the long side. For example, originY 1.5 on a
            // 900-wide page gives 450, so a photo whose long side is 1800 pixels scales by 0.25.
            float scale = point.originY * width / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            sticker.matrices.scaleMatrix.setScale(scale, scale);
            sticker.matrices.rotation.setRotate((float) Math.toDegrees(point.originX));
            // Grid points map to the page per axis, so 153 on a 900x1200 page gives 450 and 600.
            // Half the unscaled bitmap size is then taken off.
            sticker.matrices.translation.setTranslate(point.point.x * width / GRID - bitmap.getWidth() / 2f,
                    point.point.y * height / GRID - bitmap.getHeight() / 2f);
            placed.add(sticker);
        }
        // Photos lie below the clip-art stickers.
        stickerCanvas.stickerView.getStickers().addAll(0, placed);
        // Loading the border again gives the new photos the border too.
        stickerCanvas.stickerView.loadAssets(borderRes);
        stickerCanvas.invalidate();
    }

    public void setBackgroundItem(StickerResource item, int type) {
        this.backgroundItem = item;
        this.backgroundType = type;
    }

    /**
     * Shows the item's background (type 0: 1:1, type 1: 4:5) behind the photos and its overlay in
     * front of them, sized width x height. Type 2 or a null item is the blur mode: background image
     * and overlay go, the blurred backgroundDrawable stays.
     */
    public void applyBackgroundItem(StickerResource item, int width, int height, int type) {
        if (item == null || type == 2) {
            // The view lets go of the bitmap before it is recycled, so it never draws a recycled
            // one.
            backgroundView.setImageBitmap(null);
            BitmapLoader.recycle(backgroundBitmap);
            backgroundBitmap = null;
            setOverlay(null);
            stickerCanvas.invalidate();
            return;
        }
        // Type 0 takes mask and texture; any other type takes alpha and color.
        String backgroundPath = type == 0 ? item.mask : item.alpha;
        String overlayPath = type == 0 ? item.texture : item.color;
        // A blurred background is dropped and its bitmap recycled once a background image replaces
        // it.
        if (backgroundDrawable != null) {
            backgroundView.setBackground(null);
            releaseDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        Bitmap old = backgroundBitmap;
        backgroundBitmap = backgroundPath == null ? null : BitmapLoader.loadBitmap(getResources(), backgroundPath);
        backgroundView.setImageBitmap(backgroundBitmap);
        // The old bitmap is recycled only after the view holds the new one, and not when the
        // loader returned the same bitmap.
        if (old != backgroundBitmap) {
            BitmapLoader.recycle(old);
        }
        Bitmap overlay = overlayPath == null ? null : BitmapLoader.loadBitmap(getResources(), overlayPath);
        if (overlay != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), overlay);
            drawable.setBounds(0, 0, width, height);
            setOverlay(drawable);
        } else {
            setOverlay(null);
        }
        stickerCanvas.invalidate();
    }

    private void setOverlay(BitmapDrawable drawable) {
        BitmapDrawable old = overlayDrawable;
        overlayDrawable = drawable;
        stickerCanvas.stickerView.setBackground(drawable);
        // The old overlay is recycled only after the new one is set, and never when the same
        // drawable is set again.
        if (old != null && old != drawable) {
            releaseDrawable(old);
        }
    }

    /** Recycles the bitmap of a BitmapDrawable that is no longer shown. */
    public void releaseDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapLoader.recycle(((BitmapDrawable) drawable).getBitmap());
        }
    }

    /** The bitmap of the selected photo, or null when no photo is selected. */
    public Bitmap getBitmapFilter() {
        Sticker selected = stickerCanvas.controller.getSprite();
        if (selected != null && selected.model.fromAsset && selected.model.bitmap != null
                && !selected.model.bitmap.isRecycled()) {
            return selected.model.bitmap;
        }
        return null;
    }

    /** Replaces the selected photo with its filtered bitmap, also for later layouts. */
    public void setFilter(Bitmap bitmap) {
        Sticker selected = stickerCanvas.controller.getSprite();
        if (bitmap == null || selected == null || !selected.model.fromAsset) {
            return;
        }
        // bitmapList also gets the filtered bitmap, so a later buildLayout places it instead of
        // the original.
        int index = bitmapList.indexOf(selected.model.bitmap);
        if (index >= 0) {
            bitmapList.set(index, bitmap);
        }
        selected.model.setBitmap(bitmap);
        selected.refresh();
        stickerCanvas.stickerView.loadAssets(borderRes);
        stickerCanvas.invalidate();
    }

    /** Draws the page into a new bitmap that is width wide, with the page's ratio, without the selection. */
    public Bitmap createResultBitmap(int width) {
        // Before layout, the page is taken as a square of the given width.
        int viewWidth = getWidth() > 0 ? getWidth() : width;
        int viewHeight = getHeight() > 0 ? getHeight() : width;
        // For example, a 1080x1350 page at width 2160 gives height 2700 and a canvas scale of 2 on
        // both axes.
        int height = Math.round(width * (float) viewHeight / viewWidth);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(width / (float) viewWidth, height / (float) viewHeight);
        boolean shown = stickerCanvas.controller.enabled;
        // The controller is off while drawing so the selection does not appear in the result. It
        // is then put back as it was.
        stickerCanvas.controller.enabled = false;
        draw(canvas);
        stickerCanvas.controller.enabled = shown;
        return result;
    }
}
