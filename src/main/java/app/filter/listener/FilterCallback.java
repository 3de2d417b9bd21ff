package app.filter.listener;

/**
 * Marker handed to FilterFragment's result listener; the listener refuses to run without one.
 */
public interface FilterCallback {
}
