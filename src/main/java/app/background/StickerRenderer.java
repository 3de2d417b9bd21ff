/*
 * Draws one sticker bitmap through matrix onto a canvas. setBitmap stores the bitmap, scaling
 * non-asset bitmaps down to fit maxWidth by maxHeight and dropping any stale shadow copy.
 * drawInCanvas then takes one of three paths. With cachedBorderEnabled it draws a shadowed copy
 * that addShadow builds once and keeps. With a border asset it draws the plain bitmap and, in draw
 * mode 1, the frame pieces through drawCorners. Otherwise it draws the bitmap with an optional
 * stroked outline of the width-by-height box. The edge builders tile a piece into a strip bitmap
 * through the shared tempCanvas.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

/**
 * Rendering logic for a bitmap into the current canvas.
 */
public class StickerRenderer {

    /**
     * The bitmap that is drawn; setBitmap may replace it with a scaled copy and recycle the bitmap
     * passed in.
     */
    public Bitmap bitmap;
    /* Shadowed version of bitmap, created by addShadow while cachedBorderEnabled is set */
    public Bitmap cachedBorderBitmap;

    /**
     * Opaque black by default; addShadow paints the blurred alpha mask in this colour.
     */
    public int shadowColor = 0xFF000000;

    /**
     * drawInCanvas strokes the box from 0,0 to width,height in pre-matrix coordinates; the
     * bitmap's pixel size is not used for it.
     */
    public float width, height;
    public Paint borderPaint = new Paint();


    //Matrix mapping the bitmap into the view
    public Matrix matrix;
    /**
     * The first constructor turns on dither, filtering and antialias; addShadow later also turns
     * on antialias and filtering.
     */
    public Paint bitmapPaint;
    public boolean hidden = false;

    public Paint cornerPaint;

    /**
     * Corner pieces of the frame, drawn by drawCorners under the scale factor.
     */
    public Bitmap topLeftBitmap, bottomRightBitmap, bottomLeftBitmap, topRightBitmap;

    /**
     * Edge strips, drawn by drawCorners without any scaling, so they must already be sized for the
     * frame.
     */
    public Bitmap scaledLeftBitmap, scaledTopBitmap, scaledRightBitmap, scaledBottomBitmap;
    /**
     * drawCorners reads these sizes to place each piece but does not compute them, so they must
     * match the pieces.
     */
    public int topLeftWidth, topLeftHeight;
    public float scale;

    public float leftWidth, leftHeight, topWidth, topHeight;
    public float rightWidth, rightHeight, bottomWidth, bottomHeight;

    public float bottomLeftWidth, bottomLeftHeight, topRightWidth, topRightHeight;
    public float bottomRightWidth, bottomRightHeight;

    // Unscaled border parts as loaded, and the size of the frame they surround
    public Bitmap leftBitmap, topBitmap, rightBitmap, bottomBitmap;
    public float frameWidth, frameHeight;

