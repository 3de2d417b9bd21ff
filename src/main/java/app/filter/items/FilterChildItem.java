package app.filter.items;

import app.filter.FilterItem;

/**
 * A row under a filter group: one filter.
 */
public class FilterChildItem {
    public FilterItem filter;
}
