package app.assets;

import java.util.ArrayList;

/**
 * Static lists of asset paths that the menu fragments fill before they build their adapters,
 * and the sticker alpha that the opacity handlers share.
 */
public class MediaLists {
    public static ArrayList<String> fileNames = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<String> selectedNames = new ArrayList<>();
    public static ArrayList<String> albums = new ArrayList<>();
    public static ArrayList<String> folders = new ArrayList<>();
    public static ArrayList<String> tags = new ArrayList<>();
    public static ArrayList<String> fileSizes = new ArrayList<>();
    public static ArrayList<String> thumbnails = new ArrayList<>();
    public static ArrayList<String> dates = new ArrayList<>();
    /** The current sticker's paint alpha (0..255); a new sticker starts fully opaque. */
    public static int maxDimension = 255;
}
