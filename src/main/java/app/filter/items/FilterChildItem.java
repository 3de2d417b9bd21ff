package app.filter.items;

import app.filter2.FilterItem;

/**
 * A row under a filter group: one filter.
 */
public class FilterChildItem {
    public FilterItem filter;
}
