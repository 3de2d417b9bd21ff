/*
 * Checks the spinner inside the ProgressDialog from LoadingDialog.create on an xxhdpi
 * configuration. It draws the spinner view into a 192x192 bitmap and samples eight points on a
 * circle around its centre. In the first frame the eight points must be white and the centre
 * transparent. After every animator of the CircleRectIndicator is set to 500 ms, each point's
 * alpha must be about 77.
 */
package scrapbook.loading.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_scrapbook.customview.indicators.AVLoadingIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class LoadingDialogTest {

    @Test
    public void spinnerDrawsEightPulsingRectsOnACircle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = LoadingDialog.create(activity, "");
        dialog.show();
        // Idling lets the dialog lay out, so the spinner has its width before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View spinner = dialog.findViewById(R.id.free_avloading_indicators);
        // 64 dp at 3 pixels a dp.
        assertEquals(192, spinner.getWidth());

        Bitmap frame = draw(spinner);
        // The parts sit 0.3 of the width from the centre, 45 degrees apart; the centre stays empty.
        for (int i = 0; i < 8; i++) {
            // Part 0 is sampled at (154, 96) and part 2 at (96, 154).
            assertEquals("part " + i, Color.WHITE, frame.getPixel(x(i), y(i)));
        }
        // The bitmap starts fully transparent, so alpha 0 at the centre (96, 96) means nothing was
        // drawn there.
        assertEquals(0, Color.alpha(frame.getPixel(96, 96)));

        // The animators do not keep running under Robolectric: each is set to half its 1 s cycle,
        // where every part is drawn at its smallest and faintest (alpha 77 of 255).
        LoadingIndicatorDrawable indicator = ((AVLoadingIndicatorView) spinner).indicator;
        assertTrue(indicator instanceof CircleRectIndicator);
        for (ValueAnimator animator : indicator.animators) {
            animator.setCurrentPlayTime(500);
        }
        frame = draw(spinner);
        for (int i = 0; i < 8; i++) {
            // The tolerance of 1 allows for rounding in the drawn alpha.
            assertEquals("part " + i, 77, Color.alpha(frame.getPixel(x(i), y(i))), 1);
        }
    }

    private static int x(int part) {
        // The centre of the 192 px view is 96 and the radius is 0.3 × 192 = 57.6, with parts 45
        // degrees apart; for part 1 this gives 96 + 57.6 × cos 45° ≈ 136.7, rounded to 137.
        return (int) Math.round(96 + 0.3 * 192 * Math.cos(part * Math.PI / 4));
    }

    private static int y(int part) {
        return (int) Math.round(96 + 0.3 * 192 * Math.sin(part * Math.PI / 4));
    }

    private static Bitmap draw(View view) {
        // The size is fixed to match the spinner's 192 px width, and ARGB_8888 keeps undrawn
        // pixels at alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
