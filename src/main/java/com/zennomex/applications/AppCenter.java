package com.zennomex.applications;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.applications.callback.AppListener;
import com.zennomex.applications.net.ApiService;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.bean.Menus;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.AppUnReadUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The signed-in user's sub-applications, per organization: loaded from the server (and kept in the
 * preferences for the next start), with the menus under maintenance and the unread counts. Pages
 * register an AppListener and hear the lists of the current organization whenever they change;
 * a listener added after a load hears the current lists at once. All of it runs on the main
 * thread.
 */
public class AppCenter {
    private static final String TAG = "AppCenter";
    // key of the menu ids the application-centre service sends and takes
    private static final String ID_KEY = "hipssm";

    private static class SingletonHolder {
        private static final AppCenter instance = new AppCenter();
    }

    public static AppCenter getInstance() {
        return SingletonHolder.instance;
    }

    private final Gson gson = new Gson();
    private final ArrayList<AppListener> listeners = new ArrayList<>();
    private final ArrayMap<String, AppMaintenanceList.MaintenanceInfo> maintenanceMap = new ArrayMap<>();
    private ApiService apiService;
    private String userId;
    private Menus menus;
    private String currentOrgId;
    private ArrayList<MenuUnReadInfo> unReadInfos;

    private AppCenter() {
    }

    private ApiService api() {
        if (apiService == null) {
            apiService = RetrofitClient.getInstance().getService(ApiService.class);
        }
        return apiService;
    }

    /**
     * Takes the signed-in user: a different user than before starts from that user's saved menus
     * (or none), which the listeners hear.
     */
    public void init() {
        String uid = SPConfig.getString("sp_userid", "");
        if (uid.equals(userId)) {
            return;
        }
        userId = uid;
        menus = null;
        unReadInfos = null;
        maintenanceMap.clear();
        currentOrgId = SPConfig.getString("sp_app_current_org" + userId, null);
        String saved = SPConfig.getString("sp_app_menus" + userId, null);
        if (!StringUtils.isEmpty(saved)) {
            try {
                setMenus(gson.fromJson(saved, Menus.class));
            } catch (Exception e) {
                LogUtils.e(TAG, "saved menus unreadable: " + e);
            }
        }
    }

