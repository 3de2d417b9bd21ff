/*
 * Stand-in for the uCrop library's UCrop helper (not served by any registry): the extra names that
 * the app and the stand-in UCropActivity share, and reading the crop's output Uri back.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;

public final class UCrop {

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_COMPRESSION_FORMAT_NAME = "com.yalantis.ucrop.CompressionFormatName";

    /** The result code of a crop that failed; the Throwable is in the error extra. */
    static final int RESULT_ERROR = 96;

    private UCrop() {
    }

    /** The Uri that the crop screen wrote its image to, or null. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
