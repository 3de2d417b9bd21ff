/*
 * Reveals the preview screen's banner ad view once an ad loads; a failed load leaves it as it was.
 */
package app.photo.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class PreviewAdListener extends AdListener
{
  public final PhotoPreviewFragment owner;

  public PreviewAdListener(PhotoPreviewFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onAdFailedToLoad(int errorCode)
  {
  }

  @Override
  public void onAdLoaded()
  {
	  owner.adView.setVisibility(View.VISIBLE);
  }
}
