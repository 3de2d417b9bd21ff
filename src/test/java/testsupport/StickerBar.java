package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Tools.idle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import app.collage.item.BitmapStickerItem;
import app.photo.editor.main.model.TextItem;

/** The list rows, the sticker edit bar and the text style page that the collage hosts share. */
public final class StickerBar {
    private StickerBar() {
    }

    /** Taps the button of a list row, as a finger on that row would. */
    public static void clickRow(Activity activity, int recyclerId, int position, int buttonId) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Scrolls first so the row is laid out. findViewHolderForAdapterPosition gives null for a
        // row that is not.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(buttonId).performClick();
        idle();
    }

    /** What the view shows, drawn into a bitmap of its size. */
    public static Bitmap draw(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /**
     * With the edit bar open on the sticker: rotate +2 and -2 degrees, move up, down, left and
     * right by 5 px, zoom in and out by 5 %, each checked on the sticker's matrix.
     */
    public static void checkMovesTurnsAndZooms(Activity activity, BitmapStickerItem sticker) {
        // buttons: opacity, rotate +2, rotate -2, up, down, left, right, zoom in, zoom out
        float[] expected = {0, 0, 2, 0, -2, 0, 0, -5, 0, 5, -5, 0, 5, 0, 1.05f, 0, 0.95f, 0};
        float[] v = new float[9], w = new float[9];
        for (int button = 1; button <= 8; button++) {
            sticker.matrix.getValues(v);
            // mapRadius(1) gives the current scale whatever the rotation, so zoom can be checked
            // as a ratio.
            float scale = sticker.matrix.mapRadius(1f);
            clickRow(activity, R.id.fEdit_sticker, button, R.id.eBtn_sticker);
            sticker.matrix.getValues(w);
            if (button <= 2) {
                // Rotation is atan2 of values 3 and 0 (skew Y over scale X), taken before and
                // after the tap.
                assertEquals(expected[button * 2], Math.toDegrees(Math.atan2(w[3], w[0]) - Math.atan2(v[3], v[0])), 0.01);
            } else if (button <= 6) {
                // Values 2 and 5 are the x and y translation. For example, button 3 (up) expects
                // dx 0 and dy -5.
                assertEquals(expected[button * 2], w[2] - v[2], 0.01);
                assertEquals(expected[button * 2 + 1], w[5] - v[5], 0.01);
            } else {
                // Zoom multiplies the scale. For example, a scale of 2 becomes 2.1 on zoom in and
                // 1.9 on zoom out.
                assertEquals(scale * expected[button * 2], sticker.matrix.mapRadius(1f), 0.001);
            }
        }
    }

    /**
     * On the text menu's style page: size and padding sliders, a colour and a pattern, each checked
     * on the text item; width is the text's bitmap width before.
     */
    public static void checkTextStyles(Activity activity, TextItem text, int width) {
        ((SeekBar) activity.findViewById(R.id.sb_size_text)).setProgress(30);
        assertEquals(44f, text.textSize, 0);
        assertEquals(0f, text.padding, 0);
        // A larger size redraws the sticker bitmap more than 1.5 times as wide, with padding still
        // 0.
        assertTrue(text.stickerBitmap.getWidth() > width * 1.5);
        ((SeekBar) activity.findViewById(R.id.sb_padding_text)).setProgress(10);
        assertEquals(10f, text.padding, 0);
        assertEquals(44f, text.textSize, 0);
        // Row 3 of the colour list is entry 3 of R.array.color_picker.
        clickRow(activity, R.id.recycle_view, 3, R.id.btn_color);
        assertEquals(activity.getResources().getIntArray(R.array.color_picker)[3], text.textPaint.getColor());
        clickRow(activity, R.id.recycle_view_pattenr, 0, R.id.img_pattern_1);
        // A pattern puts a shader on the text paint.
        assertNotNull(text.textPaint.getShader());
    }
}
