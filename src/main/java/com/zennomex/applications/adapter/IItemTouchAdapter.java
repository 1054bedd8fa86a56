/*
 * Callbacks a drag helper uses to move a row between positions and to mark a row as picked up or
 * released.
 */
package com.zennomex.applications.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface IItemTouchAdapter {

    void onItemMove(RecyclerView.ViewHolder src, int from, int to);

    void onItemSelect(RecyclerView.ViewHolder src);

    void onItemClear(RecyclerView.ViewHolder current);
}
