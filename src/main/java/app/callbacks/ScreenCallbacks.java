/*
 * Declares six callbacks, each taking no arguments and returning nothing, that any implementing
 * class must provide.
 */
package app.callbacks;

public interface ScreenCallbacks {
    public void onOpened();
    public void onClosed();
    public void onRefresh();
    public void onSelected();
    public void onCancelled();
    public void onReset();
}
