/*
 * Tests the studio screen that lists saved images, opened as function 5 of `FunctionActivity`.
 * `setUp` writes three images into the save folder with chosen modified times, plus one camera
 * photo elsewhere that must not be listed. The small helpers click, lay the window out at
 * 1080x1920 and read rows and the toolbar title, so each test checks grouping by day, selection by
 * flip or long press, sharing, deleting and the empty state through the real views. Rows are read
 * as RecyclerView children, so a test must lay the window out after any change before it reads
 * them.
 */
package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.MainActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Pictures;

@RunWith(RobolectricTestRunner.class)
public class StudioFragmentTest {
    /**
     * Milliseconds in a day, 86,400,000; the long literal keeps the product in long arithmetic.
     */
    static final long DAY = 24 * 3600 * 1000L;
    /** Saved images, newest first: two from today, one from three days ago. */
    File[] saved = new File[3];
    FunctionActivity activity;

    @Before
    public void setUp() throws Exception {
        Pictures.installMediaStore();
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Eraser");
        MainActivity.saveDirectory = folder.getPath();
        // Truncated to whole seconds so the time set on each file reads back unchanged where file
        // times keep only seconds.
        long now = System.currentTimeMillis() / 1000 * 1000;
        long[] times = {now, now - 60_000, now - 3 * DAY};
        // Written oldest last, so the list order comes from the dates, not from the writes.
        for (int i = 0; i < 3; i++) {
            // Index 0 is named eraser_2.png and index 2 eraser_0.png, so sorting by name would
            // give the reverse of the expected order.
            saved[i] = Pictures.write(Pictures.photo(40, 40), new File(folder, "eraser_" + (2 - i) + ".png"));
            saved[i].setLastModified(times[i]);
        }
        // Lies outside the save folder, so row counts of 3 show it is left out.
        Pictures.cameraPhoto("not_saved_here.png", 40, 40);
    }

    void openStudio() {
        activity = Robolectric.buildActivity(FunctionActivity.class, new Intent().putExtra("fragment_function", 5)).setup().get();
        layOut();
    }

    void layOut() {
        // Idles first so pending fragment work has made the list before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force a full 1080x1920 pass, so the RecyclerView creates child views
        // without a real display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs what layout posted, such as adapter bindings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View row(int i) {
        // Child index matches adapter position only while every row fits on screen, which holds
        // for the few 40x40 images here.
        return ((RecyclerView) activity.findViewById(R.id.rc_studio)).getChildAt(i);
    }

    String rowName(int i) {
        return ((TextView) row(i).findViewById(R.id.tv_name)).getText().toString();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layOut();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.tv_studio)).getText().toString();
    }

    @Test
    public void listsTheSavedImagesNewestFirstUnderDayHeaders() {
        openStudio();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rc_studio)).getChildCount());
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        // The first two files share today, so only the first of them shows the day header; the
        // three days older file starts a new group.
        boolean[] header = {true, false, true};
        for (int i = 0; i < 3; i++) {
            assertEquals(saved[i].getPath(), rowName(i));
            TextView headerText = row(i).findViewById(R.id.header_tv);
            assertEquals(header[i] ? View.VISIBLE : View.GONE, headerText.getVisibility());
            assertEquals(day.format(new Date(saved[i].lastModified())), ((TextView) row(i).findViewById(R.id.tv_date)).getText().toString());
        }
        assertEquals(day.format(new Date(saved[2].lastModified())), ((TextView) row(2).findViewById(R.id.header_tv)).getText().toString());
    }

    @Test
    public void avatarTapAndLongPressSelectWithAFlipAndShareTheSelection() {
        openStudio();
        row(0).findViewById(R.id.btn_flip).performClick();
        row(2).findViewById(R.id.btn_item_studio).performLongClick();
        // Lets the flip animations run to the end so the alpha checks below see final values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(activity.getString(R.string.title_toolbar, 2), title());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_studio_delete).getVisibility());
        // The selected rows have turned to their choose side, the other still shows its image.
        assertEquals(1f, row(0).findViewById(R.id.img_choose).getAlpha(), 0f);
        assertEquals(0f, row(0).findViewById(R.id.img_studio).getAlpha(), 0f);
        assertEquals(0f, row(1).findViewById(R.id.img_choose).getAlpha(), 0f);
        assertEquals(1f, row(2).findViewById(R.id.img_choose).getAlpha(), 0f);

        click(R.id.btn_studio_share);
        // The started activity is a chooser; the real send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Streams follow list order, newest first, not the order in which rows were selected.
        assertEquals(Uri.fromFile(saved[0]), streams.get(0));
        assertEquals(Uri.fromFile(saved[2]), streams.get(1));

        // A second tap on the avatar takes the row out of the selection.
        row(0).findViewById(R.id.btn_flip).performClick();
        assertEquals(activity.getString(R.string.title_toolbar, 1), title());
    }

    @Test
    public void selectAllTogglesEveryRow() {
        openStudio();
        row(1).findViewById(R.id.btn_flip).performClick();
        // With one row selected, select all selects all three rather than clearing.
        click(R.id.btn_studio_select_all);
        assertEquals(activity.getString(R.string.title_toolbar, 3), title());
        // With everything selected, the same button clears the selection and the bar returns to
        // its plain studio state.
        click(R.id.btn_studio_select_all);
        assertEquals(activity.getString(R.string.studio), title());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_studio_share).getVisibility());
        // Nothing is selected now, so exit closes the screen.
        click(R.id.btn_studio_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTapEndingALongPressOpensNoPreviewAndExitWithASelectionReopensTheStudio() {
        openStudio();
        row(1).findViewById(R.id.btn_item_studio).performLongClick();
        // The click that follows a long press must not open the preview, so the studio fragment is
        // still the one shown.
        row(1).findViewById(R.id.btn_item_studio).performClick();
        layOut();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertTrue(shown instanceof StudioFragment);

        click(R.id.btn_studio_exit);
        layOut();
        assertFalse(activity.isFinishing());
        // With a selection, exit puts a fresh studio fragment in place of the old one instead of
        // finishing.
        assertNotSame(shown, activity.getSupportFragmentManager().findFragmentById(R.id.content_main));
        assertEquals(activity.getString(R.string.studio), title());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_studio_delete).getVisibility());
    }

    @Test
    public void deleteTheSelectionAfterConfirm() {
        openStudio();
        row(0).findViewById(R.id.btn_flip).performClick();
        row(2).findViewById(R.id.btn_flip).performClick();
        click(R.id.btn_studio_delete);
        confirm();
        assertFalse(saved[0].exists());
        assertFalse(saved[2].exists());
        assertTrue(saved[1].exists());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rc_studio)).getChildCount());
        assertEquals(saved[1].getPath(), rowName(0));
        // The one row left is now the first of its day, so it shows the header even though it had
        // none before.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.header_tv).getVisibility());
        assertEquals(activity.getString(R.string.studio), title());

        row(0).findViewById(R.id.btn_flip).performClick();
        click(R.id.btn_studio_delete);
        confirm();
        // Once every file is gone, the create button shows and the list has no rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_create_new).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rc_studio)).getChildCount());
    }

    @Test
    public void emptyStudioCreatesNewThroughTheEraserFlow() {
        for (File file : saved) {
            file.delete();
        }
        openStudio();
        click(R.id.btn_create_new);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), next.getComponent().getClassName());
        // Default 0 makes a missing extra fail the check, since the create flow must ask for
        // function 1.
        assertEquals(1, next.getIntExtra("fragment_function", 0));
    }
}
