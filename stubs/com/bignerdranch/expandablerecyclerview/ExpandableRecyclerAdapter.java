/*
 * Stand-in for the expandable RecyclerView adapter library (not served by any registry): shows a
 * list of parents, each followed by its children while it is expanded, as one flat RecyclerView
 * list, and tells an ExpandCollapseListener when a parent is expanded or collapsed.
 */
package com.bignerdranch.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder<P, C>, CVH extends ChildViewHolder<C>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The saved-state key of the map from parent index to its expanded flag. */
    private static final String EXPANDED_STATE_MAP = "ExpandableRecyclerAdapter.ExpandedStateMap";

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    protected List<P> parentList;
    /** Each parent's row, followed by its children's rows while it is expanded. */
    private List<Row> flatItemList = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
        Map<Integer, Boolean> initial = new HashMap<>();
        for (int i = 0; i < parentList.size(); i++) {
            initial.put(i, parentList.get(i).isInitiallyExpanded());
        }
        buildFlatList(initial);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    /** Re-expands the parents that the saved map marks expanded and refreshes the whole list. */
    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Serializable saved = savedInstanceState.getSerializable(EXPANDED_STATE_MAP);
        if (!(saved instanceof HashMap)) {
            return;
        }
        buildFlatList((HashMap<Integer, Boolean>) saved);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return flatItemList.size();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        // Parent rows always get view type 0 and child rows 1 in this stub, whereas the library
        // asks the overridable getParentViewType and getChildViewType, so a subclass here cannot
        // give rows types of its own.
        return flatItemList.get(flatPosition).childPosition < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    /**
     * Unlike the library, which sets each bound parent holder's expanded flag before calling
     * onBindParentViewHolder, this stub keeps the flag only in its own Row, so a parent holder is
     * never told whether its parent is expanded.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        Row row = flatItemList.get(flatPosition);
        if (row.childPosition < 0) {
            onBindParentViewHolder((PVH) holder, row.parentPosition, parentList.get(row.parentPosition));
        } else {
            onBindChildViewHolder((CVH) holder, row.parentPosition, row.childPosition, row.child);
        }
    }

    /** Expands the parent at this flat position if it is collapsed, else collapses it. */
    void toggle(int flatPosition) {
        Row row = flatItemList.get(flatPosition);
        if (row.childPosition >= 0) {
            return;
        }
        List<C> children = parentList.get(row.parentPosition).getChildList();
        int count = children == null ? 0 : children.size();
        row.expanded = !row.expanded;
        if (row.expanded) {
            for (int i = 0; i < count; i++) {
                flatItemList.add(flatPosition + 1 + i, new Row(row.parentPosition, i, children.get(i)));
            }
            notifyItemRangeInserted(flatPosition + 1, count);
            if (expandCollapseListener != null) {
                expandCollapseListener.onParentExpanded(row.parentPosition);
            }
        } else {
            flatItemList.subList(flatPosition + 1, flatPosition + 1 + count).clear();
            notifyItemRangeRemoved(flatPosition + 1, count);
            if (expandCollapseListener != null) {
                expandCollapseListener.onParentCollapsed(row.parentPosition);
            }
        }
    }

    private void buildFlatList(Map<Integer, Boolean> expandedByParent) {
        List<Row> rows = new ArrayList<>();
        for (int p = 0; p < parentList.size(); p++) {
            Row parentRow = new Row(p, -1, null);
            Boolean expanded = expandedByParent.get(p);
            parentRow.expanded = expanded != null && expanded;
            rows.add(parentRow);
            List<C> children = parentList.get(p).getChildList();
            if (parentRow.expanded && children != null) {
                for (int c = 0; c < children.size(); c++) {
                    rows.add(new Row(p, c, children.get(c)));
                }
            }
        }
        flatItemList = rows;
    }

    /** One row of the flat list: a parent (childPosition -1) or one of its children. */
    private final class Row {
        final int parentPosition;
        final int childPosition;
        final C child;
        boolean expanded;

        Row(int parentPosition, int childPosition, C child) {
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
            this.child = child;
        }
    }

    public interface ExpandCollapseListener {

        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }
}
