package app.collage.item;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Holds a bitmap, its matrix and a mode value.
 */
public class BitmapMatrixState {
    public Bitmap bitmap;
    public Matrix matrix;
    public int mode;

    public BitmapMatrixState(Bitmap bitmap, Matrix matrix, int i) {
        this.bitmap = bitmap;
        this.matrix = matrix;
        this.mode = i;
    }
}
