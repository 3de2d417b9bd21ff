/*
 * Overlays a chosen lens-flare effect on a source bitmap and saves the combined image.
 * onViewCreated fills the shared flare-icon list, binds the views, loads a banner ad and shows
 * BitmapLoader.sourceBitmap. Selecting a list item loads the matching FlareLibrary entry into the
 * FlareView, and the seekbar sets its group alpha. Whenever the FlareView changes size, it is
 * resized to the rectangle where the image is actually drawn. Save renders the flare layer at view
 * size, scales it over a mutable copy of the image and publishes the result in
 * BitmapLoader.resultBitmap.
 */
package app.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.flares.FlareView;
import com.cyvefen.cut_paste_photo_background_eraser.eraserapp.custom.mobile.flares.TagImageView;

import app.assets.MediaLists;
import app.editor.adapter.FlareAdapter;
import app.imaging.core.bitmap.BitmapLoader;
import dalnoza.FlareSet;
import dalnoza.FlareEntry;
import dalnoza.FlareItem;
import dalnoza.FlareLibrary;

public class FlaresFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, FlareAdapter.FlareSelectListener, FlareView.SizeChangedListener {
    public RecyclerView flaresRecycler;
    public FlareView flareView;
    public TagImageView flareImage;
    public AppCompatSeekBar seekBar;
    public FlareAdapter flareAdapter;
    public FlareLibrary flareGroupList;
    /**
     * Starts at 100, the top of the seekbar range set in onViewCreated, and is applied again each
     * time a new flare group is selected.
     */
    public int groupAlpha = 100;
    /**
     * Read from BitmapLoader.sourceBitmap in onViewCreated; it is both the displayed image and the
     * base that save draws onto.
     */
    public Bitmap my_image;
    public interface OnSaveListener {
      void onSave();
    }
    public OnSaveListener saveListener;
    public AdView adView;


    @Override
    public void onSelected(int col, int position_lat) {
        flareView.setFlareGroup(((FlareItem) flareGroupList.flares.get(position_lat)).path);
        flareView.setGroupAlpha(groupAlpha);
        this.flareAdapter.notifyItemRangeChanged(col, 1);
        this.flareAdapter.notifyItemRangeChanged(position_lat, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flares_save:
                Bitmap b = this.my_image;

                // The copy must be mutable so a Canvas can draw onto it; the source bitmap in
                // BitmapLoader.sourceBitmap is left untouched.
                Bitmap copy = b.copy(Bitmap.Config.ARGB_8888, true);

                Canvas canvas = new Canvas(copy);
                // The flare layer is rendered at the FlareView's on-screen size, not the image's
                // size. For example, a 540x720 view over a 1080x1440 image gives a 540x720 layer
                // that is scaled up 2x when drawn below.
                b = Bitmap.createBitmap(this.flareView.getWidth(), this.flareView.getHeight(), Bitmap.Config.ARGB_4444);
                if (!(b == null || b.isRecycled())) {
                    Canvas canvas2 = new Canvas(b);
                    FlareSet renderer = this.flareView.flareGroup;
                    if (renderer != null) {
                        // 3 = anti-alias + bitmap filtering
                        canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                        renderer.draw(canvas2);
                    }
                }
                if (b != null || b.isRecycled()) {
                    // A null source rect and a destination covering the whole image stretch the
                    // full layer over the copy. Proportions hold only because
                    // onFlareViewSizeChanged sizes the FlareView to the image's drawn rectangle.
                    canvas.drawBitmap(b, null, new RectF(0f, 0f, (float) this.my_image.getWidth(), (float) this.my_image.getHeight()), null);
                }
                // The result is handed over through the static BitmapLoader.resultBitmap; the back stack
                // is popped only when a save listener is set, so without one the fragment stays
                // open.
                if (copy != this.my_image && copy != null && !copy.isRecycled()) {
                    BitmapLoader.resultBitmap  = copy;
                    if (this.saveListener != null) {
                        this.saveListener.onSave();
                        // Runs after onSave, so the listener can still read
                        // BitmapLoader.resultBitmap while this fragment is in place.
                        requireActivity().getSupportFragmentManager().popBackStack();
                    }
                }

                break;

            case R.id.btn_flares_exit:

                // Leaves without writing BitmapLoader.resultBitmap, so any earlier result stays as
                // it was.
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }




    public FlaresFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_flares,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // MediaLists.flareIcons is shared static state; it is cleared first so re-entering the
        // fragment does not append the six icon paths again.
        MediaLists.flareIcons.clear();
        // flare icons f1.png .. f6.png
        for(int i =1; i <= 6; i++){

         MediaLists.flareIcons.add("flares/flare_icon/f" + i + ".png");
        }


        this.seekBar = getView().findViewById(R.id.flares_seekbar);
        this.flaresRecycler = getView().findViewById(R.id.flares_rview);
        this.flareView = getView().findViewById(R.id.flare_view);
        this.flareImage = getView().findViewById(R.id.flare_image);
        (getView().findViewById(R.id.btn_flares_exit)).setOnClickListener(this);
        (getView().findViewById(R.id.btn_flares_save)).setOnClickListener(this);


        adView = getView().findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new EditAdListener(this));


