/*
 * Lets the user rotate, mirror and crop one bitmap, then hands the result back. The image comes
 * from the "crop_image" argument or from a shared static bitmap. Each rotate or flip tap bakes a
 * matrix into editBitmap at once and shows the new copy. Crop writes editBitmap to a private JPEG
 * and starts the uCrop activity on it. Save stores editBitmap in BitmapLoader.resultBitmap and
 * notifies the save listener. The views must be bound in onViewCreated before loadEditBitmap runs,
 * because it sets the image view.
 */
package app.photo.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvefen.cut_paste_photo_background_eraser.R;
import com.yalantis.ucrop.UCropActivity;

import app.editor.imaging.ScaledBitmapLoader;
import app.imaging.core.bitmap.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class PhotoEditFragment extends AlertFragment implements View.OnClickListener
{
  public String cropImagePath;
  /**
   * Transform applied on save and crop. Each tool resets it to a fresh identity after use, so
   * those paths copy the pixels unchanged unless something else sets it.
   */
  public Matrix m = new Matrix();
  /**
   * Current working image; every tool replaces it with a new transformed copy instead of editing
   * it in place.
   */
  public Bitmap editBitmap;
  public ImageView editImageView;
  public ImageView cropImageView;
  public ImageView rotateLeftImageView;
  public ImageView rotateRightImageView;
  public ImageView flipRightImageView;
  public ImageView flipTopImageView;
  /**
   * Assigned from outside. When it is null, save still stores the result but the fragment stays on
   * screen.
   */
  public OnEditSaveListener saveListener;
  public DisplayMetrics displayMetrics;
  /**
   * Schedules the 100 ms icon resets in animateButtonPress.
   */
  public Handler handler = new Handler();

  // Shows the pressed icon of a tool button and restores the normal icon shortly after
  public final void animateButtonPress(int button)
  {
    // Codes 1 to 5 pick crop, rotate left, rotate right, flip right and flip top; any other code
    // returns at default with no change.
    switch (button)
    {
    default:
      return;
    case 1:
      this.cropImageView.setImageResource(R.drawable.ic_edit_crop_press);
      this.handler.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          PhotoEditFragment.this.cropImageView.setImageResource(R.drawable.ic_edit_crop);
        }
      }
      , 100L);
      return;
    case 2:
      this.rotateLeftImageView.setImageResource(R.drawable.ic_edit_rotate1_press);
      this.handler.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          PhotoEditFragment.this.rotateLeftImageView.setImageResource(R.drawable.ic_edit_rotate1);
        }
      }
      , 100L);
      return;
    case 3:
      this.rotateRightImageView.setImageResource(R.drawable.ic_edit_rotate2_press);
      this.handler.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          PhotoEditFragment.this.rotateRightImageView.setImageResource(R.drawable.ic_edit_rotate2);
        }
      }
      , 100L);
      return;
    case 4:
      this.flipRightImageView.setImageResource(R.drawable.ic_edit_flip1_press);
      this.handler.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          PhotoEditFragment.this.flipRightImageView.setImageResource(R.drawable.ic_edit_flip1);
        }
      }
      , 100L);
      return;
    // Code 5 has no body, so it leaves the switch and reaches the flip-top code below; codes 1 to
    // 4 return before that point.
    case 5:
    }
    this.flipTopImageView.setImageResource(R.drawable.ic_edit_flip2_press);
    this.handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        PhotoEditFragment.this.flipTopImageView.setImageResource(R.drawable.ic_edit_flip2);
      }
    }
    , 100L);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  { 
    return inflater.inflate(R.layout.fragment_edit, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  /**
   * Picks the image to edit and displays it. editImageView must already be bound, which is why
   * this runs at the end of onViewCreated.
   */
  public void loadEditBitmap()
  {
    // Builds a text that is discarded
    new StringBuilder(" ").append(this.getArguments()).toString();
    // The fragment arguments' "crop_image" gives the source path, decoded scaled to the screen
    // width.
    if (this.getArguments() != null)
    {
      this.cropImagePath = this.getArguments().getString("crop_image", null);
      this.displayMetrics = new DisplayMetrics();
      requireActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
      ScaledBitmapLoader loader = new ScaledBitmapLoader(requireActivity());
      this.editBitmap = loader.decodeScaled(this.cropImagePath, this.displayMetrics.widthPixels);
      new StringBuilder("mBitmapEdit ").append(this.editBitmap).toString();
    }
    else
    {
     new StringBuilder("11111   ").append(this.editBitmap).toString();
     // Without arguments the shared BitmapLoader.sourceBitmap object itself becomes editBitmap;
     // the tools then swap in new copies.
     this.editBitmap = BitmapLoader.sourceBitmap;
    }
    this.editImageView.setImageBitmap(this.editBitmap);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

@Override
public void onViewCreated(View view, Bundle savedInstanceState){
	// Binds the tool icons that animateButtonPress swaps; these must be set before any click
	// arrives.
	this.editImageView = (ImageView) this.requireView().findViewById(R.id.img_edit);
	this.cropImageView = (ImageView) this.requireView().findViewById(R.id.img_edit_crop);
	this.rotateLeftImageView = (ImageView) this.requireView().findViewById(R.id.img_edit_rotateL);
	this.rotateRightImageView = (ImageView) this.requireView().findViewById(R.id.img_edit_rotateR);
	this.flipRightImageView = (ImageView) this.requireView().findViewById(R.id.img_edit_flipR);
	this.flipTopImageView = (ImageView) this.requireView().findViewById(R.id.img_edit_flipT);

	// Every button routes to onClick, which dispatches on the view id.
	this.requireView().findViewById(R.id.btn_crop).setOnClickListener(this);
	this.requireView().findViewById(R.id.btn_rotate_left).setOnClickListener(this);
	this.requireView().findViewById(R.id.btn_rotate_right).setOnClickListener(this);
	this.requireView().findViewById(R.id.btn_flip_left).setOnClickListener(this);
	this.requireView().findViewById(R.id.btn_flip_top).setOnClickListener(this);
	this.requireView().findViewById(R.id.btn_edit_exit).setOnClickListener(this);
	this.requireView().findViewById(R.id.btn_edit_save).setOnClickListener(this);

	loadEditBitmap();
	}

	@Override
	public void onClick(View view) {
	    switch (view.getId()) {
	    default:
	    break;
	    case R.id.btn_edit_save:
	    // Applies m once more. After any rotate or flip, m is identity, so this normally yields a
	    // full-size copy, stored both here and in BitmapLoader.resultBitmap before the listener is
	    // told.
	    this.editBitmap =
			BitmapLoader.resultBitmap= Bitmap.createBitmap(this.editBitmap, 0, 0,
					this.editBitmap.getWidth(), this.editBitmap.getHeight(), this.m, true);
	    if (this.saveListener != null) {
	    this.saveListener.onEditSaved();
	    // The editor closes only after the listener has been called.
	    this.requireActivity().getSupportFragmentManager().popBackStack();
	    }
	    break;
	    case  R.id.btn_edit_exit:
	    // Exit leaves BitmapLoader.resultBitmap untouched, so edits made here are not handed back.
	    this.requireActivity().getSupportFragmentManager().popBackStack();
	    break;
	    case R.id.btn_crop:{
	    animateButtonPress(1);
	    // Bakes m into a fresh copy so the file written below matches what is shown.
	    this.editBitmap = Bitmap.createBitmap(this.editBitmap, 0, 0,
	    this.editBitmap.getWidth(), this.editBitmap.getHeight(), this.m, true);
	    Uri uri;
	    Context context = requireActivity();
	    Bitmap bitmap = this.editBitmap;
	    
	 FileOutputStream outputStream;
     try
     {
       // The name carries a random int, which may be negative, as in "Image-52.jpeg"; a repeated
       // value overwrites the earlier file.
       File imageFile = new File(requireActivity().getFilesDir(), "Image" + new Random().nextInt() + ".jpeg");
       // openFileOutput takes a bare name and writes under getFilesDir(), the same directory
       // imageFile names, so the Uri built from imageFile finds these bytes.
       outputStream = context.openFileOutput(imageFile.getName(), Context.MODE_PRIVATE);
       try
       {
         // A false return from compress becomes an IOException, so the catch below handles it like
         // any other write error.
         if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
           throw new IOException("The crop input was not written");
         outputStream.flush();
       }
       finally
       {
         // The finally closes the stream even when compress fails or throws.
         outputStream.close();
       }
       uri = Uri.fromFile(new File(imageFile.getAbsolutePath()));
     }
     catch (Exception e)
     {
       e.printStackTrace();
       // On a write failure the cropper is not launched; a toast tells the user.
       Toast.makeText(context, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
       break;
     }
	  	    	    // The cropper writes its result to the same cache path on every crop.
	  	    	    Uri outputUri = Uri.fromFile(new File(requireActivity().getCacheDir(), "SampleCropImage.jpg"));
	  	    	    Intent intent = new Intent();

	  	    	    Bundle bundle = new Bundle();
	  	    	    // These keys are uCrop's extra names, which UCropActivity reads for its input
	  	    	    // and output locations.
	  	    	    bundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
	  	    	    bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);

	  	    	    Bundle optionsBundle = new Bundle();
	  	    	    // Options ask for JPEG output, bottom controls shown, and free aspect-ratio
	  	    	    // cropping.
	  	    	    optionsBundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
	  	    	    optionsBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
	  	    	    optionsBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
	  	    	    bundle.putAll(optionsBundle);

	  	    	    Activity mActivity = requireActivity();
	  	    	    intent.setClass(mActivity, UCropActivity.class);
	  	    	    intent.putExtras(bundle); 

	  	    	    // The activity starts the cropper, so the result reaches the activity's
	  	    	    // onActivityResult with request code 69, not this fragment.
	  	    	    mActivity.startActivityForResult(intent, 69 );
	  	    	    
	  	    	    break;
	  	    	    }
	    case  R.id.btn_rotate_left:{
	    	    animateButtonPress(2);
	    	    // A fresh matrix on each tap keeps earlier turns from compounding into this one.
	    	    this.m = new Matrix();
	    	    this.m.postRotate(-90, this.editBitmap.getWidth() / 2, this.editBitmap.getHeight() / 2);

	    	    // createBitmap sizes the output to the rotated bounds, so an 800x600 image becomes
	    	    // 600x800. The integer-halved pivot does not shift the result, because the output
	    	    // is fitted to those bounds.
	    	    this.editBitmap = Bitmap.createBitmap(this.editBitmap, 0, 0,
	    	      this.editBitmap.getWidth(), this.editBitmap.getHeight(), this.m, true);

	    	    this.editImageView.setImageBitmap(this.editBitmap);

	    	    // m then starts over, so the save and crop paths keep the pixels as they are.
	    	    this.m = new Matrix();
	    	    this.m.set(this.m);

	    	    break;
	    	    }
	    case  R.id.btn_rotate_right:{
	    	    animateButtonPress(3);
	    	    this.m = new Matrix();
	    	    // Same steps as the left turn but with +90, so four right taps restore the
	    	    // original orientation.
	    	    this.m.postRotate(90, this.editBitmap.getWidth() / 2, this.editBitmap.getHeight() / 2);

	    	    this.editBitmap = Bitmap.createBitmap(this.editBitmap, 0, 0,
	    	      this.editBitmap.getWidth(), this.editBitmap.getHeight(), this.m, true);

	    	    this.editImageView.setImageBitmap(this.editBitmap);

	    	    this.m = new Matrix();
	    	    this.m.set(this.m);

	    	    break;
	    	    }
	    case  R.id.btn_flip_left:{
	    	    animateButtonPress(4);
	    	    this.m = new Matrix();
	    	    // Around the center, (x, y) goes to (x, -y) and then to (-x, y), so the net effect
	    	    // mirrors left and right.
	    	    this.m.postScale(1, -1, this.editBitmap.getWidth() / 2, this.editBitmap.getHeight() / 2);
	    	    this.m.postRotate(180, this.editBitmap.getWidth() / 2, this.editBitmap.getHeight() / 2);

	    	    this.editBitmap = Bitmap.createBitmap(this.editBitmap, 0, 0,
	    	      this.editBitmap.getWidth(), this.editBitmap.getHeight(), this.m, true);

	    	    this.editImageView.setImageBitmap(this.editBitmap);

	    	    this.m = new Matrix();
	    	    this.m.set(this.m);

	    	    break;
	    	      }
	    case  R.id.btn_flip_top:{
	    	    animateButtonPress(5);
	    	    this.m = new Matrix();
	    	    // Around the center, (x, y) goes to (-x, y) and then to (x, -y), so the net effect
	    	    // mirrors top and bottom.
	    	    this.m.postScale(-1, 1, this.editBitmap.getWidth() / 2, this.editBitmap.getHeight() / 2);
	    	    this.m.postRotate(180, this.editBitmap.getWidth() / 2, this.editBitmap.getHeight() / 2);

	    	    this.editBitmap = Bitmap.createBitmap(this.editBitmap, 0, 0, this.editBitmap.getWidth(),
	    	      this.editBitmap.getHeight(), this.m, true);

	    	    this.editImageView.setImageBitmap(this.editBitmap);
	    	    this.m = new Matrix();
	    	    this.m.set(this.m);
	    	    break;
	    	      }
	  }
	}

  /**
   * The host implements this to react after save has placed the result in
   * BitmapLoader.resultBitmap.
   */
  public static abstract interface OnEditSaveListener
  {
    public abstract void onEditSaved();
  }
}
