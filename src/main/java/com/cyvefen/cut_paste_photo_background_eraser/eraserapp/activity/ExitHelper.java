package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import android.app.Activity;

/**
 * Leaving a screen that has no inner steps: the home screen and the result screens close, as Back
 * does there.
 */
public class ExitHelper {

    public static void exit(Activity activity) {
        // Only this activity closes; screens below it in the task stay as they are.
        activity.finish();
    }
}
