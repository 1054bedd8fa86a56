/*
 * Builds the home screen's tab pages and tab views from a list of tab configs. The constructor
 * fills titles, icons and fragments in that order. Tabs marked as pop pages get no fragment, so
 * fragment positions are compacted and fragmentIndexMap maps each tab index to its fragment
 * position; getCount is the size of that map. getCustomView builds one tab view per tab index: pop
 * tabs show only an icon in a small or big layout, and other tabs show an icon and a title colored
 * by page code. resetAppTheme re-applies icons and colors to a TabLayout that already holds those
 * views.
 */
package com.zennomex.mainlibrary.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.net.cache.ACache;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.mainlibrary.BuildConfig;
import com.zennomex.mainlibrary.FragmentProvider;
import com.zennomex.mainlibrary.R;
import com.zennomex.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 主界面fragment适配器
 */
public class TabPageAdapter extends FragmentPagerAdapter {

    private static final String TAG = "TabPageAdapter";
    /**
     * Indexed by tab index, as are tabIconLocation and tabPopIcon, so tab indexes must stay below
     * six.
     */
    private static final String[] tabIconSelector = new String[]{"main_tab_a_selector", "main_tab_b_selector", "main_tab_c_selector",
    "main_tab_d_selector", "main_tab_e_selector", "main_tab_f_selector"};
    /**
     * For a pop tab, the value "big" selects the big layout and any other value, including "null",
     * selects the small one.
     */
    private static final String[] tabIconLocation = new String[]{BuildConfig.Tab0IconLocation, BuildConfig.Tab1IconLocation,
            BuildConfig.Tab2IconLocation, BuildConfig.Tab3IconLocation, BuildConfig.Tab4IconLocation, BuildConfig.Tab5IconLocation};
    private static final String[] tabPopIcon = new String[]{"main_tab_a_pop", "main_tab_b_pop", "main_tab_c_pop", "main_tab_d_pop", "main_tab_e_pop", "main_tab_f_pop"};
    private static final String PAGE_LOCATION_BIG = "big";
    private Context mContext;
    private String[] pageTitles;
    private Drawable[] pageIcons;
    private int pageNum;
    private BaseFragment[] fragments;
    private ArrayList<HippiusConfig.Function> tabConfigs;
    /**
     * Key is the tab index as a string and the value is the fragment position. For example, tabs
     * [normal, pop, normal] give {"0":0, "2":1}.
     */
    private HashMap<String, Integer> fragmentIndexMap;
    private ColorStateList tabTextColor;

    public TabPageAdapter(Context context, FragmentManager fm, ArrayList<HippiusConfig.Function> tabs) {
        super(fm);
        mContext = context;
        tabTextColor = mContext.getResources().getColorStateList(R.color.main_tab_text_selector);
        // tabs must be non-null. Each per-tab array is sized from this count.
        pageNum = tabs.size();
        tabConfigs = tabs;
        fragmentIndexMap = new HashMap<>();
        initTitles();
        initPageIcons();
        // Must run after tabConfigs is assigned, because getFragmentNum reads it to size the
        // fragment array.
        initFragments();
    }

    private void initTitles() {
        pageTitles = new String[pageNum];
        for (int i = 0; i < pageNum; i++) {
            // Titles are looked up for every tab, pop tabs included; the third tab uses key
            // main_tabs_lang_2.
            pageTitles[i] = Utils.getString("main_tabs_lang_" + i, mContext);
        }
    }

    private void initPageIcons() {
        pageIcons = new Drawable[pageNum];
        for (int i = 0; i < pageNum; i++) {
            pageIcons[i] = Utils.getDrawable(tabIconSelector[i], mContext);
        }
    }

