package app.preview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.filter.callback.FilterTarget;

/**
 * Filter thumbnails: a target that shows a filter's result in an image view.
 */
public class FilterPreview {

    public static class PreviewTarget implements FilterTarget {
        public final ImageView imageView;

        public PreviewTarget(ImageView imageView) {
            this.imageView = imageView;
        }

        /** Shows the bitmap; null (no result yet) leaves the view as it is. */
        public void showBitmap(Bitmap bitmap) {
            // A recycled bitmap is skipped because drawing it would throw. The view keeps its
            // previous image in that case too.
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
