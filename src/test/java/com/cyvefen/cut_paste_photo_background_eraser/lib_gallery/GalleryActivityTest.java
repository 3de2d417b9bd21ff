/*
 * Exercises GalleryActivity over image files written to external storage and listed through the
 * content provider that Pictures.installMediaStore registers. open builds the picker with the
 * extras FunctionActivity sends: a slot count, start index 0 and that many null items. It then
 * idles so the image list is loaded, with AsyncTasks running inline. The picker answers with
 * RESULT_OK and a list of ImageItem under "EXTRA_CHANGED_PHOTOS", which returned reads. The tests
 * cover grouping and filtering by folder and filling slots up to the count.
 */
package com.cyvefen.cut_paste_photo_background_eraser.lib_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import photo.gallery.model.ImageItem;
import testsupport.Pictures;

/** The photo picker on the device's images (the media provider stand-in lists the storage's files). */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() {
        Pictures.installMediaStore();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opened as FunctionActivity opens it: empty slots, starting at the first. */
    private static GalleryActivity open(int slots) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("EXTRA_CURRENT_INDEX_SELECTED", 0).putExtra("EXTRA_NUM_OF_PHOTOS", slots)
                .putParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST", new ArrayList<>(Collections.nCopies(slots, (ImageItem) null)));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Idling after setup lets the loading posted to the main looper finish, so the grid is
        // filled on return.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static GridView grid(GalleryActivity gallery) {
        return gallery.findViewById(R.id.gallery_grid);
    }

    private static ArrayList<ImageItem> returned(GalleryActivity gallery) {
        // The result code is checked first, so a cancelled picker fails here rather than on a
        // missing list.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        return shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("EXTRA_CHANGED_PHOTOS");
    }

    @Test
    public void showsTheDeviceImagesByFolder() throws Exception {
        Pictures.cameraPhoto("a.png", 40, 40);
        Pictures.cameraPhoto("b.png", 40, 40);
        File screens = new File(Environment.getExternalStorageDirectory(), "Pictures/Screens");
        Pictures.write(Pictures.photo(40, 40), new File(screens, "s.png"));
        // The GIF is written but not counted: the grid below holds three items, a.png, b.png and
        // s.png.
        Pictures.write(Pictures.photo(40, 40), new File(screens, "moving.gif"));
        GalleryActivity gallery = open(1);

        LinearLayout folders = gallery.findViewById(R.id.gallery_folders);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < folders.getChildCount(); i++) {
            labels.add(((TextView) folders.getChildAt(i)).getText().toString());
        }
        // "All photos" comes first, followed by each parent folder's name: DCIM/Camera gives
        // Camera and Pictures/Screens gives Screens.
        assertEquals(Arrays.asList("All photos", "Camera", "Screens"), labels);
        assertEquals(3, grid(gallery).getAdapter().getCount());
        // Child 2 is Screens, and tapping it narrows the grid to that folder's single image.
        folders.getChildAt(2).performClick();
        assertEquals(1, grid(gallery).getAdapter().getCount());
        assertEquals(new File(screens, "s.png").getPath(), ((ImageItem) grid(gallery).getAdapter().getItem(0)).path);

        // Opened again, each image is listed once.
        assertEquals(3, grid(open(1)).getAdapter().getCount());
    }

    @Test
    public void scrapbookFillsUpToNineSlots() throws Exception {
        // Ten photos, one more than the nine slots.
        for (int i = 0; i < 10; i++) {
            Pictures.cameraPhoto("p" + i + ".png", 20, 20);
        }
        GalleryActivity gallery = open(9);
        // Eight taps leave the picker open; the ninth fills the last slot and the picker finishes
        // with its result without Done.
        for (int i = 0; i < 8; i++) {
            grid(gallery).performItemClick(null, i, i);
        }
        assertFalse(gallery.isFinishing());
        grid(gallery).performItemClick(null, 8, 8);
        assertTrue(gallery.isFinishing());
        ArrayList<ImageItem> nine = returned(gallery);
        assertEquals(9, nine.size());
        // Slots fill in tap order, so slot 8 holds grid item 8.
        assertEquals(((ImageItem) grid(gallery).getAdapter().getItem(8)).path, nine.get(8).path);

        // Two taps and Done: the other seven slots come back empty.
        GalleryActivity partly = open(9);
        // Taps on items 3 and then 1 land in slots 0 and 1; Done returns all nine slots, and
        // unfilled ones such as index 8 come back null.
        grid(partly).performItemClick(null, 3, 3);
        grid(partly).performItemClick(null, 1, 1);
        partly.findViewById(R.id.btn_gallery_done).performClick();
        ArrayList<ImageItem> two = returned(partly);
        assertEquals(((ImageItem) grid(partly).getAdapter().getItem(3)).path, two.get(0).path);
        assertEquals(((ImageItem) grid(partly).getAdapter().getItem(1)).path, two.get(1).path);
        assertNull(two.get(8));
    }
}
