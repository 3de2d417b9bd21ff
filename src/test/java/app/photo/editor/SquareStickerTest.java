package app.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Tools.idle;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.activity.FunctionActivity;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.modle.CollageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.collage.item.StickerItem2;
import testsupport.Pictures;
import testsupport.Tools;

/** Stickers in the square editor, opened from the home screen's square button on a 600x400 photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class SquareStickerTest {
    private FunctionActivity activity;
    private SquareFragment square;
    private CollageView collage;

    @Before
    public void setUp() throws Exception {
        activity = Tools.open(2, Pictures.cameraPhoto("photo.png", 600, 400));
        square = (SquareFragment) Tools.shown(activity);
        collage = activity.findViewById(R.id.collageview_square);
    }

    @Test
    public void addSticker_placesTheTappedIconOnTheSquare() throws Exception {
        activity.findViewById(R.id.btn_square_sticker).performClick();
        idle();
        RecyclerView strip = activity.findViewById(R.id.menu_sticker);
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_menu_sticker).performClick();
        idle();
        ((GridView) activity.findViewById(R.id.sticker_gridview)).getChildAt(1).findViewById(R.id.img_icon).performClick();
        idle();
        StickerItem2 sticker = (StickerItem2) collage.getCurrentItem();
        assertEquals(1, collage.getListItem().size());
        assertTrue(sticker.stickerBitmap.sameAs(BitmapFactory.decodeStream(activity.getAssets().open("sticker/3/2.png"))));
        // the collage covers the square, and the new sticker lies inside it
        View picture = activity.findViewById(R.id.container_square);
        assertEquals(picture.getWidth(), collage.getWidth());
        assertEquals(picture.getHeight(), collage.getHeight());
        RectF bounds = new RectF(0, 0, sticker.stickerBitmap.getWidth(), sticker.stickerBitmap.getHeight());
        sticker.matrix.mapRect(bounds);
        assertTrue(new RectF(0, 0, collage.getWidth(), collage.getHeight()).contains(bounds));
    }
}
