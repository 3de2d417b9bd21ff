package com.eraser.app.common;

import android.os.Environment;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.io.File;

/** App-wide constants and the few values that the screens hand to each other. */
public class AppLinks {
    /** The tool the result screen reports on: "square", "blur" or "scrapbook". */
    public static String mode;
    /**
     * Also the starting value of shareUrl.
     */
    public static final String PLAY_STORE_URL =
            "https://play.google.com/store/apps/details?id=com.cyvefen.cut_paste_photo_background_eraser";
    public static final String SHARE_MESSAGE = "Cut out photos and change their background with this app: ";
    /**
     * Starts as the store link; being non-final, it can be pointed elsewhere at run time.
     */
    public static String shareUrl = PLAY_STORE_URL;
    /** Folder under the external storage root that the background screen saves into. */
    public static String folderName = Environment.DIRECTORY_PICTURES + File.separator + "Eraser";
    /** Last file the background screen saved. */
    public static String savedPath;
    /** Built-in backgrounds of the background screen's strip; slot 0 is the picker entry. */
    public static int[] backgroundIds = {
            R.drawable.bg_pick, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
            R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8};
}
