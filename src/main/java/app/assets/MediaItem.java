package app.assets;

/**
 * One saved image in the studio list. title and path both hold the image's absolute file path:
 * the studio loads, shares and deletes by title, and the preview pages by path.
 */
public class MediaItem {
    public String title;
    public String path;
    /** File size in bytes. */
    public long size;
    /** The day the image was saved, as shown on its row and on the header of its day group. */
    public String dateLabel;
    /** True on the first (newest) image of each day, whose row shows the day as a header. */
    public boolean header;
    /**
     * loadSavedImages never sets this, so every refilled item starts unselected.
     */
    public boolean selected;
}
