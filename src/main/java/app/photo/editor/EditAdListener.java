/*
 * Makes the owning FlaresFragment's ad view visible once its banner ad loads; a failed load
 * changes nothing.
 */
package app.photo.editor;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class EditAdListener extends AdListener
{
  public final FlaresFragment owner;

  public EditAdListener(FlaresFragment owner)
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
    this.owner.adView.setVisibility(View.VISIBLE);
  }
}
