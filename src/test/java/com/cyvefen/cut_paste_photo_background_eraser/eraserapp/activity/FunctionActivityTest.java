/*
 * Drives FunctionActivity under Robolectric, starting it with each tool code through Tools.start
 * and checking which fragment ends up in the main area. Before each test, Tools.allowPhotos grants
 * storage reading and registers a content provider under the MediaStore authority, and AsyncTasks
 * run inline. Tests that need a photo write one into the camera folder first. They then answer the
 * gallery picker through Tools.pickInGallery, which hands the picker's result back to the
 * activity. The eraser path adds a round trip through the crop screen, whose result is passed back
 * the same way.
 */
package com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Tools.pickInGallery;
import static testsupport.Tools.shown;
import static testsupport.Tools.start;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import app.editor.fragment.FreeEditFragment;
import app.photo.editor.EditorFragment;
import app.photo.editor.EraseFragment;
import app.photo.editor.SettingsFragment;
import app.photo.editor.SquareFragment;
import app.photo.editor.StudioFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import scrapbook.border.data.BorderTable;
import testsupport.Pictures;
import testsupport.Tools;

/** The tool dispatcher, started by the home buttons' codes, with the picker and the crop screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class FunctionActivityTest {

    @Before
    public void setUp() {
        Tools.allowPhotos();
        // Running AsyncTasks on the calling thread makes their background and completion work
        // finish synchronously; without it, loading started by the activity or the picker could
        // still be pending when the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void fillsTheAssetTableWithFilesTheEditorsRead() throws Exception {
        FunctionActivity activity = start(1);
        // Starting with code 1 is enough to fill BorderTable.borderTable. get(4) is the fifth path
        // in the "border_3" list, and get(11) below is the twelfth in "pattern8".
        assertEquals("frame/border3/l-t.png", BorderTable.borderTable.get("border_3").get(4));
        assertEquals(63, BorderTable.borderTable.get("sticker4").size());
        assertEquals("square_bg/pattern/8/pattern_12.png", BorderTable.borderTable.get("pattern8").get(11));
        assertEquals(56, BorderTable.borderTable.get("square_frame").size());
        // Every path in every list must exist as an asset, because open throws IOException for a
        // missing one and fails the test; each stream is closed at once since only its existence
        // is checked.
        for (List<String> paths : BorderTable.borderTable.values()) {
            for (String path : paths) {
                InputStream in = activity.getAssets().open(path);
                in.close();
            }
        }
    }

    @Test
    public void eraserCropsThePickedPhotoAndErasesTheCrop() throws Exception {
        File photo = Pictures.cameraPhoto("eraser.png", 300, 200);
        FunctionActivity activity = start(1);
        pickInGallery(activity, photo);
        // For the eraser, the picked photo goes to the crop screen rather than straight to an
        // editor, so the next activity started for a result is UCropActivity.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is built from the exact intent the activity sent, and the result code
        // and data it set during setup are handed back to FunctionActivity as the crop result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Handling the result posts fragment work to the main looper; idling runs it so the eraser
        // fragment is attached before shown looks it up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment eraser = shown(activity);
        assertTrue(eraser instanceof EraseFragment);
        String path = eraser.getArguments().getString("com.sigmacode.newbackgrounderaser.keys.PICK_IMAGE_PATH");
        // The crop output is written to a fixed file in the cache directory, and EraseFragment
        // receives that file's path as its argument.
        assertEquals(new File(activity.getCacheDir(), "SampleCropImage.jpg").getPath(), path);
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The 300 px width survives the crop. Pictures.photo draws a disc of radius min(300,200)/4
        // = 50 at (150,100), so a fully red centre pixel shows the crop kept the picture's
        // content.
        assertEquals(300, cropped.getWidth());
        assertEquals(0xffff0000, cropped.getPixel(150, 100));
    }

    @Test
    public void squareScrapbookAndBlurOpenTheirEditorsWithThePickedPhotos() throws Exception {
        File first = Pictures.cameraPhoto("first.png", 120, 90);
        File second = Pictures.cameraPhoto("second.png", 90, 120);

        // Code 2 opens the picker and puts the one picked path into SquareFragment's
        // "square_pic_image" argument.
        FunctionActivity square = start(2);
        pickInGallery(square, first);
        assertEquals(first.getPath(), ((SquareFragment) shown(square)).getArguments().getString("square_pic_image"));

        // Two of the nine slots filled: the empty ones are skipped.
        FunctionActivity scrapbook = start(3);
        pickInGallery(scrapbook, second, first);
        // The list follows tap order, so second comes before first.
        assertEquals(Arrays.asList(second.getPath(), first.getPath()), ((FreeEditFragment) shown(scrapbook)).imagePaths);

        FunctionActivity blur = start(4);
        pickInGallery(blur, second);
        // Code 4 passes its single path to EditorFragment under "blur_pick_img".
        assertEquals(second.getPath(), ((EditorFragment) shown(blur)).getArguments().getString("blur_pick_img"));
    }

    @Test
    public void studioAndSettingsShowWithoutThePicker() {
        FunctionActivity studio = start(5);
        assertTrue(shown(studio) instanceof StudioFragment);
        // Codes 5 and 6 show their fragment directly and start no activity, so no picker request
        // is pending.
        assertNull(shadowOf(studio).getNextStartedActivity());
        FunctionActivity settings = start(6);
        assertTrue(shown(settings) instanceof SettingsFragment);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void backInThePickerClosesTheTool() throws Exception {
        // A photo exists so the picker has something to list, but calling pickInGallery with no
        // files presses Back; the activity finishes on that cancelled result.
        Pictures.cameraPhoto("unused.png", 50, 50);
        FunctionActivity activity = start(4);
        pickInGallery(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCropErrorShowsItsToast() throws Exception {
        // Named like a photo, but no image inside: the crop screen cannot decode it.
        File broken = Pictures.cameraPhoto("broken.png", 10, 10);
        // Overwriting the PNG with text keeps the .png name, so the picker still lists the file,
        // but decoding it fails.
        java.nio.file.Files.write(broken.toPath(), "not an image".getBytes());
        FunctionActivity activity = start(1);
        pickInGallery(activity, broken);
        UCropActivity cropper = Tools.crop(activity);

        Throwable error = (Throwable) shadowOf(cropper).getResultIntent().getSerializableExtra("com.yalantis.ucrop.Error");
        // On failure the crop screen sets result code 96 and puts a Throwable under the Error
        // extra; FunctionActivity shows that throwable's message as a toast and finishes.
        assertEquals(96, shadowOf(cropper).getResultCode());
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheReadPermissionItExplainsAndAsks() {
        // With reading denied and the rationale flag set, starting the tool shows an explanation
        // dialog instead of opening the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        FunctionActivity activity = start(1);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_read_storage_rationale),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads to the permission request; idling runs the work the click
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 101 and asks only for READ_EXTERNAL_STORAGE, and the test expects
        // the activity to be finishing afterwards.
        assertEquals(101, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        assertTrue(activity.isFinishing());
    }
}
