package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import androidx.activity.ComponentActivity;

/**
 * The default Back for a screen whose own handling does not apply: the fragment manager pops its
 * back stack, or the activity finishes when it is empty.
 */
public class BackPressHandler {

    public static void handle(ComponentActivity activity) {
        // Going through the dispatcher lets any enabled callbacks run first; the activity's own
        // default runs only when none is registered.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
