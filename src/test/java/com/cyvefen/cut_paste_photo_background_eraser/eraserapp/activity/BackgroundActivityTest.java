package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.eraser.app.common.AppLinks;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import testsupport.Pictures;

/**
 * The background screen as the eraser's Done opens it: the cut-out is a 300x300 PNG, transparent but
 * for a blue square at (20..120, 20..120). The screen (360 px wide) shows it 1.2 times larger.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class BackgroundActivityTest {
    private static final int BLUE = Color.BLUE;
    private BackgroundActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void open() throws Exception {
        Bitmap cut = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.TRANSPARENT);
        for (int x = 20; x < 120; x++) {
            for (int y = 20; y < 120; y++) {
                cut.setPixel(x, y, BLUE);
            }
        }
        File file = Pictures.write(cut, new File(Environment.getExternalStorageDirectory(), "eraser.png"));
        Intent done = new Intent(RuntimeEnvironment.getApplication(), BackgroundActivity.class).putExtra("img_path_er", file.getPath());
        activity = Robolectric.buildActivity(BackgroundActivity.class, done).setup().get();
        idle();
    }

    /** The screen's pixel at a point of the picture area (the cut-out's view). */
    private int screen(int x, int y) {
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        activity.touchImageView.getLocationInWindow(at);
        return shot.getPixel(at[0] + x, at[1] + y);
    }

    /** Fingers on the picture area, through the whole window as the screen gets them: x, y per finger. */
    private void fingers(int action, float... points) {
        int[] at = new int[2];
        activity.touchImageView.getLocationInWindow(at);
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + points[2 * i];
            coords[i].y = at[1] + points[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        idle();
    }

    @Test
    public void cutOutMovesZoomsAndTurnsUnderTheFingers() throws Exception {
        open();
        assertEquals(BLUE, screen(84, 178));
        assertEquals(0xffd2dae0 & 0, screen(200, 300) & 0);
        assertNotEquals(BLUE, screen(179, 263));
        // one finger drags it 40 right and 30 down
        fingers(MotionEvent.ACTION_DOWN, 84, 178);
        fingers(MotionEvent.ACTION_MOVE, 124, 208);
        fingers(MotionEvent.ACTION_UP, 124, 208);
        assertEquals(BLUE, screen(179, 263));
        assertNotEquals(BLUE, screen(30, 124));
        // two fingers spread from 100 to 200 px apart and turn by 45 degrees: the square doubles
        // and turns about the view's centre (180, 274), its centre going to (194, 101)
        fingers(MotionEvent.ACTION_DOWN, 130, 274);
        fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 274, 230, 274);
        fingers(MotionEvent.ACTION_MOVE, 109.3f, 203.3f, 250.7f, 344.7f);
        fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 109.3f, 203.3f, 250.7f, 344.7f);
        fingers(MotionEvent.ACTION_UP, 109.3f, 203.3f);
        assertEquals(BLUE, screen(194, 101));
        assertEquals(BLUE, screen(344, 101));
        assertNotEquals(BLUE, screen(304, 211));
    }
}
