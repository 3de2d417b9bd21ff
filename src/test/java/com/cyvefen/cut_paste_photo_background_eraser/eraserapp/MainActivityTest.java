/*
 * Drives the home screen through Robolectric. Each test builds MainActivity with setup(), clicks
 * buttons or menu items, and reads the intents the activity started from its shadow's queue.
 * Setting the screen up also starts Dexter's permission screen, so that intent is taken off the
 * queue first wherever later intents are checked in order. Tool buttons are matched to
 * FunctionActivity with a "fragment_function" number, and AppLinks.mode is checked as the static
 * the buttons set. The last test answers the permission request itself and checks the folder it
 * creates.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.eraser.app.common.AppLinks;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenStartsAndShowsItsButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The seven controls of the home screen; an id missing from the layout makes findViewById
        // return null, and the test then fails with a NullPointerException rather than an
        // assertion.
        int[] buttons = {R.id.btn_eraser, R.id.btn_square, R.id.btn_scrapbook, R.id.btn_home_blur,
                R.id.btn_studio, R.id.btn_share, R.id.btn_settings};
        for (int id : buttons) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(true, button.isClickable());
        }
        // No native ad ever arrives, so the default image stays in its place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.def_ads).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void eachButtonOpensItsToolWithItsCode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        int[] buttons = {R.id.btn_eraser, R.id.btn_square, R.id.btn_scrapbook, R.id.btn_home_blur,
                R.id.btn_studio, R.id.btn_settings};
        // Expected AppLinks.mode per button, by index: only square, scrapbook and blur set a mode,
        // while eraser, studio and settings leave it null.
        String[] modes = {null, "square", "scrapbook", "blur", null, null};
        shadow.getNextStartedActivity(); // Dexter's own screen
        // The loop counts from 0 while the codes count from 1: the eraser (i = 0) expects 1 and
        // settings (i = 5) expects 6.
        for (int i = 0; i < buttons.length; i++) {
            // Cleared before every click, so a mode left by the previous button cannot satisfy the
            // check for one that sets none.
            AppLinks.mode = null;
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadow.getNextStartedActivity();
            assertEquals(FunctionActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getIntExtra("fragment_function", 0));
            assertEquals(modes[i], AppLinks.mode);
        }
        // The toolbar's settings item must open the same page as the settings button, code 6.
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(6, shadow.getNextStartedActivity().getIntExtra("fragment_function", 0));
    }

    @Test
    public void shareOpensTheStorePageAndBackLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops Dexter's permission screen from the queue so the next intent read is the share
        // button's.
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.btn_share).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the running package name, so the check holds for any
        // application id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()), store.getData());

        // Nothing stands in the way here, so one back press finishes the home screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedStoragePermissionsCreateTheSaveFolder() throws Exception {
        // Dexter keeps one request per process; the home screens of earlier tests left theirs open.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so it is set with a null receiver; with it null, Dexter takes the
        // next request as a new one.
        instance.set(null, null);
        // The save folder of a fresh install, on this test's storage.
        MainActivity.saveDirectory = Environment.getExternalStorageDirectory() + "/Pictures/Eraser";
        // The folder is checked on disk before and after the permission answer.
        File folder = new File(MainActivity.saveDirectory);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's start sent Dexter's permission intent; building DexterActivity from it
        // makes the permission request that its shadow records.
        Intent dexterIntent = shadowOf(activity).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // The folder does not exist yet; it appears only after the grant.
        assertFalse(folder.exists());

        // The user allows all three in the system's dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in request order and with the request's
        // own code, as the system reports them; the app shadow is granted them first so a later
        // check also sees them.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        assertTrue(folder.isDirectory());
    }
}
