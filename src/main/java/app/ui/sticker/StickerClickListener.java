/*
 * Turns a click on a sticker action button into one StickerListener call chosen by the button's
 * position. The switch first stores the position in the adapter's selectedPosition and then
 * branches on it. So the adapter records the last pressed button even when no listener is set. A
 * position outside 0 to 8 only updates selectedPosition.
 */
package app.ui.sticker;

import android.view.View;

public class StickerClickListener implements View.OnClickListener{

    public final  StickerAdapter owner;
    public final int position;

    public StickerClickListener(final StickerAdapter owner, int position){
        this.owner   = owner;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The assignment yields position, so clicking the fourth icon sets selectedPosition to 3
        // and then calls onArrowUp.
        switch (owner.selectedPosition = position){
            case 0:{
                // The listener is read only at click time, so it may be attached after the rows
                // are bound.
                if (owner.listener != null) {
                    owner.listener.onOpacity();
                }
            }
            break;
            case 1:{
                if (owner.listener != null) {
                    owner.listener.onForward();
                }
            }
            break;
            case 2:
            {
                if (owner.listener != null) {
                    owner.listener.onReplay();
                }
            }
            break;
            case 3:
            {
                if (owner.listener != null) {
                    owner.listener.onArrowUp();
                }
            }
            break;
            case 4:
            {
                if (owner.listener != null) {
                    owner.listener.onArrowDown();
                }
            }
            break;
            case 5:
            {
                if (owner.listener != null) {
                    owner.listener.onArrowBack();
                }
            }
            break;
            case 6:
            {
                if (owner.listener != null) {
                    owner.listener.onArrowForward();
                }
            }
            break;
            case 7:
            {
                if (owner.listener != null) {
                    owner.listener.onZoomIn();
                }
            }
            break;
            case 8:
            {
                if (owner.listener != null) {
                    owner.listener.onZoomOut();
                }
            }
            break;

        }

    }
}