    /**
     * Blur of radius 10 that spreads outward only; the 20 pixels of padding in addShadow leave 10
     * on each side for it.
     */
    public BlurMaskFilter mShadow = new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.OUTER);

    /**
     * Scratch matrix for drawCorners; one step there replaces it with a new Matrix instead of
     * resetting it.
     */
    public Matrix tempMatrix;
    /**
     * Scratch canvas that the edge builders point at each new strip bitmap.
     */
    public Canvas tempCanvas;
    public boolean fromAsset = false;

    // Control the border of the image
    public boolean showBorder = true;
    public float strokeWidth;
    public int borderStrokeColor;

    // Border asset of this renderer, may be null
    public BackgroundAsset asset;

    /**
     * When set, drawInCanvas shows only the shadowed copy, without a stroke border or corner
     * frame.
     */
    public boolean cachedBorderEnabled=false;

    // Sticker type category
    public int stickerType=-1;

    /**
     * Value 1 makes drawInCanvas add the corner frame when a border asset is set.
     */
    public int drawMode=-1;

    // Maximum bitmap size, larger bitmaps are scaled down in setBitmap
    public int maxWidth;
    /**
     * setBitmap tests only maxWidth for the no-limit case.
     */
    public int maxHeight;


    /**
     * Disabling frees the shadow copy at once unless it is the bitmap itself; enabling only defers
     * the build to the next drawInCanvas.
     */
    public void setCachedBorderEnabled(boolean isEnabled) {
        cachedBorderEnabled = isEnabled;

        if (!isEnabled) {
            if (cachedBorderBitmap != null && cachedBorderBitmap != bitmap
                    && !cachedBorderBitmap.isRecycled()) {
                cachedBorderBitmap.recycle();
            }
            cachedBorderBitmap = null;
        }
    }

    /**
     * Zero while hidden or without a bitmap; addShadow uses this as its emptiness check.
     */
    public int getBitmapWidth() {
        return (!this.hidden && this.bitmap != null) ? this.bitmap.getWidth() : 0;
    }


    /**
     * Rounds a positive product half up, so 7 times 0.5 is 3.5 and gives 4, while 7 times 0.3 is
     * 2.1 and gives 2.
     */
    public static int scaleSize(int toRound, float scale) {
        float resultFloat = toRound * scale;
        int resultInt = (int) resultFloat;

        return Math.abs(resultFloat - resultInt) >= 0.5f
                ? resultInt + 1 : resultInt;
    }

    /**
     * @param type draw mode
     * @param size maximum width and height of the bitmap
     */
    public StickerRenderer(int type, int size) {
        // A size limit of 0 means setBitmap keeps every bitmap at its size.
        this.drawMode=type;
        matrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        this.fromAsset = false;

        // One size caps both width and height.
        this.maxWidth = size;
        this.maxHeight = size;
        cornerPaint = new Paint();
        tempMatrix = new Matrix();
        tempCanvas = new Canvas();
        // shadowPaint is created in both constructors because addShadow uses it without a null
        // check.
        shadowPaint = new Paint();

    }

    public StickerRenderer(boolean fromAsset, int type) {
        // This constructor always sets draw mode 1, ignores its type argument, and leaves maxWidth
        // and maxHeight at 0 (no limit).
        drawMode=1;

        matrix = new Matrix();
        // Unlike the first constructor, this paint gets no dither, filtering or antialias until
        // addShadow turns on the last two.
        bitmapPaint = new Paint();
        this.fromAsset = fromAsset;
        this.showBorder = true;
        cornerPaint = new Paint();
        tempMatrix = new Matrix();
        tempCanvas = new Canvas();
        shadowPaint = new Paint();
        this.stickerType=type;
        Log.d("loadBitmapfromAsset ","22222222");
    }

    /**
     * Draws the eight frame pieces around a newWidth by newHeight box, placing each by
     * pre-translating a copy of frameMatrix in box units. Corners are shifted outward by 40% of
     * their recorded size, so a 50-pixel top-left piece starts at (-20, -20). Edge strips sit
     * centred on their edge by half their thickness and start 60% of the neighbouring corner's
     * size in.
     */
    public void drawCorners(int newWidth, int newHeight, Canvas canvas, final Matrix frameMatrix) {
        Log.d("loadBitmapfromAsset ","33333333");

        // The filter clears no flags and forces bitmap filtering; it stays installed on the canvas
        // after this method returns.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
        cornerPaint.setAntiAlias(true);
        cornerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // An OutOfMemoryError is printed and the pieces not yet drawn are skipped.
        try {
            tempMatrix.set(frameMatrix);
            tempMatrix.preTranslate(-topLeftWidth / 10.0f * 4, -topLeftHeight / 10.0f * 4);
            tempMatrix.preScale(scale, scale);
            long currentTime = System.currentTimeMillis();
            // Only the top-left piece uses cornerPaint; the others pass a null paint.
            canvas.drawBitmap(topLeftBitmap, tempMatrix, cornerPaint);
            long elapsetime = System.currentTimeMillis() - currentTime;
            Log.d("left_top_cornor_height ", "2222 " + elapsetime);

            tempMatrix = new Matrix(frameMatrix);
            tempMatrix.preTranslate(-bottomLeftWidth / 10.0f * 4, newHeight - bottomLeftHeight / 10.0f * 6);
            tempMatrix.preScale(scale, scale);
            canvas.drawBitmap(bottomLeftBitmap, tempMatrix, null);


            tempMatrix.set(frameMatrix);
            tempMatrix.preTranslate(newWidth - topRightWidth / 10.0f * 6, -topRightHeight / 10.0f * 4);
            tempMatrix.preScale(scale, scale);
            canvas.drawBitmap(topRightBitmap, tempMatrix, null);


            tempMatrix.set(frameMatrix);
            tempMatrix.preTranslate(newWidth - bottomRightWidth / 10.0f * 6, newHeight - bottomRightHeight / 10.0f * 6);
            tempMatrix.preScale(scale, scale);
            canvas.drawBitmap(bottomRightBitmap, tempMatrix, null);


            // Edge strips get no preScale, unlike the corners.
            tempMatrix.set(frameMatrix);
            tempMatrix.preTranslate(-leftWidth / 2, topLeftHeight / 10.0f * 6);
            canvas.drawBitmap(scaledLeftBitmap, tempMatrix, null);

            tempMatrix.set(frameMatrix);
            // The extra 0.5 moves the top strip half a box unit down relative to the other edges.
            tempMatrix.preTranslate(0 + topLeftWidth / 10.0f * 6, 0 - topHeight / 2 + 0.5f);
            canvas.drawBitmap(scaledTopBitmap, tempMatrix, null);


            tempMatrix.set(frameMatrix);
            tempMatrix.preTranslate(newWidth - rightWidth / 2, 0 + topRightHeight / 10.0f * 6);
            canvas.drawBitmap(scaledRightBitmap, tempMatrix, null);
            Log.d("line_newBitmap3 ", " " + scaledBottomBitmap.getWidth());

            tempMatrix.set(frameMatrix);
            tempMatrix.preTranslate(0 + bottomLeftWidth / 10.0f * 6, newHeight - bottomHeight / 2 );
            canvas.drawBitmap(scaledBottomBitmap, tempMatrix, null);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * newbitmap must be non-null; a recycled bitmap is ignored and the current one kept.
     */
    public void setBitmap(Bitmap newbitmap) {
        Log.d("bmpppppp ","111111 "+newbitmap.getHeight()+"__"+newbitmap.getWidth());
        if (newbitmap.isRecycled()) return;
        Log.d("bmpppppp ","22222 "+newbitmap.getHeight()+"__"+newbitmap.getWidth());

        // The shadow cache of the old bitmap is stale; asset bitmaps are then kept at full size.
        if (cachedBorderBitmap != null
                && cachedBorderBitmap != bitmap
                && !cachedBorderBitmap.isRecycled()) {
            cachedBorderBitmap.recycle();
        }
        cachedBorderBitmap = null;
        if (this.fromAsset) {
            Log.d("bmpsticker ","2222222 "+newbitmap);
            this.bitmap = newbitmap;
        } else{
            // Both sides must be strictly under the limit, so a bitmap exactly at the limit is
            // rescaled; a limit of 0 means none.
            if (maxWidth == 0 || newbitmap.getWidth() < maxWidth
                    && newbitmap.getHeight() < maxHeight
            ) {
                Log.d("bmpsticker ","44444 "+newbitmap);
                this.bitmap = newbitmap;
            } else {
                // Both sides are divided by the larger overshoot ratio, which keeps the aspect
                // ratio: 1280x960 against a 640 limit gives ratios 2 and 1.5, so the result is
                // 640x480.
                float widthRatio = newbitmap.getWidth() / (float) maxWidth;
                float heightRatio = newbitmap.getHeight() / (float) maxHeight;
                float ratio = (widthRatio <= heightRatio) ? heightRatio : widthRatio;
                // The last argument false turns filtering off for the scaled copy.
                Bitmap temp = Bitmap.createScaledBitmap(newbitmap,
                        (int) (newbitmap.getWidth() / ratio),
                        (int) (newbitmap.getHeight() / ratio),
                        false);
                // Once a copy exists the caller's bitmap is recycled, so callers must not use it
                // after this call.
                if (newbitmap != temp) {
                    newbitmap.recycle();
                }

                Log.d("bmpsticker ","333333 "+newbitmap);

                this.bitmap = temp;
            }
        }

    }


    /**
     * Builds the width-by-height outline and the four corner points in o (top-left, top-right,
     * bottom-right, bottom-left) and maps both through matrix before any bitmap check.
     */
    public void drawInCanvas(Canvas canvas) {
        Log.d("drawInCanvas", "1111" + canvas);
        // Forces filtering and antialias on every paint drawn on this canvas, and the filter stays
        // on the canvas afterwards.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        Path originalOutlinePath = new Path();
        originalOutlinePath.moveTo(0, 0);
        originalOutlinePath.lineTo(width, 0);
        originalOutlinePath.lineTo(width, height);
        originalOutlinePath.lineTo(0, height);
        originalOutlinePath.close();

        originalOutlinePath.transform(matrix);
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);

        float[] o = new float[8];
        o[0] = 0;
        o[1] = 0;
        o[2] = width;
        o[3] = 0;
        o[4] = width;
        o[5] = height;
        o[6] = 0;
        o[7] = height;


        matrix.mapPoints(o);

        if (bitmap == null) {
            return;
        }
        // Locks on the bitmap object.
        synchronized (bitmap){
            // Rechecks inside the lock, so a recycled bitmap is never drawn.
            if (bitmap == null || bitmap.isRecycled()){
                return;
            }
            if (cachedBorderEnabled) {
                if (cachedBorderBitmap == null) {
                    // Built once and reused until setBitmap, setCachedBorderEnabled(false) or a
                    // draw without caching drops it.
                    cachedBorderBitmap = addShadow(bitmap, bitmap.getWidth(), bitmap.getHeight(), mShadow);
                }
                // Drawn with the same matrix as the plain bitmap, so the content appears shifted
                // by the copy's 9-pixel inset.
                canvas.drawBitmap(cachedBorderBitmap, matrix, bitmapPaint);

                return;
            } else {
                if (cachedBorderBitmap != null && cachedBorderBitmap != bitmap
                        && !cachedBorderBitmap.isRecycled()) {
                    cachedBorderBitmap.recycle();
                    cachedBorderBitmap = null;
                }
            }

            Log.d("stickerBorderRes"," 111111111 "+bitmap);
            // With a border asset set, the bitmap is drawn without any stroke border, and mode 1 adds
            // the corner frame.
            if (asset != null) {
                Log.d("stickerBorderRes"," "+bitmap);

                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
                if(drawMode==1){
                    // The box passed here is the bitmap's pixel size, not width and height.
                    drawCorners(bitmap.getWidth(),bitmap.getHeight(), canvas, matrix);

                }

                return;
            }

            borderPaint.setStyle(Paint.Style.STROKE);
            // Half the configured width plus one: a strokeWidth of 6 gives 4.
            borderPaint.setStrokeWidth(strokeWidth / 2.0f + 1);
            borderPaint.setColor(borderStrokeColor);
            // The outline is stroked under the bitmap and its four edges again above it; with
            // showBorder false neither is drawn.
            if (showBorder) {
                canvas.drawPath(originalOutlinePath, borderPaint);
            }
            {

                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
                if (showBorder) {
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setStrokeWidth(strokeWidth / 2.0f + 1);
                    // Edges join top-left to top-right, top-right to bottom-right, top-left to
                    // bottom-left, and bottom-left to bottom-right.
                    canvas.drawLine(o[0], o[1], o[2], o[3], borderPaint);
                    canvas.drawLine(o[2], o[3], o[4], o[5], borderPaint);
                    canvas.drawLine(o[0], o[1], o[6], o[7], borderPaint);
                    canvas.drawLine(o[6], o[7], o[4], o[5], borderPaint);
                }
            }
        }


    }

    public Paint shadowPaint;

    /**
     * Returns a new bitmap padded by 20 pixels in each dimension, with bm drawn inset at (9, 9)
     * and its blurred outer alpha drawn in shadowColor around it. The emptiness check looks at
     * this renderer's bitmap, not bm, and returns bm itself, which the identity checks in
     * setCachedBorderEnabled and setBitmap account for. The caller keeps ownership of bm.
     */
    public Bitmap addShadow(Bitmap bm,
                            int dstWidth,
                            int dstHeight,
                            BlurMaskFilter blurFilter) {
        if (this.getBitmapWidth() < 1 || (!this.hidden && bitmap != null && this.bitmap.getHeight() < 1)) {
            return bm;
        }
        // A 100x80 source gives a 120x100 result.
        Bitmap mutableBitmap = Bitmap.createBitmap(dstWidth + 20, dstHeight + 20, Bitmap.Config.ARGB_8888);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setFilterBitmap(true);
        //Shadow paint
        shadowPaint.setMaskFilter(blurFilter);
        shadowPaint.setColor(shadowColor);

        Canvas newCanvas = new Canvas(mutableBitmap);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        // With the outer blur on shadowPaint, the extracted alpha mask holds only the fuzzy area
        // outside the shape.
        Bitmap ret = bm.extractAlpha(shadowPaint,
                new int[]{bm.getWidth() / 2, bm.getHeight() / 2});
        Bitmap original;
        // bm is compared with itself, so this never recycles it
        if ((bm != ret) && (bm != bm) && !bm.isRecycled()) {
            bm.recycle();
            original = null;
        } else {
            original = bm;
        }

        // The mask filter is cleared first, so the mask is drawn in shadowColor without a second
        // blur.
        shadowPaint.setMaskFilter(null);
        newCanvas.drawBitmap(bm, null, new RectF(9, 9, dstWidth + 10, dstHeight + 10), bitmapPaint);
        newCanvas.drawBitmap(ret, 0.0f, 0.0f, shadowPaint);
        // Only the temporary mask is freed here.
        if (ret != bm) {
            ret.recycle();
            ret = null;
        }

        if (original != bm && original != null && !original.isRecycled()) {
            original.recycle();
        }
        return mutableBitmap;
    }

    /**
     * Tiles src into a strip of width maxWidth + 20. There are numOfTiles + 1 tiles, each
     * destWidth by height, placed from x 0 in steps of destWidth. With maxWidth 250 and destWidth
     * 100 this gives three tiles at 0, 100 and 200, and the third is cut at 270. destWidth must be
     * positive, since zero throws ArithmeticException.
     */
    public final Bitmap buildHorizontalEdge(Bitmap src, int maxWidth, int destWidth, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        int numOfTiles = maxWidth / destWidth;
        int tile_wrap_width = maxWidth % destWidth == 0 ? maxWidth :
                (maxWidth + destWidth);
        tile_wrap_width = tile_wrap_width > 0 ? tile_wrap_width : maxWidth;
        Bitmap dst = Bitmap.createBitmap(maxWidth + 20, height, Bitmap.Config.ARGB_8888);
        // Retargets the shared tempCanvas, which keeps pointing at the strip after it is returned.
        tempCanvas.setBitmap(dst);
        Rect drawRect = new Rect(0,
                0,
                tile_wrap_width,
                height);
        // When maxWidth is below destWidth, one copy fills drawRect, which is maxWidth plus
        // destWidth wide, and is clipped at the strip edge.
        if (numOfTiles == 0) {
            tempCanvas.drawBitmap(src, null, drawRect, paint);
        } else {
            RectF tiles = new RectF(0, 0, destWidth, height);
            int i;
            Log.d("TileBitmapHorizon", " " + destWidth);
            for (i = 0; i <= numOfTiles; ++i, tiles.right += destWidth, tiles.left += destWidth) {
                Log.d("detailWidth ", " " + tiles.right);
                tempCanvas.drawBitmap(src, null, tiles, paint);
            }
        }
        return dst;
    }



    /**
     * Vertical counterpart of the horizontal builder. The strip grows by one destHeight unless
     * maxHeight is a multiple of it, so maxHeight 250 and destHeight 100 give a 350-pixel strip
     * with tiles at 0, 100 and 200. Tiles are drawn with a null paint.
     */
    public final Bitmap buildVerticalEdge(Bitmap src, int maxHeight, int width, int destHeight) {
        int numOfTiles = maxHeight / destHeight;
        int tile_wrap_height = maxHeight % destHeight == 0 ? maxHeight :
                (maxHeight + destHeight);
        tile_wrap_height = tile_wrap_height > 0 ? tile_wrap_height : maxHeight;
        Bitmap dst = Bitmap.createBitmap(width, tile_wrap_height, Bitmap.Config.ARGB_8888);
        tempCanvas.setBitmap(dst);
        Rect drawRect = new Rect(0,
                0,
                width,
                tile_wrap_height);
        if (numOfTiles == 0) {
            tempCanvas.drawBitmap(src, null, drawRect, null);
        } else {
            RectF tiles = new RectF(0, 0, width, destHeight);
            int i;
            for (i = 0; i <= numOfTiles; ++i, tiles.bottom += destHeight, tiles.top += destHeight) {
                tempCanvas.drawBitmap(src, null, tiles, null);
            }
        }
        return dst;
    }

}
