/*
 * Callback for a tap on a list row, given the row's adapter position.
 */
package com.zennomex.contacts.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
