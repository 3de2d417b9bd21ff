package photo.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the device gallery: its absolute file path, the folder (bucket) it is listed
 * under and its orientation as the media store gives it. Parcelable, so the picked list travels
 * back to the caller inside the result intent.
 */
public class ImageItem implements Parcelable {
    public String path;
    public String bucketName;
    /**
     * Any of the three may be null; writeString and readString carry null through.
     */
    public String orientation;

    public ImageItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other swaps
     * the fields.
     */
    protected ImageItem(Parcel in) {
        path = in.readString();
        bucketName = in.readString();
        orientation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(bucketName);
        dest.writeString(orientation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
