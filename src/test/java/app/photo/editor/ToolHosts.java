package app.photo.editor;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.Tools.idle;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.BooleanSupplier;

import testsupport.Pictures;
import testsupport.Tools;

/** Opens the screens that host the filter, adjust and overlay tools, as a user does from the home screen. */
public final class ToolHosts {
    private ToolHosts() {
    }

    /**
     * The home screen's button (btn_home_blur, btn_square, btn_scrapbook), then the gallery's answer
     * with one photo. The device reports OpenGL ES 2.0, which GPUImage checks for.
     */
    public static FunctionActivity open(int homeButton) throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        // Major version in the high 16 bits and minor in the low, so 0x20000 reads 2.0.
        gl.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        // This must be set before the screen opens, since the check happens then.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // AsyncTask work runs inline for the rest of the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Tools.home(homeButton, Pictures.cameraPhoto("photo.png", 240, 160));
    }

    /** The square editor's tools menu, then one of its tools (btn_tools_adjust, ...). */
    public static void squareTool(FunctionActivity activity, int toolButton) {
        activity.findViewById(R.id.btn_square_tools).performClick();
        idle();
        activity.findViewById(toolButton).performClick();
        idle();
    }

    /** The fragment of that type on the activity's screen, or null. */
    public static <T> T find(FragmentActivity activity, Class<T> type) {
        // getFragments lists only the activity's own fragments, not child fragments. The first
        // match wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds (work of other threads posts to it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 s. On timeout it returns silently, so callers must
        // assert the condition afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
