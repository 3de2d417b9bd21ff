package app.filter.callback;

/**
 * Something that shows the result of FilterItem.runFilter.
 */
public interface FilterTarget {
}