        this.seekBar.setMax(100);
        // The progress is set before the listener is attached on the next line, so this initial
        // value does not trigger onProgressChanged.
        this.seekBar.setProgress(this.groupAlpha);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.flareView.setSizeChangedListener(this);
        FragmentActivity act = requireActivity();
        // Built from the activity. Its flares list is what adapter positions index into in
        // onSelected.
        this.flareGroupList = new FlareLibrary(act);
        seekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
        Drawable progressDrawable = seekBar.getProgressDrawable();

        progressDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        FlareEntry[] flareGroups = new FlareEntry[this.flareGroupList.flares.size()];
        for (int i = 0; i < this.flareGroupList.flares.size(); i++) {
            flareGroups[i] = this.flareGroupList.flares.get(i);
        }
        // my_image must be set in BitmapLoader.sourceBitmap before this fragment is shown; saving
        // dereferences it.
        this.my_image = BitmapLoader.sourceBitmap;
        this.flareImage.setImageBitmap(this.my_image);

        this.flaresRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter shows the shared icon list. Selected positions are then used as indexes into
        // flareGroupList.flares, so the two lists are expected to line up in the same order.
        this.flareAdapter = new FlareAdapter(requireActivity(), MediaLists.flareIcons);
        this.flareAdapter.listener = this;
        this.flaresRecycler.setAdapter(this.flareAdapter);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onFlareViewSizeChanged(int w, int h, int ow, int oh) {
        // Deferred by 100 ms so flareImage has finished layout and getDrawImageRect reflects its
        // new size. The null checks cover views that are gone by the time the runnable fires.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (FlaresFragment.this.flareView != null && FlaresFragment.this.flareImage != null) {
                            FlaresFragment.this.flareImage.invalidate();
                            // The cast requires the FlareView's parent to be a RelativeLayout.
                            android.widget.RelativeLayout.LayoutParams mRlp = (android.widget.RelativeLayout.LayoutParams) FlaresFragment.this.flareView.getLayoutParams();
                            if (mRlp != null) {
                                RectF mLImageRectGPE = FlaresFragment.this.flareImage.getDrawImageRect();
                                // Adding 0.5 before truncating rounds to the nearest pixel. For
                                // example, a height of 719.6 becomes 720 rather than 719.
                                mRlp.height = (int) (mLImageRectGPE.height() + 0.5f);
                                mRlp.width = (int) (mLImageRectGPE.width() + 0.5f);
                                FlaresFragment.this.flareView.setLayoutParams(mRlp);
                            }
                        }
                    }
                }, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The 0..100 progress value is passed through unchanged, so the stored alpha always
        // matches the slider position used by later selections.
        this.groupAlpha = progress;
        this.flareView.setGroupAlpha(this.groupAlpha);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
