/*
 * Checks that decodeScaled shrinks a photo file so that its longer side equals the requested size
 * while the aspect ratio is kept, and that a path with no file yields null. Each test writes
 * solid-red PNGs into a JUnit temporary folder, which is removed after the test.
 */
package app.editor.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editors open a picked photo through this loader: the long side becomes the asked size. */
@RunWith(RobolectricTestRunner.class)
public class ScaledBitmapLoaderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a solid-red PNG named after its size, such as 800x400.png, and returns its path; PNG
     * is lossless, so the quality argument of 100 has no effect.
     */
    private String photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile(width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void longSideOfLandscapeAndPortraitBecomesTheTarget() throws Exception {
        ScaledBitmapLoader loader = new ScaledBitmapLoader(RuntimeEnvironment.getApplication());
        // Worked case: 800x400 asked for 200 scales by 200/800 = 0.25, giving 200x100; 300x600
        // asked for 150 scales by 0.25, giving 75x150.
        Bitmap landscape = loader.decodeScaled(photo(800, 400), 200);
        assertEquals(200, landscape.getWidth());
        assertEquals(100, landscape.getHeight());
        // The centre pixel is still red, so the content survives the scaling and not just the
        // dimensions.
        assertEquals(Color.RED, landscape.getPixel(100, 50));
        Bitmap portrait = loader.decodeScaled(photo(300, 600), 150);
        assertEquals(75, portrait.getWidth());
        assertEquals(150, portrait.getHeight());
    }

    @Test
    public void missingFileGivesNull() {
        ScaledBitmapLoader loader = new ScaledBitmapLoader(RuntimeEnvironment.getApplication());
        // Nothing was written at this path, so the decode has no file to read.
        assertNull(loader.decodeScaled(folder.getRoot() + "/none.png", 100));
    }
}
