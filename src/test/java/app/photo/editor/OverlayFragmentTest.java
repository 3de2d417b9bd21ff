/*
 * Drives the overlay tool under Robolectric from two hosts: the blur editor's texture button and
 * the square editor's noise tool. Each test opens a host through ToolHosts and reaches
 * OverlayFragment. It checks the list size and the blend filter on the preview, then presses save.
 * It waits for the fragment to leave, then reads the filter held in PixelBufferStandIn.lastFilter
 * and the host's new currentBitmap. The helper blended takes the texture bitmap out of an
 * IntensityFilter whose inner filter is a GPUImageNormalBlendFilter.
 */
package app.photo.editor;

import static app.photo.editor.ToolHosts.await;
import static app.photo.editor.ToolHosts.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Tools.idle;
import static testsupport.Tools.shown;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.filter.effect.IntensityFilter;
import app.imaging.core.bitmap.BitmapLoader;
import gpuimage.PixelBufferStandIn;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;

@RunWith(RobolectricTestRunner.class)
public class OverlayFragmentTest {

    /**
     * The cast fails with a ClassCastException if the overlay tool wraps any other filter type.
     */
    private static Bitmap blended(IntensityFilter filter) {
        return ((GPUImageNormalBlendFilter) filter.filter).getBitmap();
    }

    /** A tapped texture is blended over the photo at the slider's intensity; save hands the render back. */
    @Test
    public void blurEditorBlendsATextureAtTheSlidersIntensity() throws Exception {
        FunctionActivity activity = ToolHosts.open(R.id.btn_home_blur);
        EditorFragment editor = (EditorFragment) shown(activity);
        // Kept so the end of the test can show that save installs a new bitmap object with the
        // same pixels.
        Bitmap photo = editor.currentBitmap;
        activity.findViewById(R.id.btn_Overlay).performClick();
        activity.findViewById(R.id.overlay_texture).performClick();
        // Drains pending main-looper work so the overlay fragment exists before find looks it up.
        idle();
        OverlayFragment screen = find(activity, OverlayFragment.class);
        RecyclerView list = activity.findViewById(R.id.overlay_recycler);
        // The texture set lists 14 items; the noise set in the square test lists 24.
        assertEquals(14, list.getAdapter().getItemCount());
        IntensityFilter preview = (IntensityFilter) screen.gpuView.getFilter();
        // Before any tap the preview already blends the first texture, vintage_1, at 0.4.
        assertEquals(0.4f, preview.intensity, 1e-6);
        assertTrue(blended(preview).sameAs(BitmapLoader.loadBitmap(activity.getResources(), "overlay/texture/vintage_1.jpg")));

        // Adapter position 2 maps to vintage_3, so positions count from 0 while the asset names
        // count from 1.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_item_overlay).performClick();
        ((SeekBar) activity.findViewById(R.id.overlay_seekbar)).setProgress(65);
        preview = (IntensityFilter) screen.gpuView.getFilter();
        // Slider progress 65 shows up as intensity 0.65, so the progress is scaled by 1/100.
        assertEquals(0.65f, preview.intensity, 1e-6);
        Bitmap texture3 = BitmapLoader.loadBitmap(activity.getResources(), "overlay/texture/vintage_3.jpg");
        assertTrue(blended(preview).sameAs(texture3));

        activity.findViewById(R.id.btn_overlay_save).performClick();
        // Save does not finish inside the click; await polls until the fragment is gone, and only
        // then are the render and the host's bitmap read.
        await(() -> find(activity, OverlayFragment.class) == null);
        // The full-size render reuses the preview's settings: the same intensity and the same
        // texture.
        IntensityFilter rendered = (IntensityFilter) PixelBufferStandIn.lastFilter;
        assertEquals(0.65f, rendered.intensity, 1e-6);
        assertTrue(blended(rendered).sameAs(texture3));
        // The host now holds BitmapLoader.resultBitmap, an object distinct from the photo yet with
        // equal pixels.
        assertSame(BitmapLoader.resultBitmap, editor.currentBitmap);
        assertNotSame(photo, editor.currentBitmap);
        assertTrue(editor.currentBitmap.sameAs(photo));
    }

    @Test
    public void squareEditorGetsTheNoiseOverlay() throws Exception {
        FunctionActivity activity = ToolHosts.open(R.id.btn_square);
        SquareFragment square = (SquareFragment) shown(activity);
        Bitmap photo = square.currentBitmap;
        ToolHosts.squareTool(activity, R.id.btn_tools_noise);
        // The noise set offers 24 items, more than the 14 in the texture set.
        assertEquals(24, ((RecyclerView) activity.findViewById(R.id.overlay_recycler)).getAdapter().getItemCount());
        activity.findViewById(R.id.btn_overlay_save).performClick();
        await(() -> find(activity, OverlayFragment.class) == null);
        // Save is pressed without tapping an item, so the render blends the first noise texture,
        // overlay_1.
        Bitmap noise1 = BitmapLoader.loadBitmap(activity.getResources(), "overlay/noise/overlay_1.jpg");
        assertTrue(blended((IntensityFilter) PixelBufferStandIn.lastFilter).sameAs(noise1));
        assertSame(BitmapLoader.resultBitmap, square.currentBitmap);
        assertNotSame(photo, square.currentBitmap);
    }
}
