/*
 * Shows one DownloadFragment per PageApplications entry, passing that page's application list and
 * the shared pageColor, and uses the page name as its title. The page count is the size of the
 * caller's list, read each time the pager asks.
 */
package com.zennomex.applications.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zennomex.applications.fragment.DownloadFragment;
import com.zennomex.baselibrary.adpter.BaseFragmentPagerAdapter;
import com.zennomex.baselibrary.bean.PageApplications;

import java.util.ArrayList;

/**
 * APP页面适配器
 */
public class DownloadPagerAdapter extends BaseFragmentPagerAdapter {

    private ArrayList<PageApplications> mData;
    private int pageColor;

    public DownloadPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<PageApplications> pageApplications, int pageColor) {
        super(context, fragmentManager);
        this.mData = pageApplications;
        this.pageColor = pageColor;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call from the list entry at that position.
        return DownloadFragment.newInstance(mData.get(position).getApplications(), pageColor);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getPageName();
    }
}
