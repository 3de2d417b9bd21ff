package app.graphics.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.lang.reflect.Field;

import app.graphics.util.Logger;

/**
 * Wraps an {@link ImageView} and reads its max width and height.
 */
public class ImageSizeTarget extends ViewAware {
    /**
     * Gets the {@link ImageView}.
     */
    @Override
    public View getWrappedView() {
        return (ImageView) super.getWrappedView();
    }

    /**
     * Instantiates a new ImageSizeTarget.
     *
     * @param view {@link ImageView} of the view.
     */
    public ImageSizeTarget(ImageView view) {
        super(view);
    }

    /**
     * Reads an int field of {@link ImageView} by reflection.
     *
     * @return The field's value if it is between 0 and Integer.MAX_VALUE (exclusive), otherwise 0.
     */
    public static int getFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            // The field is looked up on ImageView itself, so instances of its subclasses also
            // resolve it.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A missing or non-int field throws here; the catch logs it and the method returns 0.
            int fieldValue = (Integer) field.get(object);
            // Zero, negatives and Integer.MAX_VALUE all come back as 0, so callers cannot tell
            // them apart.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return value;
    }


    /**
     * Gets the max height of the view.
     *
     * @return The value of the base class if it is positive. If not, the value of the mMaxHeight attribute in
     * {@link ImageView}.
     */
    @Override
    public int getHeight() {
        // Reflection is the fallback only when the base reports no positive height.
        int maxHeight = super.getHeight();
        if (maxHeight <= 0) {
            // If the reference yields null, the base value is returned unchanged, possibly
            // negative.
            ImageView view = (ImageView) this.viewRef.get();
            if (view != null) {
                maxHeight = getFieldValue(view, "mMaxHeight");
            }
        }
        return maxHeight;
    }

    /**
     * Gets the max width of the view.
     *
     * @return The value of the base class if it is positive. If not, the value of the mMaxWidth attribute in
     * {@link ImageView}.
     */
    @Override
    public int getWidth() {
        // Same fallback as getHeight, applied to width.
        int maxWidth = super.getWidth();
        if (maxWidth <= 0) {
            ImageView view = (ImageView) viewRef.get();
            if (view != null) {
                maxWidth = getFieldValue(view, "mMaxWidth");
            }
        }
        return maxWidth;
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
