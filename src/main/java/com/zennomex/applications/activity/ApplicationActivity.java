/*
 * Shows every application grouped by category in a five-column grid, with one tab per category,
 * above a separate draggable grid of common applications. Data arrives through the
 * onCommonApplications and onCategoryMenus callbacks, which fill mCommonApplications and
 * mApplications, the lists the two adapters draw. Each Application carries a status string:
 * "application_status_add" means it can be added to the common grid, "application_status_none"
 * means it is already there, and "application_status_sub" marks a removable common entry.
 * onCategoryMenus computes these statuses from mCommonApplications, so they are only correct if
 * the common list has already been filled. The isMove flag keeps tabs and scrolling in step in one
 * direction at a time: a user drag selects tabs, and a tab tap scrolls the list only while no drag
 * is active. onEditClick and onFinishClick switch both adapters into and out of edit mode.
 */
package com.zennomex.applications.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R2;
import com.zennomex.applications.adapter.AppSearchAdapter;
import com.zennomex.applications.adapter.ApplicationAdapter;
import com.zennomex.applications.adapter.CommonAppAdapter;
import com.zennomex.applications.callback.CommonAppItemTouchCallback;
import com.zennomex.applications.callback.IApp;
import com.zennomex.applications.callback.OnItemClickListener;
import com.zennomex.applications.presenter.BaseAppActivityPresenter;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.MultiPageEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UpdateCommonAppEvent;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.SwitchView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class ApplicationActivity extends BaseApplicationActivity implements IBaseApplicationActivity, IApp {
    /**
     * Extra key for a category to jump to. The value "all" selects the first tab; any other
     * non-empty value selects the tab whose category id matches and collapses the app bar once the
     * data has loaded.
     */
    public static final String ANCHOR_CATEGORY_ID = "anchor_category_id";
    private static final String TAG = "ApplicationActivity";
    private String mUserId;
    private CommonAppAdapter commonAppAdapter;
    private GridLayoutManager gridLayoutManager;
    private ApplicationAdapter mAdapter;
    /**
     * Flattened list for the all-apps grid, holding category-title entries, app entries and one
     * trailing "application_blank" entry. This list is handed to mAdapter, so every change must be
     * followed by a notify call.
     */
    private ArrayList<Application> mApplications = new ArrayList<>();
    /**
     * Last measured height of rcvApps in pixels; it stays 0 until the first layout pass, and
     * onCategoryMenus checks it before sizing the blank entry.
     */
    private int currentRcvAppHeight = 0;
    /**
     * Entries shown in rcvCommonApps, each given the status "application_status_sub".
     */
    private ArrayList<Application> mCommonApplications = new ArrayList<>();
    /**
     * Categories from the latest onCategoryMenus call; onRecyclerViewHeight reads the last one to
     * size the blank footer.
     */
    private ArrayList<Menus.CategoryMenus> mCategoryMenus;
    private RecyclerView.SmoothScroller smoothScroller;

    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R2.id.multi_page_switch)
    SwitchView multiPageSwitch;
    public static final String SIMPLE = "simple";
    /**
     * Read from the intent; when true, edit mode leaves the multi-page switch row hidden.
     */
    private boolean simple;
    @BindView(R2.id.iv_edit)
    ImageView ivEdit;
    @BindView(R2.id.tv_finish)
    TextView tvFinish;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.tv_close)
    TextView tvClose;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.border)
    View border;
    @BindView(R2.id.ll_search)
    LinearLayout llSearch;

    @Autowired
    IAppsProvider iAppsProvider;

    private GridLayoutManager commonGridLayoutManager;
    private CommonAppItemTouchCallback commonAppItemTouchCallback;
    @BindView(R2.id.rcv_apps)
    RecyclerView rcvApps;
    @BindView(R2.id.rcv_common_apps)
    RecyclerView rcvCommonApps;
    @BindView(R2.id.ctll_bar)
    CollapsingToolbarLayout ctllBar;
    @BindView(R2.id.rlt_switch)
    RelativeLayout rltSwitch;

    @BindView(R2.id.empty_view)
    EmptyView emptyView;
    /**
     * Set by the first onCommonApplications call, so later results are ignored and additions or
     * removals made on this screen are kept.
     */
    private boolean initFlag;//常用应用只初始化一次

    /**
     * Both overloads start this screen; the animation flag is ignored.
     */
    public static void startActivity(Activity activity, boolean animation, String anchorCategoryId, boolean simple) {
        // Passes the anchor id and the simple flag as extras, which readIntent reads back in
        // onBindView.
        Intent intent = new Intent(activity, ApplicationActivity.class);
        intent.putExtra(ANCHOR_CATEGORY_ID, anchorCategoryId);
        intent.putExtra(SIMPLE, simple);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen with no anchor category and the simple flag off.
     */
    public static void startActivity(Activity activity, boolean animation) {
        startActivity(activity, animation, null, false);
    }

    @Override
    protected Object setLayout() {
        return com.zennomex.applications.R.layout.app_activity_application;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        readIntent(intent);

        // Injection must run before init, because init hands iAppsProvider to both adapters; init
        // in turn runs before the base class's onBindView, so the adapters and listeners already
        // exist when it runs.
        ARouter.getInstance().inject(this);
        init();
        super.onBindView(savedInstanceState);
        // Common-app add and remove events are delivered on the main thread, because the handler
        // touches adapters and views.
        RxBus.get().register(UpdateCommonAppEvent.class, AndroidSchedulers.mainThread(), this::onUpdateCommonAppEvent);

        llSearch.setOnClickListener(this::onSearchClick);
        startAnimation();
    }

    private String anchorCategoryId;

    /**
     * anchorCategoryId stays null when the extra is missing, and simple defaults to false.
     */
    private void readIntent(Intent intent) {
        anchorCategoryId = intent.getStringExtra(ANCHOR_CATEGORY_ID);
        simple = intent.getBooleanExtra(SIMPLE, false);
    }

    /**
     * A remove event is matched by menu id in the common list, and an add event in the all-apps
     * list; a negative position means no match, and the event is then dropped.
     */
    private void onUpdateCommonAppEvent(UpdateCommonAppEvent updateCommonAppEvent) {
        if (updateCommonAppEvent.operation == AppSearchAdapter.OPERATION_REMOVE) {
            int commonPosition = commonAppAdapter.getPositionByMenuId(updateCommonAppEvent.menuId);
            if (commonPosition >= 0) {
                onCommonAppRemove(commonPosition);
            }
        } else if (updateCommonAppEvent.operation == AppSearchAdapter.OPERATION_ADD) {
            int position = mAdapter.getPositionByMenuId(updateCommonAppEvent.menuId);
            if (position >= 0) {
                onCommonAppAdd(position);
            }
        }
    }

    private void onSearchClick(View view) {
        // The search screen receives the current edit state and the common list, so it can offer
        // add and remove actions that match this screen.
        AppSearchActivity.startActivity(this, mAdapter.isEditEnable(), mCommonApplications, false);
    }

    @Override
    public void onDownloadUpdate(AppDownloadEvent appDownloadEvent) {
        super.onDownloadUpdate(appDownloadEvent);
        mAdapter.updateStatus(appDownloadEvent);
        commonAppAdapter.updateStatus(appDownloadEvent);
    }

    @Override
    public boolean needUpdate(Application application) {
        return super.needUpdate(application);
    }

    @Override
    protected boolean hasNewApp() {
        ArrayList<Application> applications = AppCenter.getInstance().getCurrentAllApplications();
        if (applications == null) {
            return false;
        }
        for (Application application : applications) {
            if (isNewApp(application)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNewApp(Application application) {
        return super.isNewApp(application);
    }

    @Override
    protected int setStatusBarView() {
        return com.zennomex.applications.R.id.status_bar_view;
    }

    private void init() {
        mUserId = SPConfig.getString("sp_userid", "");
        mAdapter = new ApplicationAdapter(this, mApplications, iAppsProvider);
        mAdapter.setAppManager(this);
        // Five spans per row; spanSizeLookup lets category titles and the blank entry take the
        // whole row.
        gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        rcvApps.setLayoutManager(gridLayoutManager);
        rcvApps.setAdapter(mAdapter);
        tabMenu.addOnTabSelectedListener(tabSelectedListener);
        // Recomputes the blank footer height whenever the measured height of rcvApps changes.
        rcvApps.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        rcvApps.addOnScrollListener(onScrollListener);
        multiPageSwitch.setOnStateChangedListener(multiPageChangeListener);
        // SNAP_TO_START makes a tab-triggered scroll stop with the target category title at the
        // top of the list instead of just bringing it into view.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        mAdapter.setOnItemClickListener(onAllAppItemClick);

        commonAppAdapter = new CommonAppAdapter(this, mCommonApplications, iAppsProvider);
        commonAppAdapter.setAppManager(this);
        commonGridLayoutManager = new GridLayoutManager(this, 5);
        rcvCommonApps.setLayoutManager(commonGridLayoutManager);
        rcvCommonApps.setAdapter(commonAppAdapter);
        // Dragging is off until onEditClick turns on long-press drag, so common apps can only be
        // reordered in edit mode.
        commonAppItemTouchCallback = new CommonAppItemTouchCallback(commonAppAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(commonAppItemTouchCallback);
        touchHelper.attachToRecyclerView(rcvCommonApps);
        commonAppAdapter.setOnItemClickListener(onCommonAppItemClick);
        // The switch state is stored per user under "sp_app_multi_page" plus the user id, and the
        // same key is written by multiPageChangeListener.
        multiPageSwitch.setOpened(SPConfig.getBoolean("sp_app_multi_page" + mUserId, false));

    }

    @Override
    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> menuUnReadInfos) {
        // Unread counts may arrive before init has created the adapters, so each adapter is
        // checked for null first.
        if (mAdapter != null) {
            mAdapter.onMenuUnReadInfos(menuUnReadInfos);
        }
        if (commonAppAdapter != null) {
            commonAppAdapter.onMenuUnReadInfos(menuUnReadInfos);
        }
    }

    @Override
    protected void refreshUnReadNum() {
        super.refreshUnReadNum();
        // Asks AppCenter for fresh unread counts after the base refresh.
        AppCenter.getInstance().getMenuUnReadInfos();
    }

    /**
     * Each toggle stores the new state under the per-user key, updates the switch and posts a
     * MultiPageEvent with the matching open flag on RxBus.
     */
    private SwitchView.OnStateChangedListener multiPageChangeListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView switchView) {
            SPConfig.putBoolean("sp_app_multi_page" + mUserId, true);
            switchView.setOpened(true);
            MultiPageEvent multiPageEvent = new MultiPageEvent();
            multiPageEvent.open = true;
            RxBus.get().post(multiPageEvent);
        }

        @Override
        public void toggleToOff(SwitchView switchView) {
            switchView.setOpened(false);
            SPConfig.putBoolean("sp_app_multi_page" + mUserId, false);
            MultiPageEvent multiPageEvent = new MultiPageEvent();
            multiPageEvent.open = false;
            RxBus.get().post(multiPageEvent);
        }
    };

    @OnClick({R2.id.iv_close, R2.id.tv_close})
    public void onCloseClick() {
        // The close icon and the close text both behave like Back.
        onBackPressedSupport();
    }

    @OnClick(R2.id.iv_edit)
    public void onEditClick() {
        // Edit mode swaps the icons for text buttons and expands the app bar. It also turns on
        // dragging and puts both adapters into edit mode, so taps add or remove apps instead of
        // opening them.
        ivEdit.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        tvClose.setVisibility(View.VISIBLE);
        if (!simple) {
            rltSwitch.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(Utils.getString(com.zennomex.applications.R.string.base_edit_common_apps));
        appBarLayout.setExpanded(true, true);
        commonAppItemTouchCallback.setLongPressDragEnabled(true);
        commonAppAdapter.setEditEnable(true);
        mAdapter.setEditEnable(true);
    }

    @OnClick(R2.id.tv_finish)
    public void onFinishClick() {
        // Reverses every change made by onEditClick, resets the collapsing toolbar to scroll and
        // exit-until-collapsed, and hands the final common order to sortMenuList.
        commonAppItemTouchCallback.setLongPressDragEnabled(false);
        tvFinish.setVisibility(View.GONE);
        ivEdit.setVisibility(View.VISIBLE);
        tvClose.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        rltSwitch.setVisibility(View.GONE);
        tvTitle.setText(Utils.getString(com.zennomex.applications.R.string.app_all_applications));
        commonAppAdapter.setEditEnable(false);
        mAdapter.setEditEnable(false);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) ctllBar.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        ctllBar.setLayoutParams(layoutParams);
        sortMenuList(mCommonApplications);
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Example: a category with 7 apps uses one 5-span title row, one row of 5 apps and one
            // row of 2, so the next title starts on a new row.
            if ("application_category_title".equals(mApplications.get(position).getMenuType())) {
                return 5;
            }
            if ("application_blank".equals(mApplications.get(position).getMenuType())) {
                return 5;
            }
            return 1;
        }
    };

    @BindView(R2.id.tabMenu)
    TabLayout tabMenu;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The global layout callback runs on every layout pass; comparing against the stored
            // height keeps the full rebind in onRecyclerViewHeight for real size changes only.
            int h = rcvApps.getMeasuredHeight();
            if (currentRcvAppHeight != h) {
                currentRcvAppHeight = h;
                onRecyclerViewHeight(true);
            }
        }
    };

    /**
     * AppRecyclerView
     * 底部添加空白块
     */
    private void onRecyclerViewHeight(boolean notify) {
        // Without categories there is no last group to measure, so the blank height is left
        // unchanged.
        if (mCategoryMenus == null || mCategoryMenus.size() <= 0) {
            return;
        }
        //count是最后一个分类下应用item个数
        int count = mCategoryMenus.get(mCategoryMenus.size() - 1).getMenuVersionDTOList().size();
        // Rounds up to whole rows: 7 apps give 7 / 5 = 1 plus 1 for the remainder of 2, so 2 rows.
        int row = count / 5 + (count % 5 > 0 ? 1 : 0);

        float categoryTitleH = getResources().getDimension(com.zennomex.applications.R.dimen.dp_40);
        float appItemH = getResources().getDimension(com.zennomex.applications.R.dimen.dp_74);

        // With 2 rows this is one title height (dp_40) plus two item heights (dp_74), all in
        // pixels.
        int lastCategoryH = (int) (categoryTitleH + row * appItemH);

        // The blank entry fills the rest of the list height, so the last category can still scroll
        // up to the top of the list; it is never negative and is 0 when the last category is
        // already taller than the list.
        mAdapter.setBlankHeight(currentRcvAppHeight - lastCategoryH > 0 ? currentRcvAppHeight - lastCategoryH : 0);
        if (notify) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True from the start of a user drag until the list is idle again, which includes the fling
     * that follows a drag. Programmatic smooth scrolls leave it false.
     */
    private boolean isMove = false;
    /**
     * AppRecyclerView滑动监听
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isMove = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isMove = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scrolls started by a tab tap are skipped here, so they don't select other tabs on
            // the way.
            if (!isMove) {
                return;
            }
            //当前RecyclerView显示出来的第一个item的position
            int position = gridLayoutManager.findFirstVisibleItemPosition();
            // The tab only changes when a category title is the first visible item; the presenter
            // maps that adapter position to its tab index.
            if ("application_category_title".equals(mApplications.get(position).getMenuType())) {
                int tabPosition = ((BaseAppActivityPresenter) getPresenter()).getTabPosition(position);
                if (tabPosition != tabMenu.getSelectedTabPosition()) {
                    tabMenu.getTabAt(tabPosition).select();
                }
            } else {
                // At the very top of the list the first tab is selected again.
                if (position == 0) {
                    int i = tabMenu.getSelectedTabPosition();
                    LogUtils.e(TAG, "=====:" + i + ":====");
                    if (i != 0) {
                        tabMenu.getTabAt(0).select();
                    }
                }
            }
        }
    };

    /**
     * 滑动到指定item
     */
    private void moveToPosition(int position) {
        // One scroller instance is reused; each call gives it a new target and starts it again.
        smoothScroller.setTargetPosition(position);
        gridLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * 根据点击的Tab找到RecyclerView对应的item下标
     * 即需要RecyclerView每组item所在下标位置
     */
    private int getPosition(int position) {
        // The presenter maps a tab index to the adapter position of that category's title.
        return getPresenter().getTitlePosition(position);
    }

    public int getPositionByCategoryId(ArrayList<Menus.CategoryMenus> categoryMenus) {
        // This method is only called when anchorCategoryId is not empty. Example: with category
        // ids [a, b, c] and anchor "b" it returns 1; an unknown id falls back to 0.
        if ("all".equals(anchorCategoryId)) {
            return 0;
        }
        for (int i = 0; i < categoryMenus.size(); i++) {
            if (anchorCategoryId.equals(categoryMenus.get(i).getCategoryId())) {
                return i;
            }
        }
        return 0;
    }

    public View getCustomView(int position, boolean selected, String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.base_custom_pager_nav, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        View navBar = view.findViewById(R.id.nav_bar);
        tvTitle.setText(title);
        // These styles match those set by onTabSelectedListener, so tabs look the same whether
        // they were built as selected or restyled later.
        if (selected) {
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(Utils.getColorAttr(this, com.zennomex.applications.R.attr.text_color_1, false));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            navBar.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(Utils.getColorAttr(this, com.zennomex.applications.R.attr.text_color_3, false));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            navBar.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Restyles a tab's custom view when it is selected or unselected; tabs without a custom view
     * are left alone.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tvTitle = customView.findViewById(R.id.tv_title);
                View navBar = customView.findViewById(R.id.nav_bar);
                tvTitle.setTextColor(Utils.getColorAttr(ApplicationActivity.this, com.zennomex.applications.R.attr.text_color_1, false));
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitle.setTextSize(18);
                navBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tvTitle = customView.findViewById(R.id.tv_title);
                View navBar = customView.findViewById(R.id.nav_bar);
                tvTitle.setTextColor(Utils.getColorAttr(ApplicationActivity.this, com.zennomex.applications.R.attr.text_color_3, false));
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextSize(14);
                navBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Scrolls only when a tab was tapped; while isMove is true the selection came from
            // onScrollListener, and scrolling again would fight the user's drag.
            if (!isMove) {
                int position = getPosition(tab.getPosition());
                moveToPosition(position);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onMainApplications(ArrayList<Application> mainApplications) {
    }

    @Override
    public void onCommonApplications(ArrayList<Application> result) {
        // Only the first result is used; see initFlag.
        if (initFlag) {
            return;
        }
        initFlag = true;
        mCommonApplications.clear();
        mCommonApplications.addAll(result);
        for (Application application : mCommonApplications) {
            // Every common entry becomes removable.
            application.setStatus("application_status_sub");
        }
        commonAppAdapter.notifyDataSetChanged();
    }


    /**
     * 当所有应用返回后
     * 为每个分类添加Tab
     * 先移除已有的Tab
     * 根据是否为常用应用设置每个应用的状态
     */
    @Override
    public void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenusList, ArrayList<Application> applications) {
        mCategoryMenus = categoryMenusList;
        // Tabs and the list are rebuilt from scratch on each call.
        tabMenu.removeAllTabs();

        mApplications.clear();

        for (int i = 0; i < categoryMenusList.size(); i++) {
            // Only the first tab is built in the selected style; its tag holds the category id.
            TabLayout.Tab tab = tabMenu.newTab().setCustomView(getCustomView(i, i == 0, categoryMenusList.get(i).getCategoryName()));
            tab.setTag(categoryMenusList.get(i).getCategoryId());
            tabMenu.addTab(tab);
        }
        tabMenu.addOnTabSelectedListener(onTabSelectedListener);
        mApplications.addAll(applications);

        for (Application application : mApplications) {
            // Apps already in the common list cannot be added again, and all others show the add
            // action.
            if (isCommonApplication(application)) {
                application.setStatus("application_status_none");
            } else {
                application.setStatus("application_status_add");
            }
        }
        // The blank entry always comes last and takes a full row; onRecyclerViewHeight sets its
        // height.
        Application application = new Application();
        application.setMenuType("application_blank");
        mApplications.add(application);
        // The height is only known after the first layout; notify is false because
        // notifyDataSetChanged runs just below.
        if (currentRcvAppHeight != 0) {
            onRecyclerViewHeight(false);
        }
        mAdapter.notifyDataSetChanged();

        Handler handler = new Handler(this.getMainLooper());
        // Posting to the main looper delays the jump until this callback has returned, after the
        // tabs and the list have been filled. Selecting the tab while isMove is false makes
        // tabSelectedListener smooth-scroll to that category, and the app bar collapses without
        // animation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(anchorCategoryId)) {
                    int position = getPositionByCategoryId(categoryMenusList);
                    tabMenu.getTabAt(position).select();
                    appBarLayout.setExpanded(false, false);
                }
            }
        });
    }

    private boolean isCommonApplication(Application application) {
        for (Application commonApplication : mCommonApplications) {
            // Entries with a null menu id never match.
            if (commonApplication.getMenuId() != null) {
                if (commonApplication.getMenuId().equals(application.getMenuId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 展开界面动画
     */
    private void startAnimation() {
        // Each view is animated over 500 ms to zero translation, and rcvApps also to full opacity.
        ivClose.animate().translationX(0).setDuration(500).start();
        ivEdit.animate().translationX(0).setDuration(500).start();
        tvTitle.animate().translationY(0).setDuration(500).start();
        rcvApps.animate().translationY(0).alpha(1).setDuration(500).start();
    }

    /**
     * 根据menuId获取运维信息
     */
    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        // Maintenance info is looked up in AppCenter by menu id.
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    // **** 常用应用区域 ****
    private OnItemClickListener onCommonAppItemClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // In edit mode a tap removes the common app; otherwise it opens it.
            if (commonAppAdapter.isEditEnable()) {
                onCommonAppRemove(position);
            } else {
                openApplication(mCommonApplications.get(position));
            }
        }
    };

    private OnItemClickListener onAllAppItemClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // In edit mode a tap adds the app to the common grid; otherwise it opens it.
            if (mAdapter.isEditEnable()) {
                onCommonAppAdd(position);
            } else {
                openApplication(mApplications.get(position));
            }
        }
    };

    private void onCommonAppRemove(int position) {
        // A position past the end of the common list is ignored.
        if (position >= mCommonApplications.size()) {
            return;
        }
        // The matching all-apps entries go back to the add state before the common entry is
        // removed.
        changeAllAppStatusToAdd(mCommonApplications.get(position));
        mCommonApplications.remove(position);
        commonAppAdapter.notifyItemRemoved(position);
        // The items after the removed one are rebound, because their positions have shifted: with
        // 6 entries, removing index 2 leaves 5 and rebinds indices 2 to 4.
        commonAppAdapter.notifyItemRangeChanged(position, mCommonApplications.size() - position);
    }

    private void onCommonAppAdd(int position) {
        // Only apps in the add state are added, which stops a second tap from adding the same app
        // twice.
        if ("application_status_add".equals(mApplications.get(position).getStatus())) {
            // Every entry with the same menu id is marked as none, because an app can be listed in
            // more than one category.
            changeAllAppStatusToNone(position);
            Application application = mApplications.get(position).clone();
            // The new common entry gets status sub, while the all-apps entries keep status none.
            application.setStatus("application_status_sub");
            mCommonApplications.add(application);
            commonAppAdapter.notifyItemInserted(mCommonApplications.size() - 1);
        }
    }

    private void changeAllAppStatusToAdd(Application application) {
        for (int i = 0; i < mApplications.size(); i++) {
            Application listApp = mApplications.get(i);
            // Matches by menu id; a null menu id changes nothing.
            if (application.getMenuId() != null && application.getMenuId().equals(listApp.getMenuId())) {
                listApp.setStatus("application_status_add");
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    private void changeAllAppStatusToNone(int selectAppPosition) {
        Application selectApp = mApplications.get(selectAppPosition);
        for (int i = 0; i < mApplications.size(); i++) {
            Application listApp = mApplications.get(i);
            // The identity check also covers a selected entry whose menu id is null.
            if (listApp == selectApp || (selectApp.getMenuId() != null && selectApp.getMenuId().equals(listApp.getMenuId()))) {
                listApp.setStatus("application_status_none");
                mAdapter.notifyItemChanged(i);
            }
        }
    }


}
