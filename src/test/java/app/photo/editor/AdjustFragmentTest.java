/*
 * Checks AdjustFragment from the blur editor and the square editor. In both, a button selects one
 * filter in the fragment's filter group, the shared seek bar sets that filter's value, and save
 * renders the group and hands the result bitmap back to the host. Values are read from the
 * GPUImage filters' fields by reflection, and from the public fields of the vignette and grain
 * filters.
 */
package app.photo.editor;

import static app.photo.editor.ToolHosts.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Tools.idle;
import static testsupport.Tools.shown;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.imaging.core.bitmap.BitmapLoader;
import app.imaging.filter.adjust.VignetteFilter;
import app.imaging.filter.effect.GrainFilter;
import gpuimage.PixelBufferStandIn;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class AdjustFragmentTest {

    /**
     * Reads a float field by name via ReflectionHelpers; a wrong name or type throws at run time.
     */
    private static float value(GPUImageFilter filter, String field) {
        return ReflectionHelpers.getField(filter, field);
    }

    /** Each of the seven buttons puts its slider's value into one filter of the preview's group; save hands the render back. */
    @Test
    public void blurEditorAdjustsWithSevenSliders() throws Exception {
        FunctionActivity activity = ToolHosts.open(R.id.btn_home_blur);
        EditorFragment editor = (EditorFragment) shown(activity);
        activity.findViewById(R.id.btn_Adjust).performClick();
        idle();
        AdjustFragment screen = find(activity, AdjustFragment.class);
        SeekBar bar = activity.findViewById(R.id.adjust_seekbar);
        int[] buttons = {R.id.img_adjust_1, R.id.img_adjust_2, R.id.img_adjust_3, R.id.img_adjust_4,
                R.id.img_adjust_5, R.id.img_adjust_6, R.id.img_adjust_7};
        // sharpness's bar ends at 50
        int[] progress = {75, 75, 25, 100, 100, 40, 100};
        // The click must come before setProgress, because the bar writes into whichever filter was
        // selected last.
        for (int i = 0; i < 7; i++) {
            activity.findViewById(buttons[i]).performClick();
            bar.setProgress(progress[i]);
        }
        // The preview's filter is the group itself, so slider changes reach the live preview.
        assertSame(screen.filterGroup, screen.gpuImageView.getFilter());
        List<GPUImageFilter> filters = screen.filterGroup.getFilters();
        // The group holds one filter per button, in button order: brightness, contrast,
        // saturation, hue, sharpness, vignette and grain.
        assertEquals(7, filters.size());
        assertEquals(0.1f, value(filters.get(0), "brightness"), 1e-6);
        assertEquals(1.2f, value(filters.get(1), "contrast"), 1e-6);
        assertEquals(0.5f, value(filters.get(2), "saturation"), 1e-6);
        // Hue is stored in degrees: 0.2 radians is about 11.459 degrees, so the tolerance is
        // looser.
        assertEquals(Math.toDegrees(0.2), value(filters.get(3), "hue"), 1e-4);
        assertEquals(1.0f, value(filters.get(4), "sharpness"), 1e-6);
        assertEquals(0.4f, ((VignetteFilter) filters.get(5)).value, 1e-6);
        assertEquals(0.3f, ((GrainFilter) filters.get(6)).amount, 1e-6);

        Bitmap photo = editor.currentBitmap;
        activity.findViewById(R.id.btn_adjust_save).performClick();
        idle();
        // Save renders the whole group as one filter, not the single filter selected last.
        assertSame(screen.filterGroup, PixelBufferStandIn.lastFilter);
        // The editor takes BitmapLoader.resultBitmap as its new bitmap, distinct from the one it
        // had before.
        assertSame(BitmapLoader.resultBitmap, editor.currentBitmap);
        assertNotSame(photo, editor.currentBitmap);
        assertTrue(editor.currentBitmap.sameAs(photo));
        // After save the adjust screen is no longer found in the activity.
        assertEquals(null, find(activity, AdjustFragment.class));
    }

    @Test
    public void squareEditorGetsTheAdjustedPhoto() throws Exception {
        FunctionActivity activity = ToolHosts.open(R.id.btn_square);
        SquareFragment square = (SquareFragment) shown(activity);
        Bitmap photo = square.currentBitmap;
        // The square editor reaches the adjust screen through its tools menu.
        ToolHosts.squareTool(activity, R.id.btn_tools_adjust);
        AdjustFragment screen = find(activity, AdjustFragment.class);
        // contrast has two ranges: 0.8..1.2 below the middle of the bar, 0.6..1.4 from it
        activity.findViewById(R.id.img_adjust_2).performClick();
        ((SeekBar) activity.findViewById(R.id.adjust_seekbar)).setProgress(25);
        // Progress 25 falls below the middle of the bar and gives a contrast of 0.9.
        assertEquals(0.9f, value(screen.filterGroup.getFilters().get(1), "contrast"), 1e-6);
        activity.findViewById(R.id.btn_adjust_save).performClick();
        idle();
        // The square editor also takes the shared result bitmap as its new bitmap.
        assertSame(BitmapLoader.resultBitmap, square.currentBitmap);
        assertNotSame(photo, square.currentBitmap);
        assertTrue(square.currentBitmap.sameAs(photo));
    }
}
