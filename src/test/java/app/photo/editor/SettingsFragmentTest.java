/*
 * Opens the settings screen by starting FunctionActivity with fragment_function 6, then checks its
 * buttons and its language choice. The first test reads the shown save path and follows the share,
 * rate and back buttons through the intents they start. The second picks a language from the
 * dialog list, then checks the default locale, the restart intent and the stored preference. The
 * default Locale is restored after each test, because the language choice changes it for the whole
 * process.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Captured per test, since JUnit builds a fresh instance for each test method.
     */
    private final Locale startLocale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(startLocale);
    }

    private FunctionActivity openSettings() {
        // Code 6 in the fragment_function extra selects the settings screen; setup takes the
        // activity through create, start and resume.
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class,
                new Intent().putExtra("fragment_function", 6)).setup().get();
        // Drains posted work so the settings views exist before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(FunctionActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheSavePathSharesAndRatesTheAppAndGoesBack() {
        FunctionActivity activity = openSettings();
        assertEquals(MainActivity.saveDirectory, ((TextView) activity.findViewById(R.id.path)).getText().toString());
        // The app's store page is built from the package name. It is expected at the end of the
        // share text and as the rate intent's data.
        String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        click(activity, R.id.btn_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storeLink));

        click(activity, R.id.btn_rateapp);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(storeLink), rate.getData());

        click(activity, R.id.btn_setting_edit);
        // The back button finishes the whole activity rather than swapping fragments.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenLanguageIsAppliedKeptAndTheHomeScreenRestarts() {
        FunctionActivity activity = openSettings();
        click(activity, R.id.language);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The third entry of the list is French.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        // Idling lets the click's effects complete before the asserts read the locale, the started
        // intent and the preference.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Together the two flags start MainActivity in a fresh task and clear the old one, so no
        // screen built in the old language stays on the stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The choice is stored as the bare language code, so a new settings screen can read it
        // back.
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("com.sigmacode.newbackgrounderaser.keys.LANG", null));

        // The settings opened again show the kept choice.
        TextView summary = openSettings().findViewById(R.id.language_summary);
        // The expected name is rendered in the current default locale, which is French by this
        // point.
        assertEquals(new Locale("fr").getDisplayLanguage(), summary.getText().toString());
    }
}
