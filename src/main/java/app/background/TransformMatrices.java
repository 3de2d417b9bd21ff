/*
 * Holds the six stages of a sticker transform, each starting as the identity matrix.
 * Sticker.getMatrix applies skew, scale, flip and rotation about the box centre, then translation
 * and postMatrix.
 */
package app.background;

import android.graphics.Matrix;

public class TransformMatrices implements Cloneable {
    public Matrix translation = new Matrix();
    public Matrix scaleMatrix = new Matrix();
    public Matrix rotation = new Matrix();
    public Matrix postMatrix = new Matrix();
    public Matrix skewMatrix = new Matrix();
    public Matrix flipMatrix = new Matrix();

    /**
     * Copies every matrix, so edits to the clone leave the original untouched.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        TransformMatrices matrices = (TransformMatrices) super.clone();
        matrices.flipMatrix = new Matrix(flipMatrix);
        matrices.rotation = new Matrix(rotation);
        matrices.postMatrix = new Matrix(postMatrix);
        matrices.translation = new Matrix(translation);
        matrices.skewMatrix = new Matrix(skewMatrix);
        matrices.scaleMatrix = new Matrix(scaleMatrix);
        return matrices;
    }
}
