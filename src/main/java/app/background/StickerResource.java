package app.background;

import android.content.Context;

/**
 * Sticker resource holding its category, display name, source path and thumbnail path; as a page
 * background it holds the asset paths of the 1:1 background (mask), the 4:5 background (alpha),
 * the 1:1 overlay (texture) and the 4:5 overlay (color).
 */
public class StickerResource extends BaseResourceItem {

    public String category;

    public String displayName;

    public String sourcePath;

    public String thumbnailPath;

    public String mask;

    public String alpha;

    public String texture;

    public String color;



    public StickerResource(Context mContext){
    }
}
