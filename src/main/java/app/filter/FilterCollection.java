/*
 * Subclasses fill items in their constructors; getItem indexes the list directly, so an
 * out-of-range index throws.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of filter items.
 */
public class FilterCollection {
    public List<FilterItem> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public FilterItem getItem(int index) {
        return items.get(index);
    }
}
