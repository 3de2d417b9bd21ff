package app.photo.editor;

import android.view.View;

import c.d.b.a.a.b_2;

/**
 * Shows the preview banner only once an ad has loaded; load errors leave it hidden.
 */
public class PreviewAdListener extends b_2
{
  public final PhotoPreviewFragment owner;

  public PreviewAdListener(PhotoPreviewFragment owner)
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
	  owner.adView.setVisibility(View.VISIBLE);
  }
}
