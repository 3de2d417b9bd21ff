/*
 * Stand-in for the expandable RecyclerView adapter library's parent view holder (not served by any
 * registry): a tap on the row expands or collapses its children.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder {

    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int flatPosition = getAdapterPosition();
                if (adapter != null && flatPosition != RecyclerView.NO_POSITION) {
                    adapter.toggle(flatPosition);
                }
            }
        });
    }
}
