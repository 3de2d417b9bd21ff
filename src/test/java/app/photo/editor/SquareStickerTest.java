/*
 * Tests adding and using stickers in the square editor, driven through real clicks and touch
 * events under Robolectric, with `idle()` after each step so the posted work and fragment changes
 * run before the checks. `setUp` opens the screen with a photo and keeps the activity, the square
 * fragment and the collage view, which hold the items. `addSticker` and `pickSticker` walk the
 * sticker menu and return the collage's current item. `opaque` and `at` find a pixel that is
 * surely inside an item and map it through the item's matrix, so drawn or saved output can be
 * checked pixel by pixel.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Tools.idle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageSqaureActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.collage.item.StickerItem;
import app.collage.item.BitmapStickerItem;
import app.exit.ExitDialog;
import app.photo.editor.main.model.TextItem;
import testsupport.Pictures;
import testsupport.StickerBar;
import testsupport.Tools;

/** Stickers in the square editor, opened from the home screen's square button on a 600x400 photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SquareStickerTest {
    /**
     * Fields are replaced in the recreation test, because the old instances belong to a destroyed
     * screen.
     */
    private FunctionActivity activity;
    private SquareFragment square;
    private CollageView collage;

    @Before
    public void setUp() throws Exception {
        activity = Tools.open(2, Pictures.cameraPhoto("photo.png", 600, 400));
        square = (SquareFragment) Tools.shown(activity);
        collage = activity.findViewById(R.id.collageview_square);
    }

    /** Sticker button, the third pack, its second sticker. */
    private BitmapStickerItem addSticker() {
        activity.findViewById(R.id.btn_square_sticker).performClick();
        idle();
        return pickSticker();
    }

    /** In the open sticker menu: the third pack, its second sticker. */
    private BitmapStickerItem pickSticker() {
        // Only adapter position 2 is used, so the strip must have bound at least three packs
        // before this call.
        RecyclerView strip = activity.findViewById(R.id.menu_sticker);
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_menu_sticker).performClick();
        idle();
        ((GridView) activity.findViewById(R.id.sticker_gridview)).getChildAt(1).findViewById(R.id.img_icon).performClick();
        idle();
        // The cast assumes that tapping an icon makes the new sticker the collage's current item.
        return (BitmapStickerItem) collage.getCurrentItem();
    }

    @Test
    public void addSticker_placesTheTappedIconOnTheSquare() throws Exception {
        BitmapStickerItem sticker = addSticker();
        assertEquals(1, collage.getListItem().size());
        // `sameAs` compares size, config and pixels, so this checks that the placed bitmap is the
        // asset decoded unchanged.
        assertTrue(sticker.stickerBitmap.sameAs(BitmapFactory.decodeStream(activity.getAssets().open("sticker/3/2.png"))));
        // the collage covers the square, and the new sticker lies inside it
        View picture = activity.findViewById(R.id.container_square);
        assertEquals(picture.getWidth(), collage.getWidth());
        assertEquals(picture.getHeight(), collage.getHeight());
        RectF bounds = new RectF(0, 0, sticker.stickerBitmap.getWidth(), sticker.stickerBitmap.getHeight());
        // Maps the bitmap's own rectangle through the item matrix into collage coordinates, so
        // placement, scale and turn all count.
        sticker.matrix.mapRect(bounds);
        assertTrue(new RectF(0, 0, collage.getWidth(), collage.getHeight()).contains(bounds));
    }

    @Test
    public void saveDrawsTheStickerAndTheTextIntoTheSavedSquare() throws Exception {
        BitmapStickerItem sticker = addSticker();
        activity.findViewById(R.id.btn_square_text).performClick();
        idle();
        TextItem text = (TextItem) collage.getCurrentItem();
        collage.onCreateInputConnection(new EditorInfo()).commitText("Hi", 1);
        // Runs AsyncTask work on the calling thread, so the save has written its file before the
        // next started activity is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.btn_square_save).performClick();
        idle();

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageSqaureActivity.class.getName(), result.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("save_img_file_path"));
        // The saved image can differ in size from the view; for example, a 1080 wide save of a 540
        // wide collage gives 2, so collage point (100, 50) is read at (200, 100).
        float scale = saved.getWidth() / (float) collage.getWidth();
        Bitmap icon = sticker.stickerBitmap;
        int x = opaque(icon);
        // Two pixels in from the first fully opaque pixel leaves room for the scaled point being
        // truncated toward the icon's edge.
        assertEquals(icon.getPixel(x + 2, icon.getHeight() / 2), at(saved, sticker, scale, x + 2, icon.getHeight() / 2));
        Bitmap letters = text.stickerBitmap;
        x = opaque(letters);
        // the text's mask is drawn in the text's colour, the accent colour the text button gives it
        assertEquals(text.textPaint.getColor(), at(saved, text, scale, x + 1, letters.getHeight() / 2));
    }

    @Test
    public void editBar_movesTurnsZoomsAndFadesTheSticker() {
        BitmapStickerItem sticker = addSticker();
        // Refreshes `center` from the current matrix so the tap below lands on the sticker.
        sticker.updateCenter();
        long time = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point make a tap, which opens the sticker's edit
        // bar.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            collage.dispatchTouchEvent(MotionEvent.obtain(time, time, action, sticker.center.x, sticker.center.y, 0));
        }
        idle();
        StickerBar.checkMovesTurnsAndZooms(activity, sticker);
        StickerBar.clickRow(activity, R.id.fEdit_sticker, 0, R.id.eBtn_sticker);
        ((SeekBar) activity.findViewById(R.id.seekbar_opacity)).setProgress(100);
        // The test fixes 120 as the alpha that progress 100 gives.
        assertEquals(120, sticker.getAlpha());
        // the icon's centre is clear: look at its first opaque pixel of the middle row instead
        Bitmap drawn = StickerBar.draw(collage);
        Bitmap icon = sticker.stickerBitmap;
        // Scale is 1 because `StickerBar.draw` renders the collage at its own view size.
        assertEquals(120, Color.alpha(at(drawn, sticker, 1f, opaque(icon) + 2, icon.getHeight() / 2)));
    }

    /** A tap on the sticker's centre. */
    private void touch(BitmapStickerItem sticker) {
        // Same tap as in the edit bar test, kept here for the back stack test, which taps twice.
        sticker.updateCenter();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            collage.dispatchTouchEvent(MotionEvent.obtain(time, time, action, sticker.center.x, sticker.center.y, 0));
        }
        idle();
    }

    @Test
    public void exitClosesTheStickerMenusHoweverDeepTheyStack() {
        BitmapStickerItem sticker = addSticker();
        // edit bar, its opacity page, and the edit bar again over it: four menus on the back stack
        touch(sticker);
        StickerBar.clickRow(activity, R.id.fEdit_sticker, 0, R.id.eBtn_sticker);
        touch(sticker);
        assertEquals(4, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The first exit press must unwind every stacked menu, not just the top one, leaving the
        // bottom bar empty.
        activity.findViewById(R.id.btn_square_exit).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.square_bottombar));
        // With no menu left, the second press shows the exit dialog.
        activity.findViewById(R.id.btn_square_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
    }

    @Test
    public void theStickerMenuStillWorksAfterTheScreenIsRecreated() throws Exception {
        Intent start = new Intent(activity, FunctionActivity.class).putExtra("fragment_function", 2);
        // Built by hand, not through `Tools.open`, so the controller is kept for `recreate()`.
        ActivityController<FunctionActivity> screen = Robolectric.buildActivity(FunctionActivity.class, start).setup();
        // Answers the image pick request that the new screen started, with the same 600x400 photo.
        Tools.pick(screen.get(), shadowOf(screen.get()).getNextStartedActivityForResult().intent, Pictures.cameraPhoto("photo.png", 600, 400));
        idle();
        screen.get().findViewById(R.id.btn_square_sticker).performClick();
        idle();
        // the system recreates the screen, as on a rotation, with the sticker menu open
        screen.recreate();
        idle();
        // After `recreate()` the controller holds a new activity, so views must be looked up
        // again.
        activity = screen.get();
        collage = activity.findViewById(R.id.collageview_square);
        // Picking works on the menu as restored after recreation, proving its views and listeners
        // are rebuilt.
        BitmapStickerItem sticker = pickSticker();
        assertEquals(1, collage.getListItem().size());
        assertTrue(sticker.stickerBitmap.sameAs(BitmapFactory.decodeStream(activity.getAssets().open("sticker/3/2.png"))));
    }

    /** The first opaque pixel of the middle row. */
    private static int opaque(Bitmap bitmap) {
        // Precondition: the middle row has a fully opaque pixel; otherwise `x` reaches the width
        // and `getPixel` throws.
        int x = 0;
        while (Color.alpha(bitmap.getPixel(x, bitmap.getHeight() / 2)) < 255) {
            x++;
        }
        return x;
    }

    /** The saved picture's pixel under the item's own pixel (x, y). */
    private static int at(Bitmap picture, StickerItem item, float scale, int x, int y) {
        float[] point = {x, y};
        // `mapPoints` rewrites the array in place, turning item pixel coordinates into collage
        // coordinates.
        item.matrix.mapPoints(point);
        // Scaling then truncating with the int cast picks the saved pixel whose cell holds the
        // point.
        return picture.getPixel((int) (point[0] * scale), (int) (point[1] * scale));
    }
}
