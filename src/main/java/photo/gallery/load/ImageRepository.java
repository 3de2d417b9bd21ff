/*
 * Static store for the loaded gallery images, shared by the whole process: every image, images
 * grouped by bucket name, the sorted bucket names, a selected folder and the current list.
 */
package photo.gallery.load;

import photo.gallery.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageRepository {
    public static List<ImageItem> allImages = new ArrayList<>();
    public static Map<String, List<ImageItem>> imagesByFolder = new HashMap<>();
    public static List<String> folderNames = new ArrayList<>();
    public static String selectedFolder;
    public static List<ImageItem> currentImages = new ArrayList<>();
}
