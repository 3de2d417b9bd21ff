/*
 * Holds one text entry on the collage as a sticker. updateBitmap measures the text and renders it
 * into a mask bitmap, keeping the item's centre across re-renders, and draw paints that mask
 * through the item's matrix, then places the handle rectangles on the mapped corners. setTextSize
 * re-renders at once, while setShader only changes the paint used at draw time; recycle releases
 * the three icons and the mask.
 */
package app.photo.editor.main.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import app.collage.item.StickerItem;

/**
 * Text on the collage: the typed text is rendered into an ALPHA_8 mask (stickerBitmap), which is
 * drawn through the matrix with textPaint, so the paint's colour and shader colour the text.
 * Outline and handles are those of BitmapStickerItem.
 */
public class TextItem extends StickerItem {
    public TextPaint textPaint;
    /**
     * Size in sp (the size bar's 14..64) and padding around the text in dp (0..50).
     */
    public float textSize = 22f;
    public float padding = 0f;
    public Editable text = new SpannableStringBuilder();

    public TextItem(CollageView collageView) {
        super(collageView);
        this.type = StickerType.TEXT;
        this.deleteBounds = new Rect();
        this.resizeBounds = new Rect();
        this.flipBounds = new Rect();
        this.rotateBounds = new Rect();
        this.paint = new Paint();
        this.paint.setColor(Color.RED);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2.0f);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.BLACK);
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
        this.previewBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icondelete);
        this.flipBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.iconflip);
        this.rotateBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.iconresize);
        // Each handle is a square 1.2 times its icon's width, or 48 px when the icon did not
        // decode.
        this.flipWidth = this.flipHeight = handleSize(this.previewBitmap);
        this.deleteWidth = this.deleteHeight = handleSize(this.rotateBitmap);
        this.zoomWidth = this.zoomHeight = handleSize(this.flipBitmap);
        this.rotateWidth = this.rotateHeight = this.zoomWidth;
        // Renders the still empty text so stickerBitmap is set from construction on; the collage
        // view's size at this moment decides the starting position.
        updateBitmap();
    }

    private int handleSize(Bitmap icon) {
        return icon == null ? 48 : (int) (icon.getWidth() * 1.2f);
    }

    public void setTextSize(int size) {
        this.textSize = size;
        updateBitmap();
    }

    public void setShader(Shader shader) {
        // The mask is not re-rendered, because its alpha is drawn through textPaint and the shader
        // applies when it is next drawn.
        this.textPaint.setShader(shader);
    }

    /**
     * Renders the text again (after a change of text, size, padding or typeface), keeping the
     * item's centre where it was.
     */
    public void updateBitmap() {
        TextPaint mask = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mask.setTypeface(this.textPaint.getTypeface());
        // textSize is in sp, so it is scaled by scaledDensity; e.g. 22 sp at a scaled density of 2
        // gives 44 px.
        mask.setTextSize(this.textSize * this.displayMetrics.scaledDensity);
        mask.setColor(Color.BLACK);
        // The limit -1 keeps trailing empty strings, so a trailing newline adds an empty line, and
        // empty text yields one empty line rather than none.
        String[] lines = this.text.toString().split("\n", -1);
        Paint.FontMetrics metrics = mask.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Half the text size is the minimum width, so blank text still gives a bitmap of nonzero
        // width: 22 px for 44 px text, plus padding.
        float width = mask.getTextSize() / 2f;
        for (String line : lines) {
            width = Math.max(width, mask.measureText(line));
        }
        float pad = this.padding * this.displayMetrics.density;
        int w = (int) Math.ceil(width + 2 * pad);
        int h = (int) Math.ceil(lineHeight * lines.length + 2 * pad);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // Each baseline sits one ascent below the top of its line; ascent is negative, hence
            // the subtraction.
            canvas.drawText(lines[i], pad, pad + i * lineHeight - metrics.ascent, mask);
        }
        // On the first render the mask is centred in the collage view, and maxScale is how far it
        // may grow to span the view's width, e.g. 1080 / 270 = 4, or 1 if it is already at least
        // as wide.
        if (this.stickerBitmap == null) {
            this.stickerBitmap = bitmap;
            this.startWidth = w;
            int viewWidth = this.collageView.getWidth();
            this.maxScale = viewWidth > w ? (float) viewWidth / w : 1.0f;
            this.matrix.setTranslate((viewWidth - w) / 2f, (this.collageView.getHeight() - h) / 2f);
        } else {
            // Records the centre under the old mask, swaps in the new mask, then shifts the matrix
            // by the difference, so text that grew or shrank stays centred on the same point.
            updateCenter();
            float oldX = this.center.x, oldY = this.center.y;
            this.stickerBitmap = bitmap;
            updateCenter();
            this.matrix.postTranslate(oldX - this.center.x, oldY - this.center.y);
        }
        this.radius = Math.hypot(w, h) / 2.0d;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null || this.deleted || this.stickerBitmap == null) {
            return;
        }
        int w = this.stickerBitmap.getWidth(), h = this.stickerBitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        // After mapping, the pairs are the top-left, top-right, bottom-right and bottom-left
        // corners as x,y.
        this.matrix.mapPoints(corners);
        canvas.drawBitmap(this.stickerBitmap, this.matrix, this.textPaint);
        // same handle layout as BitmapStickerItem: delete top-right, resize bottom-right, mirror bottom-left
        setBounds(this.deleteBounds, corners[2], corners[3], this.flipWidth, this.flipHeight);
        setBounds(this.resizeBounds, corners[4], corners[5], this.deleteWidth, this.deleteHeight);
        setBounds(this.rotateBounds, corners[0], corners[1], this.rotateWidth, this.rotateHeight);
        setBounds(this.flipBounds, corners[6], corners[7], this.zoomWidth, this.zoomHeight);
        if (this.visible) {
            // The modulo joins the last corner back to the first, closing the outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], this.paint);
            }
            drawIcon(canvas, this.previewBitmap, this.deleteBounds);
            drawIcon(canvas, this.rotateBitmap, this.resizeBounds);
            drawIcon(canvas, this.flipBitmap, this.flipBounds);
        }
    }

    private static void setBounds(Rect r, float x, float y, int w, int h) {
        // Centres a w by h rectangle on (x, y); w / 2 is integer division, so an odd size comes
        // out one pixel smaller.
        r.set((int) (x - w / 2), (int) (y - h / 2), (int) (x + w / 2), (int) (y + h / 2));
    }

    private static void drawIcon(Canvas canvas, Bitmap icon, Rect bounds) {
        if (icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, null, bounds, null);
        }
    }

    @Override
    public void recycle() {
        for (Bitmap bitmap : new Bitmap[]{this.previewBitmap, this.flipBitmap, this.rotateBitmap, this.stickerBitmap}) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
