package com.zennomex.baselibrary.adpter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Base of the fragment pager adapters: keeps the context the pages are built in.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The context given at construction, held for as long as the adapter lives.
     */
    protected Context mContext;

    public BaseFragmentPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
    }
}
