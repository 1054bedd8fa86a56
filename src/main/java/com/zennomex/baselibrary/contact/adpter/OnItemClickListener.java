package com.zennomex.baselibrary.contact.adpter;

/**
 * Row taps of SearchHistoryAdapter; the same listener as the applications module's.
 */
public interface OnItemClickListener extends com.zennomex.applications.callback.OnItemClickListener {
}
