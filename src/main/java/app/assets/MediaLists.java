package app.assets;

import java.util.ArrayList;

/**
 * Static lists of asset paths that the menu fragments fill before they build their adapters,
 * and the sticker alpha that the opacity handlers share.
 */
public class MediaLists {
    /**
     * These lists live for the whole process and are shared by every fragment; nothing here clears
     * them.
     */
    public static ArrayList<String> squareFrameIcons = new ArrayList<>();
    public static ArrayList<String> popularIcons = new ArrayList<>();
    public static ArrayList<String> backgroundIcons = new ArrayList<>();
    public static ArrayList<String> firstTextPatterns = new ArrayList<>();
    public static ArrayList<String> secondTextPatterns = new ArrayList<>();
    public static ArrayList<String> blurShapeIcons = new ArrayList<>();
    public static ArrayList<String> flareIcons = new ArrayList<>();
    public static ArrayList<String> noiseOverlays = new ArrayList<>();
    public static ArrayList<String> textureOverlays = new ArrayList<>();
    /** The current sticker's paint alpha (0..255); a new sticker starts fully opaque. */
    public static int stickerAlpha = 255;
}
