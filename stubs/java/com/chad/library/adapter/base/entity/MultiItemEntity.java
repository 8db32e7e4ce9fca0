/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.chad.library.adapter.base.entity;

/**
 * A list row that tells a multi-type adapter which layout it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
