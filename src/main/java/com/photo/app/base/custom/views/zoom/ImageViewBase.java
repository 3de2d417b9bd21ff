package com.photo.app.base.custom.views.zoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Zoom base of the background screen's image views. The image is drawn with a base matrix that
 * fits it to the view's centre, followed by suppMatrix, the user's pan, zoom and rotation;
 * getImageViewMatrix() is the two together and maps drawable pixels to view pixels.
 */
@SuppressLint("AppCompatCustomView")
public class ImageViewBase extends ImageView {

    /** Touch state of the subclass's gesture handling. */
    public int mode;
    public PointF anchorPoint = new PointF();
    public PointF centerPoint = new PointF();
    public float oldDist;
    public float oldDegrees;
    public float currentScale = 1f;
    public Matrix baseMatrix = new Matrix();
    public Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];

    public ImageViewBase(Context context) {
        super(context);
        // ImageView draws with the matrix given to setImageMatrix only under the MATRIX scale
        // type.
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        onDrawableChanged(drawable, null, 1f, 0f);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // setImageResource does not go through setImageDrawable, so the new image is fitted here
        // as well.
        onDrawableChanged(getDrawable(), null, 1f, 0f);
    }

    /**
     * A new image starts fitted, with the given user matrix (none: identity).
     */
    public void onDrawableChanged(Drawable drawable, Matrix imageViewMatrix, float lastScale, float lastYTranslate) {
        // ImageView's constructor may set a drawable before the fields exist.
        if (suppMatrix == null) {
            return;
        }
        suppMatrix.reset();
        if (imageViewMatrix != null) {
            suppMatrix.set(imageViewMatrix);
        }
        updateBaseMatrix(drawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix(getDrawable());
    }

    private void updateBaseMatrix(Drawable drawable) {
        baseMatrix.reset();
        // If the view is not laid out, or the image has no intrinsic size (as with a colour
        // drawable), the base stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the whole image. For example, 2000x1000 in
            // a 1000x1000 view scales by 0.5 and moves down 250.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * The base matrix followed by suppMatrix. The returned matrix is reused by the next call.
     */
    public Matrix getImageViewMatrix() {
        // suppMatrix is applied after the fit, so its pan, zoom and rotation work in view pixels.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * The user's zoom: the scale of suppMatrix, rotation left out.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        // The hypotenuse still holds under rotation: zoom 2 turned 90 degrees has MSCALE_X 0 and
        // MSKEW_Y 2, giving 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * The furthest user zoom: 4 times the image's size over the view's, at least 1.
     */
    public float getMaxScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        // For example, a 4000x3000 image in a 1000x1000 view gives 16. A 200x200 one gives 0.8,
        // which is raised to 1.
        float scale = Math.max((float) drawable.getIntrinsicWidth() / getWidth(),
                (float) drawable.getIntrinsicHeight() / getHeight()) * 4;
        return Math.max(1f, scale);
    }

    /**
     * Moves the image by (dx, dy) view pixels.
     */
    public void translate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
