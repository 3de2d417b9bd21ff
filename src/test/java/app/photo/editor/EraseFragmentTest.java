/*
 * Tests the background eraser fragment by opening FunctionActivity the way the eraser button does,
 * picking and cropping a 600 × 400 photo, then driving the image view with one- and two-finger
 * events. The drag helper turns edit-bitmap points into view touches through the image matrix plus
 * a vertical offset, so each assertion can name the edit-bitmap pixel that a tool touched. Tests
 * cover erase, restore, auto fill, lasso, the sliders, undo and redo with the history limit, zoom,
 * reset, exit, and done writing a PNG for the next screen.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Tools.idle;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.BackgroundActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.photo.editor.eraser.EraserSizeFragment;
import testsupport.Pictures;
import testsupport.Tools;

/** The background eraser, opened from the home screen's eraser button on a 600x400 photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class EraseFragmentTest {

    /**
     * Opaque ARGB red and white, compared with whole pixel values.
     */
    private static final int RED = 0xffff0000;
    private static final int WHITE = 0xffffffff;

    private FunctionActivity activity;
    private EraseFragment eraser;

    @Before
    public void setUp() {
        // Lets the activity read the picked photo in these tests.
        Tools.allowPhotos();
    }

    /** Home's eraser button starts FunctionActivity with code 1; the user picks the photo and crops it. */
    private void open(File photo) {
        activity = Tools.start(1);
        // Answers the picker request that starting the activity made, with the given file.
        Tools.pick(activity, shadowOf(activity).getNextStartedActivityForResult().intent, photo);
        Tools.crop(activity);
        // idle() lets the crop result reach the activity and show EraseFragment.
        idle();
        eraser = (EraseFragment) Tools.shown(activity);
    }

    private void open() throws Exception {
        open(Pictures.cameraPhoto("photo.png", 600, 400));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private int pixel(int x, int y) {
        return eraser.editBitmap.getPixel(x, y);
    }

    /** One finger along the shown bitmap points (x, y pairs); the tool acts `above` view px over the finger. */
    private void drag(float above, float... points) {
        // mapPoints overwrites its array, so the clone keeps the caller's bitmap points intact.
        float[] shown = points.clone();
        eraser.imageView.getImageMatrix().mapPoints(shown);
        long time = SystemClock.uptimeMillis();
        // Same walk as the collage tests: DOWN at the first pair, MOVE at each pair, UP at the
        // last.
        for (int i = -2; i <= points.length; i += 2) {
            int at = Math.max(0, Math.min(i, points.length - 2));
            int action = i < 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The finger is placed `above` view px lower, so a tool that acts that far above the
            // finger lands on the bitmap point.
            eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, shown[at], shown[at + 1] + above, 0));
        }
        idle();
    }

    private void twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id, 1, or the two pointers would share an id.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // The arguments are down and event time 0, two pointers, no meta or button state,
        // precision 1 on both axes, and device, edge flags, source and flags all 0.
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A tap on a slider at a fraction of its width, as a finger sets it. */
    private void slide(int id, float fraction) {
        SeekBar bar = activity.findViewById(id);
        // A fraction of 0 is the slider's left end, which sets the minimum; 1 is the right end.
        float x = fraction * bar.getWidth();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
    }

    private int transparentCount() {
        Bitmap edit = eraser.editBitmap;
        int[] pixels = new int[edit.getWidth() * edit.getHeight()];
        edit.getPixels(pixels, 0, edit.getWidth(), 0, 0, edit.getWidth(), edit.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            // Counts only pixels equal to 0, meaning transparent black; a tinted or partly
            // transparent pixel does not count.
            count += pixel == 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void openFitsThePhotoWithToolsAndSizeSlidersBelow() throws Exception {
        open();
        View image = eraser.imageView;
        // The 600 × 400 photo becomes a 360 × 240 edit bitmap, a factor of 0.6.
        assertEquals(360, eraser.editBitmap.getWidth());
        assertEquals(240, eraser.editBitmap.getHeight());
        // The zoom fits the bitmap to the view's width.
        assertEquals(image.getWidth(), eraser.getZoom() * 360, 0.5f);
        // The vertical translation centres the bitmap: (view height − zoom × 240) / 2.
        assertEquals((image.getHeight() - eraser.getZoom() * 240) / 2, eraser.getTranslation().y, 0.5f);
        assertEquals(RED, pixel(180, 120));
        assertEquals(WHITE, pixel(10, 10));
        // The footer starts at or below the bottom of the image container, so the two do not
        // overlap.
        assertTrue(activity.findViewById(R.id.menu_footer).getTop() >= activity.findViewById(R.id.container_view).getBottom());
        // The size sliders sit two fragment levels deep: the footer fragment inside the eraser,
        // then the sub menu inside that footer.
        EraserSizeFragment sizes = (EraserSizeFragment) eraser.getChildFragmentManager().findFragmentById(R.id.menu_footer)
                .getChildFragmentManager().findFragmentById(R.id.sub_menu);
        assertSame(eraser, sizes.listener);
        assertTrue(sizes.sizeSeekBar.isShown() && sizes.offsetSeekBar.isShown());
    }

    @Test
    public void eraserDragClearsABrushWideTrailAboveTheFinger() throws Exception {
        open();
        // An erase along y = 120 from x 60 to x 300.
        drag(EraseFragment.brushOffset, 60, 120, 300, 120);
        assertEquals(0, pixel(180, 120));
        // The trail reaches 30 px below the line, but pixels 40 px above and below stay red.
        assertEquals(0, pixel(180, 150));
        assertEquals(RED, pixel(180, 160));
        assertEquals(RED, pixel(180, 80));
        // x = 10 lies before the stroke's start, so it keeps its white.
        assertEquals(WHITE, pixel(10, 120));
    }

    @Test
    public void restoreShowsErasedPartsTintedAndPaintsTheOriginalBack() throws Exception {
        open();
        drag(EraseFragment.brushOffset, 20, 120, 340, 120);
        click(R.id.btn_restore);
        // In restore mode erased pixels are shown opaque, tinted with green dominant.
        int tinted = pixel(60, 120);
        assertEquals(255, Color.alpha(tinted));
        assertTrue(Color.green(tinted) > Color.red(tinted) && Color.green(tinted) > Color.blue(tinted));
        // A restore drag over x 160 to 200 paints the original red back.
        drag(EraseFragment.brushOffset, 160, 120, 200, 120);
        assertEquals(RED, pixel(180, 120));
        click(R.id.btn_eraser);
        // Leaving restore mode drops the tint: the part not restored is transparent again, while
        // the restored part stays red.
        assertEquals(0, pixel(60, 120));
        assertEquals(RED, pixel(180, 120));
    }

    @Test
    public void restoreTintGoesWhenBackToEraserWithNoStrokes() throws Exception {
        Bitmap picture = Pictures.photo(600, 400);
        picture.eraseColor(Color.TRANSPARENT);
        // An all-transparent picture, so every pixel the tint touches was clear before.
        open(Pictures.write(picture, new File(RuntimeEnvironment.getApplication().getCacheDir(), "clear.png")));
        click(R.id.btn_restore);
        assertNotEquals(0, pixel(10, 10));
        click(R.id.btn_eraser);
        assertEquals(0, pixel(10, 10));
    }

    @Test
    public void autoClearsTheConnectedColourAndToleranceRedoesTheFill() throws Exception {
        open();
        click(R.id.btn_auto);
        // Auto mode uses the fragment's own touchOffsetY; the tap lands on the white border at
        // (10, 10).
        drag(eraser.touchOffsetY, 10, 10);
        int atDefault = transparentCount();
        assertEquals(0, pixel(0, 120));
        assertEquals(0, pixel(359, 120));
        // The fill follows the white around the red disc and clears points on the left, right and
        // bottom edges.
        assertEquals(0, pixel(180, 239));
        assertEquals(RED, pixel(180, 120));
        // Tolerance 0 clears fewer pixels and the maximum clears more, while the red middle stays.
        slide(R.id.seekbar_threshold, 0);
        int exact = transparentCount();
        slide(R.id.seekbar_threshold, 1);
        assertTrue(exact < atDefault && atDefault < transparentCount());
        assertEquals(RED, pixel(180, 120));
        // Each change of tolerance redoes the same fill, so only one stroke is recorded.
        assertEquals(1, eraser.strokePaths.size());
    }

    @Test
    public void lassoKeepsOnlyWhatIsInside() throws Exception {
        open();
        click(R.id.btn_lasso);
        // A closed square from (120, 60) to (240, 180).
        drag(EraseFragment.brushOffset, 120, 60, 240, 60, 240, 180, 120, 180, 120, 60);
        assertEquals(RED, pixel(180, 120));
        // White inside the loop is kept as well as red: the lasso keeps content by position, not
        // by colour.
        assertEquals(WHITE, pixel(125, 65));
        assertEquals(0, pixel(20, 20));
        assertEquals(0, pixel(300, 200));
    }

    @Test
    public void sizeAndOffsetSlidersChangeTheBrush() throws Exception {
        open();
        // Size and offset at minimum: the brush is 10 px wide and acts right under the finger,
        // hence drag(0, …).
        slide(R.id.seekbar_size, 0);
        slide(R.id.seekbar_offser, 0);
        assertEquals(10f, eraser.brushView.widthBrush, 0f);
        drag(0, 20, 120, 340, 120);
        assertEquals(0, pixel(180, 120));
        assertEquals(0, pixel(180, 128));
        // Cleared at 8 px below the line but red at 15 px, a narrow trail.
        assertEquals(RED, pixel(180, 135));
        click(R.id.btn_lasso);
        click(R.id.btn_eraser);
        // Switching tools and back keeps the size slider at 0.
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekbar_size)).getProgress());
    }

    @Test
    public void undoAndRedoStepThroughStrokesAndDimTheirIcons() throws Exception {
        open();
        // Alpha 0.5 marks undo as unavailable, 1 as available.
        assertEquals(0.5f, eraser.undoIcon.getAlpha(), 0f);
        drag(EraseFragment.brushOffset, 20, 40, 340, 40);
        drag(EraseFragment.brushOffset, 20, 200, 340, 200);
        // Undo removes the last stroke (y = 200) and leaves the first (y = 40).
        click(R.id.btn_undo);
        assertEquals(WHITE, pixel(180, 200));
        assertEquals(0, pixel(180, 40));
        assertEquals(1f, eraser.redoIcon.getAlpha(), 0f);
        click(R.id.btn_undo);
        assertEquals(WHITE, pixel(180, 40));
        assertEquals(0.5f, eraser.undoIcon.getAlpha(), 0f);
        click(R.id.btn_redo);
        click(R.id.btn_redo);
        assertEquals(0, pixel(180, 40));
        assertEquals(0, pixel(180, 200));
        // After two redos both strokes are back, undo is lit and redo is dimmed.
        assertEquals(1f, eraser.undoIcon.getAlpha(), 0f);
        assertEquals(0.5f, eraser.redoIcon.getAlpha(), 0f);
    }

    @Test
    public void pinchZoomsInEraserModeAndTheZoomTabPans() throws Exception {
        open();
        float zoom = eraser.getZoom();
        // Two fingers 50 px apart spread to 100 px, which doubles the zoom.
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 150, 0));
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 150, 200, 150);
        twoFingers(MotionEvent.ACTION_MOVE, 125, 150, 225, 150);
        twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 125, 150, 225, 150);
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 125, 150, 0));
        assertEquals(2 * zoom, eraser.getZoom(), 0.01f);
        // A pinch records no stroke.
        assertEquals(0, eraser.strokePaths.size());
        click(R.id.btn_zoom);
        PointF before = eraser.getTranslation();
        // In zoom mode a drag pans. The bitmap offsets (20, −10) become a translation change of
        // (+40, −20), twice the offsets at the zoom reached by the pinch.
        drag(0, 100, 100, 120, 90);
        assertEquals(before.x + 40, eraser.getTranslation().x, 0.5f);
        assertEquals(before.y - 20, eraser.getTranslation().y, 0.5f);
        assertEquals(0, eraser.strokePaths.size());
        // Panning erases nothing.
        assertEquals(WHITE, pixel(100, 100));
        click(R.id.btn_eraser);
        drag(EraseFragment.brushOffset, 100, 30, 140, 30);
        assertEquals(0, pixel(120, 45));
        // At the higher zoom the brush covers fewer bitmap px: cleared 15 px below the line but
        // not 20.
        assertEquals(WHITE, pixel(120, 50));
    }

    @Test
    public void undoAndRedoReplayFillsAndLassos() throws Exception {
        open();
        click(R.id.btn_auto);
        // An auto fill followed by a lasso that the drag helper closes by its UP: two strokes of
        // different kinds.
        drag(eraser.touchOffsetY, 10, 10);
        click(R.id.btn_lasso);
        drag(EraseFragment.brushOffset, 120, 60, 240, 60, 240, 180, 120, 180);
        Bitmap edited = eraser.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        click(R.id.btn_undo);
        click(R.id.btn_undo);
        assertEquals(WHITE, pixel(10, 10));
        click(R.id.btn_redo);
        click(R.id.btn_redo);
        // Redoing both must rebuild the exact same pixels as before the undos.
        assertTrue(edited.sameAs(eraser.editBitmap));
    }

    @Test
    public void aPinchDropsTheLassoBegunBeforeIt() throws Exception {
        open();
        click(R.id.btn_lasso);
        PointF move = eraser.getTranslation();
        // Converts a view offset to a y 20 px into the image, shifted by brushOffset like the drag
        // helper.
        float y = move.y + 20 + EraseFragment.brushOffset;
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, move.x + 10, y, 0));
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, move.x + 100, y, 0));
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, move.x + 100, y + 100, 0));
        // A second finger joins while the lasso is being drawn.
        twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), move.x + 100, y + 100, move.x + 150, y + 100);
        twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), move.x + 100, y + 100, move.x + 150, y + 100);
        eraser.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, move.x + 100, y + 100, 0));
        drag(EraseFragment.brushOffset, 120, 60, 240, 60, 240, 180, 120, 180);
        // The lasso drawn afterwards works normally; (80, 40), outside it, is cleared, so the
        // interrupted lasso did not change the result.
        assertEquals(RED, pixel(180, 120));
        assertEquals(0, pixel(80, 40));
    }

    @Test
    public void doneInRestoreSavesTheCutOutWithoutTheTint() throws Exception {
        open();
        drag(EraseFragment.brushOffset, 60, 120, 300, 120);
        click(R.id.btn_restore);
        // Set here so the save task started by done runs inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.btn_done);
        Bitmap cutOut = BitmapFactory.decodeFile(shadowOf(activity).getNextStartedActivity().getStringExtra("img_path_er"));
        // The file lacks the restore tint even though the screen still shows it at (100, 120).
        assertEquals(0, cutOut.getPixel(100, 120));
        assertNotEquals(0, pixel(100, 120));
    }

    @Test
    public void doneThatCannotWriteTheCutOutSaysSoAndStaysInTheEraser() throws Exception {
        open();
        drag(EraseFragment.brushOffset, 20, 120, 340, 120);
        // a folder holds the cut-out's file name, so the PNG cannot be written there
        assertTrue(new File(Environment.getExternalStorageDirectory(), "eraser.png").mkdirs());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears earlier starts, so a null below means done started nothing.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.btn_done);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.save_image_failed), ShadowToast.getTextOfLatestToast());
        // The eraser stays the shown fragment after the failure toast.
        assertSame(eraser, Tools.shown(activity));
    }

    @Test
    public void strokesPastTheHistoryCapStayBakedIn() throws Exception {
        open();
        // The first stroke, along y = 40, which the later strokes push past the history limit.
        drag(EraseFragment.brushOffset, 60, 40, 300, 40);
        for (int i = 0; i < eraser.maxHistory; i++) {
            drag(EraseFragment.brushOffset, 180, 200, 181, 200);
        }
        // History holds at most maxHistory strokes.
        assertEquals(eraser.maxHistory, eraser.strokePaths.size());
        // One undo more than the limit, to check undo stops at an empty history.
        for (int i = 0; i <= eraser.maxHistory; i++) {
            click(R.id.btn_undo);
        }
        // The oldest stroke stays erased while every later one is undone.
        assertEquals(0, pixel(180, 40));
        assertEquals(WHITE, pixel(180, 200));
        assertEquals(0.5f, eraser.undoIcon.getAlpha(), 0f);
    }

    @Test
    public void resetAllAfterConfirmBringsTheOriginalBack() throws Exception {
        open();
        drag(EraseFragment.brushOffset, 20, 120, 340, 120);
        click(R.id.btn_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(RED, pixel(180, 120));
        assertEquals(0, eraser.strokePaths.size());
        // Reset also empties the history and dims undo.
        assertEquals(0.5f, eraser.undoIcon.getAlpha(), 0f);
    }

    @Test
    public void exitAfterConfirmClosesTheEraser() throws Exception {
        open();
        click(R.id.btn_exit);
        // The exit dialog's confirm button finishes the activity directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWritesTheCutOutPngAndOpensTheBackgroundScreen() throws Exception {
        open();
        drag(EraseFragment.brushOffset, 20, 120, 340, 120);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.btn_done);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackgroundActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("img_path_er");
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(path)) {
            // Reads the first four bytes of the written file.
            in.read(head);
        }
        // ISO-8859-1 maps each byte to one char, so the bytes compare to the PNG signature byte
        // for byte.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
        Bitmap cutOut = BitmapFactory.decodeFile(path);
        assertEquals(0, Color.alpha(cutOut.getPixel(180, 120)));
        // The erased middle is transparent in the file, while 40 px above the stroke the pixel is
        // still red.
        assertEquals(RED, cutOut.getPixel(180, 80));
    }
}
