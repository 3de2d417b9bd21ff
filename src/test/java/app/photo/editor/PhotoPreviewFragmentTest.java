/*
 * Uses a StudioFragmentTest instance as a fixture: its setUp, openStudio, row, click, confirm and
 * layOut all drive the same activity. This class only adds the step from a studio row into
 * PhotoPreviewFragment. One test pages the preview, then checks share, the gallery view and exit.
 * The other deletes the shown image and checks the studio list afterwards.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The studio's saved images and its steps (StudioFragmentTest) lead into the preview. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewFragmentTest {
    /**
     * This is not a JUnit rule, so its setUp is called by hand before each test to prepare the
     * studio's saved images.
     */
    private final StudioFragmentTest studio = new StudioFragmentTest();

    @Before
    public void setUp() throws Exception {
        studio.setUp();
    }

    /**
     * The row tapped decides where the preview opens: row 1 opens at page 1, showing saved[1].
     */
    private PhotoPreviewFragment openPreviewAt(int row) {
        studio.openStudio();
        studio.row(row).findViewById(R.id.btn_item_studio).performClick();
        studio.layOut();
        return (PhotoPreviewFragment) shown();
    }

    private Fragment shown() {
        // Returns whatever fragment fills content_main, which swaps between the studio and the
        // preview.
        return studio.activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @Test
    public void rowTapOpensThePreviewThereAndSwipeSharesAndViewsTheShownImage() {
        PhotoPreviewFragment preview = openPreviewAt(1);
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals(studio.saved[1].getPath(), preview.currentImagePath);

        preview.viewPager.setCurrentItem(2);
        // The looper idles after paging so the page change is delivered before share reads the
        // shown image; the asserts then expect saved[2], not saved[1].
        shadowOf(Looper.getMainLooper()).idle();
        studio.click(R.id.btn_preview_share);
        // Share wraps the ACTION_SEND intent in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(studio.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(studio.saved[2]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        studio.click(R.id.btn_preview_gallery);
        Intent view = shadowOf(studio.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(studio.saved[2]), view.getData());

        studio.click(R.id.btn_preview_exit);
        studio.layOut();
        assertTrue(shown() instanceof StudioFragment);
        // After exit, the studio still lists all three saved images.
        assertEquals(3, ((RecyclerView) studio.activity.findViewById(R.id.rc_studio)).getChildCount());
    }

    @Test
    public void deleteTheShownImageAfterConfirmAndTheStudioFollows() {
        openPreviewAt(0);
        studio.click(R.id.btn_preview_delete);
        studio.confirm();
        assertFalse(studio.saved[0].exists());
        assertTrue(shown() instanceof StudioFragment);
        // With saved[0] gone the rows shift up: row 0 now shows saved[1] and row 1 shows saved[2].
        assertEquals(2, ((RecyclerView) studio.activity.findViewById(R.id.rc_studio)).getChildCount());
        assertEquals(studio.saved[1].getPath(), studio.rowName(0));
        assertEquals(studio.saved[2].getPath(), studio.rowName(1));
    }
}
