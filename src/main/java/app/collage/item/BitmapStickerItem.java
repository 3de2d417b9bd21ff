/*
 * Draws one bitmap sticker through its matrix and keeps the rectangles of its corner handles on
 * the sticker's current corners. setBitmap must run first, after the collage view has its size: it
 * resets the matrix, sets the radius and the scale limits, loads the handle icons once and places
 * the sticker in the view. draw() maps the bitmap corners through the matrix on every frame and
 * moves the handle rectangles onto them, and ItemList hit-tests those rectangles. zoom() and
 * ItemList's resize branch both treat distance over radius as the current scale and keep it
 * between minScale and maxScale.
 */
package app.collage.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

public class BitmapStickerItem extends StickerItem {
    /**
     * Draws only the sticker bitmap; its alpha is what getAlpha() reports, while the inherited
     * paint draws the outline.
     */
    public Paint bitmapPaint;
    /**
     * Initial scale chosen by setBitmap; later zooms change the matrix, not this field.
     */
    public float scale = 1.0f;

    public BitmapStickerItem(CollageView collageView) {
        super(collageView);
        this.type = StickerType.STICKER;
        // Placeholder limit until setBitmap replaces it with one based on the bitmap and view
        // sizes.
        this.maxScale = 1.2f;
        this.deleteBounds = new Rect();
        this.resizeBounds = new Rect();
        this.flipBounds = new Rect();
        this.rotateBounds = new Rect();
        this.paint = new Paint();
        this.paint.setColor(-65536);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2.0f);
        this.bitmapPaint = new Paint();
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
    }

    public void setBitmap(Bitmap bitmap) {
        this.matrix.reset();
        this.stickerBitmap = bitmap;
        // Half the bitmap diagonal in bitmap pixels, e.g. 400x200 gives about 223.6, so distance
        // over radius reads as a scale factor.
        this.radius = Math.hypot((double) this.stickerBitmap.getWidth(), (double) this.stickerBitmap.getHeight()) / 2.0d;
        // Limits follow the longer side: the minimum keeps it at least one eighth of the view
        // width (1 if already smaller), the maximum lets it reach the view width (1 if already
        // wider). With an 800-wide view and a 400x200 bitmap, minScale = 100/400 = 0.25 and
        // maxScale = 800/400 = 2.
        if (this.stickerBitmap.getWidth() >= this.stickerBitmap.getHeight()) {
            float width = ((float) (this.collageView.getWidth() / 8)) * 1.0f;
            if (((float) this.stickerBitmap.getWidth()) < width) {
                this.minScale = 1.0f;
            } else {
                this.minScale = (width * 1.0f) / ((float) this.stickerBitmap.getWidth());
            }
            if (this.stickerBitmap.getWidth() <= this.collageView.getWidth()) {
                this.maxScale = (((float) this.collageView.getWidth()) * 1.0f) / ((float) this.stickerBitmap.getWidth());
            } else {
                this.maxScale = 1.0f;
            }
        } else {
            float width = ((float) (this.collageView.getWidth() / 8)) * 1.0f;
            if (((float) this.stickerBitmap.getHeight()) < width) {
                this.minScale = 1.0f;
            } else {
                this.minScale = (width * 1.0f) / ((float) this.stickerBitmap.getHeight());
            }
            if (this.stickerBitmap.getHeight() <= this.collageView.getWidth()) {
                this.maxScale = (((float) this.collageView.getWidth()) * 1.0f) / ((float) this.stickerBitmap.getHeight());
            } else {
                this.maxScale = 1.0f;
            }
        }
        // Icons are decoded only while null, so later setBitmap calls on the same item reuse them.
        if (this.deleteBitmap == null) {
            this.deleteBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icontopenable);
        }
        if (this.previewBitmap == null) {
            this.previewBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icondelete);
        }
        if (this.flipBitmap == null) {
            this.flipBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.iconflip);
        }
        if (this.rotateBitmap == null) {
            this.rotateBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.iconresize);
        }
        // Each handle box is 1.2 times an icon's size: previewBitmap sizes deleteBounds,
        // rotateBitmap sizes resizeBounds, flipBitmap sizes rotateBounds and deleteBitmap sizes
        // flipBounds.
        this.flipWidth = (int) (((float) this.previewBitmap.getWidth()) * 1.2f);
        this.flipHeight = (int) (((float) this.previewBitmap.getHeight()) * 1.2f);
        this.deleteWidth = (int) (((float) this.rotateBitmap.getWidth()) * 1.2f);
        this.deleteHeight = (int) (((float) this.rotateBitmap.getHeight()) * 1.2f);
        this.rotateWidth = (int) (((float) this.flipBitmap.getWidth()) * 1.2f);
        this.rotateHeight = (int) (((float) this.flipBitmap.getHeight()) * 1.2f);
        this.zoomWidth = (int) (((float) this.deleteBitmap.getWidth()) * 1.2f);
        this.zoomHeight = (int) (((float) this.deleteBitmap.getHeight()) * 1.2f);
        int width = this.stickerBitmap.getWidth();
        int height = this.stickerBitmap.getHeight();
        // startWidth holds the starting bitmap width; the pinch branch in ItemList divides the
        // on-screen handle spacing by it to get the current scale.
        this.startWidth = (float) width;
        // Picks a scale that makes the sticker cover about 1/25 of the view area: for an 800x1200
        // view and a 400x200 bitmap, sqrt(960000 / 25 / 80000) is about 0.69.
        this.scale = (float) Math.sqrt(this.collageView.getHeight() * this.collageView.getWidth() / 25.0f / (width * height));
        this.matrix.postScale(this.scale, this.scale, ((float) width) / 2.0f, ((float) height) / 2.0f);
        // Shifts the sticker to a quarter of the view width and the view's middle: with the
        // numbers above, x = 200 - 100 = 100 and y = 600 - 100 = 500.
        this.matrix.postTranslate((((float) this.collageView.getWidth()) / 4.0f) - (((float) width) / 4.0f), (((float) this.collageView.getHeight()) / 2.0f) - (((float) height) / 2.0f));
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn once the item is marked deleted.
        if (canvas != null && !this.deleted && this.stickerBitmap != null) {
            // Android matrix values order: 0 scale x, 1 skew x, 2 translate x, 3 skew y, 4 scale
            // y, 5 translate y, so each corner below is x' = v0*x + v1*y + v2, y' = v3*x + v4*y +
            // v5.
            float[] fArr = new float[9];
            this.matrix.getValues(fArr);
            // corners of the bitmap mapped through the matrix
            float leftTopX = fArr[1] * 0.0f + (fArr[0] * 0.0f + fArr[2]);
            float leftTopY = fArr[4] * 0.0f + fArr[3] * 0.0f + fArr[5];
            float rightTopX = fArr[2] + (fArr[1] * 0.0f + fArr[0] * this.stickerBitmap.getWidth());
            float rightTopY = fArr[5] + (fArr[4] * 0.0f + fArr[3] * this.stickerBitmap.getWidth());
            float leftBottomX = fArr[1] * this.stickerBitmap.getHeight() + fArr[0] * 0.0f + fArr[2];
            float leftBottomY = fArr[4] * this.stickerBitmap.getHeight() + fArr[3] * 0.0f + fArr[5];
            float rightBottomX = fArr[1] * this.stickerBitmap.getHeight() + fArr[0] * this.stickerBitmap.getWidth() + fArr[2];
            float rightBottomY = fArr[4] * this.stickerBitmap.getHeight() + fArr[3] * this.stickerBitmap.getWidth() + fArr[5];
            canvas.save();
            canvas.drawBitmap(this.stickerBitmap, this.matrix, this.bitmapPaint);
            // Handle boxes are recentred on the mapped corners each frame: deleteBounds on
            // top-right, resizeBounds on bottom-right, rotateBounds on top-left, flipBounds on
            // bottom-left.
            this.deleteBounds.left = (int) (rightTopX - this.flipWidth / 2);
            this.deleteBounds.right = (int) (this.flipWidth / 2 + rightTopX);
            this.deleteBounds.top = (int) (rightTopY - this.flipHeight / 2);
            this.deleteBounds.bottom = (int) (this.flipHeight / 2 + rightTopY);
            this.resizeBounds.left = (int) (rightBottomX - this.deleteWidth / 2);
            this.resizeBounds.right = (int) (rightBottomX + this.deleteWidth / 2);
            this.resizeBounds.top = (int) (rightBottomY - this.deleteHeight / 2);
            this.resizeBounds.bottom = (int) (this.deleteHeight / 2 + rightBottomY);
            this.rotateBounds.left = (int) (leftTopX - this.rotateWidth / 2);
            this.rotateBounds.right = (int) (this.rotateWidth / 2 + leftTopX);
            this.rotateBounds.top = (int) (leftTopY - this.rotateHeight / 2);
            this.rotateBounds.bottom = (int) (this.rotateHeight / 2 + leftTopY);
            this.flipBounds.left = (int) (leftBottomX - this.zoomWidth / 2);
            this.flipBounds.right = (int) (this.zoomWidth / 2 + leftBottomX);
            this.flipBounds.top = (int) (leftBottomY - this.zoomHeight / 2);
            this.flipBounds.bottom = (int) (this.zoomHeight / 2 + leftBottomY);
            // Boxes are updated even while hidden; only the outline and three icons depend on
            // visible.
            if (this.visible) {
                canvas.drawLine(leftTopX, leftTopY, rightTopX, rightTopY, this.paint);
                canvas.drawLine(rightTopX, rightTopY, rightBottomX, rightBottomY, this.paint);
                canvas.drawLine(leftBottomX, leftBottomY, rightBottomX, rightBottomY, this.paint);
                canvas.drawLine(leftBottomX, leftBottomY, leftTopX, leftTopY, this.paint);
                canvas.drawBitmap(this.previewBitmap, null, this.deleteBounds, null);
                canvas.drawBitmap(this.rotateBitmap, null, this.resizeBounds, null);
                canvas.drawBitmap(this.flipBitmap, null, this.flipBounds, null);
            }
            canvas.restore();
        }
    }

    public void zoom(float f) {
        updateCenter();
        float[] fArr = new float[9];
        this.matrix.getValues(fArr);
        // Mapped bottom-right corner; its distance from the centre over radius serves as the
        // present scale.
        float x = fArr[1] * this.stickerBitmap.getHeight() + fArr[0] * this.stickerBitmap.getWidth() + fArr[2];
        float y = fArr[4] * this.stickerBitmap.getHeight() + fArr[3] * this.stickerBitmap.getWidth() + fArr[5];
        // Shrinking (f < 1) is allowed only above minScale and growing (f > 1) only below
        // maxScale: at ratio 2 with maxScale 2, f = 1.1 is refused but f = 0.9 applies.
        if (((double) distanceTo(x, y)) / this.radius > this.minScale || f >= 1.0f) {
            if (((double) distanceTo(x, y)) / this.radius < this.maxScale || f <= 1.0f) {
                this.matrix.postScale(f, f, this.center.x, this.center.y);
            }
        }
    }

    public int getAlpha() {
        return this.bitmapPaint.getAlpha();
    }

    @Override
    public void recycle() {
        // Recycles the sticker and all four icons, so the item must not be drawn or given
        // setBitmap again afterwards.
        for (Bitmap bitmap : new Bitmap[]{this.previewBitmap, this.flipBitmap, this.deleteBitmap, this.rotateBitmap, this.stickerBitmap}) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
