package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

import app.filter.callback.FilterTarget;
import app.imaging.core.bitmap.BitmapLoader;
import app.preview.FilterPreview;

/**
 * An item that stands for one FilterType. Its picture is an asset (assetPath), read on first use;
 * for an overlay it is the texture that the filter blends in.
 */
public class FilterItem extends OverlayItem {
    public Context context;
    public FilterType type = FilterType.NOFILTER;
    /**
     * A path inside the app's assets, as passed to BitmapLoader.loadBitmap.
     */
    public String assetPath;

    public FilterType getFilterType() {
        return type;
    }

    @Override
    public Bitmap getBitmap() {
        // Loads lazily and reloads a recycled bitmap; stays null with no assetPath or context, or
        // when the asset can't be decoded.
        if ((bitmap == null || bitmap.isRecycled()) && assetPath != null && context != null) {
            bitmap = BitmapLoader.loadBitmap(context.getResources(), assetPath);
        }
        return bitmap;
    }

    /** Shows this item's picture on the target. */
    public void runFilter(FilterTarget target) {
        // Other target types show nothing.
        if (target instanceof FilterPreview.PreviewTarget) {
            ((FilterPreview.PreviewTarget) target).showBitmap(getBitmap());
        }
    }
}
