/*
 * Drives the square editor end to end under Robolectric on a 360 by 740 dp screen. Each test opens
 * the editor through the square entry with a 120 by 300 photo, a red disc on white. It then
 * presses buttons, list items and touch events, and checks pixels of a 360 by 360 canvas render or
 * fields of SquareFragment and its canvas. setUp runs AsyncTask work inline and reports OpenGL ES
 * 2.0 support. open must run before the other helpers because it sets activity and square. pink
 * and red sort smeared and solid disc pixels.
 */
package app.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageSqaureActivity;
import com.cyvefen.cut_paste_photo_background_eraser.lib_gallery.GalleryActivity;

import java.io.File;

import app.exit.ExitDialog;
import app.filter.FilterFragment;
import app.imaging.core.bitmap.BitmapLoader;
import app.ui.tools.CascadeFragment;
import app.ui.tools.SquareBlurFragment;
import app.ui.tools.ToolsFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowScaleGestureDetector;
import testsupport.Pictures;
import testsupport.Tools;

/** The square editor, opened from the home screen's square button on a tall photo (a red disc on white). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SquareFragmentTest {
    /**
     * Set by open; every test calls open first, so the helpers can rely on these fields.
     */
    private FunctionActivity activity;
    private SquareFragment square;

    @Before
    public void setUp() {
        Tools.allowPhotos();
        // AsyncTask bodies run inline, so background work finishes inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the device reports OpenGL ES 2.0, which the adjust and overlay tools check for
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** Square button (code 2): the dispatcher opens the picker; the picker's answer carries the picked photo. */
    private void open(boolean throughGallery) throws Exception {
        // The photo is tall, so fitted into the square it leaves bands on both sides where the
        // backdrop shows.
        File photo = Pictures.cameraPhoto("square.png", 120, 300);
        activity = Tools.start(2);
        // There are two routes to the same photo. One goes through Tools.pickInGallery. The other
        // checks that the started request targets GalleryActivity and answers it directly.
        if (throughGallery) {
            Tools.pickInGallery(activity, photo);
        } else {
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(GalleryActivity.class.getName(), request.intent.getComponent().getClassName());
            Tools.pick(activity, request.intent, photo);
        }
        // Idling lets the picker's answer open the editor before Tools.shown reads the fragment.
        idle();
        square = (SquareFragment) Tools.shown(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Panels such as popular, blur and cascade open in square_bottombar; the result is null when
     * none is open.
     */
    private Fragment panel() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.square_bottombar);
    }

    /** Taps item i of the panel's list. */
    private void tapItem(int listId, int i) {
        // Holders are bound only after layout, so the list is scrolled and laid out at 360 by 100
        // px first. Otherwise an off-screen item such as frame 55 has no holder.
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 100);
        // The item itself is clicked when it is clickable, otherwise its first child, so lists
        // whose listener sits on an inner view work too.
        View item = list.findViewHolderForAdapterPosition(i).itemView;
        (item.isClickable() ? item : ((android.view.ViewGroup) item).getChildAt(0)).performClick();
        idle();
    }

    /** The square as the screen shows it. */
    private Bitmap screen() {
        // A 360 px bitmap matches the w360dp canvas at density 1, so bitmap coordinates equal
        // canvas coordinates.
        Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        square.canvasView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A point left of the fitted photo, where the backdrop shows behind the disc's height. */
    private int band(Bitmap screen) {
        // Worked numbers: the 300 px tall photo fits the 360 px height at scale 1.2. It is then
        // 144 px wide, spanning x 108 to 252, so x 95 lies 13 px into the left band.
        return screen.getPixel(95, 180);
    }

    private static boolean pink(int color) {
        // Pink means strong red with green between 40 and 220: red blended with white, neither
        // pure red (green near 0) nor white (green 255).
        return Color.red(color) > 200 && Color.green(color) > 40 && Color.green(color) < 220;
    }

    private static boolean red(int color) {
        // Solid red, allowing at most 15 of green or blue.
        return Color.red(color) > 240 && Color.green(color) < 16 && Color.blue(color) < 16;
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds one x,y pair per finger; each pointer id is its pair index, 0, 1, and so on.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are the current uptime, and x and y precision is
        // 1, so the coordinates pass through as given.
        return MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static double angle(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads the rotation from the matrix: atan2(skewY, scaleX) is the angle for any uniform
        // scale. A 90 degree turn gives scaleX 0 and a positive skewY, hence 90.
        return Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /**
     * Pointer index 1 is shifted into the action's pointer-index bits, so the canvas sees a second
     * finger land or lift.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void opensThePickedPhotoFittedOverABlurredCopyOfItself() throws Exception {
        open(true);
        assertNotNull(square);
        Bitmap screen = screen();
        // The photo's centre lands on the canvas centre, on the disc; its top row, near y 20, is
        // still white.
        assertEquals(Color.RED, screen.getPixel(180, 180));
        assertEquals(Color.WHITE, screen.getPixel(180, 20));
        // left of the photo, the disc of the blurred copy shows smeared into pink
        assertTrue(Integer.toHexString(band(screen)), pink(band(screen)));
    }

    @Test
    public void originalButtonFillsTheSquareAndInSquareFitsItAgain() throws Exception {
        open(false);
        // Original mode makes the photo fill the square, so x 95 now falls on the disc itself and
        // reads pure red. A second tap returns to the fitted view with pink at the band.
        tap(R.id.btn_square_original);
        assertTrue(red(band(screen())));
        assertEquals(square.getString(R.string.insquare), ((TextView) activity.findViewById(R.id.tv_square)).getText().toString());
        tap(R.id.btn_square_original);
        assertTrue(pink(band(screen())));
        assertEquals(square.getString(R.string.original), ((TextView) activity.findViewById(R.id.tv_square)).getText().toString());
    }

    @Test
    public void dragPinchAndTwoFingerRotateMoveThePhotoSnappingToRightAngles() throws Exception {
        open(false);
        SquareFragment.SquareCanvas canvas = square.canvasView;
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 180, 180));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 220, 170));
        // A one-finger drag of +40, -10 moves the photo centre from 180,180 to 220,170.
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 220, 170));
        assertEquals(220, canvas.centerPoint().x, 0.01);
        assertEquals(170, canvas.centerPoint().y, 0.01);

        // pinch: Robolectric's detector measures no span, so it reports the fingers' spread as the system's would
        RectF before = new RectF(0, 0, canvas.imageWidth, canvas.imageHeight);
        // The photo's full bounds are mapped through the current transform, once before and once
        // after the scale.
        canvas.transformMatrix.mapRect(before);
        ShadowScaleGestureDetector pinch = shadowOf(square.scaleDetector);
        pinch.setScaleFactor(3);
        pinch.getListener().onScale(square.scaleDetector);
        RectF after = new RectF(0, 0, canvas.imageWidth, canvas.imageHeight);
        canvas.transformMatrix.mapRect(after);
        // A factor of 3 triples the mapped width, within 1 px.
        assertEquals(3 * before.width(), after.width(), 1);

        // rotate: the second finger circles the first by 30, 60, then 87 degrees, which snaps to 90
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 220, 170));
        // The first finger stays on the photo centre, 220,170; the second starts 100 px to its
        // right, at angle 0.
        canvas.dispatchTouchEvent(touch(SECOND_DOWN, 220, 170, 320, 170));
        for (int degrees : new int[]{30, 60, 87}) {
            double r = Math.toRadians(degrees);
            // Each move puts the second finger on a 100 px circle around the first. For example,
            // 30 degrees places it at about 306.6,220.
            canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 220, 170, 220 + 100 * (float) Math.cos(r), 170 + 100 * (float) Math.sin(r)));
            // away from a right angle the photo follows the fingers; near one it snaps and shows the guides
            assertEquals(degrees == 87 ? 90 : degrees, angle(canvas.transformMatrix), 0.01);
            // 87 degrees is 3 off a right angle and snaps; 30 and 60 do not, and snapping stays
            // false for them.
            assertEquals(degrees == 87, canvas.snapping);
        }
        canvas.dispatchTouchEvent(touch(SECOND_UP, 220, 170, 220, 270));
        // Lifting the second finger ends the rotation and clears the snapping guides.
        assertFalse(canvas.snapping);
    }

    @Test
    public void popularPresetsWhiteBlurInsetCascadeCopiesAndFadedEdges() throws Exception {
        open(false);
        tap(R.id.btn_square_popular);
        tapItem(R.id.recycler_popular, 0);
        // Item 0 fills the backdrop white; item 1 brings back the blurred copy, seen as pink at
        // the band.
        assertEquals(Color.WHITE, band(screen()));
        tapItem(R.id.recycler_popular, 1);
        assertTrue(pink(band(screen())));

        Bitmap photo = square.originalBitmap;
        int w = photo.getWidth(), h = photo.getHeight();
        tapItem(R.id.recycler_popular, 2);
        // inset by 15 px: the edge is now the grey shadow, the middle still the disc
        int edge = square.currentBitmap.getPixel(3, h / 2);
        assertTrue(Integer.toHexString(edge), Color.alpha(edge) > 0 && Color.red(edge) < 200);
        assertEquals(Color.RED, square.currentBitmap.getPixel(w / 2, h / 2));
        tapItem(R.id.recycler_popular, 2);
        // Tapping the same preset again switches it off and restores the very same original
        // object, not a copy.
        assertSame(photo, square.currentBitmap);

        tapItem(R.id.recycler_popular, 3);
        // the smallest of the nested copies is on top: its disc ends short of the photo's disc edge
        assertEquals(Color.RED, photo.getPixel(w / 2 + 33, h / 2));
        assertEquals(Color.WHITE, square.currentBitmap.getPixel(w / 2 + 33, h / 2));
        tapItem(R.id.recycler_popular, 3);
        assertSame(photo, square.currentBitmap);

        tapItem(R.id.recycler_popular, 4);
        // the edges fade out towards the sides: transparent at the edge, more opaque inwards
        Bitmap faded = square.currentBitmap;
        assertTrue(Color.alpha(faded.getPixel(0, h / 2)) < 8);
        assertTrue(Color.alpha(faded.getPixel(w / 4, h / 2)) < Color.alpha(faded.getPixel(w / 2, h / 2)));
        assertTrue(Color.red(faded.getPixel(w / 2, h / 2)) > 240);
        // Screen x 110 sits just inside the fitted photo, which starts at 108. There the faded
        // edge lets the pink backdrop show through.
        assertTrue(pink(screen().getPixel(110, 180)));
    }

    @Test
    public void blurSliderSetsTheBackdropBlurAndAPreviewTapPicksAnotherBackdrop() throws Exception {
        open(false);
        tap(R.id.btn_square_blur);
        SquareBlurFragment blur = (SquareBlurFragment) panel();
        SeekBar bar = activity.findViewById(R.id.square_blur_seekbar);
        // a backdrop pixel a little inside the disc's edge: pink at the default blur, red at the weakest
        Bitmap behind = square.canvasView.squareBitmap;
        int x = behind.getWidth() / 4 + 3, y = behind.getHeight() / 2;
        assertTrue(Integer.toHexString(behind.getPixel(x, y)), pink(behind.getPixel(x, y)));
        bar.setProgress(0);
        // The new blur is applied from onStopTrackingTouch, called by hand because no real drag
        // ends. Progress 0 gives the weakest radius, 1.
        blur.onStopTrackingTouch(bar);
        assertEquals(1, SquareFragment.blurRadius);
        assertTrue(red(square.canvasView.squareBitmap.getPixel(x, y)));

        Bitmap blue = Pictures.photo(200, 200);
        blue.eraseColor(Color.BLUE);
        // The query below finds this file's media store row by its _data path. From that row it
        // builds the content URI a real chooser would return.
        File backdrop = Pictures.write(blue, new File(new File(square.imagePath).getParentFile(), "blue.png"));
        activity.findViewById(R.id.img_square_preview).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?", new String[]{backdrop.getPath()}, null);
        row.moveToFirst();
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(row.getColumnIndex("_id")));
        // Answered with that URI, the chooser's result becomes the backdrop, so the band reads
        // pure blue and the activity keeps running.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals(Color.BLUE, band(screen()));
        assertFalse(activity.isFinishing());
        // blurRadius is static and outlives this test, so it is set back to 15 here.
        SquareFragment.blurRadius = 15;
    }

    @Test
    public void aPreviewTapWithoutReadingAllowedAsksForItAndKeepsTheSquareOpen() throws Exception {
        open(false);
        tap(R.id.btn_square_blur);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Denied without the rationale flag, the tap asks for the permission at once; no dialog
        // comes first.
        activity.findViewById(R.id.img_square_preview).performClick();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());
        // The square stays the shown fragment; the denial neither closes nor replaces it.
        assertSame(square, Tools.shown(activity));
        // allowed now, the next tap opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.img_square_preview).performClick();
        // The chooser is started within the click itself, so no idle is needed before reading it.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backgroundColourFromTheListOrATiledPattern() throws Exception {
        open(false);
        tap(R.id.btn_square_bg);
        tapItem(R.id.recycler_square_bg, 0);
        tapItem(R.id.recycler_square_bg, 2);
        // The first tap picks a category and the second an entry in it: category 0, entry 2 gives
        // #CD4A4A behind the photo.
        assertEquals(Color.parseColor("#CD4A4A"), band(screen()));

        // Back leaves the open category so another can be chosen; category 1 holds the patterns.
        activity.onBackPressed();
        idle();
        tapItem(R.id.recycler_square_bg, 1);
        tapItem(R.id.recycler_square_bg, 0);
        assertTrue(square.canvasView.shapePaint.getShader() instanceof BitmapShader);
        Bitmap tile = square.canvasView.textureBitmap;
        Bitmap screen = screen();
        for (int x : new int[]{5, 95, 300}) {
            // The pattern repeats, so the screen pixel at x equals the tile pixel at x modulo the
            // tile size, in both bands (5, 95) and right of the photo (300).
            assertEquals(tile.getPixel(x % tile.getWidth(), 180 % tile.getHeight()), screen.getPixel(x, 180));
        }
    }

    @Test
    public void cascadeDrawsNestedBackdropCopiesWithCountAndBlurSliders() throws Exception {
        open(false);
        // Rendered before the cascade so the end of the test can show the cascade changes the
        // picture.
        Bitmap single = screen();
        tap(R.id.btn_square_cascade);
        assertEquals(2, square.canvasView.mode);
        CascadeFragment cascade = (CascadeFragment) panel();
        SeekBar blur = activity.findViewById(R.id.seekbar_sblur);
        Bitmap backdrop = square.canvasView.squareBitmap;
        // a backdrop pixel a little inside the disc's edge: pink at the default blur, red at the weakest
        int x = backdrop.getWidth() / 4 + 3, y = backdrop.getHeight() / 2;
        assertTrue(Integer.toHexString(backdrop.getPixel(x, y)), pink(backdrop.getPixel(x, y)));
        blur.setProgress(0);
        cascade.onStopTrackingTouch(blur);
        // As in the blur panel, the cascade's blur slider takes effect when tracking stops;
        // progress 0 leaves the disc edge solid red.
        assertTrue(red(square.canvasView.squareBitmap.getPixel(x, y)));

        ((SeekBar) activity.findViewById(R.id.seekbar_scount)).setProgress(0);
        // Count progress p gives p + 1 copies: 0 gives 1 and 3 gives 4.
        assertEquals(1, square.canvasView.overlayCount);
        Bitmap one = screen();
        ((SeekBar) activity.findViewById(R.id.seekbar_scount)).setProgress(3);
        assertEquals(4, square.canvasView.overlayCount);
        Bitmap four = screen();
        assertFalse(one.sameAs(four));
        // Four copies render differently from one copy and from the plain square opened at the
        // start.
        assertFalse(single.sameAs(four));
    }

    @Test
    public void squareFrameDrawsTheChosenOfFiftySixFramesOverThePhoto() throws Exception {
        open(false);
        tap(R.id.btn_square_frame);
        RecyclerView list = activity.findViewById(R.id.recycler_square_frame);
        assertEquals(56, list.getAdapter().getItemCount());
        // Position 55 is the last of the 56 and maps to the asset border_55.png.
        tapItem(R.id.recycler_square_frame, 55);
        Bitmap frame = BitmapFactory.decodeStream(activity.getAssets().open("square_frame/frame/border_55.png"));
        Bitmap overlay = square.overlayBitmap;
        // The frame is scaled to the photo's width before it is drawn.
        assertEquals(square.currentBitmap.getWidth(), overlay.getWidth());
        assertEquals(frame.getPixel(frame.getWidth() / 2, 1), overlay.getPixel(overlay.getWidth() / 2, 1));
        // Alpha is forced opaque on both sides: the frame pixel may be translucent, while the
        // screen pixel is composited over the photo. The overlay's top middle lands at screen
        // 180,1.
        assertEquals(square.overlayBitmap.getPixel(overlay.getWidth() / 2, 1) | 0xff000000, screen().getPixel(180, 1) | 0xff000000);
    }

    @Test
    public void toolsOpenFromTheSquareAndEachResultComesBackIntoIt() throws Exception {
        open(false);
        int[] buttons = {R.id.btn_tools_adjust, R.id.btn_tools_filter, R.id.btn_tools_flare, R.id.btn_tools_texture, R.id.btn_tools_noise};
        // Texture and noise both open OverlayFragment, each with its own asset set.
        Class<?>[] tools = {AdjustFragment.class, FilterFragment.class, FlaresFragment.class, OverlayFragment.class, OverlayFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(R.id.btn_square_tools);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof ToolsFragment);
            tap(buttons[i]);
            assertEquals(tools[i], activity.getSupportFragmentManager().findFragmentById(R.id.content_main).getClass());
            // Popping the back stack returns to the square before the next tool opens.
            activity.getSupportFragmentManager().popBackStack();
            idle();
        }
        // the flare tool saves its copy of the photo: the square keeps its backdrop, shows the copy,
        // and the next tool starts from it rather than from the picked photo
        tap(R.id.btn_square_tools);
        tap(R.id.btn_tools_flare);
        activity.findViewById(R.id.btn_flares_save).performClick();
        // Saving the flare tool hands its render back and closes it, leaving the square shown.
        idle();
        assertSame(square, activity.getSupportFragmentManager().findFragmentById(R.id.content_main));
        Bitmap flared = square.currentBitmap;
        // The square adopts the static BitmapLoader.resultBitmap object itself, while its blurred
        // backdrop stays pink at the band.
        assertSame(BitmapLoader.resultBitmap, flared);
        assertTrue(pink(band(screen())));
        tap(R.id.btn_square_tools);
        tap(R.id.btn_tools_filter);
        assertSame(flared, ((FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_main)).sourceBitmap);
    }

    @Test
    public void saveRendersTheSquareAndOpensTheSquareResultScreen() throws Exception {
        open(false);
        tap(R.id.btn_square_save);
        idle();
        // The result screen gets the saved file's path in the save_img_file_path extra.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageSqaureActivity.class.getName(), result.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("save_img_file_path"));
        assertEquals(saved.getWidth(), saved.getHeight());
        int side = saved.getWidth();
        assertEquals(Color.RED, saved.getPixel(side / 2, side / 2));
        // 95/360 of the side is the band point scaled to the saved size. The render keeps the pink
        // blurred backdrop there and the red disc at its centre.
        assertTrue(pink(saved.getPixel(side * 95 / 360, side / 2)));
    }

    @Test
    public void backClosesAnOpenPanelFirstThenAsksBeforeExiting() throws Exception {
        open(false);
        tap(R.id.btn_square_popular);
        assertNotNull(panel());
        // Opening a panel hides the top bar; the first back closes the panel and shows the bar
        // again without any exit dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.square_topbar).getVisibility());
        activity.onBackPressed();
        idle();
        assertNull(panel());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.square_topbar).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        tap(R.id.btn_square_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // Cancel dismisses the dialog and keeps the activity. With no panel open, back then brings
        // the exit dialog up again, and its exit button finishes the activity.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
