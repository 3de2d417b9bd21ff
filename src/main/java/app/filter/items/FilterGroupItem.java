package app.filter.items;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter group row: its icon (an asset path) and its filters, shown when the group is expanded.
 */
public class FilterGroupItem implements Parent<FilterChildItem> {
    public List<FilterChildItem> children = new ArrayList<>();
    public String iconPath;

    @Override
    public List<FilterChildItem> getChildList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
