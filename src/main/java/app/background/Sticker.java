/*
 * Pairs a StickerRenderer with a TransformMatrices whose stages compose into one view matrix.
 * StickerView writes that matrix to the model before drawing and inverts it for hit tests.
 * appendMatrix feeds the rotation stage and appendSecondaryMatrix feeds the scale stage.
 */
package app.background;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

/**
 * Transform state for one sticker: width and height hold the bitmap size, and the composed matrix
 * maps that box into view space.
 */
public class Sticker extends TransformBase implements Cloneable {

    public StickerRenderer model;
    public TransformMatrices matrices;

    /**
     * Size comes from the model. A hidden model, or one without a bitmap, gets height 0, and the
     * resulting empty box never matches in containsPoint.
     */
    public Sticker(StickerRenderer renderable) {
        Log.d("StickerRenderable ", " "+renderable);
        this.model = renderable;
        this.width = model.getBitmapWidth();
        int height;
        if (model.hidden || (model.bitmap == null)) {
            height = 0;
        } else {
            height = model.bitmap.getHeight();
        }
        this.height = height;
        if (model != null) {
            matrices = new TransformMatrices();
        }
    }

    /**
     * A point is first centred on the box, then skewed, scaled, flipped and rotated, then moved
     * back, then translated, and finally put through postMatrix. A 100 by 50 box with only a
     * translation of (10, 20) maps its centre (50, 25) to (60, 45).
     */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();

            matrix.setTranslate(this.width / 2.0F, this.height / 2.0F);

            matrix.preConcat(matrices.rotation);
            matrix.preConcat(matrices.flipMatrix);
            matrix.preConcat(matrices.scaleMatrix);
            matrix.preConcat(matrices.skewMatrix);
            matrix.preTranslate(-this.width / 2.0F, -this.height / 2.0F);

            matrix.postConcat(matrices.translation);
            matrix.postConcat(matrices.postMatrix);

            return matrix;
    }

    /**
     * The copy gets fresh identity matrices, so it drops this sticker's transform.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Sticker sticker = (Sticker) super.clone();
        sticker.matrices = new TransformMatrices();
        return sticker;
    }

    /**
     * The matrix is applied after the existing rotation but inside the centred stage, so it acts
     * about the box centre.
     */
    public void appendMatrix(Matrix matrix){
        matrices.rotation.postConcat(matrix);
    }

    /**
     * Maps the view point back into bitmap space through the inverse matrix and tests it against
     * the box. A non-invertible matrix, such as one with zero scale, counts as a miss.
     */
    public boolean containsPoint(float x, float y) {
        Matrix transformer = new Matrix();
        Matrix matrix = getMatrix();
        boolean isContain;
        if (!matrix.invert(transformer)) {
            isContain = false;
        } else {
            float[] pts = {x, y};
            transformer.mapPoints(pts);

            RectF r = new RectF(0.0F, 0.0F, width, height);
            isContain = r.contains(pts[0], pts[1]);
        }
        return isContain;
    }

    /**
     * Re-reads the box size from the model's bitmap, which setBitmap may have replaced or scaled.
     */
    public void refresh() {
        this.width = model.getBitmapWidth();
        this.height = (model.hidden || model.bitmap == null) ? 0 : model.bitmap.getHeight();
    }

    /**
     * Works like appendMatrix but adds to the scale stage, which runs before flip and rotation.
     */
    public void appendSecondaryMatrix(Matrix matrix) {
        matrices.scaleMatrix.postConcat(matrix);
    }
}
