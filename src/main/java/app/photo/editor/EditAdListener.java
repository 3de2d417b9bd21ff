package app.photo.editor;

import android.view.View;

import c.d.b.a.a.b_2;

/**
 * Shows the owner's banner only after an ad loads; load errors leave it hidden.
 */
public class EditAdListener extends b_2
{
  public final FlaresFragment owner;

  public EditAdListener(FlaresFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void a(int errorCode)
  {
  }

  @Override
  public void d()
  {
    this.owner.adView.setVisibility(View.VISIBLE);
  }
}
