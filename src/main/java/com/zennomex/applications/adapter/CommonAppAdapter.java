/*
 * Adds drag-to-reorder to ApplicationAdapter. A touch helper calls the IItemTouchAdapter methods,
 * which swap entries in the shared mApplications list, enlarge the dragged row while it is held
 * and restore its scale on release. isMoveEnable reports whether a row may be dragged at all.
 */
package com.zennomex.applications.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.communication.IAppsProvider;

import java.util.ArrayList;
import java.util.Collections;

public class CommonAppAdapter extends ApplicationAdapter implements IItemTouchAdapter {

    public CommonAppAdapter(Context context, ArrayList<Application> data, IAppsProvider iAppsProvider) {
        super(context, data, iAppsProvider);
    }

    public boolean isMoveEnable(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // A row whose top flag is exactly "1" stays put; any other value, including null, allows
        // the move.
        return !"1".equals(mApplications.get(position).getTopFlag());
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder src, int from, int to) {
        // Only the upper bound is checked; a target at or past the list end is ignored and nothing
        // changes.
        if (from >= mApplications.size() || to >= mApplications.size()) {
            return;
        }
        Collections.swap(mApplications, from, to);
        notifyItemMoved(from, to);
        // Rows from the lower index to the list end are rebound so each shows its new place;
        // moving 5 to 3 in a list of 8 refreshes 5 rows starting at 3.
        int range = Math.min(from, to);
        notifyItemRangeChanged(range, (mApplications.size() - range));
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder src) {
        // The held row is drawn 20% larger until onItemClear resets it to 1.
        src.itemView.setScaleX(1.2f);
        src.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder current) {
        current.itemView.setScaleX(1f);
        current.itemView.setScaleY(1f);
    }
}