    /**
     * Loads the menus and the maintenance list again; listeners hear the new lists, then
     * onComplete (or onError and onComplete).
     */
    public void refresh() {
        init();
        final String uid = userId;
        api().getMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onMenus(uid, result), this::onMenusError);
        api().getMaintenanceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onMaintenanceList(uid, result),
                        throwable -> LogUtils.e(TAG, "maintenance: " + throwable));
    }

    public boolean isLoaded() {
        return menus != null;
    }

    private void onMenus(String uid, Menus result) {
        if (!uid.equals(userId)) {
            return;
        }
        SPConfig.putString("sp_app_menus" + userId, gson.toJson(result));
        setMenus(result);
        for (AppListener listener : new ArrayList<>(listeners)) {
            listener.onComplete();
        }
        getMenuUnReadInfos();
    }

    private void onMenusError(Throwable throwable) {
        String[] error = Utils.getError(throwable);
        int code;
        try {
            code = Integer.parseInt(error[0]);
        } catch (NumberFormatException e) {
            code = -1;
        }
        for (AppListener listener : new ArrayList<>(listeners)) {
            listener.onError(code, error[1]);
            listener.onComplete();
        }
    }

    private void setMenus(Menus result) {
        if (result == null || result.getTenantMenus() == null) {
            return;
        }
        for (Menus.TenantMenus tenant : result.getTenantMenus()) {
            for (Application application : applicationsOf(tenant)) {
                application.setMenuId(Utils.de(application.getMenuId(), ID_KEY));
            }
        }
        menus = result;
        // The chosen organization stays while the user still belongs to it; otherwise the master
        // organization (or the first) becomes current.
        if (tenant(currentOrgId) == null) {
            currentOrgId = null;
            for (Menus.TenantMenus tenant : result.getTenantMenus()) {
                if (currentOrgId == null || tenant.getMasterFlag() == 1) {
                    currentOrgId = tenant.getOrganizationId();
                }
                if (tenant.getMasterFlag() == 1) {
                    break;
                }
            }
        }
        for (AppListener listener : new ArrayList<>(listeners)) {
            dispatch(listener);
        }
    }

    private void onMaintenanceList(String uid, ArrayList<AppMaintenanceList> list) {
        if (!uid.equals(userId)) {
            return;
        }
        maintenanceMap.clear();
        if (list != null) {
            for (AppMaintenanceList item : list) {
                maintenanceMap.put(Utils.de(item.getMenuId(), ID_KEY), item.getMaintenanceInfo());
            }
        }
        for (AppListener listener : new ArrayList<>(listeners)) {
            listener.onMaintenanceInfoAccept();
        }
    }

    /**
     * Adds a listener; when menus are loaded it hears the current lists at once.
     */
    public void addAppListener(AppListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (menus != null) {
            dispatch(listener);
            if (unReadInfos != null) {
                listener.onMenuUnReadInfos(new ArrayList<>(unReadInfos));
            }
        }
    }

    public void removeAppListener(AppListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listener the current organization's lists. Each gets its own copies, as pages
     * mark the entries with their own statuses.
     */
    private void dispatch(AppListener listener) {
        Menus.TenantMenus tenant = tenant(currentOrgId);
        if (tenant == null) {
            return;
        }
        listener.onOrganization(getOrganizations());
        listener.onCommonApplications(copy(tenant.getCommonMenus()));
        listener.onMainApplications(copy(tenant.getMainMenus()));
        listener.onCategoryMenus(copyCategories(tenant.getCategoryMenus()));
        listener.onContactApplication(copy(tenant.getContactMenus()));
        listener.onMineApplications(copy(tenant.getMineMenus()));
    }

    private ArrayList<Application> copy(ArrayList<Application> applications) {
        ArrayList<Application> list = new ArrayList<>();
        if (applications != null) {
            for (Application application : applications) {
                list.add(application.clone());
            }
        }
        return list;
    }

    private ArrayList<Menus.CategoryMenus> copyCategories(ArrayList<Menus.CategoryMenus> categories) {
        if (categories == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(gson.toJson(categories), new TypeToken<ArrayList<Menus.CategoryMenus>>() {
        }.getType());
    }

    private Menus.TenantMenus tenant(String organizationId) {
        if (menus == null || organizationId == null) {
            return null;
        }
        for (Menus.TenantMenus tenant : menus.getTenantMenus()) {
            if (organizationId.equals(tenant.getOrganizationId())) {
                return tenant;
            }
        }
        return null;
    }

    /** Every application of an organization: its categories, contact and "me" pages, once each. */
    private ArrayList<Application> applicationsOf(Menus.TenantMenus tenant) {
        ArrayList<Application> all = new ArrayList<>();
        if (tenant.getCategoryMenus() != null) {
            for (Menus.CategoryMenus category : tenant.getCategoryMenus()) {
                if (category.getMenuVersionDTOList() != null) {
                    all.addAll(category.getMenuVersionDTOList());
                }
            }
        }
        for (ArrayList<Application> list : lists(tenant)) {
            if (list != null) {
                all.addAll(list);
            }
        }
        return all;
    }

    private ArrayList<ArrayList<Application>> lists(Menus.TenantMenus tenant) {
        ArrayList<ArrayList<Application>> lists = new ArrayList<>();
        lists.add(tenant.getCommonMenus());
        lists.add(tenant.getMainMenus());
        lists.add(tenant.getContactMenus());
        lists.add(tenant.getMineMenus());
        return lists;
    }

    /** The organization's applications once each (by menu id), as copies. */
    private ArrayList<Application> distinct(ArrayList<Application> applications) {
        ArrayList<Application> list = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (Application application : applications) {
            if (!ids.contains(application.getMenuId())) {
                ids.add(application.getMenuId());
                list.add(application.clone());
            }
        }
        return list;
    }

    public ArrayList<Organization> getOrganizations() {
        ArrayList<Organization> organizations = new ArrayList<>();
        if (menus != null) {
            for (Menus.TenantMenus tenant : menus.getTenantMenus()) {
                organizations.add(new Organization(tenant.getOrganizationId(), tenant.getOrganizationName()));
            }
        }
        return organizations;
    }

    public Organization getCurrentOrganization() {
        Menus.TenantMenus tenant = tenant(currentOrgId);
        return tenant == null ? null : new Organization(tenant.getOrganizationId(), tenant.getOrganizationName());
    }

    /**
     * Makes another of the user's organizations current; the listeners hear its lists.
     */
    public void setCurrentOrgId(String orgId) {
        if (orgId == null || orgId.equals(currentOrgId) || tenant(orgId) == null) {
            return;
        }
        currentOrgId = orgId;
        SPConfig.putString("sp_app_current_org" + userId, orgId);
        for (AppListener listener : new ArrayList<>(listeners)) {
            dispatch(listener);
        }
        getMenuUnReadInfos();
    }

    /** The current organization's applications of the application page, or null before a load. */
    public ArrayList<Application> getCurrentAllApplications() {
        Menus.TenantMenus tenant = tenant(currentOrgId);
        if (tenant == null) {
            return null;
        }
        ArrayList<Application> all = new ArrayList<>();
        if (tenant.getCategoryMenus() != null) {
            for (Menus.CategoryMenus category : tenant.getCategoryMenus()) {
                all.addAll(category.getMenuVersionDTOList());
            }
        }
        return distinct(all);
    }

    /** The applications of an organization's application page (all categories). */
    public ArrayList<Application> getApplicationsOfOrganization(String organizationId) {
        Menus.TenantMenus tenant = tenant(organizationId);
        ArrayList<Application> all = new ArrayList<>();
        if (tenant != null && tenant.getCategoryMenus() != null) {
            for (Menus.CategoryMenus category : tenant.getCategoryMenus()) {
                all.addAll(category.getMenuVersionDTOList());
            }
        }
        return distinct(all);
    }

    public ArrayList<Application> getAppApplications() {
        ArrayList<Application> all = getCurrentAllApplications();
        return all == null ? new ArrayList<>() : all;
    }

    public ArrayList<Application> getContactApplications() {
        Menus.TenantMenus tenant = tenant(currentOrgId);
        return tenant == null ? new ArrayList<>() : copy(tenant.getContactMenus());
    }

    public ArrayList<Application> getMineApplications() {
        Menus.TenantMenus tenant = tenant(currentOrgId);
        return tenant == null ? new ArrayList<>() : copy(tenant.getMineMenus());
    }

    /** The common applications of an organization. */
    public ArrayList<Application> getCommonApplications(String organizationId) {
        Menus.TenantMenus tenant = tenant(organizationId);
        return tenant == null ? new ArrayList<>() : copy(tenant.getCommonMenus());
    }

    /** Every application, of any organization, whose package is at the URL. */
    public ArrayList<Application> getApplicationsByUrl(String url) {
        ArrayList<Application> found = new ArrayList<>();
        if (menus == null || url == null) {
            return found;
        }
        for (Menus.TenantMenus tenant : menus.getTenantMenus()) {
            for (Application application : applicationsOf(tenant)) {
                if (url.equals(application.getMenuResource())) {
                    found.add(application);
                }
            }
        }
        return distinct(found);
    }

    /** The organization the application belongs to, or null when it is not one of the user's. */
    public String getTenantIdByMenuId(String menuId) {
        if (menus == null || menuId == null) {
            return null;
        }
        for (Menus.TenantMenus tenant : menus.getTenantMenus()) {
            for (Application application : applicationsOf(tenant)) {
                if (menuId.equals(application.getMenuId())) {
                    return tenant.getOrganizationId();
                }
            }
        }
        return null;
    }

    /** A copy of the user's application with the id (or, for a null id, the code), or null. */
    public Application findApplication(String menuId, String menuCode) {
        if (menus == null) {
            return null;
        }
        for (Menus.TenantMenus tenant : menus.getTenantMenus()) {
            for (Application application : applicationsOf(tenant)) {
                if (menuId != null ? menuId.equals(application.getMenuId())
                        : menuCode != null && menuCode.equals(application.getMenuCode())) {
                    return application.clone();
                }
            }
        }
        return null;
    }

    public AppMaintenanceList.MaintenanceInfo getMaintenanceInfoByMenuId(String menuId) {
        return menuId == null ? null : maintenanceMap.get(menuId);
    }

    /**
     * Asks the server for the unread counts of the current organization's applications that show
     * one; the listeners (and, through AppUnReadUpdateEvent, other pages) hear the answer.
     */
    public void getMenuUnReadInfos() {
        Menus.TenantMenus tenant = tenant(currentOrgId);
        if (tenant == null) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (Application application : applicationsOf(tenant)) {
            String id = Utils.en(application.getMenuId(), ID_KEY);
            if (application.getMessageShowFlag() == 1 && !ids.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            onUnReadInfos(userId, new ArrayList<>());
            return;
        }
        final String uid = userId;
        api().getMenuUnReadInfos(TextUtils.join(",", ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUnReadInfos(uid, result),
                        throwable -> LogUtils.e(TAG, "unread: " + throwable));
    }

    private void onUnReadInfos(String uid, ArrayList<MenuUnReadInfo> result) {
        if (!uid.equals(userId) || result == null) {
            return;
        }
        for (MenuUnReadInfo info : result) {
            info.setMenuId(Utils.de(info.getMenuId(), ID_KEY));
        }
        unReadInfos = result;
        for (AppListener listener : new ArrayList<>(listeners)) {
            listener.onMenuUnReadInfos(new ArrayList<>(result));
        }
        AppUnReadUpdateEvent event = new AppUnReadUpdateEvent();
        event.menuUnReadInfos = new ArrayList<>(result);
        RxBus.get().post(event);
    }
}
