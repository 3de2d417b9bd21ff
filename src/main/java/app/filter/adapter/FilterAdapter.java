/*
 * Builds rows for the expandable recycler library from FilterGroupItem groups and their
 * FilterChildItem children. A group row only loads its icon asset; a child row sets its name,
 * lends ImageFilter items a shared small copy of thumbnailSource, then lets the item's runFilter
 * draw into the row's image view. Taps go out as positions through selectionListener.
 */
package app.filter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.cyvefen.cut_paste_photo_background_eraser.R;

import java.util.List;

import app.filter.items.FilterChildItem;
import app.filter.items.FilterGroupItem;
import app.filter.FilterItem;
import app.filter.ImageFilter;
import app.imaging.core.bitmap.BitmapLoader;
import app.preview.FilterPreview;

/**
 * The filter groups as an expandable list: a group row shows the group's icon and expands to its
 * filters; tapping a filter reports its group and its index in the group.
 */
public class FilterAdapter extends ExpandableRecyclerAdapter<FilterGroupItem, FilterChildItem, FilterAdapter.GroupHolder, FilterAdapter.ChildHolder> {
    /**
     * Thumbnail width in pixels; the height keeps the source's aspect ratio, e.g. a 1080x1920
     * source gives 96*1920/1080 = 170 in integer division.
     */
    private static final int THUMBNAIL_WIDTH = 96;
    public Context context;
    public List<FilterItem> filters;
    public FilterSelectionListener selectionListener;
    /** The photo that the filter thumbnails show filtered; null leaves them empty. */
    public Bitmap thumbnailSource;
    /**
     * Built on the first child bind that has a usable source and reused by every later row, so all
     * ImageFilter rows share one scaled bitmap.
     */
    private Bitmap thumbnail;

    public FilterAdapter(Context context, List<FilterGroupItem> groups, List<FilterItem> filters) {
        super(groups);
        this.context = context;
        this.filters = filters;
    }

    @Override
    public GroupHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.filter_group_item, parent, false));
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(context).inflate(R.layout.filter_child_item, parent, false));
    }

    @Override
    public void onBindParentViewHolder(GroupHolder holder, int parentPosition, FilterGroupItem group) {
        BitmapLoader.displayAsset(group.iconPath, holder.icon);
    }

    @Override
    public void onBindChildViewHolder(final ChildHolder holder, final int parentPosition, final int childPosition, FilterChildItem child) {
        holder.name.setText(child.filter.name);
        // Only ImageFilter items get the thumbnail; plain FilterItems show their own asset
        // picture, and a missing or recycled source leaves sourceBitmap as it was.
        if (child.filter instanceof ImageFilter && thumbnailSource != null && !thumbnailSource.isRecycled()) {
            if (thumbnail == null) {
                // The max(1, ...) keeps the height valid for very wide sources, e.g. 4000x20 gives
                // 96*20/4000 = 0, raised to 1.
                thumbnail = Bitmap.createScaledBitmap(thumbnailSource, THUMBNAIL_WIDTH,
                        Math.max(1, THUMBNAIL_WIDTH * thumbnailSource.getHeight() / thumbnailSource.getWidth()), true);
            }
            ((ImageFilter) child.filter).sourceBitmap = thumbnail;
        }
        // A new PreviewTarget is made on every bind, so a reused row's image view receives the
        // picture of the item now bound to it.
        child.filter.runFilter(new FilterPreview.PreviewTarget(holder.image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    // The positions are the ones captured at bind time, not read again at tap
                    // time.
                    selectionListener.onFilterSelected(parentPosition, childPosition);
                }
            }
        });
    }

    public interface FilterSelectionListener {
        void onFilterSelected(int groupIndex, int filterIndex);
    }

    public static class GroupHolder extends ParentViewHolder<FilterGroupItem, FilterChildItem> {
        public ImageView icon;

        public GroupHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_filter_group);
        }
    }

    public static class ChildHolder extends ChildViewHolder<FilterChildItem> {
        public ImageView image;
        public TextView name;

        public ChildHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_filter_child);
            name = itemView.findViewById(R.id.txt_filter_child);
        }
    }
}
