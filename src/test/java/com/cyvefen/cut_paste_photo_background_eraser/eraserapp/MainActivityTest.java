package com.cyvefen.cut_paste_photo_background_eraser.eraserapp;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenStartsAndShowsItsButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_eraser, R.id.btn_square, R.id.btn_scrapbook, R.id.btn_home_blur,
                R.id.btn_studio, R.id.btn_share, R.id.btn_settings};
        for (int id : buttons) {
            View button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(true, button.isClickable());
        }
    }
}
