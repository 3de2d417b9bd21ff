/*
 * Runnable whose run copies the fragment's scroll view height into its textHeight field.
 */
package app.photo.editor;

public class ViewHeightUpdater implements Runnable{

  public final SquareFragment fragment;

  public ViewHeightUpdater(SquareFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.textHeight = fragment.scrollView.getHeight();
  }

}
