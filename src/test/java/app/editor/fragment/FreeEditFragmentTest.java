/*
 * Drives the scrapbook page end to end under Robolectric. Each test opens it from the home screen
 * with generated photos, then presses buttons, taps list items or sends touches straight to the
 * sticker canvas. It checks both the stickers' matrices and the pixels the page draws. Positions
 * are found by mapping fractions of a sticker's bitmap through its matrix with at(), so the checks
 * hold at whatever size the page lays out. idle() runs main-looper work after each step and
 * AsyncTask work runs inline, so each assertion sees settled state.
 */
package app.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.SaveImageSqaureActivity;
import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.layout.FreeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import app.background.BackgroundAsset;
import app.background.Sticker;
import app.background.TouchPoint;
import app.exit.ExitDialog;
import app.filter.FilterFragment;
import scrapbook.border.model.BorderListBuilder;
import testsupport.Pictures;
import testsupport.Tools;

@RunWith(RobolectricTestRunner.class)
public class FreeEditFragmentTest {

    private FunctionActivity activity;
    private FreeEditFragment fragment;
    private FreeView page;

    /** The home screen's scrapbook button, then the gallery's answer with count photos. */
    private void open(int count) throws Exception {
        // Background work of AsyncTasks runs at once on the calling thread, so loading the photos
        // finishes inside the gallery answer.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File[] photos = new File[count];
        for (int i = 0; i < count; i++) {
            // Widths of 300, 340, 380 and so on give each photo a different size, so a mixed-up
            // placement would show in the matrices.
            photos[i] = Pictures.cameraPhoto("p" + i + ".png", 300 + 40 * i, 300);
        }
        activity = Tools.home(R.id.btn_scrapbook, photos);
        idle();
        fragment = (FreeEditFragment) Tools.shown(activity);
        page = fragment.freeView;
    }

    private void idle() {
        // Runs everything posted to the main looper that falls due within one simulated second,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tapItem(int recyclerId, int position, int viewId) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        idle();
    }

    private Bitmap pagePixels() {
        Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into an off-screen canvas gives the page's current pixels without a window
        // frame.
        page.draw(new Canvas(shot));
        return shot;
    }

    private static Bitmap asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private List<Sticker> stickers() {
        return page.stickerCanvas.stickerView.getStickers();
    }

    /** Where the sticker's bitmap point (fx, fy), in fractions of its size, lies on the page. */
    private static float[] at(Sticker sticker, float fx, float fy) {
        float[] p = {sticker.width * fx, sticker.height * fy};
        // Scales the fractions by the bitmap's own size before mapping, so (0.5, 0.5) is the
        // bitmap's centre wherever the matrix has moved, scaled or turned it.
        sticker.getMatrix().mapPoints(p);
        return p;
    }

    /** The photos' red discs lie at the layout's points (the layout's first photo on top of none). */
    private void assertPlacedBy(List<TouchPoint> points, Bitmap pixels) {
        for (int i = 0; i < stickers().size(); i++) {
            float[] c = at(stickers().get(i), 0.5f, 0.5f);
            // Layout points are given on a 306-unit square, scaled to the page: a point at x 153
            // on a 612-pixel page lies at 153 * 612 / 306 = 306, checked to within one pixel.
            assertEquals(points.get(i).point.x * page.getWidth() / 306f, c[0], 1f);
            assertEquals(points.get(i).point.y * page.getHeight() / 306f, c[1], 1f);
        }
        // The last sticker in the list is drawn last, so only its centre is sure to show its red
        // disc and not a photo laid over it.
        float[] top = at(stickers().get(stickers().size() - 1), 0.5f, 0.5f);
        assertEquals(Color.RED, pixels.getPixel((int) top[0], (int) top[1]));
    }