    private void initFragments() {
        fragments = new BaseFragment[getFragmentNum()];
        // index starts at -1 and is raised each pass, and pop tabs take it back, so it counts only
        // non-pop tabs. For [normal, pop, normal], i=0 gives 0, i=1 is skipped at 0, and i=2 gives
        // 1.
        int index = -1;
        for (int i = 0; i < pageNum; i++) {
            index++;
            // Stops once every slot of the array, which is sized to the non-pop count, has been
            // assigned.
            if (index >= getFragmentNum()) {
                break;
            }
            //当前tab标签为弹出页面时，隐藏fragment的创建
            if (tabConfigs.get(i).getIsPopPage() == 1) {
                index = index - 1;
                continue;
            }
            if ("native".equals(tabConfigs.get(i).getPageType())) {
                // Without an extra, the route is looked up with an empty string.
                String routeUrl = "";
                if (tabConfigs.get(i).getExtra() != null) {
                    routeUrl = tabConfigs.get(i).getExtra().getRoutePath();
                }
                fragments[index] = FragmentProvider.getInstance().getFragmentByRoute(routeUrl);
            } else if ("online".equals(tabConfigs.get(i).getPageType())) {
                fragments[index] = WebViewFragment.newInstance(tabConfigs.get(i).getExtra().getOnlineUrl());
                ((WebViewFragment) fragments[index]).setHomePage(true);
                ((WebViewFragment) fragments[index]).setMenuInfo(tabConfigs.get(i).getPageCode(), tabConfigs.get(i).getParams().getDisplayName());
                ((WebViewFragment) fragments[index]).setArgs(getWebArgs(tabConfigs.get(i).getPageCode()));
            } else if ("rn".equals(tabConfigs.get(i).getPageType())) {
                // The React Native fragment is resolved by router path. When none is returned, an
                // ErrorFragment takes the slot so the tab still has a page.
                BaseFragment rnFragment = (BaseFragment) ARouter.getInstance().build("/reactnative/reactnativefragment").navigation();
                Bundle bundle = new Bundle();
                // The bundle path is prefixed with the tab index, for example "2/" plus the
                // configured path for the third tab.
                bundle.putString("js_bundle_file", i + "/" + tabConfigs.get(i).getExtra().getResourceAndroidPath());
                bundle.putString("start_component", (tabConfigs.get(i).getExtra().getResourceAndroidName()));
                if (rnFragment != null) {
                    rnFragment.setArguments(bundle);
                    fragments[index] = rnFragment;
                } else {
                    fragments[index] = ErrorFragment.newInstance();
                }
            } else if ("offline".equals(tabConfigs.get(i).getPageType())) {
                String filePath = "file:///android_asset/" + i + "/" + tabConfigs.get(i).getExtra().getResourcePath();
                fragments[index] = WebViewFragment.newInstance(filePath);
                ((WebViewFragment) fragments[index]).setHomePage(true);
                ((WebViewFragment) fragments[index]).setMenuInfo(tabConfigs.get(i).getPageCode(), tabConfigs.get(i).getParams().getDisplayName());
                ((WebViewFragment) fragments[index]).setArgs(getWebArgs(tabConfigs.get(i).getPageCode()));
            }
            // A tab is recorded only once it passes the pop check, so pop tabs never appear in the
            // map or in getCount.
            fragmentIndexMap.put(String.valueOf(i), index);
        }
    }

    /**
     * Returns the args query value only when the stored launch Uri has t=submenu and menucode
     * equal to this page code. For example, t=submenu&menucode=me&args=x gives "x" for page "me"
     * and null for every other page.
     */
    private String getWebArgs(String pageCode) {
        Uri schemeUrl = (Uri) Hippius.getConfig("scheme_open_app");
        if (schemeUrl != null && "submenu".equals(schemeUrl.getQueryParameter("t"))) {
            String menuCode = schemeUrl.getQueryParameter("menucode");
            if (menuCode != null && menuCode.equals(pageCode)) {
                return schemeUrl.getQueryParameter("args");
            }
        }
        return null;
    }

    /**
     * Counts tabs with isPopPage equal to 0, and returns 0 for a null or empty list.
     */
    private int getFragmentNum() {
        int index = 0;
        if (tabConfigs != null && tabConfigs.size() > 0) {
            for (HippiusConfig.Function fun : tabConfigs) {
                if (fun.getIsPopPage() == 0)
                    index++;
            }
            return index;
        }
        return index;
    }

    /**
     * Takes the tab index as a string and returns its fragment position, or -1 for a pop tab or an
     * unknown index.
     */
    public int getPageCurrentIndex(String tabPosition) {
        if (fragmentIndexMap != null && fragmentIndexMap.containsKey(tabPosition)) {
            return fragmentIndexMap.get(tabPosition);
        }
        return -1;
    }

