/*
 * Tests stickers and text in the blur editor's collage, using touches sent straight to the
 * CollageView plus clicks on the sticker and text menus. setUp opens FunctionActivity on a 600 ×
 * 400 photo file and keeps the editor and collage. addSticker adds the first sticker of the first
 * category, and the stroke and touch helpers turn coordinates into gestures, drawing the collage
 * after each one. Assertions read item matrices, alpha values, fragments in the bottom menu
 * container, and pixels of the collage drawing or of renderPhotoWithItems.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Tools.idle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.SeekBar;


import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;
import com.photo.editor.app.menu.edit.text.TextMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.collage.item.BitmapStickerItem;
import app.photo.editor.main.model.TextItem;
import app.ui.edit.EditStickerFragment;
import testsupport.Pictures;
import testsupport.StickerBar;
import testsupport.Tools;

/** Stickers and text in the blur editor, opened from the home screen's blur button on a 600x400 photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class EditorStickerTest {
    private FunctionActivity activity;
    private EditorFragment editor;
    private CollageView collage;

    @Before
    public void setUp() throws Exception {
        activity = Tools.open(4, Pictures.cameraPhoto("photo.png", 600, 400));
        editor = (EditorFragment) Tools.shown(activity);
        // Every stroke and touch below is given in this view's coordinates.
        collage = activity.findViewById(R.id.collageview_photo);
    }

    private void clickRow(int recyclerId, int position, int buttonId) {
        StickerBar.clickRow(activity, recyclerId, position, buttonId);
    }

    private Bitmap drawCollage() {
        return StickerBar.draw(collage);
    }

    /** A finger put down, moved along the points and lifted, in collage coordinates (raw = on screen). */
    private void stroke(float... points) {
        // MotionEvent.obtain is given screen coordinates, and offsetLocation then shifts them
        // back. Local x and y equal the points while the raw values sit on screen, for handlers
        // that read either.
        int[] at = new int[2];
        collage.getLocationOnScreen(at);
        long time = SystemClock.uptimeMillis();
        // i = −2 sends DOWN at the first point, each even i up to length − 2 sends MOVE at that
        // point, and i = length sends UP at the last point. For example, stroke(x, y) sends DOWN,
        // MOVE, UP, all at (x, y).
        for (int i = -2; i <= points.length; i += 2) {
            // Clamping p keeps the DOWN and UP steps on the first and last pair.
            int p = Math.max(0, Math.min(i, points.length - 2));
            int action = i < 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time, action, points[p] + at[0], points[p + 1] + at[1], 0);
            event.offsetLocation(-at[0], -at[1]);
            collage.dispatchTouchEvent(event);
        }
        idle();
        // The collage is drawn after the gesture, as a frame would draw it, before the caller
        // reads item state.
        drawCollage();
    }

    private BitmapStickerItem addSticker() {
        activity.findViewById(R.id.btn_sticker).performClick();
        idle();
        clickRow(R.id.menu_sticker, 0, R.id.btn_menu_sticker);
        GridView grid = activity.findViewById(R.id.sticker_gridview);
        grid.getChildAt(0).findViewById(R.id.img_icon).performClick();
        idle();
        drawCollage();
        // The item just added is the collage's current item.
        return (BitmapStickerItem) collage.getCurrentItem();
    }

    @Test
    public void addSticker_placesTheTappedIconOnThePhoto() throws Exception {
        BitmapStickerItem sticker = addSticker();
        assertEquals(1, collage.getListItem().size());
        // The sticker's bitmap matches the asset sticker/1/1.png.
        assertTrue(sticker.stickerBitmap.sameAs(android.graphics.BitmapFactory.decodeStream(activity.getAssets().open("sticker/1/1.png"))));
        // the collage lies on the photo, and the new sticker lies inside it
        RectF bounds = new RectF(0, 0, sticker.stickerBitmap.getWidth(), sticker.stickerBitmap.getHeight());
        // The bitmap's rectangle is mapped through the item's matrix to get its bounds on the
        // collage.
        sticker.matrix.mapRect(bounds);
        // The collage is as tall as the photo view, so it lies over the photo.
        assertEquals(activity.findViewById(R.id.img_photo).getHeight(), collage.getHeight());
        assertTrue(new RectF(0, 0, collage.getWidth(), collage.getHeight()).contains(bounds));
    }

    @Test
    public void touchEditing_selectsDragsTurnsMirrorsAndDeletes() {
        BitmapStickerItem sticker = addSticker();
        // Every read of center in these tests comes right after updateCenter.
        sticker.updateCenter();
        float x = sticker.center.x, y = sticker.center.y;
        // A tap on the sticker selects it and opens EditStickerFragment.
        stroke(x, y);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom) instanceof EditStickerFragment);

        // A drag in two steps totalling (30, 20) moves the centre by exactly that amount.
        stroke(x, y, x + 15, y + 10, x + 30, y + 20);
        sticker.updateCenter();
        assertEquals(x + 30, sticker.center.x, 0.01);
        assertEquals(y + 20, sticker.center.y, 0.01);

        float scale = sticker.matrix.mapRadius(1f);
        float[] v = new float[9];
        // A drag from the resize handle's middle by (10, 25) both grows the sticker and turns it.
        stroke(sticker.resizeBounds.exactCenterX(), sticker.resizeBounds.exactCenterY(),
                sticker.resizeBounds.exactCenterX() + 10, sticker.resizeBounds.exactCenterY() + 25);
        sticker.matrix.getValues(v);
        assertTrue(sticker.matrix.mapRadius(1f) > scale * 1.1f);
        // A turned matrix has a nonzero MSKEW_Y.
        assertNotEquals(0f, v[Matrix.MSKEW_Y], 0.01f);

        // This is the determinant of the matrix's 2 × 2 part. A mirror flips its sign and keeps
        // its size, for example 1.21 becoming −1.21.
        float determinant = v[0] * v[4] - v[1] * v[3];
        stroke(sticker.flipBounds.exactCenterX(), sticker.flipBounds.exactCenterY());
        sticker.matrix.getValues(v);
        assertEquals(-determinant, v[0] * v[4] - v[1] * v[3], 0.001);

        // Tapping the delete handle removes the only item.
        stroke(sticker.deleteBounds.exactCenterX(), sticker.deleteBounds.exactCenterY());
        assertEquals(0, collage.getListItem().size());
    }

    /** One event of a gesture on the collage, with a pointer at each (x, y) pair of points. */
    private void touch(int action, float... points) {
        Tools.touch(collage, action, points);
        idle();
        drawCollage();
    }

    @Test
    public void pinch_scalesTheStickerAsTheFingersSpreadAndNotWhileTheyHold() {
        BitmapStickerItem sticker = addSticker();
        sticker.updateCenter();
        float x = sticker.center.x, y = sticker.center.y;
        stroke(x, y);
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The pointer index 1 is packed into the action, as Android does for a second finger going
        // down 60 px to the right.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 60, y);
        float scale = sticker.matrix.mapRadius(1f);
        // Spreading the fingers from 60 to 90 px grows the scale.
        touch(MotionEvent.ACTION_MOVE, x, y, x + 90, y);
        float spread = sticker.matrix.mapRadius(1f);
        assertTrue(spread > scale);
        // A move to the same positions leaves the scale unchanged, so it follows the change in
        // distance between events, not how long the fingers rest.
        touch(MotionEvent.ACTION_MOVE, x, y, x + 90, y);
        assertEquals(spread, sticker.matrix.mapRadius(1f), 0.0001);
        // Closing back to 60 px shrinks the scale below the spread value.
        touch(MotionEvent.ACTION_MOVE, x, y, x + 60, y);
        assertTrue(sticker.matrix.mapRadius(1f) < spread);
    }

    @Test
    public void editBar_movesTurnsZoomsAndFadesTheSticker() {
        BitmapStickerItem sticker = addSticker();
        sticker.updateCenter();
        stroke(sticker.center.x, sticker.center.y);
        // A tap selects the sticker so the edit bar is showing.
        StickerBar.checkMovesTurnsAndZooms(activity, sticker);

        // The first row of the edit bar opens the opacity page.
        clickRow(R.id.fEdit_sticker, 0, R.id.eBtn_sticker);
        ((SeekBar) activity.findViewById(R.id.seekbar_opacity)).setProgress(100);
        // Opacity is kept on the item: progress 100 gives alpha 120, while the paint stays fully
        // opaque.
        assertEquals(120, sticker.getAlpha());
        assertEquals(255, sticker.paint.getAlpha());
        sticker.updateCenter();
        // The drawn middle pixel shows alpha 120, which assumes the sticker's middle is opaque and
        // nothing opaque is drawn under it.
        assertEquals(120, Color.alpha(drawCollage().getPixel((int) sticker.center.x, (int) sticker.center.y)));
    }

    @Test
    public void exitClosesTheStickerMenusHoweverDeepTheyStack() {
        BitmapStickerItem sticker = addSticker();
        sticker.updateCenter();
        // edit bar, its opacity page, and the edit bar again over it: four menus on the back stack
        stroke(sticker.center.x, sticker.center.y);
        clickRow(R.id.fEdit_sticker, 0, R.id.eBtn_sticker);
        stroke(sticker.center.x, sticker.center.y);
        // The edit bar, its opacity page and the edit bar again stack four back-stack entries.
        assertEquals(4, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.findViewById(R.id.btn_library_exit).performClick();
        idle();
        // One exit click empties the bottom container however many entries were stacked.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom));
    }

    @Test
    public void addText_typesStylesAndReopensTheTextMenu() {
        activity.findViewById(R.id.btn_text).performClick();
        idle();
        TextItem text = (TextItem) collage.getCurrentItem();
        TextMenuFragment menu = (TextMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom);
        // Adding text puts the collage straight into editing mode.
        assertTrue(collage.editing);
        collage.onCreateInputConnection(new EditorInfo()).commitText("Hi", 1);
        assertEquals("Hi", text.text.toString());
        // The width of the text's bitmap before styling, passed to the style checks as a
        // reference.
        int width = text.stickerBitmap.getWidth();

        // Switches the text menu's pager to its third page before the style checks.
        menu.viewPager.setCurrentItem(2);
        idle();
        StickerBar.checkTextStyles(activity, text, width);

        // a touch beside the text closes the menu, a touch on the text opens it again
        drawCollage();
        // A point 2 px inside the bottom-left corner, away from the newly added text.
        stroke(2, collage.getHeight() - 2);
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom) instanceof TextMenuFragment);
        text.updateCenter();
        // Tapping the text's centre brings the text menu back.
        stroke(text.center.x, text.center.y);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_menu_bottom) instanceof TextMenuFragment);
    }

    @Test
    public void save_drawsStickersAndTextWithTheirMatrixAndAlpha() {
        BitmapStickerItem sticker = addSticker();
        sticker.updateCenter();
        stroke(sticker.center.x, sticker.center.y);
        clickRow(R.id.fEdit_sticker, 0, R.id.eBtn_sticker);
        ((SeekBar) activity.findViewById(R.id.seekbar_opacity)).setProgress(108);
        activity.findViewById(R.id.btn_text).performClick();
        idle();
        TextItem text = (TextItem) collage.getCurrentItem();
        collage.onCreateInputConnection(new EditorInfo()).commitText("WW", 1);

        Bitmap photo = editor.currentBitmap;
        Bitmap saved = editor.renderPhotoWithItems();
        // Converts collage coordinates to photo pixels, because renderPhotoWithItems draws at the
        // photo's size.
        float ratio = photo.getWidth() / (float) collage.getWidth();
        sticker.updateCenter();
        int x = (int) (sticker.center.x * ratio), y = (int) (sticker.center.y * ratio);
        // The sticker's own middle colour; the test assumes it is opaque.
        int colour = sticker.stickerBitmap.getPixel(sticker.stickerBitmap.getWidth() / 2, sticker.stickerBitmap.getHeight() / 2);
        int under = photo.getPixel(x, y);
        // Source-over at alpha 128 gives (sticker × 128 + photo × 127) / 255 per channel. For
        // example, sticker red 0 over photo red 255 gives 127. This holds only if progress 108
        // gives alpha 128; the tolerance is 3.
        assertEquals((Color.red(colour) * 128 + Color.red(under) * 127) / 255f, Color.red(saved.getPixel(x, y)), 3);
        assertEquals((Color.blue(colour) * 128 + Color.blue(under) * 127) / 255f, Color.blue(saved.getPixel(x, y)), 3);

        RectF box = new RectF(0, 0, text.stickerBitmap.getWidth(), text.stickerBitmap.getHeight());
        // The text's box in collage coordinates, scaled by ratio in the loops to photo pixels.
        text.matrix.mapRect(box);
        int inked = 0;
        for (int px = (int) (box.left * ratio); px < box.right * ratio; px++) {
            for (int py = (int) (box.top * ratio); py < box.bottom * ratio; py++) {
                // Only pixels exactly equal to the text colour count; anti-aliased edges do not.
                inked += saved.getPixel(px, py) == text.textPaint.getColor() ? 1 : 0;
            }
        }
        // More than 20 such pixels show the text was drawn into the saved image.
        assertTrue(inked > 20);
    }
}
