package app.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import imagefilter.core.FilterFactory;

/**
 * The filters of one of the ten groups of the filter screen. The groups list, in FilterType's
 * order, the types that map to a GPUImage filter (FilterFactory.create), split into ten runs.
 */
public class FilterLoader extends FilterCollection {
    public static final int GROUP_COUNT = 10;

    public FilterLoader(Context context, int group, String name) {
        List<FilterType> types = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            // Types that fail isSingleInput are left out of every group.
            if (FilterFactory.isSingleInput(type)) {
                types.add(type);
            }
        }
        // Integer division splits the list evenly: with 23 types, group 0 covers 0*23/10=0 up to
        // 1*23/10=2, and group 9 covers 20 up to 23. Each type falls in exactly one group, and
        // group must be 0..9.
        int from = group * types.size() / GROUP_COUNT;
        int to = (group + 1) * types.size() / GROUP_COUNT;
        for (int i = from; i < to; i++) {
            ImageFilter item = new ImageFilter();
            item.context = context;
            item.filterType = types.get(i);
            // The prefix and the type name are joined with no separator.
            item.name = name + types.get(i).name();
            items.add(item);
        }
    }
}
