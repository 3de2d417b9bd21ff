package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.lib_gallery.GalleryActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import photo.gallery.model.ImageItem;

/** Opens the tools' screen (FunctionActivity) as the home screen does, and answers the picker it opens. */
public final class Tools {
    private Tools() {
    }

    /** FunctionActivity started with a home button's fragment_function code (1 eraser, 2 square, 4 blur, ...). */
    public static FunctionActivity start(int code) {
        // The fragment_function extra picks which tool the screen opens.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FunctionActivity.class).putExtra("fragment_function", code);
        return Robolectric.buildActivity(FunctionActivity.class, start).setup().get();
    }

    /** The picker's answer to the request: these photos picked. */
    public static void pick(Activity activity, Intent request, File... photos) {
        // Only path is set on each item, and the order of the files is kept.
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (File photo : photos) {
            ImageItem item = new ImageItem();
            item.path = photo.getPath();
            picked.add(item);
        }
        // This is the key GalleryActivity returns, so the tool reads it as a real pick.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS", picked));
    }

    /** In the picker (GalleryActivity) that the tool opened, the user taps the files (then Done), or Back for none. */
    public static void pickInGallery(FunctionActivity activity, File... files) {
        // The next request must be the picker. This fails if the tool started some other activity
        // for a result first.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), request.intent.getComponent().getClassName());
        // Built from the tool's own request, so the slot extras are the ones the tool sent.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = gallery.findViewById(R.id.gallery_grid);
        for (File file : files) {
            // Every grid entry with a matching path is tapped. A file not in the grid is skipped
            // without error.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((ImageItem) grid.getAdapter().getItem(i)).path.equals(file.getPath())) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
        // No files means Back, and whatever result Back sets is passed on.
        if (files.length == 0) {
            gallery.onBackPressed();
        } else if (!gallery.isFinishing()) {
            gallery.findViewById(R.id.btn_gallery_done).performClick();
        }
        // Forwards the picker's code and intent as they are, a cancel included.
        shadowOf(activity).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The crop screen run on the request the activity made last, and its result handed back. */
    public static UCropActivity crop(Activity activity) {
        // Takes the oldest unread request, so a second call uses the next one.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        // The cropper's result is handed back straight after setup, without any user action.
        shadowOf(activity).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return cropper;
    }

    /** Reading granted and the media store in place, the tool of that code started, and its picker answered with the photos. */
    public static FunctionActivity open(int code, File... photos) {
        // Must come before start, because setup() runs the creation that requests the picker.
        allowPhotos();
        FunctionActivity activity = start(code);
        // The picker request is made during setup, so it is already queued here.
        pick(activity, shadowOf(activity).getNextStartedActivityForResult().intent, photos);
        idle();
        return activity;
    }

    /** The same through the home screen's button (btn_home_blur, btn_square, btn_scrapbook). */
    public static FunctionActivity home(int button, File... photos) {
        allowPhotos();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        // The intent the home button started becomes FunctionActivity's own.
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        pick(activity, shadowOf(activity).getNextStartedActivity(), photos);
        idle();
        return activity;
    }

    /** Reading the photos granted, and the media store stand-in in place. */
    public static void allowPhotos() {
        Pictures.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The fragment in the screen's main area (R.id.content_main). */
    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    public static void idle() {
        // Runs main-looper work due within 500 ms, such as layout and short delays. Anything later
        // stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Fingers 0..n-1 at the given points; for POINTER_DOWN/UP the last finger is the one that moves. */
    public static void touch(View view, int action, float... xy) {
        // xy holds x, y pairs. An odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so finger i is always id i.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // For example, three points with POINTER_DOWN put index 2 into the action, marking the
            // third finger as the one going down.
            action |= (n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // downTime and eventTime are 0, with no meta or button state, a precision of 1 and no
        // device, edge, source or flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
