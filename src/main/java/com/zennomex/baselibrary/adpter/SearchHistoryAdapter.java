package com.zennomex.baselibrary.adpter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The search history chips: the same adapter as the applications module's, under the base
 * library's name that the contacts search uses.
 */
public class SearchHistoryAdapter extends com.zennomex.applications.adapter.SearchHistoryAdapter {

    /**
     * Passes both arguments on unchanged; all behaviour comes from the parent.
     */
    public SearchHistoryAdapter(Context context, ArrayList<String> data) {
        super(context, data);
    }
}
