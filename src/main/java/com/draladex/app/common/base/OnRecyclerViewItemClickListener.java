package com.draladex.app.common.base;

/**
 * Receives the item of a clicked RecyclerView row.
 */
public interface OnRecyclerViewItemClickListener<I> {

    void onListItemClick(I item);
}
