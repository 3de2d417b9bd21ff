/*
 * Exercises FilterFragment from each host that opens it: the blur editor, the square editor, the
 * background screen and the scrapbook. For each host the test opens the filter screen, optionally
 * picks a filter, saves, and checks that the host now holds a bitmap equal to the screen's but as
 * a separate object. The blur case also walks the group list, its thumbnails and the filter that
 * was rendered. ToolHosts.await polls until background thumbnail and render work lands, and idle
 * drains the main looper after each click.
 */
package app.filter;

import static app.photo.editor.ToolHosts.await;
import static app.photo.editor.ToolHosts.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Tools.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.BackgroundActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.editor.fragment.FreeEditFragment;
import app.filter.effect.IntensityFilter;
import app.imaging.core.bitmap.BitmapLoader;
import app.photo.editor.EditorFragment;
import app.photo.editor.SquareFragment;
import app.photo.editor.ToolHosts;
import gpuimage.PixelBufferStandIn;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import testsupport.Pictures;
import testsupport.Tools;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    /**
     * Returns the bitmap that an ImageView displays; it throws ClassCastException if the drawable
     * is not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void blurEditorFiltersThePhotoAndGetsTheResult() throws Exception {
        FunctionActivity activity = ToolHosts.open(R.id.btn_home_blur);
        EditorFragment editor = (EditorFragment) Tools.shown(activity);
        Bitmap photo = editor.currentBitmap;
        activity.findViewById(R.id.btn_Filter).performClick();
        idle();
        FilterFragment screen = find(activity, FilterFragment.class);
        RecyclerView list = activity.findViewById(R.id.recycle_filter);
        // The top level of the list holds the ten filter groups.
        assertEquals(10, list.getAdapter().getItemCount());
        // Only rows that are laid out have view holders, so the wait targets row 0 and the loop
        // then checks only the children on screen.
        await(() -> ((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_filter_group)).getDrawable() != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.img_filter_group)).getDrawable());
        }
        // the second group opens to its filters, the first of which is tapped
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Opening group 1 inserts its filters right after it: 10 groups + 2 filters = 12 rows, so
        // positions 2 and 3 are those filters.
        assertEquals(12, list.getAdapter().getItemCount());
        // its filters' thumbnails show the photo through each filter
        ImageView[] thumbnails = {list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_filter_child),
                list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_filter_child)};
        await(() -> thumbnails[0].getDrawable() != null && thumbnails[1].getDrawable() != null);
        // Thumbnails are rendered at a width of 96 pixels, not at the photo's size.
        assertEquals(96, shown(thumbnails[1]).getWidth());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tapped filter renders off the main thread, and the screen's bitmap reference changes
        // once the render is done.
        await(() -> screen.currentBitmap != photo);
        // lastFilter shows that the rendered filter was the group's gamma filter wrapped in an
        // IntensityFilter.
        IntensityFilter rendered = (IntensityFilter) PixelBufferStandIn.lastFilter;
        assertTrue(rendered.filter instanceof GPUImageGammaFilter);
        assertSame(screen.currentBitmap, shown(screen.previewImage));
        activity.findViewById(R.id.btn_filter_save).performClick();
        idle();
        // Saving removes the filter screen from the activity.
        assertNull(find(activity, FilterFragment.class));
        assertSame(editor.currentBitmap, shown(editor.photoView));
        // Besides the photo view, the shared BitmapLoader.sourceBitmap now points at the editor's
        // new bitmap.
        assertSame(editor.currentBitmap, BitmapLoader.sourceBitmap);
        assertTrue(editor.currentBitmap.sameAs(screen.currentBitmap));
        // The editor keeps a copy: the pixels are equal, but the object differs from the screen's.
        assertNotSame(screen.currentBitmap, editor.currentBitmap);
    }

    /** The system recreates the background screen while the filter screen is open: save keeps it open, exit closes it. */
    @Test
    public void aRecreatedFilterScreenSavesNothingAndExits() throws Exception {
        // The cut-out is written to the files directory and passed by path through the
        // "img_path_er" extra.
        String cutOut = Pictures.write(Pictures.photo(200, 100), new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cut.png")).getPath();
        ActivityController<BackgroundActivity> controller = Robolectric.buildActivity(BackgroundActivity.class,
                new Intent().putExtra("img_path_er", cutOut)).setup();
        controller.get().findViewById(R.id.eraser_btn_filter).performClick();
        idle();
        // recreate destroys the activity and builds a new one, so controller.get() must be read
        // again afterwards; the old reference belongs to the destroyed screen.
        controller.recreate();
        idle();
        BackgroundActivity background = controller.get();
        Bitmap photo = background.foregroundBitmap;
        background.findViewById(R.id.btn_filter_save).performClick();
        idle();
        assertNotNull(find(background, FilterFragment.class));
        assertSame(photo, background.foregroundBitmap);
        background.findViewById(R.id.btn_filter_exit).performClick();
        idle();
        assertNull(find(background, FilterFragment.class));
    }

    /** The square editor (tools menu), the background screen and the scrapbook (a tapped photo) get the saved bitmap. */
    @Test
    public void otherScreensGetTheSavedBitmap() throws Exception {
        // The square editor reaches the filter screen through its tools menu.
        FunctionActivity square = ToolHosts.open(R.id.btn_square);
        SquareFragment squareScreen = (SquareFragment) Tools.shown(square);
        ToolHosts.squareTool(square, R.id.btn_tools_filter);
        FilterFragment screen = find(square, FilterFragment.class);
        square.findViewById(R.id.btn_filter_save).performClick();
        idle();
        // No filter is picked here, so save hands back a copy of the screen's source bitmap.
        assertNotSame(screen.sourceBitmap, squareScreen.currentBitmap);
        assertTrue(squareScreen.currentBitmap.sameAs(screen.sourceBitmap));

        String cutOut = Pictures.write(Pictures.photo(200, 100), new java.io.File(square.getFilesDir(), "cut.png")).getPath();
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class,
                new Intent().putExtra("img_path_er", cutOut)).setup().get();
        background.findViewById(R.id.eraser_btn_filter).performClick();
        idle();
        screen = find(background, FilterFragment.class);
        background.findViewById(R.id.btn_filter_save).performClick();
        idle();
        assertNotSame(screen.sourceBitmap, background.foregroundBitmap);
        assertTrue(background.foregroundBitmap.sameAs(screen.sourceBitmap));

        FunctionActivity scrapbook = ToolHosts.open(R.id.btn_scrapbook);
        FreeEditFragment collage = (FreeEditFragment) Tools.shown(scrapbook);
        // A down and an up at the same centre point, 50 ms apart, form a tap that selects the
        // photo under it on the sticker canvas.
        android.view.View page = collage.freeView.stickerCanvas;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        // Captures the selected photo's bitmap before filtering, for comparison after save.
        Bitmap photo = collage.freeView.getBitmapFilter();
        scrapbook.findViewById(R.id.btn_free_filter).performClick();
        idle();
        scrapbook.findViewById(R.id.btn_filter_save).performClick();
        idle();
        // After save, the selected photo holds a new bitmap with the same pixels.
        assertNotSame(photo, collage.freeView.getBitmapFilter());
        assertTrue(collage.freeView.getBitmapFilter().sameAs(photo));
    }
}