    /** Length of the sticker's left side on the page. */
    private static double side(Sticker sticker) {
        // The distance between the bitmap's top-left and bottom-left corners equals the bitmap
        // height times the matrix's scale, with rotation left out.
        return Math.hypot(at(sticker, 0, 1)[0] - at(sticker, 0, 0)[0], at(sticker, 0, 1)[1] - at(sticker, 0, 0)[1]);
    }

    /** Direction of the sticker's left side on the page, in degrees. */
    private static double angle(Sticker sticker) {
        // An upright sticker's left side points straight down the page, which reads as 90 degrees
        // here.
        return Math.toDegrees(Math.atan2(at(sticker, 0, 1)[1] - at(sticker, 0, 0)[1], at(sticker, 0, 1)[0] - at(sticker, 0, 0)[0]));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Goes to the sticker canvas directly, with one pointer and no meta state, so the page's
        // parents never see the event.
        page.stickerCanvas.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void openPlacesPhotosByFirstLayoutOfTheirCount() throws Exception {
        open(5);
        assertEquals(5, page.getStickerFreeCount());
        // Layouts are grouped by photo count: three for one photo, then six for each count from
        // two up, so five photos start at 3 + 3 * 6 = 21. The first of the group is used on
        // opening.
        assertPlacedBy(page.catalog.freeLayouts.get(3 + 3 * 6).points, pagePixels());
    }

    @Test
    public void onePhotoTakesTheOnePhotoLayouts() throws Exception {
        open(1);
        assertPlacedBy(page.catalog.freeLayouts.get(0).points, pagePixels());
        click(R.id.img_random);
        // The one-photo group holds indices 0 to 2, and random never keeps the current 0, leaving
        // 1 or 2.
        assertTrue(page.getComposeIndex() == 1 || page.getComposeIndex() == 2);
        assertPlacedBy(page.catalog.freeLayouts.get(page.getComposeIndex()).points, pagePixels());
    }

    @Test
    public void layoutAndRandomButtonsPickAnotherLayoutOfTheSameCount() throws Exception {
        open(3);
        click(R.id.img_random);
        int first = page.getComposeIndex();
        assertNotEquals(0, first);
        // Three photos start at 3 + 6 = 9 in the list, and getComposeIndex counts within that
        // group.
        assertPlacedBy(page.catalog.freeLayouts.get(3 + 6 + first).points, pagePixels());
        click(R.id.free_btn_layout);
        // The layout button also moves to another layout of the group, and the photo count stays
        // the same.
        assertNotEquals(first, page.getComposeIndex());
        assertEquals(3, page.getStickerFreeCount());
        assertPlacedBy(page.catalog.freeLayouts.get(3 + 6 + page.getComposeIndex()).points, pagePixels());
    }

    @Test
    public void backgroundImageWithItsOverlayByPageRatio() throws Exception {
        open(2);
        click(R.id.free_btn_bg);
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.recycler_bg)).getAdapter().getItemCount());
        // The third background item pairs a background image with an overlay for a square page.
        tapItem(R.id.recycler_bg, 2, R.id.img_bg);
        assertTrue(page.backgroundBitmap.sameAs(asset("background/3/b11.png")));
        assertTrue(page.overlayDrawable.getBitmap().sameAs(asset("background/3/f11.png")));
        // The overlay's opaque edge lies over everything; the page shows through its clear middle.
        Bitmap overlay = Bitmap.createScaledBitmap(asset("background/3/f11.png"), page.getWidth(), page.getHeight(), true);
        // The page's corner pixel equals the overlay's corner pixel, which shows the overlay is
        // drawn over the photos and background.
        assertEquals(overlay.getPixel(1, 1), pagePixels().getPixel(1, 1));
        assertEquals(0, Color.alpha(overlay.getPixel(page.getWidth() / 2, page.getHeight() / 2)));
        click(R.id.btn_scale);
        // After the ratio button the same item switches to its other pair of files.
        assertTrue(page.backgroundBitmap.sameAs(asset("background/3/b54.png")));
        assertTrue(page.overlayDrawable.getBitmap().sameAs(asset("background/3/f54.png")));
    }

    @Test
    public void blurredBackgroundFollowsSliderAndPickedPhoto() throws Exception {
        open(2);
        click(R.id.btn_blur);
        assertNotNull(page.backgroundDrawable);
        Bitmap light = ((BitmapDrawable) page.backgroundDrawable).getBitmap();
        // Sampled three quarters across and half way down, where blur changes the pixel, so a
        // stronger blur must give a different value.
        int edge = light.getPixel(light.getWidth() * 3 / 4, light.getHeight() / 2);
        SeekBar slider = activity.findViewById(R.id.free_blur_seekbar);
        slider.setProgress(80);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand, as on
        // a finished drag.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        Bitmap strong = ((BitmapDrawable) page.backgroundDrawable).getBitmap();
        assertNotEquals(edge, strong.getPixel(strong.getWidth() * 3 / 4, strong.getHeight() / 2));

        Bitmap blue = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        File picked = Pictures.write(blue, new File(RuntimeEnvironment.getApplication().getCacheDir(), "blue.png"));
        // Without the storage permission the tap asks for it; the grant opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.img_preview).performClick();
        // Without the permission the first request started is the permission request, not the
        // image chooser.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // A blurred plain blue image stays blue, so the corner shows the picked photo became the
        // background.
        assertEquals(Color.BLUE, pagePixels().getPixel(2, 2));
    }

    @Test
    public void frameDrawsNinePartBorderAroundEveryPhoto() throws Exception {
        open(2);
        click(R.id.btn_frame);
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.recycler_frame)).getAdapter().getItemCount());
        tapItem(R.id.recycler_frame, 1, R.id.img_frame);
        for (Sticker sticker : stickers()) {
            BackgroundAsset border = sticker.model.asset;
            // Each sticker takes all eight parts of the tapped border; stripping folder and
            // extension spells the parts in corner, edge, corner order, row by row.
            assertEquals("l-t t r-t l r l-b b r-b", String.join(" ", border.topLeftPath, border.topPath, border.topRightPath,
                    border.leftPath, border.rightPath, border.bottomLeftPath, border.bottomPath, border.bottomRightPath)
                    .replace("frame/border2/", "").replace(".png", ""));
        }
        Bitmap pixels = pagePixels();
        Sticker top = stickers().get(1);
        // Each part has its own colour: every corner and the top edge show their own file's.
        String[] parts = {"l-t", "r-t", "r-b", "l-b", "t"};
        float[][] points = {at(top, 0, 0), at(top, 1, 0), at(top, 1, 1), at(top, 0, 1), at(top, 0.5f, 0)};
        for (int i = 0; i < parts.length; i++) {
            // Each part file's pixel at (16, 16) is its own colour; the part name is the failure
            // message, showing which part was missing or misplaced.
            assertEquals(parts[i], asset("frame/border2/" + parts[i] + ".png").getPixel(16, 16),
                    pixels.getPixel(Math.round(points[i][0]), Math.round(points[i][1])));
        }
    }

    @Test
    public void frameLackingAPartLeavesThePhotosDrawn() throws Exception {
        open(2);
        // Builds the same border list as the frame panel and takes the same item, with one corner
        // removed, to test a border lacking a part.
        BackgroundAsset border = new BorderListBuilder(activity, 9).borders.get(1);
        border.topLeftPath = null;
        page.setStickerBorderRes(border);
        float[] c = at(stickers().get(1), 0.5f, 0.5f);
        // The photo under the incomplete border is still drawn, with its red centre showing.
        assertEquals(Color.RED, pagePixels().getPixel((int) c[0], (int) c[1]));
    }

    @Test
    public void clipArtIconIsPlacedOnThePage() throws Exception {
        open(2);
        click(R.id.btn_sticker);
        // Twelve clip-art categories; tapping one opens its grid of icons.
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.recycler_sticker)).getAdapter().getItemCount());
        tapItem(R.id.recycler_sticker, 2, R.id.free_img_sticker);
        GridView grid = activity.findViewById(R.id.sticker_gridview);
        String icon = (String) grid.getAdapter().getItem(0);
        grid.getChildAt(0).findViewById(R.id.img_icon).performClick();
        idle();
        // Picking an icon closes the grid and adds a sticker after the two photos.
        assertNull(activity.findViewById(R.id.sticker_gridview));
        assertEquals(3, stickers().size());
        Sticker added = stickers().get(2);
        float[] c = at(added, 0.5f, 0.5f);
        // The new sticker sits unscaled with its left edge at one third of the page width: page
        // 900, icon 120 wide gives a centre at 300 + 60 = 360.
        assertEquals(page.getWidth() / 3f + added.width / 2f, c[0], 1f);
        Bitmap expected = asset(icon);
        assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2), pagePixels().getPixel((int) c[0], (int) c[1]));
    }

    @Test
    public void touchSelectsTopmostDragsAndHandlesMirrorScaleDelete() throws Exception {
        open(2);
        Sticker top = stickers().get(1);
        float[] c = at(top, 0.5f, 0.5f);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] + 10, c[1] + 6);
        touch(MotionEvent.ACTION_UP, c[0] + 10, c[1] + 6);
        // The drag started on the top photo's centre, so that sticker becomes the selected one and
        // follows the move of (10, 6).
        assertSame(top, page.stickerCanvas.controller.getSprite());
        float[] moved = at(top, 0.5f, 0.5f);
        assertEquals(c[0] + 10, moved[0], 0.5f);
        assertEquals(c[1] + 6, moved[1], 0.5f);
        assertEquals(Color.RED, pagePixels().getPixel((int) moved[0], (int) moved[1]));

        float[] topRight = at(top, 1, 0);
        float[] bottomLeft = at(top, 0, 1);
        // A tap on the bottom-left corner of the selected sticker hits its mirror handle.
        touch(MotionEvent.ACTION_DOWN, bottomLeft[0], bottomLeft[1]);
        touch(MotionEvent.ACTION_UP, bottomLeft[0], bottomLeft[1]);
        float[] mirrored = at(top, 0, 1);
        // After mirroring, the old bottom-left point is where the bottom-right corner now lies, so
        // the flip runs across the sticker's centre.
        assertEquals(at(top, 1, 1)[0], bottomLeft[0], 0.5f);
        assertNotEquals(bottomLeft[0], mirrored[0], 1f);

        // The rotate-and-scale handle goes 30 degrees round the centre along an arc, ending twice as far out.
        float[] corner = at(top, 1, 1);
        float dx = corner[0] - moved[0], dy = corner[1] - moved[1];
        double side = side(top), angle = angle(top);
        touch(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        float[] p = corner;
        for (int i = 1; i <= 3; i++) {
            // Steps of 10, 20 and 30 degrees with k of 4/3, 5/3 and 2 move the handle round the
            // centre while pulling it out to twice its distance.
            double a = Math.toRadians(10 * i), k = 1 + i / 3.0;
            p = new float[] {moved[0] + (float) (k * (dx * Math.cos(a) - dy * Math.sin(a))), moved[1] + (float) (k * (dx * Math.sin(a) + dy * Math.cos(a)))};
            touch(MotionEvent.ACTION_MOVE, p[0], p[1]);
        }
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
        assertEquals(2 * side, side(top), 1);
        // IEEEremainder folds the difference into -180 to 180, so a reading of -330 still counts
        // as 30.
        assertEquals(30, Math.IEEEremainder(angle(top) - angle, 360), 0.5);

        // The corners moved with the rotation and scale, so the top-right delete handle is found
        // again before tapping it.
        topRight = at(top, 1, 0);
        touch(MotionEvent.ACTION_DOWN, topRight[0], topRight[1]);
        touch(MotionEvent.ACTION_UP, topRight[0], topRight[1]);
        assertEquals(1, stickers().size());
        // Deleting the selected sticker also clears the selection.
        assertNull(page.stickerCanvas.controller.getSprite());
    }

    @Test
    public void filterTakesTheSelectedPhotoAndGivesItBack() throws Exception {
        open(2);
        click(R.id.btn_free_filter);
        // With no photo selected the first press only asks for a selection and opens no filter.
        assertEquals(activity.getString(R.string.done_select), ShadowToast.getTextOfLatestToast());
        Sticker top = stickers().get(1);
        Bitmap before = top.model.bitmap;
        float[] c = at(top, 0.5f, 0.5f);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_UP, c[0], c[1]);
        // With the top photo selected the same button opens the filter screen on that photo's
        // bitmap.
        click(R.id.btn_free_filter);
        FilterFragment filter = (FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_main_free);
        assertTrue(filter.sourceBitmap.sameAs(before));
        click(R.id.btn_filter_save);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_main_free));
        Bitmap filtered = top.model.bitmap;
        // Saving the filter replaces the sticker's bitmap with a new one rather than changing the
        // old in place.
        assertNotSame(before, filtered);
        // The filtered photo stays in place through a new layout.
        click(R.id.img_random);
        assertSame(filtered, stickers().get(1).model.bitmap);
    }

    @Test
    public void ratioSwitchesBetweenSquareAndFourByFivePage() throws Exception {
        open(2);
        click(R.id.btn_scale);
        // The first press switches to a 4:5 page, height 1.25 times the width, and to the rect
        // layouts; index 3 starts the two-photo group there too.
        assertEquals(page.getWidth() * 1.25f, page.getHeight(), 1f);
        assertPlacedBy(page.catalog.rectLayouts.get(3).points, pagePixels());
        click(R.id.btn_scale);
        assertEquals(page.getWidth(), page.getHeight());
        assertPlacedBy(page.catalog.freeLayouts.get(3).points, pagePixels());
    }

    @Test
    public void saveDrawsThePage960WideAndOpensTheResultScreen() throws Exception {
        open(2);
        float[] c = at(stickers().get(1), 0.5f, 0.5f);
        click(R.id.free_save);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageSqaureActivity.class.getName(), result.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("save_img_file_path"));
        // The saved image is 960 by 960 whatever size the page was laid out at.
        assertEquals(960, saved.getWidth());
        assertEquals(960, saved.getHeight());
        // Page points scale by 960 over the page width: on a 720-pixel page k is 4/3 and a centre
        // at 360 lands at 480.
        float k = 960f / page.getWidth();
        assertEquals(Color.RED, saved.getPixel((int) (c[0] * k), (int) (c[1] * k)));
    }

    @Test
    public void backClosesIconGridFilterPanelThenAsksToExit() throws Exception {
        open(2);
        click(R.id.btn_sticker);
        tapItem(R.id.recycler_sticker, 0, R.id.free_img_sticker);
        // The first back closes only the icon grid, leaving the category list in place.
        activity.onBackPressed();
        idle();
        assertNull(activity.findViewById(R.id.sticker_gridview));
        assertNotNull(activity.findViewById(R.id.recycler_sticker));
        activity.onBackPressed();
        idle();
        // The second back closes the category list and shows the top bar again.
        assertNull(activity.findViewById(R.id.recycler_sticker));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topbar).getVisibility());
        float[] c = at(stickers().get(1), 0.5f, 0.5f);
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_UP, c[0], c[1]);
        click(R.id.btn_free_filter);
        activity.onBackPressed();
        idle();
        // Back from the filter screen closes it without asking to exit.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_main_free));
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only once every panel is closed does back show the exit dialog, and its exit button
        // finishes the activity.
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
