/*
 * Opens a preview when a studio row is tapped. It replaces the main content with a
 * PhotoPreviewFragment that starts at the row's position and puts that step on the back stack. It
 * then shows the shared interstitial ad if the ad is loaded. The adapter's animating flag gates
 * all of this: when the flag is set, a click only clears it.
 */
package app.editor.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.photo.editor.PhotoPreviewFragment;
import app.photo.editor.StudioFragment;
import com.cyvefen.cut_paste_photo_background_eraser.R;

public class FragmentOpenClickListener implements View.OnClickListener {
    public final StudioAdapter adapter;
    public final int position;

    public FragmentOpenClickListener(StudioAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.animating) {
            this.adapter.animating = false;
            return;
        }
        if (this.adapter.openListener != null) {
            // openListener must be a StudioFragment.StudioOpenListener, because it is cast to one.
            // Its fragment field supplies both the target fragment and the activity whose fragment
            // manager runs the transaction.
            StudioFragment.StudioOpenListener listener = (StudioFragment.StudioOpenListener) this.adapter.openListener;
            PhotoPreviewFragment previewFragment = new PhotoPreviewFragment();
            previewFragment.initialPosition = this.position;
            Fragment studioFragment = listener.fragment;
            // the studio screen becomes the preview's target, request code 96
            previewFragment.setTargetFragment(studioFragment, 96);
            FragmentTransaction transaction = listener.fragment.requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_main, previewFragment);
            transaction.addToBackStack(PhotoPreviewFragment.class.getSimpleName());
            transaction.commit();
        }
        // This is set after every click that gets past the check above, so the next tap on any
        // studio row only clears it.
        this.adapter.animating = true;
        if (StudioFragment.interstitialAd != null && StudioFragment.interstitialAd.isLoaded()) {
            StudioFragment.interstitialAd.show();
        }
    }
}
