package app.background;

import android.content.Context;

/**
 * Sticker resource holding its category, display name, source path and thumbnail path.
 */
public class StickerResource extends BaseResourceItem {

    public String category;

    public String displayName;

    public String sourcePath;

    public String thumbnailPath;



    public StickerResource(Context mContext){
    }
}
