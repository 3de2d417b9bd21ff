/*
 * Drives the blur editor end to end under Robolectric: each test opens FunctionActivity on a
 * generated photo, clicks tool buttons, feeds synthetic touches, and then checks pixels. The
 * pixels come from the editor's current bitmap, from views drawn into bitmaps, or from files and
 * intents handed to the next screen. The activity and editor fields are set by open or
 * ToolHosts.open and must be set before click, clickRow or shown run, because those look up views
 * in that activity. The scale and angle helpers read a Matrix as a uniform scale plus a rotation,
 * so gesture results can be compared as factors and degrees.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Tools.idle;
import static testsupport.Tools.touch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageSqaureActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.flares.FlareView;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.exit.ExitDialog;
import app.imaging.core.bitmap.BitmapLoader;
import app.ui.editor.view.BlurView;
import dalnoza.FlareGroup;
import dalnoza.LineFlareSet;
import testsupport.Pictures;
import testsupport.Tools;

/** The blur editor, opened from the blur button on a photo picked for it; the screen is 1080 px wide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class BlurEditorTest {
    private FunctionActivity activity;
    private EditorFragment editor;

    @Before
    public void setUp() {
        // Paused AsyncTasks run inline on the calling thread, so background work started by a
        // click has finished by the time the following idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The blur tool started as the home screen starts it, and the picker answered with the photo. */
    private Bitmap open(Bitmap photo) throws Exception {
        // The photo is first written to a camera-photo file, then the activity opens on it.
        activity = Tools.open(4, Pictures.write(photo, Pictures.cameraPhoto("blur.png", 1, 1)));
        editor = (EditorFragment) shown();
        // The returned bitmap is the editor's first image. Tests keep it as the original, for
        // example to compare against after a reset.
        return editor.currentBitmap;
    }

    private Fragment shown() {
        return Tools.shown(activity);
    }

    private void click(int id) {
        // idle() after the click lets posted work and fragment transactions complete before the
        // caller asserts on the result.
        activity.findViewById(id).performClick();
        idle();
    }

    private void clickRow(int listId, int position, int buttonId) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must already be on screen or this line throws.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(buttonId).performClick();
        idle();
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    private static float scale(Matrix m) {
        // For a matrix that only rotates, scales uniformly and translates, the unit radius maps to
        // the scale factor. For example, a turn of 30 degrees with scale 1.5 gives 1.5.
        return m.mapRadius(1f);
    }

    private static double angle(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        // With a uniform scale s and turn t, MSCALE_X is s·cos t and MSKEW_Y is s·sin t, so atan2
        // gives t in degrees, in the range -180 to 180.
        return Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    @Test
    public void homeBlurButtonOpensThePickedPhotoWithItsTools() throws Exception {
        activity = ToolHosts.open(R.id.btn_home_blur);
        editor = (EditorFragment) shown();
        Bitmap photo = editor.currentBitmap;
        // the 240x160 pick, scaled to the screen width
        assertEquals(1080, photo.getWidth());
        assertEquals(720, photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(540, 360));
        assertEquals(Color.WHITE, photo.getPixel(5, 5));
        // The image view, the editor and BitmapLoader all hold the very same bitmap instance.
        assertSame(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_photo)).getDrawable()).getBitmap());
        assertSame(photo, BitmapLoader.sourceBitmap);
        // All eleven tool and action buttons of the bottom bar must be visible.
        for (int tool : new int[]{R.id.btn_Blur, R.id.btn_Overlay, R.id.btn_Filter, R.id.btn_Adjust, R.id.btn_Edit,
                R.id.btn_Flare, R.id.btn_sticker, R.id.btn_text, R.id.btn_library_save, R.id.btn_library_reset, R.id.btn_library_exit}) {
            assertTrue(activity.findViewById(tool).isShown());
        }
    }

    @Test
    public void shapeBlurKeepsTheMovedShapeSharpAndBlursTheRestAtTheSlidersStrength() throws Exception {
        open(Pictures.photo(600, 400));
        click(R.id.btn_Blur);
        BlurView blur = ((ShapeBlurFragment) shown()).blurView;
        RecyclerView shapes = activity.findViewById(R.id.shape_blur_recycler);
        // The shape list offers ten shapes.
        assertEquals(10, shapes.getAdapter().getItemCount());
        // Row 1 loads the second mask from the assets; row 0 is selected after it so the gesture
        // below acts on the circle.
        clickRow(R.id.shape_blur_recycler, 1, R.id.img_shape_blur);
        assertTrue(blur.maskBitmap.sameAs(BitmapLoader.loadBitmap(activity.getResources(), "blur/blur_frame/2_mask.png")));
        clickRow(R.id.shape_blur_recycler, 0, R.id.img_shape_blur);

        // two fingers on the circle's middle spread 1.5 times and turn 30 degrees
        float s = blur.scale, cx = 540 * s, cy = 360 * s;
        // The starting scale and turn are recorded because the shape may already carry a
        // transform; the asserts check only the change.
        float scale = scale(blur.transformMatrix);
        double turn = angle(blur.transformMatrix);
        // (dx, dy) = 150·(cos 30°, sin 30°) ≈ (129.9, 75). The fingers end 300 px apart on a line
        // turned 30°, starting from 200 px apart, which gives 1.5×.
        float dx = (float) (150 * Math.cos(Math.PI / 6)), dy = (float) (150 * Math.sin(Math.PI / 6));
        touch(blur, MotionEvent.ACTION_DOWN, cx - 100, cy);
        touch(blur, MotionEvent.ACTION_POINTER_DOWN, cx - 100, cy, cx + 100, cy);
        touch(blur, MotionEvent.ACTION_MOVE, cx - dx, cy - dy, cx + dx, cy + dy);
        touch(blur, MotionEvent.ACTION_POINTER_UP, cx - dx, cy - dy, cx + dx, cy + dy);
        touch(blur, MotionEvent.ACTION_UP, cx - dx, cy - dy);
        // 300 / 200 = 1.5 times the recorded scale.
        assertEquals(1.5f * scale, scale(blur.transformMatrix), 0.01f);
        assertEquals(turn + 30, angle(blur.transformMatrix), 0.1);
        // one finger drags it 450 px to the right: its middle moves from (540, 360) to (990, 360)
        touch(blur, MotionEvent.ACTION_DOWN, cx, cy);
        // 450 photo px are multiplied by s to get view px, the same mapping used for cx and cy.
        touch(blur, MotionEvent.ACTION_MOVE, cx + 450 * s, cy);
        touch(blur, MotionEvent.ACTION_UP, cx + 450 * s, cy);

        // (330, 360), 30 px left of the red disc, now lies outside the sharp circle
        SeekBar strength = activity.findViewById(R.id.shape_blur_intencity);
        // At strength 0 the point keeps its white: green stays above 245.
        slide(strength, 0);
        assertTrue(Color.green(draw(blur).getPixel((int) (330 * s), (int) cy)) > 245);
        // At full strength red bleeds into the point and pulls its green below 230.
        slide(strength, strength.getWidth());
        assertTrue(Color.green(draw(blur).getPixel((int) (330 * s), (int) cy)) < 230);

        // Saving makes the blurred bitmap the result, the source and the editor's bitmap, and
        // returns to EditorFragment.
        click(R.id.btn_shape_blur_save);
        Bitmap result = editor.currentBitmap;
        assertSame(BitmapLoader.resultBitmap, result);
        assertSame(result, BitmapLoader.sourceBitmap);
        assertEquals(1080, result.getWidth());
        // The saved bitmap is 1080 wide, so photo px are read directly, without s.
        assertTrue(Color.green(result.getPixel(330, 360)) < 230);
        // The exact red at (700, 360), only 20 px inside the disc's edge, shows that point lay in
        // the unblurred circle.
        assertEquals(Color.RED, result.getPixel(700, 360));
        assertTrue(shown() instanceof EditorFragment);
    }

    /**
     * A tap at x and half the height, the way a finger sets a SeekBar.
     */
    private static void slide(SeekBar bar, float x) {
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    @Test
    public void editRotatesFlipsCropsAndSavesIntoTheEditor() throws Exception {
        Bitmap photo = Pictures.photo(600, 400);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // A 60 × 60 blue square in the top-left corner; at the editor's 1.8× scale it covers 0 to
        // 108 at the 1080 width.
        new Canvas(photo).drawRect(0, 0, 60, 60, blue);
        open(photo);
        click(R.id.btn_Edit);
        PhotoEditFragment edit = (PhotoEditFragment) shown();
        // A right turn takes 1080 × 720 to 720 × 1080 and maps (x, y) to (719 − y, x), so (5, 5)
        // goes to (714, 5), inside the square near (715, 5).
        click(R.id.btn_rotate_right);
        assertEquals(720, edit.editBitmap.getWidth());
        assertEquals(Color.BLUE, edit.editBitmap.getPixel(715, 5));
        click(R.id.btn_rotate_left);
        assertEquals(Color.BLUE, edit.editBitmap.getPixel(5, 5));
        // A horizontal mirror sends x to 1079 − x: (5, 5) goes to (1074, 5).
        click(R.id.btn_flip_left);
        assertEquals(Color.BLUE, edit.editBitmap.getPixel(1075, 5));
        // A vertical mirror sends y to 719 − y, so the square sits at the bottom-right.
        click(R.id.btn_flip_top);
        assertEquals(Color.BLUE, edit.editBitmap.getPixel(1075, 715));
        click(R.id.btn_rotate_right);
        // A right turn of (1075, 715) gives (719 − 715, 1075) = (4, 1075).
        assertEquals(Color.BLUE, edit.editBitmap.getPixel(5, 1075));

        click(R.id.btn_crop);
        // The bitmap is captured before the crop result arrives, to prove the crop replaced it.
        Bitmap baked = edit.editBitmap;
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Bitmap input = BitmapFactory.decodeFile(((Uri) crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath());
        // A width of 720 shows the turns were baked into the file handed to the cropper.
        assertEquals(720, input.getWidth());
        // The cropper is built and set up with no user input; its result code and intent are fed
        // back to the activity as if it had finished.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        assertNotSame(baked, edit.editBitmap);

        click(R.id.btn_edit_save);
        Bitmap result = editor.currentBitmap;
        assertSame(result, BitmapLoader.sourceBitmap);
        assertEquals(720, result.getWidth());
        assertEquals(1080, result.getHeight());
        // Colour is checked with tolerances because the crop round trip through a file need not
        // keep exact pixel values.
        assertTrue(Color.blue(result.getPixel(5, 1075)) > 220 && Color.red(result.getPixel(5, 1075)) < 30);
        assertTrue(Color.red(result.getPixel(360, 540)) > 220 && Color.blue(result.getPixel(360, 540)) < 30);
        assertTrue(shown() instanceof EditorFragment);
    }

    @Test
    public void lensFlareIsTurnedScaledMovedDimmedAndSavedOnThePhoto() throws Exception {
        Bitmap photo = open(Pictures.photo(600, 400));
        click(R.id.btn_Flare);
        FlareView view = activity.findViewById(R.id.flare_view);
        // Six flare sets are offered.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.flares_rview)).getAdapter().getItemCount());
        clickRow(R.id.flares_rview, 1, R.id.btn_item_flare);
        // flares/flares_2/flareinfo.xml: a "discrete" set of four shape flares
        FlareGroup flare = (FlareGroup) view.flareGroup;
        assertEquals(4, flare.flares.size());
        // The view is drawn once before any gesture, as a frame would draw it.
        draw(view);

        // one finger turns and scales the set about the middle
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // A first move 100 px right of the middle gives the baseline distance and angle.
        touch(view, MotionEvent.ACTION_MOVE, cx + 100, cy);
        float scale = scale(flare.matrix);
        double turn = angle(flare.matrix);
        // The point (100, 200·sin 60° ≈ 173.2) from the middle lies 200 px away at 60°, so the set
        // doubles and turns 60°.
        touch(view, MotionEvent.ACTION_MOVE, cx + 100, cy + (float) (200 * Math.sin(Math.PI / 3)));
        assertEquals(2 * scale, scale(flare.matrix), 0.01);
        assertEquals(turn + 60, angle(flare.matrix), 0.1);
        // Lifting ends the one-finger gesture before the two-finger moves.
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        Bitmap before = draw(view);
        // two fingers move it, twice: 20 px right and 10 down, then 20 and 20
        twoFingers(view, 100, 100, 20, 10);
        twoFingers(view, 500, 500, 20, 20);
        Bitmap moved = draw(view);
        int w = view.getWidth(), h = view.getHeight();
        // The two moves add up to (40, 30), so every pixel of the drawing before the moves must
        // reappear 40 px right and 30 px down.
        assertTrue(Bitmap.createBitmap(before, 0, 0, w - 40, h - 30).sameAs(Bitmap.createBitmap(moved, 40, 30, w - 40, h - 30)));

        // the strength slider at half: each flare pixel keeps about half its alpha
        int[] layer = new int[w * h];
        // The loop below finds the pixel with the highest alpha; on ties the first one is kept.
        moved.getPixels(layer, 0, w, 0, 0, w, h);
        int most = 0;
        for (int i = 0; i < layer.length; i++) {
            most = Color.alpha(layer[i]) > Color.alpha(layer[most]) ? i : most;
        }
        int x = most % w, y = most / w;
        ((SeekBar) activity.findViewById(R.id.flares_seekbar)).setProgress(50);
        // Progress 50 must halve that pixel's alpha, within 3.
        assertEquals(Color.alpha(moved.getPixel(x, y)) / 2f, Color.alpha(draw(view).getPixel(x, y)), 3);

        click(R.id.btn_flares_save);
        Bitmap result = editor.currentBitmap;
        assertSame(result, BitmapLoader.sourceBitmap);
        assertEquals(photo.getWidth(), result.getWidth());
        // sx and sy map flare-view px to photo px, so the brightest flare pixel can be found in
        // the saved photo.
        float sx = photo.getWidth() / (float) w, sy = photo.getHeight() / (float) h;
        assertNotEquals(photo.getPixel((int) (x * sx), (int) (y * sy)), result.getPixel((int) (x * sx), (int) (y * sy)));
        // The top-right corner holds no flare, so the save must leave the photo's top-right pixel
        // unchanged.
        assertEquals(0, Color.alpha(moved.getPixel(w - 1, 0)));
        assertEquals(photo.getPixel(photo.getWidth() - 1, 0), result.getPixel(photo.getWidth() - 1, 0));
        assertTrue(shown() instanceof EditorFragment);
    }

    @Test
    public void lineFlareHeadIsCentredOnTheFinger() throws Exception {
        open(Pictures.photo(600, 400));
        click(R.id.btn_Flare);
        FlareView view = activity.findViewById(R.id.flare_view);
        clickRow(R.id.flares_rview, 0, R.id.btn_item_flare);
        // flares/flares_1/flareinfo.xml: a "line" set whose head is a round glow
        assertTrue(view.flareGroup instanceof LineFlareSet);
        draw(view);
        // A point 300 px right of and 150 px above the middle, away from the default position.
        int x = view.getWidth() / 2 + 300, y = view.getHeight() / 2 - 150;
        // Down, move and up at one point place the head of the line set under the finger.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        Bitmap drawn = draw(view);
        // Starting at the finger, each loop below counts how far alpha stays above 100 in one
        // direction, which measures the glow's extent on each side.
        int left = 0, right = 0, up = 0, down = 0;
        while (Color.alpha(drawn.getPixel(x - left - 1, y)) > 100) left++;
        while (Color.alpha(drawn.getPixel(x + right + 1, y)) > 100) right++;
        while (Color.alpha(drawn.getPixel(x, y - up - 1)) > 100) up++;
        while (Color.alpha(drawn.getPixel(x, y + down + 1)) > 100) down++;
        // the round glow, its middle under the finger
        assertTrue(left + right > 200);
        // Equal extents, within 2 px, put the glow's middle under the finger.
        assertEquals(left, right, 2);
        assertEquals(up, down, 2);
    }

    /**
     * The second finger sits 200 px to the right. The first move repeats the start to give a
     * baseline, and the second shifts both fingers by (dx, dy), keeping spacing and angle, so only
     * a translation results.
     */
    private static void twoFingers(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_POINTER_DOWN, x, y, x + 200, y);
        touch(view, MotionEvent.ACTION_MOVE, x, y, x + 200, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy, x + 200 + dx, y + dy);
        touch(view, MotionEvent.ACTION_POINTER_UP, x + dx, y + dy, x + 200 + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void overlayMenuOpensTheTextureAndTheNoiseTool() throws Exception {
        activity = ToolHosts.open(R.id.btn_home_blur);
        // The overlay sub-menu is laid out but INVISIBLE until the Overlay button is clicked.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.overlay_menu).getVisibility());
        click(R.id.btn_Overlay);
        assertTrue(activity.findViewById(R.id.overlay_menu).isShown());
        click(R.id.overlay_texture);
        assertEquals("TEXTURE", ((OverlayFragment) shown()).overlayType);
        // Leaving the texture tool first returns to the editor, where the overlay menu is still
        // reachable.
        click(R.id.btn_overlay_exit);
        click(R.id.overlay_noise);
        assertEquals("NOISE", ((OverlayFragment) shown()).overlayType);
    }

    @Test
    public void saveHandsThePhotoWithItsStickerAndTextToTheSaveScreen() throws Exception {
        Bitmap photo = open(Pictures.photo(600, 400));
        click(R.id.btn_sticker);
        // Opens the first sticker category; the grid's first icon is then tapped to add it.
        clickRow(R.id.menu_sticker, 0, R.id.btn_menu_sticker);
        ((GridView) activity.findViewById(R.id.sticker_gridview)).getChildAt(0).findViewById(R.id.img_icon).performClick();
        idle();
        click(R.id.btn_text);
        CollageView collage = activity.findViewById(R.id.collageview_photo);
        // The text item takes its letters through the collage's input connection, the same way a
        // keyboard would type them.
        collage.onCreateInputConnection(new EditorInfo()).commitText("WW", 1);
        draw(collage);

        click(R.id.btn_library_save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageSqaureActivity.class.getName(), next.getComponent().getClassName());
        // The save screen receives the rendered image as a file path extra.
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("save_img_file_path"));
        // The file must match renderPhotoWithItems pixel for pixel, so the save is that rendering.
        assertTrue(saved.sameAs(editor.renderPhotoWithItems()));
        // Saving leaves both the sticker and the text in the collage.
        assertEquals(2, collage.getListItem().size());
        assertTrue(!saved.sameAs(photo));
    }

    @Test
    public void resetAsksThenReloadsThePickedPhoto() throws Exception {
        Bitmap photo = open(Pictures.photo(600, 400));
        click(R.id.btn_Edit);
        click(R.id.btn_rotate_right);
        click(R.id.btn_edit_save);
        // After the saved right turn the photo is 720 wide.
        assertEquals(720, editor.currentBitmap.getWidth());

        click(R.id.btn_library_reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative keeps the edit: the width stays 720.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(720, editor.currentBitmap.getWidth());
        click(R.id.btn_library_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Positive restores the photo that was first opened, and the next two asserts show it is
        // shared with the loader and the image view.
        assertTrue(editor.currentBitmap.sameAs(photo));
        assertSame(editor.currentBitmap, BitmapLoader.sourceBitmap);
        assertSame(editor.currentBitmap, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_photo)).getDrawable()).getBitmap());
    }

    @Test
    public void exitAndBackCloseTheOpenMenuFirstThenAskBeforeLeaving() throws Exception {
        open(Pictures.photo(600, 400));
        click(R.id.btn_sticker);
        // With a menu open, back only closes that menu and shows no exit dialog.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ExitDialog));
        // With nothing open, back shows ExitDialog.
        activity.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ExitDialog && asked.isShowing());
        // Cancel dismisses the dialog without finishing the activity.
        asked.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(!asked.isShowing() && !activity.isFinishing());

        click(R.id.btn_text);
        // The exit button with the text menu open closes the menu only.
        click(R.id.btn_library_exit);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom));
        // The latest dialog is still the cancelled one, so no new dialog was shown.
        assertSame(asked, ShadowDialog.getLatestDialog());
        click(R.id.btn_library_exit);
        asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ExitDialog && asked.isShowing());
        // Confirming exit finishes the activity.
        asked.findViewById(R.id.dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
