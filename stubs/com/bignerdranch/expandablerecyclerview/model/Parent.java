/*
 * Stand-in for the expandable RecyclerView adapter library's Parent model (not served by any
 * registry): a row that expands to its child rows.
 */
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
