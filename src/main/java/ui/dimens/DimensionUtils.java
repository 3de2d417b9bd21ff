package ui.dimens;

import android.content.Context;

/**
 * Reads dimension resources as whole pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * The dimension resource in pixels for the context's display, rounded to a whole pixel.
     */
    public static int getPixelSize(Context context, int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels, and a non-zero size never comes out below
        // one pixel.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