    /**
     * Returns the tab index, not the fragment position, of the first tab with this code, or -1.
     * pageCode must be non-null.
     */
    public int getPageIndex(String pageCode) {
        if (tabConfigs != null && tabConfigs.size() > 0) {
            for (int i = 0; i < tabConfigs.size(); i++) {
                if (pageCode.equals(tabConfigs.get(i).getPageCode())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position) {
        // position is a fragment position, which is at most the tab index once earlier pop tabs
        // are skipped.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragmentIndexMap == null ? 0 : fragmentIndexMap.size();
    }

    public View getCustomView(int index) {
        // An index past the end of the config list is not treated as a pop tab.
        boolean isPopTab = tabConfigs != null && (tabConfigs.size() > index) && (tabConfigs.get(index).getIsPopPage() == 1);
        View view;
        if (isPopTab) {
            if (!PAGE_LOCATION_BIG.equals(tabIconLocation[index])) {
                view = LayoutInflater.from(mContext).inflate(R.layout.main_item_small, null);
                ImageView tabIcon = view.findViewById(R.id.iv_tab);
                if (!StringUtils.isEmpty(tabPopIcon[index])) {
                    tabIcon.setImageResource(Utils.getDrawableResId(tabPopIcon[index], mContext));
                }
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.main_item_big, null);
                ImageView tabIcon = view.findViewById(R.id.iv_tab);
                if (!StringUtils.isEmpty(tabPopIcon[index])) {
                    tabIcon.setImageResource(Utils.getDrawableResId(tabPopIcon[index], mContext));
                }
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.main_item_tab, null);
            ImageView tabIcon = view.findViewById(R.id.iv_tab);
            TextView tabText = view.findViewById(R.id.tv_tab);
            String selectIconKey = null;
            String unSelectIconKey = null;
            // The page code selects the cache keys for the icon bitmaps and the selected text
            // color; unselected text is gray. Any other code keeps the layout's text color and the
            // bundled icon.
            if ("contact".equals(tabConfigs.get(index).getPageCode())) {
                selectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("contact_select_icon");
                unSelectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("contact_un_select_icon");
                setTextViewColorSelector(tabText, Utils.getColor(R.color.contacts_page_color), Color.parseColor("#A8A8A8"));
            } else if ("app".equals(tabConfigs.get(index).getPageCode())) {
                selectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("app_select_icon");
                unSelectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("app_un_select_icon");
                setTextViewColorSelector(tabText, Utils.getColor(R.color.app_page_color), Color.parseColor("#A8A8A8"));
            } else if ("me".equals(tabConfigs.get(index).getPageCode())) {
                selectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("me_select_icon");
                unSelectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("me_un_select_icon");
                setTextViewColorSelector(tabText, Utils.getColor(R.color.me_page_color), Color.parseColor("#A8A8A8"));
            } else if ("message".equals(tabConfigs.get(index).getPageCode())) {
                selectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("message_select_icon");
                unSelectIconKey = ACache.get(mContext.getApplicationContext()).getAsString("message_un_select_icon");
                setTextViewColorSelector(tabText, Utils.getColor(R.color.message_page_color), Color.parseColor("#A8A8A8"));
            }

            // Cached icons are used only when both keys are present; otherwise the bundled
            // selector drawable for this tab index is used.
            if (!StringUtils.isEmpty(selectIconKey) && !StringUtils.isEmpty(unSelectIconKey)) {
                StateListDrawable tabIconSelector = new StateListDrawable();
                BitmapDrawable selectIcon = new BitmapDrawable(Hippius.getApplicationContext().getResources(), ACache.get(mContext.getApplicationContext()).getAsBitmap(selectIconKey));
                tabIconSelector.addState(new int[]{android.R.attr.state_selected}, selectIcon);
                BitmapDrawable unselectIcon = new BitmapDrawable(Hippius.getApplicationContext().getResources(), ACache.get(mContext.getApplicationContext()).getAsBitmap(unSelectIconKey));
                // The negated attribute matches the not-selected state, so the two entries cover
                // selected and unselected tabs.
                tabIconSelector.addState(new int[]{-android.R.attr.state_selected}, unselectIcon);
                tabIcon.setImageDrawable(tabIconSelector);
            } else {
                tabIcon.setImageDrawable(pageIcons[index]);
            }
            tabText.setText(pageTitles[index]);
        }
        return view;
    }

    private void setTextViewColorSelector(TextView textView, int selectColor, int unSelectColor) {
        int[][] textViewColorState = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected},
        };
        textView.setTextColor(new ColorStateList(textViewColorState, new int[]{selectColor, unSelectColor}));
    }

    /**
     * Assumes tab i of the layout matches config i and has a custom view with an iv_tab image.
     * Non-pop tabs get the reloaded bundled icon, which replaces any cached bitmap icon set by
     * getCustomView.
     */
    public void resetAppTheme(TabLayout tabLayout) {
        LogUtils.e(TAG, "resetAppTheme");
        initPageIcons();
        int tabNum = tabLayout.getTabCount();
        for (int i = 0; i < tabNum; i++) {
            View customView = tabLayout.getTabAt(i).getCustomView();
            ImageView imageView = customView.findViewById(R.id.iv_tab);
            boolean isPopTab = tabConfigs.get(i).getIsPopPage() == 1;
            if (isPopTab) {
                imageView.setImageResource(Utils.getDrawableResId(tabPopIcon[i],mContext));
            } else {
                imageView.setImageDrawable(pageIcons[i]);
            }
            TextView textView = customView.findViewById(R.id.tv_tab);
            if (textView != null && "contact".equals(tabConfigs.get(i).getPageCode())) {
                setTextViewColorSelector(textView, Utils.getColor(R.color.contacts_page_color), Color.parseColor("#A8A8A8"));
            } else if (textView != null && "app".equals(tabConfigs.get(i).getPageCode())) {
                setTextViewColorSelector(textView, Utils.getColor(R.color.app_page_color), Color.parseColor("#A8A8A8"));
            } else if (textView != null && "me".equals(tabConfigs.get(i).getPageCode())) {
                setTextViewColorSelector(textView, Utils.getColor(R.color.me_page_color), Color.parseColor("#A8A8A8"));
            } else if (textView != null && "message".equals(tabConfigs.get(i).getPageCode())) {
                setTextViewColorSelector(textView, Utils.getColor(R.color.message_page_color), Color.parseColor("#A8A8A8"));
            } else if (textView != null) {
                setTextViewColorSelector(textView, Utils.getColor(R.color.app_page_color), Color.parseColor("#A8A8A8"));
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
