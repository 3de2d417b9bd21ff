package app.ui.dialog;

import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.BackgroundActivity;

/**
 * Copies menuLayout's height into textHeight; getHeight returns 0 before the first layout pass.
 */
public class HeightUpdater implements Runnable {

    public final BackgroundActivity activity;

    public HeightUpdater(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.textHeight = activity.menuLayout.getHeight();
    }
}
