/*
 * Draws its flares through one shared matrix, which rotation and scaling change directly.
 */
package dalnoza;

import android.graphics.Canvas;
import android.graphics.Matrix;

public class FlareGroup extends FlareSet
{
    public FlareGroup()
    {
        super();
    }

    @Override
    public void rotate(float deltaAngle, float centerX, float centerY)
    {
        // The angle is negated because updateTransform passes old minus new.
        matrix.postRotate(-deltaAngle, centerX, centerY);
    }

    @Override
    public void draw(Canvas canvas)
    {
        for (FlareElement element : flares){
            // A fresh copy is made per element so the drag offset never accumulates in matrix.
            Matrix mat = new Matrix(matrix);
            mat.postTranslate(offset.x, offset.y);
            element.draw(canvas, mat);
        }
    }
}
