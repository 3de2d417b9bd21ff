/*
 * Checks how filter groups and filter objects are made. Loading groups 0 to 9 in turn yields, in
 * enum order, exactly the FilterType values for which createSingleInput returns a filter. create
 * builds the expected GPUImage class for a blend type, an adjustment type and a look type.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.filter.effect.IntensityFilter;
import imagefilter.core.FilterFactory;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class FilterLoaderTest {

    /** The ten groups list, one run after another in FilterType's order, every type that has a one-image GPUImage filter. */
    @Test
    public void tenGroupsSplitTheGpuImageTypesInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        List<FilterType> listed = new ArrayList<>();
        for (int group = 0; group < 10; group++) {
            // Each group number gets its own loader, and every group must list at least one
            // filter.
            FilterLoader loader = new FilterLoader(context, group, "");
            assertFalse(loader.items.isEmpty());
            for (FilterItem item : loader.items) {
                listed.add(item.getFilterType());
            }
        }
        // The expected list keeps each enum value for which createSingleInput returns a filter;
        // there are 22 of them.
        List<FilterType> expected = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            if (FilterFactory.createSingleInput(type) != null) {
                expected.add(type);
            }
        }
        assertEquals(22, expected.size());
        // Equality with the concatenated groups proves that the groups are contiguous runs in enum
        // order, with no type listed twice or left out.
        assertEquals(expected, listed);
    }

    /** A blend type blends the given image; a one-image type ignores it; a look with no data in the program leaves the photo as it is. */
    @Test
    public void factoryMakesTheTypesFilter() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap texture = Pictures.photo(8, 8);
        IntensityFilter blend = FilterFactory.create(context, FilterType.BLEND_SCREEN, texture);
        assertSame(GPUImageScreenBlendFilter.class, blend.filter.getClass());
        // The blend filter holds the very texture instance that was passed in.
        assertSame(texture, ((GPUImageScreenBlendFilter) blend.filter).getBitmap());
        // A contrast filter is built even though a texture is passed, and its class shows the
        // texture plays no part.
        assertSame(GPUImageContrastFilter.class, FilterFactory.create(context, FilterType.CONTRAST, texture).filter.getClass());
        // The two-argument overload takes no texture; for AMARO it yields the plain GPUImageFilter
        // base class.
        assertSame(GPUImageFilter.class, FilterFactory.create(context, FilterType.AMARO).filter.getClass());
    }
}
