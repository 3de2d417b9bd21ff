/*
 * Callbacks a gallery host gets when an image is tapped or when folder names finish loading.
 */
package photo.gallery.callback;

import android.view.View;

import photo.gallery.model.ImageItem;

import java.util.List;

public interface GalleryCallback {
    void onImageClick(final ImageItem imageItem, final View view);

    void onFoldersLoaded(List<String> folders);
}
