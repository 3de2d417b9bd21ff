/*
 * Checks BackgroundActivity through its pixels. open() writes the cut-out file and starts the
 * screen with it as "img_path_er"; screen() draws the whole window and reads a point given in the
 * picture view's coordinates; fingers() sends multi-pointer events through the decor view at
 * points in those same coordinates. Other tests bring a background from the picker, the camera or
 * the built-in gallery, add a sticker and text and save, or exit. startApp() runs FunctionActivity
 * first, which fills the sticker table the sticker menu needs.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Tools.idle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.eraser.app.common.AppLinks;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.collage.item.StickerItem;
import app.collage.item.BitmapStickerItem;
import app.exit.ExitDialog;
import app.photo.editor.main.model.TextItem;
import testsupport.Pictures;
import testsupport.Tools;

/**
 * The background screen as the eraser's Done opens it: the cut-out is a 300x300 PNG, transparent but
 * for a blue square at (20..120, 20..120). The screen (360 px wide) shows it 1.2 times larger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class BackgroundActivityTest {
    private static final int BLUE = Color.BLUE;
    private BackgroundActivity activity;

    private void open() throws Exception {
        // Fully transparent except the 100x100 blue block at 20..119. Worked: the view's centre is
        // (180, 274) and the 360x360 image has its top at 274 - 180 = 94, so the block spans x
        // 24..144 and y 118..238, centred on (84, 178).
        Bitmap cut = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.TRANSPARENT);
        for (int x = 20; x < 120; x++) {
            for (int y = 20; y < 120; y++) {
                cut.setPixel(x, y, BLUE);
            }
        }
        File file = Pictures.write(cut, new File(Environment.getExternalStorageDirectory(), "eraser.png"));
        Intent done = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class).putExtra("img_path_er", file.getPath());
        activity = Robolectric.buildActivity(BackgroundActivity.class, done).setup().get();
        idle();
    }

    /** The screen's pixel at a point of the picture area (the cut-out's view). */
    private int screen(int x, int y) {
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The window is drawn fresh on each call, so every read sees the state after the last
        // idle().
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        activity.touchImageView.getLocationInWindow(at);
        // The view's window offset turns view coordinates into window pixels, which is what the
        // decor view's bitmap holds.
        return shot.getPixel(at[0] + x, at[1] + y);
    }

    /** Fingers on the picture area, through the whole window as the screen gets them: x, y per finger. */
    private void fingers(int action, float... points) {
        int[] at = new int[2];
        activity.touchImageView.getLocationInWindow(at);
        // Two floats per finger; a finger's place in the list is also its pointer id.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + points[2 * i];
            coords[i].y = at[1] + points[2 * i + 1];
        }
        // Down time 0 for every event, the pointer count taken from the points, and 1 for x and y
        // precision; the other fields are 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        idle();
    }

    @Test
    public void cutOutMovesZoomsAndTurnsUnderTheFingers() throws Exception {
        open();
        // Before any touch, (84, 178) is the block's centre and (179, 263) lies right of its edge
        // at x 144.
        assertEquals(BLUE, screen(84, 178));
        assertNotEquals(BLUE, screen(179, 263));
        // one finger drags it 40 right and 30 down
        fingers(MotionEvent.ACTION_DOWN, 84, 178);
        fingers(MotionEvent.ACTION_MOVE, 124, 208);
        fingers(MotionEvent.ACTION_UP, 124, 208);
        // After the drag of 40 right and 30 down, the block spans x 64..184 and y 148..268: (179,
        // 263) is inside it and (30, 124) is left of it.
        assertEquals(BLUE, screen(179, 263));
        assertNotEquals(BLUE, screen(30, 124));
        // two fingers spread from 100 to 200 px apart and turn by 45 degrees: the square doubles
        // and turns about the view's centre (180, 274), its centre going to (194, 101)
        fingers(MotionEvent.ACTION_DOWN, 130, 274);
        // The second finger goes down as pointer index 1, encoded in the action's pointer-index
        // bits.
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 274, 230, 274);
        // The new points are 200 px apart on a 45 degree line with their midpoint still at (180,
        // 274). Worked: the block centre (124, 208) lies (-56, -66) from the pivot, doubled (-112,
        // -132), turned 45 degrees about (14, -172), so it lands at (194, 101).
        fingers(MotionEvent.ACTION_MOVE, 109.3f, 203.3f, 250.7f, 344.7f);
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 109.3f, 203.3f, 250.7f, 344.7f);
        fingers(MotionEvent.ACTION_UP, 109.3f, 203.3f);
        assertEquals(BLUE, screen(194, 101));
        // The doubled block is 240 px wide, turned into a diamond reaching about 170 px from its
        // centre along each axis: (344, 101) is 150 to the right and inside it, while (304, 211)
        // is 110 right and 110 down, 220 in sum, and outside.
        assertEquals(BLUE, screen(344, 101));
        assertNotEquals(BLUE, screen(304, 211));
    }

    /** The picked or photographed background is a 200x100 photo: a red disc on white, shown 1.8 times larger. */
    private void assertPhotoBehindTheCutOut() {
        // The 200x100 photo becomes 360x180 centred on the view centre, so (180, 274) falls on the
        // disc and (300, 274) on the white beside it, while (84, 178) shows the cut-out drawn over
        // the background.
        assertEquals(Color.RED, screen(180, 274));
        assertEquals(Color.WHITE, screen(300, 274));
        assertEquals(BLUE, screen(84, 178));
    }

    @Test
    public void photoPickedInTheSystemPickerBecomesTheBackground() throws Exception {
        Pictures.installMediaStore();
        String photo = Pictures.cameraPhoto("beach.png", 200, 100).getPath();
        open();
        activity.findViewById(R.id.eraser_btn_library).performClick();
        // The library button starts a chooser; the GET_CONTENT request that the user answers sits
        // inside it as EXTRA_INTENT.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Looks up the media store row whose file path is the photo and builds the content URI a
        // picker would hand back.
        android.database.Cursor row = activity.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{photo}, null);
        row.moveToFirst();
        android.net.Uri picked = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        // Delivered as the chooser's result with RESULT_OK; idle() lets the screen load the photo.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertPhotoBehindTheCutOut();
    }

    @Test
    public void cameraPhotoBecomesTheBackground() throws Exception {
        // Dexter keeps one request per process; screens of earlier tests may have left theirs open.
        java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        // With CAMERA granted beforehand, the camera button starts the capture intent that the
        // test then reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        open();
        activity.findViewById(R.id.btn_bg_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // the camera app writes its photo where it was asked to
        Pictures.write(Pictures.photo(200, 100), new File(((android.net.Uri) camera.getParcelableExtra("output")).getPath()));
        // The result carries no data intent; the photo is taken from the file that the screen
        // named.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertPhotoBehindTheCutOut();
    }

    /** The eraser's screen as the app starts it; it fills the sticker table. */
    private static FunctionActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return Tools.start(1);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Sticker button, the second pack, its first sticker; FunctionActivity has filled the sticker table at the app's start. */
    private BitmapStickerItem addSticker() {
        click(R.id.eraser_btn_sticker);
        RecyclerView packs = activity.findViewById(R.id.menu_sticker);
        // Row 1 of the pack list is the second pack; its view holder exists once the list has laid
        // out, which the idle() in click() allows.
        packs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_menu_sticker).performClick();
        idle();
        ((GridView) activity.findViewById(R.id.sticker_gridview)).getChildAt(0).findViewById(R.id.img_icon).performClick();
        idle();
        return (BitmapStickerItem) activity.collageView.getCurrentItem();
    }

    /**
     * Maps a point of the item's own bitmap through its matrix into picture coordinates and reads
     * the pixel there, truncating the floats.
     */
    private static int at(Bitmap picture, StickerItem item, int x, int y) {
        float[] point = {x, y};
        item.matrix.mapPoints(point);
        return picture.getPixel((int) point[0], (int) point[1]);
    }

    @Test
    public void saveLayersStripBackgroundCutOutStickerAndText() throws Exception {
        Pictures.installMediaStore();
        startApp();
        open();
        // Picks gallery entry 2 as the background; AppLinks.backgroundIds[2] is the resource the
        // check below reads its colour from.
        activity.gallery.performItemClick(activity.gallery.getSelectedView(), 2, 2);
        idle();
        BitmapStickerItem sticker = addSticker();
        click(R.id.eraser_btn_txt);
        TextItem text = (TextItem) activity.collageView.getCurrentItem();
        activity.collageView.onCreateInputConnection(new EditorInfo()).commitText("Hi", 1);
        // From here AsyncTask work runs on the calling thread, so when click returns the save has
        // finished and the next activity has been started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.btn_bg_save);

        // The save starts SaveImageActivity with the saved file's path in "save_img_file_path".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("save_img_file_path"));
        // The resource's pixel at (100, 100) gives its colour, which the saved picture must show
        // at (340, 120), away from the cut-out block.
        int orange = BitmapFactory.decodeResource(activity.getResources(), AppLinks.backgroundIds[2]).getPixel(100, 100);
        assertEquals(orange, saved.getPixel(340, 120));
        assertEquals(BLUE, saved.getPixel(84, 178));
        Bitmap icon = sticker.stickerBitmap;
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), at(saved, sticker, icon.getWidth() / 2, icon.getHeight() / 2));
        // the screen copy, taken with the selection cleared: the text's corner handle is not in it
        Bitmap screenCopy = BitmapFactory.decodeFile(AppLinks.savedPath);
        int width = text.stickerBitmap.getWidth(), middle = text.stickerBitmap.getHeight() / 2;
        // The text's top-right corner in the saved picture and in the screen copy must be the same
        // pixel.
        assertEquals(at(saved, text, width, 0), at(screenCopy, text, width, 0));
        // the text's letters, as the screen shows them
        int x = 0;
        // Scans the middle row from the left for the first fully opaque pixel, taken as part of a
        // letter; this relies on that row holding such a pixel.
        while (Color.alpha(text.stickerBitmap.getPixel(x, middle)) < 255) {
            x++;
        }
        // The letter must differ from the background and look the same in both copies.
        assertNotEquals(orange, at(saved, text, x, middle));
        assertEquals(at(screenCopy, text, x, middle), at(saved, text, x, middle));
    }

    @Test
    public void exitAndBackCloseTheOpenMenuFirstThenAskToExit() throws Exception {
        startApp();
        open();
        click(R.id.eraser_btn_txt);
        click(R.id.btn_bg_exit);
        // Exit with the text menu open only closes the menu.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.bg_menu));
        addSticker();
        // Back with the sticker menu open likewise only closes it, and no dialog appears.
        activity.onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.bg_menu));
        assertNull(ShadowDialog.getLatestDialog());
        // Back with nothing open shows the ExitDialog, whose exit button finishes the screen.
        activity.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.findViewById(R.id.dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eraserDoneOpensTheScreenWithTheCutOut() throws Exception {
        Pictures.installMediaStore();
        FunctionActivity eraser = startApp();
        ShadowActivity shadow = shadowOf(eraser);
        // The eraser's start asks for a photo; the request is answered with a 600x400 camera
        // photo, which is then cropped.
        Tools.pick(eraser, shadow.getNextStartedActivityForResult().intent, Pictures.cameraPhoto("photo.png", 600, 400));
        Tools.crop(eraser);
        idle();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        eraser.findViewById(R.id.btn_done).performClick();
        idle();
        // The intent Done started is the one the background screen is built from, carrying the
        // cut-out's path.
        activity = Robolectric.buildActivity(BackgroundActivity.class, shadow.getNextStartedActivity()).setup().get();
        idle();
        // The photo's red shows at the view's centre and white near its left edge.
        assertEquals(Color.RED, screen(180, 274));
        assertEquals(Color.WHITE, screen(20, 274));
    }
}
