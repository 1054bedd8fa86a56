package com.zennomex.contacts.adapter;

/**
 * Taps and long presses on a list row.
 */
public interface OnItemLongClickListener {
    /**
     * Implementers get both callbacks; this one matches OnItemClickListener's method.
     */
    void onItemClick(int position);

    void onItemLongClick(int position);
}
