/*
 * Groups a bitmap, its placement matrix and a TextPaint into one value with public fields, stored
 * exactly as passed in.
 */
package app.collage.item;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextPaint;

public class TextItemState {
    public Bitmap bitmap;
    public Matrix matrix;
    public TextPaint textPaint;

    public TextItemState(Bitmap bitmap, Matrix matrix, TextPaint textPaint) {
        this.bitmap = bitmap;
        this.matrix = matrix;
        this.textPaint = textPaint;
    }
}
