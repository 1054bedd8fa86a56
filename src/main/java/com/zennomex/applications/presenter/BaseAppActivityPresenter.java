/*
 * Feeds an application-list activity from AppCenter listener callbacks and posts reordered menus
 * to the server. initData registers a listener, and detachView must remove it because the listener
 * calls getView() on each callback. When category menus arrive, dealCategoryMenus flattens them
 * into one adapter list and records in titlePosition where each category begins. getTitlePosition
 * and getTabPosition use that map to convert between tabs and list rows. After a successful sort
 * the presenter waits 800 ms and asks AppCenter to refresh, and the new data comes back through
 * the same listener.
 */
package com.zennomex.applications.presenter;

import android.os.Handler;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.activity.IBaseApplicationActivity;
import com.zennomex.applications.callback.AppListener;
import com.zennomex.applications.net.ApiService;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.dto.SortMenuInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseAppActivityPresenter extends BasePresenter<IBaseApplicationActivity> {
    private static final String TAG = "BaseAppActivityPresente";
    /**
     * Maps a category index (tab) to the list row where that category starts. That row is the
     * category's title row, or row 0 for the first category, which has no title.
     */
    private HashMap<Integer, Integer> titlePosition = new HashMap<>();

    public void initData() {
        AppCenter.getInstance().addAppListener(appListener);
    }

    // Flattens the categories into one list, inserting a title item before every category but the first
    public ArrayList<Application> dealCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus) {
        ArrayList<Application> applications = new ArrayList<>();
        // The rows of an earlier load go, so a category that is no longer there has no row.
        titlePosition.clear();
        // Category 0 always maps to row 0, even when no categories are passed, so
        // getTitlePosition(0) never fails.
        titlePosition.put(0, 0);
        for (int i = 0; i < categoryMenus.size(); i++) {
            if (i != 0) {
                Application application = new Application();
                application.setMenuName(categoryMenus.get(i).getCategoryName());
                application.setMenuType("application_category_title");
                applications.add(application);
                // Example: with categories of 3 and 2 apps, the first fills rows 0-2, the title
                // goes to row 3, and the map becomes {0:0, 1:3}. The second category's apps then
                // fill rows 4-5.
                titlePosition.put(i, applications.size() - 1);
            }
            applications.addAll(categoryMenus.get(i).getMenuVersionDTOList());
        }
        return applications;
    }

    public int getTitlePosition(int currentItem) {
        // currentItem must be a category index from the last dealCategoryMenus call; an absent key
        // unboxes null and throws NullPointerException.
        return titlePosition.get(currentItem);
    }

    /**
     * Scans the map in reverse, looking for the tab whose start row equals position. Rows that do
     * not start a category fall back to tab 0: with {0:0, 1:3}, position 3 gives 1 and position 4
     * gives 0.
     */
    public int getTabPosition(int position) {
        for (int key : titlePosition.keySet()) {
            if (titlePosition.get(key) == position) {
                return key;
            }
        }
        return 0;
    }

    @Override
    public void detachView() {
        AppCenter.getInstance().removeAppListener(appListener);
        super.detachView();
    }

    private AppListener appListener = new AppListener() {
        @Override
        public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> menuUnReadInfos) {
            // Null lists are dropped, so the view is only called with real data.
            if (menuUnReadInfos != null) {
                getView().onMenuUnReadInfos(menuUnReadInfos);
            }
        }

        @Override
        public void onCommonApplications(ArrayList<Application> commonApplications) {
            super.onCommonApplications(commonApplications);
            if (commonApplications != null) {
                getView().onCommonApplications(commonApplications);
                LogUtils.e(TAG, "常用应用数量：" + commonApplications.size());
            }
        }

        @Override
        public void onCategoryMenus(ArrayList<Menus.CategoryMenus> categoryMenus) {
            super.onCategoryMenus(categoryMenus);
            if (categoryMenus != null) {
                // The flat list is rebuilt on each callback, so titlePosition always matches the
                // list the view was last given.
                ArrayList<Application> applications = dealCategoryMenus(categoryMenus);
                getView().onCategoryMenus(categoryMenus, applications);
                LogUtils.e(TAG, "应用分类数量：" + categoryMenus.size());
            }
        }

        @Override
        public void onMainApplications(ArrayList<Application> mainApplications) {
            super.onMainApplications(mainApplications);
            if (mainApplications != null) {
                getView().onMainApplications(mainApplications);
            }
        }
    };

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void sortMenuList(ArrayList<Application> applications) {
        SortMenuInfo sortMenuInfo = new SortMenuInfo();
        // A current organization is required; its id is sent with the new order.
        sortMenuInfo.setOrganizationId(AppCenter.getInstance().getCurrentOrganization().getOrganizationId());
        for (int i = 0; i < applications.size(); i++) {
            SortMenuInfo.Item item = new SortMenuInfo.Item();
            // Each menu id is passed through Utils.en with "hipssm" before it is sent. Sequence
            // numbers follow list order starting at 1, so the third item gets 3.
            item.setMenuId(Utils.en(applications.get(i).getMenuId(), "hipssm"));
            item.setSequence(i + 1);
            sortMenuInfo.addItem(item);
        }
        // The request runs on the io scheduler, and results arrive on the main thread because
        // onAccept and onError touch the view.
        apiService.sortCommonMenu(sortMenuInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccept,
                        this::onError);
    }

    /**
     * Builds the same request body as sortMenuList but posts it to the main-menu sort endpoint.
     */
    public void sortAreaMenuList(ArrayList<Application> applications) {
        SortMenuInfo sortMenuInfo = new SortMenuInfo();
        sortMenuInfo.setOrganizationId(AppCenter.getInstance().getCurrentOrganization().getOrganizationId());
        for (int i = 0; i < applications.size(); i++) {
            SortMenuInfo.Item item = new SortMenuInfo.Item();
            item.setMenuId(Utils.en(applications.get(i).getMenuId(), "hipssm"));
            item.setSequence(i + 1);
            sortMenuInfo.addItem(item);
        }
        apiService.sortAreaMenu(sortMenuInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccept,
                        this::onError);
    }

    private void onAccept(Response response) {
        // A response whose isFailed() is true is reported to the view with code 0 and the server's
        // message.
        if (!response.isFailed()) {
            getView().onSortMenuSuccess(response.getMessage());
            // The refresh runs 800 ms after the success message, on the looper of the thread that
            // created the Handler (the main thread here). Refreshed menus reach the view through
            // appListener.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppCenter.getInstance().refresh();
                }
            }, 800);
        } else {
            getView().onError(0, response.getMessage());
        }
    }

    private void onError(Throwable throwable) {
        // getError yields a code and a message as strings; the code must parse as an integer, or
        // Integer.valueOf throws.
        String[] err = getError(throwable);
        getView().onError(Integer.valueOf(err[0]), err[1]);
    }
}
