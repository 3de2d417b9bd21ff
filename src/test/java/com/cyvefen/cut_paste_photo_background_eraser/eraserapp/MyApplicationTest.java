/*
 * Checks what the application's onCreate sets up: the image loader singleton and, from the default
 * shared preferences, the save folder and the language. The test writes both preferences, calls
 * onCreate a second time and compares MainActivity.saveDirectory, the default Locale and the
 * resources' configuration.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startSetsUpTheImageLoaderAndAppliesTheSavedLanguageAndSavePath() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Robolectric has already created the application and run its onCreate, so the loader is
        // initialised before the test touches it.
        assertTrue(ImageLoader.getInstance().isInited());

        // The settings chose another folder and French; the next start of the process applies both.
        String folder = MainActivity.saveDirectory;
        Locale locale = Locale.getDefault();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("save_image", "/sdcard/MyCuts")
                .putString("com.sigmacode.newbackgrounderaser.keys.LANG", "fr").commit();
        try {
            app.onCreate();
            assertEquals("/sdcard/MyCuts", MainActivity.saveDirectory);
            assertEquals("fr", Locale.getDefault().getLanguage());
            assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        } finally {
            // Both values are process-wide statics; putting them back keeps later tests from
            // seeing the test folder and the French locale.
            MainActivity.saveDirectory = folder;
            Locale.setDefault(locale);
        }
    }
}
