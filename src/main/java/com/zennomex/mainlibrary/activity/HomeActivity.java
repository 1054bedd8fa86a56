/*
 * Runs the main screen: a tab bar and a non-swipeable pager built from the function list in the
 * "hippius_config" entry, where tabs flagged as pop pages open a dialog instead of a page.
 * onBindView builds the tabs and starts presenter requests, whose results come back through the
 * IHomeActivity callbacks here. Every path that changes page marks one tab selected by hand and
 * maps the tab index to a pager index through tabAdapter.getPageCurrentIndex. The theme callback
 * only records an icon code; launcher icon entries are switched on back press, followed by a
 * delayed process exit if the icon changed.
 */
package com.zennomex.mainlibrary.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.zennomex.baselibrary.MyContextWrapper;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.activity.IBaseHomeActivity.OnTenantChangeListener;
import com.zennomex.baselibrary.activity.ThirdAuthorizationActivity;
import com.zennomex.baselibrary.bean.AdsInfo;
import com.zennomex.baselibrary.bean.AppMaintenanceList.MaintenanceInfo;
import com.zennomex.baselibrary.bean.AppTheme;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.bean.HippiusConfig.Function;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.net.cache.ACache;
import com.zennomex.baselibrary.rxbus.MasterTenantUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.TimerRecord;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BadgeView;
import com.zennomex.baselibrary.widget.Image2Dialog;
import com.zennomex.baselibrary.widget.NoScrollViewPager;
import com.zennomex.baselibrary.widget.dialog.AssemblyDialogFragment;
import com.zennomex.mainlibrary.R;
import com.zennomex.mainlibrary.R2;
import com.zennomex.mainlibrary.adapter.TabPageAdapter;
import com.zennomex.mainlibrary.presenter.HomeActivityPresenter;
import com.zennomex.mainlibrary.service.SplashDownloadService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Locale;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONObject;

/**
 * 主页面
 */
public class HomeActivity extends BaseAppActivity<HomeActivityPresenter, IHomeActivity> implements IHomeActivity {
    private static final String TAG = "HomeActivity";
    /**
     * Bundle key under which currentPageIndex survives recreation; onBindView reads it back,
     * falling back to homePageIndex.
     */
    private static final String SELECTED_INDEX = "SELECTED_INDEX";

    @BindView(R2.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R2.id.tb_navigation)
    TabLayout tbNavigation;
    @BindView(R2.id.tag_bg)
    View tagBg;

    /**
     * Holds the RxBus subscription made in onBindView; onDestroy clears it so onTenantUpdate stops
     * being called once the activity is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * onEnterAnimationComplete仅仅在第一次弹出Popup
     */
    boolean createFlag = false;
    /**
     * 主页索引
     */
    int homePageIndex = 0;
    /**
     * 当前显示Page索引
     */
    int currentPageIndex = 0;
    /**
     * Count of tab configs. It stays 0 when the config or its function list is missing, which
     * makes the tab loops and the home-page check in onEnterAnimationComplete do nothing.
     */
    private int pageNum;
    private TabPageAdapter tabAdapter;
    /**
     * Tab i in tbNavigation is built from entry i of this list. Pager positions are looked up
     * separately through tabAdapter.getPageCurrentIndex, keyed by the tab index as a string.
     */
    private ArrayList<Function> tabConfigs;
    /**
     * 应用配置，键：hippius_config
     */
    private HippiusConfig hippiusConfig;

    /**
     * Attached to each tab's container view, whose tag holds the tab index. currentPageIndex is
     * set before any check, so a pop-page tab or a tab with no page still becomes the index saved
     * on recreation. Pop-page tabs show an AssemblyDialogFragment with a presenter-supplied height
     * and leave the tab selection as it was. Other tabs look up their pager position and do
     * nothing if it is negative.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            currentPageIndex = position;
            if (position < pageNum) {
                if (tabConfigs.get(position).getIsPopPage() == 1) {
                    AssemblyDialogFragment.newBuilder()
                            .setHeight(getPresenter().getTabPopHeight(position))
                            .setFunction(tabConfigs.get(position))
                            .setIndex(position)
                            .build()
                            .show(getSupportFragmentManager(), "");
                } else {
                    if (tabAdapter != null) {
                        int pageCurrentIndex = tabAdapter.getPageCurrentIndex(String.valueOf(position));
                        if (pageCurrentIndex < 0) {
                            return;
                        }
                        // Only the clicked tab is marked selected; all others are cleared so
                        // exactly one shows as selected.
                        for (int i = 0; i < pageNum; i++) {
                            if (position == i) {
                                tbNavigation.getTabAt(i).getCustomView().setSelected(true);
                            } else {
                                tbNavigation.getTabAt(i).getCustomView().setSelected(false);
                            }
                        }
                        viewPager.setCurrentItem(pageCurrentIndex);
                    }
                }
            }
        }
    };

    /**
     * Starts the screen with no extras; the "pageCode" extra read in onNewIntent has to come from
     * other intents.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.main_activity_home;
    }

    /**
     * Filled by ARouter.getInstance().inject(this) at the start of onBindView, so it is null
     * before that. getMaintenanceInfo and the init block check for null, while both openApp
     * methods expect it to be set.
     */
    @Autowired
    IAppsProvider appsProvider;

