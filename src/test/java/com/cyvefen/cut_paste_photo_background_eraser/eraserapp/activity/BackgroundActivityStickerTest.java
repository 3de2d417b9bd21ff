/*
 * Drives the sticker and text tools of BackgroundActivity on an xxhdpi screen. setUp writes a
 * 600x400 photo to the media store, starts FunctionActivity once so the sticker table exists, then
 * opens the background screen with that file as "img_path_er" and keeps its CollageView. Helpers
 * click rows of the menu lists, send single-pointer touches straight to the collage in its own
 * coordinates, and draw it to a bitmap. Each check compares an item's state with what is drawn.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Tools.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;
import com.photo.editor.app.menu.edit.text.TextMenuFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.collage.item.BitmapStickerItem;
import app.photo.editor.main.model.TextItem;
import app.ui.edit.EditStickerFragment;
import app.ui.style.FontAdapter;
import testsupport.Pictures;
import testsupport.StickerBar;
import testsupport.Tools;

/** Stickers and text on the background screen, which the eraser opens with the cut-out photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class BackgroundActivityStickerTest {
    private BackgroundActivity activity;
    private CollageView collage;

    @Before
    public void setUp() throws Exception {
        Pictures.installMediaStore();
        File photo = Pictures.cameraPhoto("cut.png", 600, 400);
        // FunctionActivity fills the sticker table when it starts; the eraser then opens this screen.
        Tools.start(1);
        // The path extra is all this screen reads from the intent; the photo is the cut-out it
        // shows.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class).putExtra("img_path_er", photo.getPath());
        activity = Robolectric.buildActivity(BackgroundActivity.class, open).setup().get();
        idle();
        collage = activity.findViewById(R.id.container_photo);
    }

    private void clickRow(int recyclerId, int position, int buttonId) {
        StickerBar.clickRow(activity, recyclerId, position, buttonId);
    }

    private void touch(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // One pointer at (x, y) in the collage's own coordinates, with down time and event time
        // both now; idle() afterwards runs what the touch posted before the next check.
        collage.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        idle();
    }

    private Bitmap drawCollage() {
        return StickerBar.draw(collage);
    }

    /**
     * Opens the sticker menu, picks the second category (row 1) and taps the first icon of its
     * grid; the new sticker becomes the collage's current item, which the cast relies on.
     */
    private BitmapStickerItem addSticker() throws Exception {
        activity.findViewById(R.id.eraser_btn_sticker).performClick();
        idle();
        clickRow(R.id.menu_sticker, 1, R.id.btn_menu_sticker);
        GridView grid = activity.findViewById(R.id.sticker_gridview);
        grid.getChildAt(0).findViewById(R.id.img_icon).performClick();
        idle();
        return (BitmapStickerItem) collage.getCurrentItem();
    }

    @Test
    public void addSticker_placesTheTappedIconOfTheCategoryOnTheCollage() throws Exception {
        BitmapStickerItem sticker = addSticker();
        // The second category's first icon is the asset sticker/2/1.png, so the sticker must hold
        // exactly that bitmap.
        Bitmap icon = BitmapFactory.decodeStream(activity.getAssets().open("sticker/2/1.png"));
        assertEquals(1, collage.getListItem().size());
        assertTrue(icon.sameAs(sticker.stickerBitmap));
        // The icon's centre in bitmap space is mapped through the sticker's matrix into collage
        // space, where the drawn collage must show the icon's own centre pixel.
        float[] centre = {icon.getWidth() / 2f, icon.getHeight() / 2f};
        sticker.matrix.mapPoints(centre);
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), drawCollage().getPixel((int) centre[0], (int) centre[1]));
    }

    @Test
    public void editBar_movesTurnsZoomsAndFadesTheSticker() throws Exception {
        BitmapStickerItem sticker = addSticker();
        drawCollage();
        // updateCenter recomputes center from the sticker's matrix; a down and up there selects
        // the sticker and puts its edit bar into bg_menu.
        sticker.updateCenter();
        touch(MotionEvent.ACTION_DOWN, sticker.center.x, sticker.center.y);
        touch(MotionEvent.ACTION_UP, sticker.center.x, sticker.center.y);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bg_menu) instanceof EditStickerFragment);
        StickerBar.checkMovesTurnsAndZooms(activity, sticker);

        // Row 0 of the edit bar opens the opacity slider.
        clickRow(R.id.fEdit_sticker, 0, R.id.eBtn_sticker);
        SeekBar opacity = activity.findViewById(R.id.seekbar_opacity);
        opacity.setProgress(100);
        // Progress 100 gives the item an alpha of 120 while its paint stays at 255, yet the drawn
        // centre pixel has alpha 120, so the item's alpha is applied when it is drawn.
        assertEquals(120, sticker.getAlpha());
        assertEquals(255, sticker.paint.getAlpha());
        sticker.updateCenter();
        assertEquals(120, Color.alpha(drawCollage().getPixel((int) sticker.center.x, (int) sticker.center.y)));
        // closed and opened again, the bar stands where it was left
        activity.getSupportFragmentManager().popBackStackImmediate();
        clickRow(R.id.fEdit_sticker, 0, R.id.eBtn_sticker);
        // The slider is looked up again by id after reopening, so its progress is read from the
        // reopened bar.
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.seekbar_opacity)).getProgress());
    }

    @Test
    public void addText_typesStylesAndReopensTheTextMenu() throws Exception {
        activity.findViewById(R.id.eraser_btn_txt).performClick();
        idle();
        TextItem text = (TextItem) collage.getCurrentItem();
        TextMenuFragment menu = (TextMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.bg_menu);
        // Adding text starts typing at once: the collage is in editing mode and takes keyboard
        // input through its own input connection.
        assertTrue(collage.editing);
        collage.onCreateInputConnection(new EditorInfo()).commitText("Hi", 1);
        assertEquals("Hi", text.text.toString());
        // Width of the text bitmap for "Hi" in the default style, kept so the style checks can
        // compare against it.
        int width = text.stickerBitmap.getWidth();

        ViewPager pages = menu.viewPager;
        pages.setCurrentItem(1);
        idle();
        // Moving to page 1, the fonts, ends typing mode.
        assertTrue(!collage.editing);
        clickRow(R.id.recycle_view_font, 0, R.id.btn_font);
        assertSame(Typeface.DEFAULT, text.textPaint.getTypeface());
        // the asset fonts follow Default; one of them is set on the text
        RecyclerView fonts = activity.findViewById(R.id.recycle_view_font);
        // Three fonts: Default at row 0 and two asset fonts after it; the adapter holds each
        // font's asset path.
        assertEquals(3, fonts.getAdapter().getItemCount());
        clickRow(R.id.recycle_view_font, 2, R.id.btn_font);
        assertNotSame(Typeface.DEFAULT, text.textPaint.getTypeface());
        String chosen = ((FontAdapter) fonts.getAdapter()).fonts.get(2).path;
        // assertSame expects createFromAsset to give back the very Typeface object set on the
        // text, not only an equal one.
        assertSame(Typeface.createFromAsset(activity.getAssets(), chosen), text.textPaint.getTypeface());

        pages.setCurrentItem(2);
        idle();
        StickerBar.checkTextStyles(activity, text, width);

        // a touch beside the text closes the menu, a touch on the text opens it again
        drawCollage();
        // A point two pixels in from the collage's bottom-left corner, which the test takes to be
        // outside the text.
        touch(MotionEvent.ACTION_DOWN, 2, collage.getHeight() - 2);
        touch(MotionEvent.ACTION_UP, 2, collage.getHeight() - 2);
        assertTrue(!(activity.getSupportFragmentManager().findFragmentById(R.id.bg_menu) instanceof TextMenuFragment));
        // The centre is recomputed from the text's matrix before the tap, after the style changes.
        text.updateCenter();
        touch(MotionEvent.ACTION_DOWN, text.center.x, text.center.y);
        touch(MotionEvent.ACTION_UP, text.center.x, text.center.y);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bg_menu) instanceof TextMenuFragment);
    }
}
