package app.filter;

import android.content.Context;

import java.util.List;

import app.assets.MediaLists;

/**
 * The overlay lists: group 5 holds the textures (MediaLists.textureOverlays), group 6 the noise images
 * (MediaLists.noiseOverlays). Each item blends its image over the photo.
 */
public class OverlayFilter extends FilterCollection {
    public static final int GROUP_TEXTURE = 5;
    public static final int GROUP_NOISE = 6;

    public OverlayFilter(Context context, int group) {
        // Any group other than GROUP_TEXTURE gets the noise list, not only GROUP_NOISE.
        List<String> paths = group == GROUP_TEXTURE ? MediaLists.textureOverlays : MediaLists.noiseOverlays;
        for (String path : paths) {
            FilterItem item = new FilterItem();
            item.context = context;
            // The asset path doubles as the display name.
            item.name = path;
            item.assetPath = path;
            // Every overlay uses BLEND_NORMAL; only the texture differs.
            item.type = FilterType.BLEND_NORMAL;
            items.add(item);
        }
    }
}
