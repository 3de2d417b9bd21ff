/*
 * Shows a live preview of the shared source image (BitmapLoader.sourceBitmap) in a GPUImageView
 * with a texture or noise overlay filter, picked by the "overlay" argument, then lets the user
 * switch overlays from a horizontal list and tune their strength with a seek bar. Both
 * onViewCreated and onSelected build the preview filter the same way, from the current
 * FilterItem's type and bitmap, with the current intensity. Saving applies an equal filter to the
 * original bitmap off the preview, stores the output in BitmapLoader.resultBitmap, calls
 * SaveListener and pops the back stack.
 */
package app.photo.editor;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.cyvefen.cut_paste_photo_background_eraser.lib_filter.filter.gpu.GPUImageView;

import app.imaging.core.bitmap.BitmapLoader;
import app.editor.adapter.OverlayAdapter;
import app.assets.MediaLists;
import app.filter.callback.BitmapCallback;
import app.filter.FilterCollection;
import app.filter.FilterItem;
import app.filter.OverlayFilter;
import app.filter.OverlayItem;
import app.filter.effect.IntensityFilter;

import java.util.ArrayList;

public class OverlayFragment extends AlertFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OverlayAdapter.OverlaySelectListener {

  public RecyclerView recycler;
  public GPUImageView gpuView;
  public AppCompatSeekBar seekBar;
  public OverlayAdapter adapter;
  public OverlayFilter currentOverlay;

  public SaveListener listener;
  public ArrayList<OverlayItem> filters;
  public RelativeLayout container;


  public FilterItem currentFilter;

  public String overlayType;
  /**
   * Overlay strength from 0 to 1, shown on the seek bar as 0 to 100; it is kept when the overlay
   * changes, so a new filter starts at the same strength.
   */
  public float intensity = 0.40f;
  public Bitmap originalBitmap;

  public Bitmap filteredBitmap;
  /**
   * Sets listener together with the arguments; the bundle's "overlay" string is read in
   * onViewCreated.
   */
  public static OverlayFragment newInstance(Bundle args, SaveListener listener) {
    OverlayFragment fragment = new OverlayFragment();
    fragment.listener = listener;
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_overlay, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The static name lists are cleared before each refill so re-creating the view does not
    // duplicate entries: 24 noise names (the loop stops before 25) and 14 texture names.
    MediaLists.noiseOverlays.clear();
    for (int i = 1; i < 25; i++) { MediaLists.noiseOverlays.add("overlay/noise/overlay_" + i + ".jpg"); }
    MediaLists.textureOverlays.clear();
    for (int i = 1; i <= 14; i++) { MediaLists.textureOverlays.add("overlay/texture/vintage_" + i + ".jpg"); }

    recycler = view.findViewById(R.id.overlay_recycler);
    seekBar = view.findViewById(R.id.overlay_seekbar);
    gpuView = view.findViewById(R.id.img_overlay_gpu);
    container = view.findViewById(R.id.container_overlay);

    view.findViewById(R.id.btn_overlay_exit).setOnClickListener(this);
    view.findViewById(R.id.btn_overlay_save).setOnClickListener(this);

    seekBar.setThumb( getResources().getDrawable(R.drawable.ic_oval) );
    seekBar.getProgressDrawable().setColorFilter( getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN );
    seekBar.setMax(100);
    // 0.40 becomes progress 40; the listener is attached only on the next line, so this call does
    // not reach onProgressChanged.
    seekBar.setProgress( (int) (intensity * 100) );
    seekBar.setOnSeekBarChangeListener(this);

    originalBitmap = BitmapLoader.sourceBitmap;
    gpuView.setImage(originalBitmap);

    overlayType = getArguments().getString("overlay", null);
    if ("TEXTURE".equals(overlayType)) {
      currentOverlay = new OverlayFilter(requireActivity(), 5);
      populateFilters(currentOverlay);
    }
    else if ("NOISE".equals(overlayType))  {
      currentOverlay = new OverlayFilter(requireActivity(), 6);
      populateFilters(currentOverlay);
    }

    // The first overlay is previewed at start, with the seek bar's starting intensity.
    currentFilter = (FilterItem) filters.get(0);
    filteredBitmap = currentFilter.getBitmap() ;

    gpuView.setFilter(imagefilter.core.FilterFactory.create(requireActivity(), currentFilter.getFilterType(), filteredBitmap));
    ((IntensityFilter) gpuView.getFilter()).setIntensity(intensity);
    gpuView.requestRender();

  }

  /**
   * Copies the first collection.size() items of currentOverlay.items into filters, then binds them
   * to a horizontal OverlayAdapter that reports taps back to onSelected.
   */
  public final void populateFilters(FilterCollection collection) {
    int filterCollectionCount = collection.size();
    filters = new ArrayList<>();

    for (int i = 0; i < filterCollectionCount; i++) {
      filters.add( (OverlayItem)currentOverlay.items.get(i) );
      String name = filters.get(i).name;
    }


    recycler.setLayoutManager( new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false ) );
    OverlayAdapter adapter = new OverlayAdapter( requireContext(), filters );
    adapter.listener = this;
    this.adapter = adapter;
    recycler.setAdapter(adapter);
  }

  @Override
  public void onSelected(int group, int position) {
    // The group argument is ignored; position indexes filters, the same list the adapter shows.
    currentFilter = (FilterItem) filters.get(position);
    filteredBitmap = currentFilter.getBitmap();

    gpuView.setFilter(imagefilter.core.FilterFactory.create(requireActivity(), currentFilter.getFilterType(), filteredBitmap));
    ((IntensityFilter) gpuView.getFilter()).setIntensity(intensity);
    gpuView.requestRender();

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_overlay_exit: requireActivity().getSupportFragmentManager().popBackStack(); break;


      case R.id.btn_overlay_save: {
        // A fresh filter with the same type, bitmap and intensity as the preview is applied to the
        // original bitmap, so the saved result does not depend on the preview view.
        IntensityFilter filter = imagefilter.core.FilterFactory.create(requireActivity(), currentFilter.getFilterType(), filteredBitmap);
        filter.setIntensity(intensity);

        imagefilter.core.FilterFactory.applyAsync(originalBitmap, filter, new BitmapCallback() {
          @Override
          public void onFilterComplete(Bitmap bitmap) {

            // The result is published only when it is a new, non-null, unrecycled bitmap; with no
            // listener it is stored but the fragment stays open.
            if (bitmap != originalBitmap && bitmap != null) {
              if ( !bitmap.isRecycled()) {

                BitmapLoader.resultBitmap = bitmap;
                if (listener != null) { listener.onSaved(); requireActivity().getSupportFragmentManager().popBackStack(); }
              }
            }

          }
        });

        break;
      }



    }

  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Skips updates until a filter has been set; otherwise progress 65 gives intensity 0.65 and
    // re-renders the preview at once.
    if (gpuView.getFilter() != null) {
      intensity = progress / 100f;
      ((IntensityFilter) gpuView.getFilter()).setIntensity(intensity);
      gpuView.requestRender();
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) { }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) { }


  /**
   * Called after BitmapLoader.resultBitmap holds the saved image.
   */
  public interface SaveListener {
    void onSaved();
  }

}