    /**
     * Launcher entry points in this app's package, one per selectable icon. Each branch of
     * doUpdateAppIcon enables exactly one of these six and disables the other five.
     */
    private ComponentName iconDefault;
    private ComponentName iconSet1;
    private ComponentName iconSet2;
    private ComponentName iconSet3;
    private ComponentName iconSet4;
    private ComponentName iconSet5;

    private PackageManager mPm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the one-time home-page handling in onEnterAnimationComplete for this instance.
        createFlag = true;

        // 主页
        iconDefault = new ComponentName(getBaseContext(), "com.zennomex.hippius.activity.SplashActivity");

        iconSet1 = new ComponentName(getBaseContext(), "com.zennomex.hippius.activity.icon1");

        iconSet2 = new ComponentName(getBaseContext(), "com.zennomex.hippius.activity.icon2");

        iconSet3 = new ComponentName(getBaseContext(), "com.zennomex.hippius.activity.icon3");

        iconSet4 = new ComponentName(getBaseContext(), "com.zennomex.hippius.activity.icon4");

        iconSet5 = new ComponentName(getBaseContext(), "com.zennomex.hippius.activity.icon5");

        mPm = getApplicationContext().getPackageManager();
    }

    private void enableComponent(ComponentName componentName) {
        // DONT_KILL_APP keeps the process running when the state changes. The enabled state
        // persists across restarts until it is set again.
        mPm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName) {
        mPm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    protected MaintenanceInfo getMaintenanceInfo(String menuId) {
        // Returns null when the provider was not injected, so the base class then gets no
        // maintenance info for menuId.
        if (appsProvider != null) {
            return appsProvider.getMaintenanceInfoByMenuId(menuId);
        }
        return null;
    }

    /**
     * 当前租户
     */
    private String mCurrentTenantId;
    private String mCurrentTenantName;

    /**
     * 租户切换监听列表
     */
    private ArrayList<OnTenantChangeListener> mOnTenantChangeListeners;

    @Override
    public void setCurrentTenant(String tenantId, String tenantName) {
        // Only a call with the same id as the current one is dropped; the name is not compared, so
        // a new name for an unchanged id is ignored. While no tenant is set, every call goes
        // through and notifies the listeners, even one with a null id.
        if (mCurrentTenantId != null && mCurrentTenantId.equals(tenantId)) { //防止重复设置
            return;
        }
        mCurrentTenantId = tenantId;
        mCurrentTenantName = tenantName;

        if (mOnTenantChangeListeners != null) {
            // Listeners are told in the order they were added; null entries are skipped.
            for (OnTenantChangeListener listener : mOnTenantChangeListeners) {
                if (listener != null) {
                    listener.onTenantChange(mCurrentTenantId, mCurrentTenantName);
                }
            }
        }
    }

    @Override
    public void addTenantChangeListener(OnTenantChangeListener listener) {
        if (mOnTenantChangeListeners == null) {
            mOnTenantChangeListeners = new ArrayList<>();
        }

        // There is no duplicate check. A listener added twice is called twice per change, and one
        // removeTenantChangeListener call removes only one of the two entries.
        mOnTenantChangeListeners.add(listener);

        // A new listener gets the current tenant at once. A listener added before any tenant is
        // set waits for the first setCurrentTenant.
        if (mCurrentTenantId != null) { //防止无租户
            listener.onTenantChange(mCurrentTenantId, mCurrentTenantName);
        }
    }

    @Override
    public void removeTenantChangeListener(OnTenantChangeListener listener) {
        if (mOnTenantChangeListeners != null) {
            mOnTenantChangeListeners.remove(listener);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only the exact stored value "zh_CN" selects simplified Chinese. With nothing stored
        // under "sp_lang", the value from Utils.getLanguage() is compared instead. Any other
        // value, such as "zh_TW" or "en_US", gives English.
        boolean isChinese = "zh_CN".equals(SPConfig.getString("sp_lang", Utils.getLanguage()));
        Context wrap;
        if (isChinese) {
            wrap = MyContextWrapper.wrap(newBase, Locale.SIMPLIFIED_CHINESE);
        } else {
            wrap = MyContextWrapper.wrap(newBase, Locale.ENGLISH);
        }
        // Wrapping happens before super, so every resource this activity loads uses the chosen
        // locale.
        super.attachBaseContext(wrap);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection must run first so that appsProvider is set before the init check further down.
        ARouter.getInstance().inject(this);
        //检查应用更新
        getPresenter().checkAppUpdate();
        //构建主页
        hippiusConfig = (HippiusConfig) Hippius.getConfig("hippius_config");
        // A missing config leaves homePageIndex at 0 and tabConfigs null, so no tabs or pages are
        // built.
        if (hippiusConfig != null) {
            homePageIndex = hippiusConfig.getFunctionHomePageIndex();
            tabConfigs = hippiusConfig.getFunctions();
        }

        if (savedInstanceState != null) {
            // After recreation the saved index wins; if the key is absent, the home index is used.
            currentPageIndex = savedInstanceState.getInt(SELECTED_INDEX, homePageIndex);
        } else {
            currentPageIndex = homePageIndex;
        }

        if (tabConfigs != null) {
            pageNum = tabConfigs.size();
            tabAdapter = new TabPageAdapter(this, getSupportFragmentManager(), tabConfigs);

            viewPager.setAdapter(tabAdapter);
            // Tabs that already exist only get a new custom view. Only newly created tabs get the
            // index tag and the click listener, both placed on the custom view's parent, which is
            // where mTabOnClickListener reads the tag.
            for (int i = 0; i < pageNum; i++) {
                TabLayout.Tab tabAt = tbNavigation.getTabAt(i);
                if (tabAt == null) {
                    TabLayout.Tab tab = tbNavigation.newTab();
                    tab.setCustomView(tabAdapter.getCustomView(i));
                    ((View) tab.getCustomView().getParent()).setTag(i);
                    ((View) tab.getCustomView().getParent()).setOnClickListener(mTabOnClickListener);
                    tbNavigation.addTab(tab);
                } else {
                    tabAt.setCustomView(tabAdapter.getCustomView(i));
                }
                // Example: with four configs and currentPageIndex 2, tabs 0, 1 and 3 are cleared
                // and tab 2 is selected. If config 2 is not a pop page, the pager moves to
                // tabAdapter's position for key "2".
                if (currentPageIndex == i) {
                    tbNavigation.getTabAt(i).getCustomView().setSelected(true);
                    // The pager is moved to this tab's page only when its entry exists and is not
                    // a pop page, since pop pages have no pager position.
                    if (tabConfigs != null && tabConfigs.size() > currentPageIndex && tabConfigs.get(currentPageIndex).getIsPopPage() != 1) {
                        int index = tabAdapter.getPageCurrentIndex(String.valueOf(currentPageIndex));
                        viewPager.setCurrentItem(index);
                    }
                } else {
                    tbNavigation.getTabAt(i).getCustomView().setSelected(false);
                }
            }
        }

        //获取应用theme
        getPresenter().getAppTheme(null);
        //设置是否显示TabLayout
        if (pageNum == 1) {
            // With a single tab the bar would offer no choice, so the bar and its background are
            // hidden.
            tbNavigation.setVisibility(View.GONE);
            tagBg.setVisibility(View.GONE);
        }

        // Swiping is off, so pages change only through setCurrentItem calls in this class.
        viewPager.setScrollAble(false);
        // When pageNum is 0, ViewPager raises the limit to its minimum of 1.
        viewPager.setOffscreenPageLimit(pageNum); //所有page进行缓存
        // updateSplash also runs again on every MasterTenantUpdateEvent through the subscription
        // below.
        getPresenter().updateSplash();
        getPresenter().getUserInfo();
        getPresenter().getOptions();
        getPresenter().collectUserSurvey();

        //写入应用数据
        if (appsProvider != null && !appPageExist()) {
            appsProvider.init();
            appsProvider.refresh();
        }

        // Events are delivered on the main thread, so onTenantUpdate runs on the UI thread.
        compositeDisposable.add(RxBus.get().register(MasterTenantUpdateEvent.class, AndroidSchedulers.mainThread(), event -> onTenantUpdate(event)));
    }

    @Override
    protected int getPageColor() {
        return R.color.app_page_color;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // currentPageIndex also changes on pop-page clicks. A restored index can therefore name a
        // pop tab, which onBindView then marks selected without moving the pager.
        outState.putInt(SELECTED_INDEX, currentPageIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Only the first call after onCreate continues; later calls return at once.
        if (!createFlag) {
            return;
        }
        createFlag = false;
        // Skips everything when there are no tabs or the home index is out of range.
        if (homePageIndex < pageNum) {
            // A home tab that is a pop page, or has a null entry, opens its dialog instead of a
            // page. Unlike a tab click, no height is set.
            if (tabConfigs.get(homePageIndex) == null || tabConfigs.get(homePageIndex).getIsPopPage() == 1) {
                AssemblyDialogFragment.newBuilder()
                        .setFunction(tabConfigs.get(homePageIndex))
                        .setIndex(homePageIndex)
                        .build()
                        .show(getSupportFragmentManager(), "");
            } else {
                //仍停留在第一页时，切换到配置的首页
                if (viewPager.getCurrentItem() != 0) {
                    // If the pager has already left position 0, for example after a restored
                    // selection or onNewIntent, the home page is not forced.
                    return;
                }
                // Maps the home tab index to its pager position the same way the click handler
                // does.
                int index = tabAdapter.getPageCurrentIndex(String.valueOf(hippiusConfig.getFunctionHomePageIndex()));
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "ON RESUME======");
        // "need_open_app" is a one-shot request: it is read here, then cleared below whether or
        // not it was present, so each request opens at most once. Opening is posted 500 ms later
        // on the main looper.
        JSONObject needOpenApp = (JSONObject) Hippius.getConfig("need_open_app");
        if (needOpenApp != null) {
            // Missing keys give an empty menuId, which openApp ignores, and "{}" as the push
            // extra.
            final String menuId = needOpenApp.optString("menuId", "");
            final String pushExtra = needOpenApp.optString("pushExtra", "{}");
            LogUtils.e(TAG, menuId + "====" + pushExtra);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    openApp(menuId, pushExtra);
                }
            }, 500);
        }
        Hippius.putConfig("need_open_app", null);

        // Query parameters absent from the URI come back as null. The entry is cleared afterwards,
        // so a scheme request is handled on one resume only.
        Uri openAppUri = (Uri) Hippius.getConfig("scheme_open_app");
        if (openAppUri != null) {
            final String menuId = openAppUri.getQueryParameter("menuid");
            final String menuCode = openAppUri.getQueryParameter("menucode");
            final String args = openAppUri.getQueryParameter("args");
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    openApp(menuId, menuCode, args);
                }
            }, 500);
        }
        Hippius.putConfig("scheme_open_app", null);

        Uri thirdPartyAuthUri = (Uri) Hippius.getConfig("scheme_third_party_auth");
        // Authorization starts right away, with no delay. The entry is then cleared so the same
        // URI is not handled again on the next resume.
        if (thirdPartyAuthUri != null) {
            ThirdAuthorizationActivity.startActivity(this, thirdPartyAuthUri);
        }

        Hippius.putConfig("scheme_third_party_auth", null);
    }

    private void openApp(String menuId, String pushExtra) {//根据menuId 获取到 对应的Application 执行openapplication方法
        // Looks up the cached Application by menu id and opens it with the push extra attached. An
        // empty id does nothing, and a cache miss only logs.
        if (!StringUtils.isEmpty(menuId)) {
            Application application = appsProvider.getApplicationFromCacheById(menuId);
            if (application != null) {
                LogUtils.e(TAG, application.getMenuName());
                application.setPushExtra(pushExtra);
                openApplication(application);
            } else {
                LogUtils.e(TAG, "APPLICATION ISnull");
            }
        }

    }

    /**
     * A non-empty menuId is tried first; menuCode is used for the lookup only when menuId is
     * empty. With no Application found, menuCode is matched against each tab's page code, and the
     * first match is selected and its page shown. Example: menuid missing from the cache, menucode
     * "me", page codes ["app","me"]: tab 1 is selected. The method returns at the first match even
     * if that tab has no view.
     */
    private void openApp(String menuId,
                         String menuCode,
                         String args) {
        LogUtils.e(TAG, menuId + "====" + menuCode + "====" + args);
        Application application = null;
        if (!StringUtils.isEmpty(menuId)) {
            application = appsProvider.getApplicationFromCacheById(menuId);
        } else if (!StringUtils.isEmpty(menuCode)) {
            application = appsProvider.getApplicationFromCacheByCode(menuCode);
        }

        if (application != null) {
            application.setArgsExtra(args);
            openApplication(application);
        } else {
            // Relies on hippiusConfig having been loaded in onBindView.
            ArrayList<Function> functions = hippiusConfig.getFunctions();
            for (int i = 0; i < functions.size(); i++) {

                LogUtils.e(TAG, menuCode + "====" + functions.get(i).getPageCode());
                if (menuCode != null && menuCode.equals(functions.get(i).getPageCode())) {
                    TabLayout.Tab tab = tbNavigation.getTabAt(i);
                    if (tab != null && tab.getCustomView() != null) {
                        tab.select();
                        viewPager.setCurrentItem(tabAdapter.getPageCurrentIndex(String.valueOf(i)));
                    }
                    return;
                }
            }
            LogUtils.e(TAG, "application is null");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private boolean appPageExist() {
        // Without tab configs there is no app page. Otherwise the result is true when any tab
        // routes to "/application/appafragment"; each function's extra must be non-null.
        if (tabConfigs == null) {
            return false;
        }

        for (Function function : tabConfigs) {
            if ("/application/appafragment".equals(function.getExtra().getRoutePath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateAppTheme(String openAppId) {
        // Requests the theme again for the given app id; the result arrives in onAppTheme.
        getPresenter().getAppTheme(openAppId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an existing instance brought forward with a "pageCode" extra. Nothing happens if
        // the extra is empty or the tabs were never built.
        String pageCode = intent.getStringExtra("pageCode");
        if (!StringUtils.isEmpty(pageCode)) {
            if (tabAdapter != null) {
                // tabIndex starts at 0. When no page code matches, every tab is cleared and the
                // pager still moves to tab 0's page. With several matches, the last one wins.
                int tabIndex = 0;
                if(tabConfigs != null && tabConfigs.size() > 0){
                    for (int i = 0; i < tabConfigs.size(); i++) {
                        //判断当前选择器是否和选中的pageCode相等，相等则在tabIndex标识当前滚动下标位置，
                        //不相等则判断当前位置选择器是否为选中状态，相等则修改为非选择器状态
                        if (pageCode.equals(tabConfigs.get(i).getPageCode())) {
                            tbNavigation.getTabAt(i).getCustomView().setSelected(true);
                            tabIndex = i;
                        } else {
                            if (tbNavigation.getTabAt(i).getCustomView().isSelected()) {
                                tbNavigation.getTabAt(i).getCustomView().setSelected(false);
                            }
                        }
                    }
                }
                if (tabIndex < 0 || tabIndex >= tbNavigation.getTabCount()) {
                    return;
                }
                int index = tabAdapter.getPageCurrentIndex(String.valueOf(tabIndex));
                // The pager position must be below the number of page views the pager currently
                // holds; otherwise the pager is not moved.
                if (index < 0 || index >= viewPager.getChildCount()) {
                    return;
                }
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public void onForbidScreenShot(boolean forbid) {
        // Stored as "Y" or "N" under "sp_forbid_screen_shot". FLAG_SECURE blocks screenshots and
        // display on non-secure screens for this window only.
        SPConfig.putString("sp_forbid_screen_shot", forbid ? "Y" : "N");
        if (forbid) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void onTenantUpdate(MasterTenantUpdateEvent event) {
        // Any master tenant update refreshes the splash data; the event's content is not used.
        getPresenter().updateSplash();
    }

    @Override
    public void onAppUpdate(AppVersionResponse response, boolean forceUpgrade) {
        // For a forced update the dialog cannot be cancelled, its cancel button reads as exit and
        // ends the process, and OK leaves the dialog open. For an optional update no cancel text
        // is set, and both buttons dismiss the dialog.
        String title = forceUpgrade ? Utils.getString(R.string.base_find_force_version) : Utils.getString(R.string.base_find_new_version);
        new Image2Dialog.Builder()
                .setMainImage(forceUpgrade ? R.drawable.base_force_update_version : R.drawable.base_update_version)
                .setContent(response.getMessage())
                .setTitle(title + " V" + response.getEdition())
                .setCancelable(!forceUpgrade)
                .setCancelText(forceUpgrade ? Utils.getString(R.string.base_exit_app) : null)
                .setOKText(Utils.getString(R.string.base_update_now))
                .setOnCancelListener(((dialog, which) -> {
                    if (!forceUpgrade) {
                        dialog.dismiss();
                    } else {
                        System.exit(0);
                    }
                }))
                .setOnOKListener(((dialog, which) -> {
                    if (!forceUpgrade) {
                        dialog.dismiss();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String downloadUrl = response.getUrl();
                        if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
                            downloadUrl = "http://" + response.getUrl();
                        }
                        intent.setData(Uri.parse(downloadUrl));
                        startActivity(intent);
                    } catch (Exception e) {
                        // Any failure, including a null URL or no app able to open the link, shows
                        // a toast instead.
                        Toast(Utils.getString(R.string.base_wrong_download_url));
                    }
                }))
                .build(this)
                .show();
    }

    @Override
    public void onAppTheme(boolean isSuccess, AppTheme appTheme) {
        LogUtils.e(TAG, isSuccess + "==" + appTheme);
        // Without tabs no theme is posted, neither success nor failure; only the pending icon code
        // is reset to empty.
        if (tabAdapter == null) {
            updateAppIcon("");
            return;
        }

        if (isSuccess) {
            appTheme.setSuccess(true);
            // Posted on RxBus for other subscribers. The failure branch posts a fresh AppTheme
            // with success false instead.
            RxBus.get().post(appTheme);
            //通讯录
            int contactsIndex = hippiusConfig.getPageIndex("contact");
            //更新本地缓存的图标地址
            ACache.get(getApplication()).put("contact_select_icon", appTheme.getContactIcon());
            ACache.get(getApplication()).put("contact_un_select_icon", appTheme.getUnSelectContactIcon());
            updatePageTabTheme(contactsIndex, appTheme.getContactIcon(), appTheme.getUnSelectContactIcon(), appTheme.getSelectContactColor(), appTheme.getUnSelectContactColor());

            //应用
            int appIndex = hippiusConfig.getPageIndex("app");
            //更新本地缓存的图标地址
            ACache.get(getApplication()).put("app_select_icon", appTheme.getMainIcon());
            ACache.get(getApplication()).put("app_un_select_icon", appTheme.getUnSelectMainIcon());
            updatePageTabTheme(appIndex, appTheme.getMainIcon(), appTheme.getUnSelectMainIcon(), appTheme.getSelectMainColor(), appTheme.getUnSelectMainColor());

            //我的
            int meIndex = hippiusConfig.getPageIndex("me");
            //更新本地缓存的图标地址
            ACache.get(getApplication()).put("me_select_icon", appTheme.getMyIcon());
            ACache.get(getApplication()).put("me_un_select_icon", appTheme.getUnSelectMyIcon());
            updatePageTabTheme(meIndex, appTheme.getMyIcon(), appTheme.getUnSelectMyIcon(), appTheme.getSelectMyColor(), appTheme.getUnSelectMyColor());

            //消息
            int messageIndex = hippiusConfig.getPageIndex("message");
            //更新本地缓存的图标地址
            ACache.get(getApplication()).put("message_select_icon", appTheme.getMessageIcon());
            ACache.get(getApplication()).put("message_un_select_icon", appTheme.getUnSelectMessageIcon());
            updatePageTabTheme(messageIndex, appTheme.getMessageIcon(), appTheme.getUnSelectMessageIcon(), appTheme.getSelectMessageColor(), appTheme.getUnSelectMessageColor());

            // The code is only recorded here; doUpdateAppIcon applies it in onBackPressedSupport.
            updateAppIcon(appTheme.getPresetIconCode());
        } else {
            AppTheme appThemeTemp = new AppTheme();
            appThemeTemp.setSuccess(false);
            RxBus.get().post(appThemeTemp);
            // On failure, the adapter restores its own default look for the tabs.
            tabAdapter.resetAppTheme(tbNavigation);

            updateAppIcon("");
        }

    }

    /**
     * Pending launcher icon code from the last theme result. It is set to "" after a failed theme
     * or when no tabs exist.
     */
    private String presetIconCode = "";

    private void updateAppIcon(String code) {
        presetIconCode = code;
    }

    private void doUpdateAppIcon(String code) {
        // The presenter maps the code to an icon index, which is compared with the index stored
        // under "sp_current_icon" (default -1). Only a difference touches components and sets
        // needKillProcess. Example: stored -1 and index 3: iconSet3 is enabled, the other five are
        // disabled, and 3 is stored. Index 0 against stored -1 runs the default case, re-enabling
        // iconDefault and storing -1 again.
        int index = getPresenter().getIconIndex(code);
        final int currentIcon = SPConfig.getInt("sp_current_icon", -1);
        LogUtils.e(TAG, index + "=====" + currentIcon);
        if (index != currentIcon) {
            needKillProcess = true;
            switch (index) {
                case 1:
                    disableComponent(iconDefault);
                    enableComponent(iconSet1);
                    disableComponent(iconSet2);
                    disableComponent(iconSet3);
                    disableComponent(iconSet4);
                    disableComponent(iconSet5);
                    SPConfig.putInt("sp_current_icon", 1);
                    break;
                case 2:
                    disableComponent(iconDefault);
                    disableComponent(iconSet1);
                    enableComponent(iconSet2);
                    disableComponent(iconSet3);
                    disableComponent(iconSet4);
                    disableComponent(iconSet5);
                    SPConfig.putInt("sp_current_icon", 2);
                    break;
                case 3:
                    disableComponent(iconDefault);
                    disableComponent(iconSet1);
                    disableComponent(iconSet2);
                    enableComponent(iconSet3);
                    disableComponent(iconSet4);
                    disableComponent(iconSet5);
                    SPConfig.putInt("sp_current_icon", 3);
                    break;
                case 4:
                    disableComponent(iconDefault);
                    disableComponent(iconSet1);
                    disableComponent(iconSet2);
                    disableComponent(iconSet3);
                    enableComponent(iconSet4);
                    disableComponent(iconSet5);
                    SPConfig.putInt("sp_current_icon", 4);
                    break;
                case 5:
                    disableComponent(iconDefault);
                    disableComponent(iconSet1);
                    disableComponent(iconSet2);
                    disableComponent(iconSet3);
                    disableComponent(iconSet4);
                    enableComponent(iconSet5);
                    SPConfig.putInt("sp_current_icon", 5);
                    break;
                default:
                    enableComponent(iconDefault);
                    disableComponent(iconSet1);
                    disableComponent(iconSet2);
                    disableComponent(iconSet3);
                    disableComponent(iconSet4);
                    disableComponent(iconSet5);
                    SPConfig.putInt("sp_current_icon", -1);
                    break;
            }
        }
    }

    /**
     * Fallback tab drawable for tab indices 0 to 4, in a selected or normal variant. Any other
     * index returns 0, which is no resource.
     */
    public int getDefaultIcon(int index, boolean isSelected) {
        if (index == 0 && isSelected) {
            return R.drawable.main_tab_a_select;
        } else if (index == 0) {
            return R.drawable.main_tab_a_normal;
        } else if (index == 1 && isSelected) {
            return R.drawable.main_tab_b_select;
        } else if (index == 1) {
            return R.drawable.main_tab_b_normal;
        } else if (index == 2 && isSelected) {
            return R.drawable.main_tab_c_select;
        } else if (index == 2) {
            return R.drawable.main_tab_c_normal;
        } else if (index == 3 && isSelected) {
            return R.drawable.main_tab_d_select;
        } else if (index == 3) {
            return R.drawable.main_tab_d_normal;
        } else if (index == 4 && isSelected) {
            return R.drawable.main_tab_e_select;
        } else if (index == 4) {
            return R.drawable.main_tab_e_normal;
        } else {
            return 0;
        }
    }

    /**
     * 设置每个Tab的theme。包括未选中直接的图片、字体颜色、选中时的图片、字体颜色；
     *
     * @param pageIndex
     * @param selectIconSrc
     * @param unSelectIconSrc
     * @param selectTextColor
     * @param unSelectTextColor
     */
    private void updatePageTabTheme(int pageIndex, String selectIconSrc, String unSelectIconSrc, String selectTextColor, String unSelectTextColor) {
        // pageIndex must name an existing tab whose custom view contains iv_tab and tv_tab.
        View customView = tbNavigation.getTabAt(pageIndex).getCustomView();
        ImageView tabImage = (ImageView) customView.findViewById(R.id.iv_tab);
        TextView tabText = (TextView) customView.findViewById(R.id.tv_tab);
        // Bitmaps are looked up in ACache under the icon URL string itself. Both states must be
        // cached to build the drawable locally.
        if (ACache.get(getApplication()).getAsBitmap(selectIconSrc) != null
                && ACache.get(getApplication()).getAsBitmap(unSelectIconSrc) != null) {
            //选中状态的图片
            StateListDrawable stateListDrawable = new StateListDrawable();
            BitmapDrawable selectBitmap = new BitmapDrawable(Hippius.getApplicationContext().getResources(), ACache.get(getApplication()).getAsBitmap(selectIconSrc));
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectBitmap);
            //未选中状态的图片
            BitmapDrawable noSelectBitmap = new BitmapDrawable(Hippius.getApplicationContext().getResources(), ACache.get(getApplication()).getAsBitmap(unSelectIconSrc));
            // The negated attribute matches any unselected state. Since StateListDrawable uses the
            // first matching entry, the selected entry is added first.
            stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, noSelectBitmap);
            tabImage.setImageDrawable(stateListDrawable);
        } else { //BitmapCache中没有图片
            // Otherwise both icons load from the network, with this tab index's default drawables
            // for each state.
            setNetImageDrawable(tabImage, selectIconSrc, getDefaultIcon(pageIndex, true),
                    unSelectIconSrc, getDefaultIcon(pageIndex, false));
        }
        setTextViewColorSelector(tabText, selectTextColor, unSelectTextColor);
    }

    /**
     * 设置tabImages图片资源
     *
     * @param imageView
     * @param selectUrl
     * @param selectDef
     * @param unSelectUrl
     * @param unSelectDef
     */
    private void setNetImageDrawable(ImageView imageView, String selectUrl, final int selectDef, String unSelectUrl, final int unSelectDef) {
        ImageLoadUtils.addSelectorFromNet(selectUrl, selectDef, unSelectUrl, unSelectDef, new ResultCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable stateListDrawable) {
                imageView.setImageDrawable(stateListDrawable);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 设置TabText资源
     *
     * @param textView
     * @param selectColor
     * @param unSelectColor
     */
    private void setTextViewColorSelector(TextView textView, String selectColor, String unSelectColor) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name and throws
        // IllegalArgumentException otherwise, so theme colors must use those forms, for example
        // "#FF0000" and "#999999".
        int textColorPrimary = Color.parseColor(selectColor);
        int textColorSecondary = Color.parseColor(unSelectColor);
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected},};
        int[] colors = new int[]{textColorPrimary, textColorSecondary};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        textView.setTextColor(colorStateList);
    }

    @Override
    public void onSplashDownload(ArrayList<AdsInfo> adInfoList) {
        // adInfoList must be non-null. The whole list goes to SplashDownloadService as a
        // parcelable extra.
        LogUtils.e(TAG, "===" + adInfoList.size() + "===");
        Intent intent = new Intent(this, SplashDownloadService.class);
        intent.putParcelableArrayListExtra(SplashDownloadService.EXTRA_SPLASH, adInfoList);
        startService(intent);
    }

    /**
     * One BadgeView per key, shared by both setBadgeViewCount overloads. Page codes are used as
     * keys unchanged and indices as decimal text, so page code "2" and index 2 share one badge.
     */
    private ArrayMap<String, BadgeView> badgeViewMap = new ArrayMap<>();

    private BadgeView getBadgeView(String key) {
        BadgeView badgeView = badgeViewMap.get(key);
        // Created on first use for a key, then reused, so repeated counts update the same badge.
        if (badgeView == null) {
            badgeView = new BadgeView(this);
            badgeViewMap.put(key, badgeView);
        }
        return badgeView;
    }

    @Override
    public void setBadgeViewCount(String pageCode, int count) {
        if (hippiusConfig == null) {
            return;
        }
        // getPageIndex's result is used directly as the tab index. The badge attaches to the
        // iv_faker view inside that tab.
        int pageIndex = hippiusConfig.getPageIndex(pageCode);
        ImageView imageView = (ImageView) tbNavigation.getTabAt(pageIndex).getCustomView().findViewById(R.id.iv_faker);
        BadgeView badgeView = getBadgeView(pageCode);
        badgeView.setTargetView(imageView);
        badgeView.setBadgeCount(count);
    }

    @Override
    public void setBadgeViewCount(int pageIndex, int count) {
        if (hippiusConfig == null) {
            return;
        }
        // Indices at or past the number of functions are ignored.
        if (pageIndex < hippiusConfig.getFunctions().size()) {
            ImageView imageView = (ImageView) tbNavigation.getTabAt(pageIndex).getCustomView().findViewById(R.id.iv_faker);
            BadgeView badgeView = getBadgeView("" + pageIndex);
            badgeView.setTargetView(imageView);
            badgeView.setBadgeCount(count);
        }
    }

    @Override
    public void setTabBarVisible(boolean visible) {
        showTabLayout(visible);
    }

    @Override
    protected HomeActivityPresenter createPresenter() {
        return new HomeActivityPresenter();
    }

    @Override
    public void showTabLayout(boolean visible) {
        // The background view is shown and hidden together with the bar.
        tbNavigation.setVisibility(visible ? View.VISIBLE : View.GONE);
        tagBg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps request codes to the fragment that asked for the result. A later registration with the
     * same code replaces the earlier one.
     */
    private ArrayMap<Integer, Fragment> requestFragmentMap = new ArrayMap<>();

    @Override
    public void requestResult(int requestCode, Fragment fragment) {
        requestFragmentMap.put(requestCode, fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Fragment fragment = requestFragmentMap.get(requestCode);
        if (fragment != null) {
            // The entry is removed before dispatch, so each registration receives one result.
            // Codes never registered reach only super.
            requestFragmentMap.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            // clear disposes the RxBus subscription but keeps the container usable.
            compositeDisposable.clear();
        }

        super.onDestroy();
    }

    /**
     * Set by doUpdateAppIcon when the icon entry changed, and read right after it in
     * onBackPressedSupport.
     */
    private boolean needKillProcess;

    @Override
    public void onBackPressedSupport() {
        LogUtils.e(TAG, "onBackPress");
        super.onBackPressedSupport();
        // The back navigation runs first, then the pending icon switch. When the icon changed,
        // System.exit is posted 200 ms later rather than run inline.
        doUpdateAppIcon(presetIconCode);
        if (needKillProcess) {
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 200);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Ends the "_HOME" TimerRecord on every focus change, whether focus is gained or lost.
        TimerRecord.endRecord("_HOME");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected IHomeActivity createView() {
        // The activity serves as its own view for the presenter.
        return this;
    }

}
