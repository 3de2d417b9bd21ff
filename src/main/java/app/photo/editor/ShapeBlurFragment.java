/*
 * Blurs the background of an image while keeping a shape, or a touched path, sharp, and writes the
 * composed picture to BitmapLoader.resultBitmap. onViewCreated decodes the image at a path from
 * default shared preferences, scaled to the screen width, fits it into the free screen area and
 * adds a BlurView of that fitted size to the container. Picking a shape sets the view's frame
 * style; releasing the seek bar rebuilds the view's blurred bitmap from a copy at most 400 px on
 * its larger side. Saving redraws blur, shadow, mask and source at full bitmap size, calls
 * DoneListener and pops the back stack; onDestroyView recycles every bitmap the view holds.
 */
package app.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.cut_paste_photo_background_eraser.R;

import app.imaging.core.bitmap.BitmapLoader;
import app.editor.adapter.ShapeAdapter;
import app.assets.MediaLists;
import app.ui.editor.view.BlurView;
import app.editor.imaging.ScaledBitmapLoader;

public class ShapeBlurFragment extends Fragment
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ShapeAdapter.ShapeSelectListener {

  public RecyclerView recycler;
  public FrameLayout container;
  public DisplayMetrics displayMetrics;
  public BlurView blurView;

  public ShapeAdapter adapter;
  public Bitmap sourceBitmap;
  public String imagePath;

  /**
   * Seek bar value 0 to 100, turned into a blur radius of 5 to 55 only when the thumb is released.
   */
  public int blurAmount = 70;
  /**
   * One-based frame style: list position 0 gives style 1.
   */
  public int selectedIndex = 0;

  public DoneListener listener;

  public AppCompatSeekBar intensitySeekBar;
  public int screenWidthDp;
  /**
   * Passed, less 50 and 160, through BitmapLoader.dpToPx to give the height of the free area.
   */
  public int screenHeightPx;
  /**
   * These fields keep the free area before fitting; the local copies in onViewCreated are the ones
   * shrunk to the image's aspect ratio.
   */
  public int viewWidth;
  public int viewHeight;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_shape_blur, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Cleared first so that re-creating the view does not append the ten names again.
    MediaLists.blurShapeIcons.clear();
    // Ten shape icons, blur_1 to blur_10, shared through the static MediaLists.blurShapeIcons list.
    for (int i = 1; i <= 10; i++) { MediaLists.blurShapeIcons.add("blur/blur_icon/blur_"+i+".png"); }

    FragmentActivity activity = requireActivity();
    // Created in code and added to the container at the end of this method, once its fitted size
    // is known.
    blurView = new BlurView(activity);

    recycler = requireView().findViewById(R.id.shape_blur_recycler);
    container = requireView().findViewById(R.id.shape_blur_container);
    intensitySeekBar = requireView().findViewById(R.id.shape_blur_intencity);

    requireView().findViewById(R.id.btn_shape_blur_exit).setOnClickListener(this);
    requireView().findViewById(R.id.btn_shape_blur_save).setOnClickListener(this);

    intensitySeekBar.setThumb( getResources().getDrawable(R.drawable.ic_oval) );
    intensitySeekBar.getProgressDrawable().setColorFilter( getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN );
    intensitySeekBar.setMax(100);
    // Progress 70 matches blurAmount; the listener is attached only afterwards, so no callback
    // fires here.
    intensitySeekBar.setProgress( blurAmount );
    intensitySeekBar.setOnSeekBarChangeListener(this);

    recycler.setLayoutManager( new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false ) );
    ShapeAdapter adapter = new ShapeAdapter( requireActivity(), MediaLists.blurShapeIcons );
    adapter.listener = this;
    this.adapter = adapter;
    recycler.setAdapter(adapter);

    imagePath = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getString("com.sigmacode.newbackgrounderaser.keys.PATH", null);
    displayMetrics = new DisplayMetrics();
    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // The image is decoded scaled by the screen's pixel width, so its pixel size can differ from
    // the file's.
    sourceBitmap = new ScaledBitmapLoader(requireActivity().getApplicationContext()).decodeScaled(imagePath, displayMetrics.widthPixels);

    float imageWidth = sourceBitmap.getWidth();
    float imageHeight = sourceBitmap.getHeight();

    int viewWidth;
    int viewHeight;
    float scale;
    float ratioImage;
    float ratioView;
    float viewRatio;

    float density = requireActivity().getResources().getDisplayMetrics().density;

    // Pixel width to dp, rounded: 1080 px at density 3 gives 360 + 0.5, cast to 360.
    screenWidthDp = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / density + 0.5f);
    screenHeightPx = BitmapLoader.getScreenHeightDp(requireActivity());

    viewWidth = BitmapLoader.dpToPx(requireActivity(), (float) screenWidthDp);
    viewHeight = BitmapLoader.dpToPx(requireActivity(), (float) (screenHeightPx - 50 - 160 ));

    // Stored before the fit below changes the locals.
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;

    ratioImage = imageWidth / imageHeight;
    ratioView = (float) viewWidth / (float) viewHeight;

    // fit the image inside the available area, keeping its aspect ratio
    if (ratioImage <= ratioView) {
      // Example: a 1000×2000 image (ratio 0.5) in a 1080×1500 area (0.72) gives scale 1500/2000 =
      // 0.75 and width 750, so the view is 750×1500.
      viewRatio = (float) viewHeight / (float) imageHeight;
      scale = viewRatio;
      viewWidth = (int) (viewRatio * imageWidth);
    }
    else {
      // Example: a 2000×1000 image in a 1080×1500 area gives scale 1080/2000 = 0.54 and height
      // 540.
      viewRatio = (float) viewWidth / (float) imageWidth;
      scale = viewRatio;
      viewHeight = (int) (viewRatio * imageHeight);
    }

    // Style 1 matches list position 0, since onSelected adds one to the position.
    blurView.setFrameStyle(1);
    long longStart = System.currentTimeMillis();
    blurView.setSourceBitmap(sourceBitmap, scale);
    long longEnd = System.currentTimeMillis();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
    // The two gravity flags do not overlap, so adding them centers the view on both axes.
    params.gravity = Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL;
    container.addView(blurView, params);
  }

  @Override
  public void onSelected(int position) {
    // notifyItemChanged redraws only the tapped row.
    selectedIndex = position + 1;
    blurView.setFrameStyle(selectedIndex);
    adapter.notifyItemChanged(position);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only stored; the costly blur is redone in onStopTrackingTouch.
    blurAmount = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) { }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    switch (seekBar.getId() ) {
      case R.id.shape_blur_intencity:
        requireActivity();
        // Example: blurAmount 70 gives 70 × 50 / 100 + 5 = 40; 0 gives 5 and 100 gives 55.
        int radius = (int) (blurAmount * 50.0f / 100.0f + 5.0f);
        Bitmap source = blurView.sourceBitmap;
        if (source != null && !source.isRecycled()) {
          int width = blurView.sourceBitmap.getWidth();
          int height = blurView.sourceBitmap.getHeight();
          Bitmap blurred = blurView.blurredBitmap;
          if (blurred != null && !blurred.isRecycled()) {
            // The old blurred bitmap is recycled and the field cleared before a new one is made,
            // so two full blurred copies are never held at once.
            blurView.blurredBitmap.recycle();
          }
          blurView.blurredBitmap = null;
          // blur a copy whose larger side is at most 400 px
          Bitmap scaled;
          if (width <= 400 && height <= 400) {
            scaled = blurView.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
          } else {
            Bitmap original = blurView.sourceBitmap;
            // Example: 1000×800 becomes 400×320; 300×600 takes the second branch and becomes
            // 200×400.
            scaled = width > 400 ? Bitmap.createScaledBitmap(original, 400, (int) (400.0f / width * height), true)
                : Bitmap.createScaledBitmap(original, (int) (400.0f / height * width), 400, true);
          }
          blurView.blurredBitmap = BitmapLoader.blur(scaled, radius, true);
        }
        // Redraws even when there was no usable source and no new blur was made.
        blurView.invalidate();
        break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_shape_blur_exit: requireActivity().getSupportFragmentManager().popBackStack(); break;
      case R.id.btn_shape_blur_save: {
        // The output has the source bitmap's pixel size, not the on-screen view size.
        Bitmap bitmap = Bitmap.createBitmap( sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas(bitmap);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Factor from the view's drawing space to output pixels: a 1080 px bitmap shown 540 px
        // wide gives 2, applied to both copied matrices so the view's own matrices stay unchanged.
        float scale = (float) width / blurView.viewWidth;
        Matrix sourceMatrix = new Matrix();
        sourceMatrix.set(blurView.sourceMatrix);
        Matrix shapeMatrix = new Matrix();
        shapeMatrix.set(blurView.transformMatrix);
        sourceMatrix.postScale(scale, scale);
        shapeMatrix.postScale(scale, scale);

        // blurred background first, then the sharp image cut out by the shape or the touch path
        Bitmap blurred = blurView.blurredBitmap;
        if (blurred != null && !blurred.isRecycled()) {
          // A null source rect stretches the small blurred copy over the whole output.
          canvas.drawBitmap(blurView.blurredBitmap, null, new Rect(0, 0, width, height), blurView.paint);
        }
        if (blurView.drawMode == BlurView.BlurMode.shape) {
          Bitmap mask = blurView.maskBitmap;
          if (mask != null && !mask.isRecycled()) {
            // The shadow goes straight onto the blurred background; the mask and source then go
            // into a separate layer, where the source is drawn through blurView.srcInXfermode, and
            // restoring the layer composites them over it.
            canvas.drawBitmap(blurView.shadowBitmap, shapeMatrix, blurView.paint);
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) width, (float) height, null, 31);
            canvas.drawBitmap(blurView.maskBitmap, shapeMatrix, blurView.paint);
            blurView.paint.setXfermode(blurView.srcInXfermode);
            canvas.drawBitmap(blurView.sourceBitmap, sourceMatrix, blurView.paint);
            blurView.paint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
          }
        }
        if (blurView.drawMode == BlurView.BlurMode.touch) {
          // Same layering as the shape branch, with the touch path in place of the mask bitmap.
          int layerId = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, 31);
          // The path is in display pixels too, so it is drawn scaled up like the shape.
          canvas.save();
          canvas.scale(scale, scale);
          canvas.drawPath(blurView.touchPath, blurView.paint);
          canvas.restore();
          blurView.paint.setXfermode(blurView.srcInXfermode);
          // This uses the scaled source matrix, as the shape branch does.
          canvas.drawBitmap(blurView.sourceBitmap, sourceMatrix, blurView.paint);
          blurView.paint.setXfermode(null);
          canvas.restoreToCount(layerId);
        }

        // The result is published only when non-null, unrecycled and distinct from sourceBitmap;
        // with no listener it is stored but the fragment stays open.
        if (bitmap != sourceBitmap && bitmap != null) {
          if ( !bitmap.isRecycled()) {

            BitmapLoader.resultBitmap = bitmap;
            if (listener != null) { listener.onDone(); requireActivity().getSupportFragmentManager().popBackStack(); }
          }
        }
        break;
      }
    }
  }

  @Override
  public void onDestroyView() {
    // setSourceBitmap(null, 0) runs before the view's own bitmaps are recycled, and each field is
    // nulled after recycling so later checks see null.
    if (blurView != null) {
      blurView.setSourceBitmap(null, 0.0f);
      Bitmap mask = blurView.maskBitmap;
      if (mask != null && !mask.isRecycled()) {
        blurView.maskBitmap.recycle();
      }
      blurView.maskBitmap = null;
      Bitmap shape = blurView.shadowBitmap;
      if (shape != null && !shape.isRecycled()) {
        blurView.shadowBitmap.recycle();
      }
      blurView.shadowBitmap = null;
      Bitmap blurred = blurView.blurredBitmap;
      if (blurred != null && !blurred.isRecycled()) {
        blurView.blurredBitmap.recycle();
      }
      blurView.blurredBitmap = null;
    }
    // The decoded image belongs to this fragment and is released with the view.
    if (sourceBitmap != null && !sourceBitmap.isRecycled()) sourceBitmap.recycle();
    sourceBitmap = null;
    super.onDestroyView();
  }

  /**
   * Called after BitmapLoader.resultBitmap holds the composed image.
   */
  public interface DoneListener {
    void onDone();
  }

}
