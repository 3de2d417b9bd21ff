/*
 * Plain data holder pairing a label string with a path string.
 */
package app.model;

public class ImageEntry {
    public String label;
    public String path;
}
