/*
 * Row click callback; onOperationClick is optional and ignored by default.
 */
package com.zennomex.applications.callback;

public interface OnItemClickListener {

    void onItemClick(int position);

    default void onOperationClick(int position, int operation) {
    }

}
