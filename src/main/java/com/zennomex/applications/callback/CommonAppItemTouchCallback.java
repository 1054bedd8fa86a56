/*
 * Connects an ItemTouchHelper to a CommonAppAdapter so common-app tiles can be reordered by
 * dragging. The adapter decides per holder whether a tile may move, and over a drag it is told of
 * the selection, each move and the final clear. Long-press dragging stays off until
 * setLongPressDragEnabled(true) is called, and swiping is never enabled.
 */
package com.zennomex.applications.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.applications.adapter.CommonAppAdapter;
import com.zennomex.baselibrary.utils.LogUtils;

public class CommonAppItemTouchCallback extends ItemTouchHelper.Callback {

    private final static String TAG = "CommonAppItemTouchCallb";
    private CommonAppAdapter iItemTouchAdapter;
    private boolean longPressDragEnabled = false;

    public CommonAppItemTouchCallback(CommonAppAdapter iItemTouchAdapter) {
        this.iItemTouchAdapter = iItemTouchAdapter;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Returning 0 makes the helper ignore this holder, so a fixed tile cannot be picked up.
        if (!iItemTouchAdapter.isMoveEnable(viewHolder))
            return 0;

        // drag in all four directions, no swipe
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        LogUtils.e(TAG, source.getAdapterPosition() + "--------" + target.getAdapterPosition());
        // The target is checked too, so a movable tile cannot be dropped onto a fixed slot;
        // returning false leaves both positions unchanged.
        if (iItemTouchAdapter.isMoveEnable(target)) {
            iItemTouchAdapter.onItemMove(source, source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // The helper also reports the idle state after release; it is skipped here so the adapter
        // hears only the start of a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            iItemTouchAdapter.onItemSelect(viewHolder);
        }

    }

    @Override
    public void
    clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base drops the raised elevation and the drag translation of the item.
        super.clearView(recyclerView, viewHolder);
        // The adapter is called only outside a layout pass, because RecyclerView rejects adapter
        // change notifications while it computes layout.
        if (!recyclerView.isComputingLayout()) {
            iItemTouchAdapter.onItemClear(viewHolder);
        }
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }
}
