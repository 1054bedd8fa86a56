/*
 * Cuts one flat application list into pages of PAGE_SIZE entries and shows each page in a
 * CommonAppFragment. getItem creates the fragment for a page, pushes its slice into it and records
 * it in fragmentMap by page index. notifyDataSetChanged and notifyMenuUnReadInfos walk that map to
 * refresh the fragments already created. Slices and the page count are recomputed from the current
 * PAGE_SIZE on every call, so setPageSize takes effect at the next getCount or notify.
 */
package com.zennomex.applications.adapter;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zennomex.applications.fragment.CommonAppFragment;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.Set;

public class CommonAppPagerAdapter extends FragmentPagerAdapter {

    /**
     * Apps per page, 10 unless setPageSize replaces it; it must be positive because getCount
     * divides by it.
     */
    private int PAGE_SIZE = 10;
    private static final String TAG = "CommonAppPagerAdapter";
    private ArrayList<Application> mCommonApps;
    /**
     * Fragments made by getItem, keyed by page index; entries are added here and never removed.
     */
    private ArrayMap<Integer, CommonAppFragment> fragmentMap = new ArrayMap<>();

    public CommonAppPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<Application> pageApplications) {
        super(fragmentManager);
        this.mCommonApps = pageApplications;
    }

    public void setPageSize(int size) {
        PAGE_SIZE = size;
    }

    @Override
    public int getCount() {
        int total = mCommonApps.size();
        int surplus = total % PAGE_SIZE;
        // Ceiling division: 23 apps with a page size of 10 give 2 full pages plus 1 for the 3 left
        // over, so 3 pages; an empty list gives 0.
        int count = (total / PAGE_SIZE) + (surplus > 0 ? 1 : 0);
        LogUtils.e(TAG, (total / PAGE_SIZE) + "====" + (total % PAGE_SIZE) + "====" + count + "====" + total);
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        CommonAppFragment commonAppFragment = CommonAppFragment.newInstance();
        fragmentMap.put(position, commonAppFragment);
        ArrayList<Application> applications;
        // Every page but the last takes exactly PAGE_SIZE entries, and the last takes everything
        // from its start to the list end; page 2 of 23 apps gets indexes 20 to 22.
        if (position < getCount() - 1) {
            // The end passed to subList is inclusive, hence the -1: page 1 at size 10 covers
            // indexes 10 to 19.
            applications = subList(position * PAGE_SIZE, position * PAGE_SIZE + PAGE_SIZE - 1);
        } else {
            applications = subList(position * PAGE_SIZE, mCommonApps.size() - 1);
        }
        commonAppFragment.onApplicationUpdate(applications);
        return commonAppFragment;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // 通知页面数据变化
        Set<Integer> keySet = fragmentMap.keySet();
        // Only pages already created are refreshed; a page now past the count falls to the
        // last-page branch and gets an empty slice, because subList stops at the list end.
        for (int position : keySet) {
            ArrayList<Application> applications;
            if (position < getCount() - 1) {
                applications = subList(position * PAGE_SIZE, position * PAGE_SIZE + PAGE_SIZE - 1);
            } else {
                applications = subList(PAGE_SIZE * position, mCommonApps.size() - 1);
            }
            CommonAppFragment commonAppFragment = fragmentMap.get(position);
            if (commonAppFragment != null) {
                commonAppFragment.onApplicationUpdate(applications);
            }
        }
    }

    /**
     * The same unread info list goes unchanged to every fragment created so far.
     */
    public void notifyMenuUnReadInfos(ArrayList<MenuUnReadInfo> menuUnReadInfos) {

        Set<Integer> keySet = fragmentMap.keySet();
        for (int position : keySet) {
            CommonAppFragment commonAppFragment = fragmentMap.get(position);
            if (commonAppFragment != null) {
                commonAppFragment.onMenuUnReadInfos(menuUnReadInfos);
            }
        }
    }

    /**
     * 切割集合 截取下标截取集合
     *
     * @param start 截取开始位置
     * @param end   截取结束位置（包含）
     */
    private ArrayList<Application> subList(int start, int end) {
        ArrayList<Application> apps = new ArrayList<>();
        // Copying stops at whichever comes first, the inclusive end or the list end, so an end
        // past the list is clipped and a start beyond the end yields an empty list.
        for (; start < mCommonApps.size() && start <= end; start++) {
            apps.add(mCommonApps.get(start));
        }
        return apps;
    }
}
