/*
 * Shows the blur controls: a strength seek bar, a preview image and a save button, and reports
 * each user action to the host through a BlurListener. Strength is reported only when the user
 * lets go of the thumb, not while dragging. The host must assign previewBitmap before initViews
 * runs, because initViews copies it into the preview view once. Saving first shows a pressed icon,
 * then 100 ms later restores it and reports the save.
 */
package app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cyvefen.cut_paste_photo_background_eraser.R;

public class BlurFragment extends BaseFragment
    implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
  public AppCompatSeekBar seekBar;
  public ImageView previewView, exitButton;
  public Handler handler;

  /**
   * Read only in initViews; assigning a new bitmap afterwards does not update the preview.
   */
  public Bitmap previewBitmap;

  /**
   * May be null; every callback checks it before use.
   */
  public BlurListener listener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.free_fragment_blur, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    // A new Handler is made on each click, tied to the thread handling the click.
    handler = new Handler();
    switch (v.getId()) {
      case R.id.img_preview:
        Log.d("img_preview "," "+listener);
        if (listener != null) {
          Log.d("img_preview "," 111111111 ");
          listener.onPreviewClicked();
        }
        break;
      case R.id.btn_exit_blur:
        exitButton.setImageResource(R.drawable.ic_save_press);
        // The save event fires only after the 100 ms pressed-icon feedback, inside the posted
        // Runnable.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            exitButton.setImageResource(R.drawable.ic_save);
            if (listener != null) {
              listener.onSaveRequested();
            }
          }
        }, 100);
        break;
      default:
        break;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    switch (seekBar.getId()) {
      // Strength goes out only on release; onProgressChanged is empty, so intermediate drag values
      // never reach the listener.
      case R.id.free_blur_seekbar:
        if (listener != null) {
          listener.onBlurStrengthChanged(seekBar.getProgress());
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void initViews() {
    seekBar = findView(R.id.free_blur_seekbar);
    previewView = findView(R.id.img_preview);
    previewView.setImageBitmap(previewBitmap);
    previewView.setOnClickListener(this);
    exitButton = findView(R.id.btn_exit_blur);
    exitButton.setOnClickListener(this);


    seekBar.setThumb(getResources().getDrawable(R.drawable.ic_oval));
    seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.seekbar), PorterDuff.Mode.SRC_IN);

    // Starts from the value kept in FreeEditFragment.blurStrength; the change listener is attached
    // only after this, so the initial value is not reported back.
    seekBar.setProgress(FreeEditFragment.blurStrength);
    seekBar.setOnSeekBarChangeListener(this);
  }

  @Override
  public void clearViews() {

  }


  /**
   * Implemented by the host to receive the strength, save and preview-tap events.
   */
  public interface BlurListener {

    void onBlurStrengthChanged(int strength);

    void onSaveRequested();

    void onPreviewClicked();
  }
}
