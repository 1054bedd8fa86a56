/*
 * Builds its screen once in onBindView, then reruns onSearch for each query from the SearchBar.
 * Each search refills one shared results list and tells whichever of the two adapters the launch
 * extras chose to redraw it. Result taps go through a single listener, and the history is kept per
 * user as a JSON list in SPConfig.
 */
package com.zennomex.applications.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.adapter.AppSearchAdapter;
import com.zennomex.applications.adapter.AppSearchGroupAdapter;
import com.zennomex.applications.adapter.SearchHistoryAdapter;
import com.zennomex.applications.callback.OnItemClickListener;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UpdateCommonAppEvent;
import com.zennomex.baselibrary.widget.SearchBar;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Finds applications by part of their name while typing. From the application list in edit mode
 * each result can be added to or removed from the common apps (UpdateCommonAppEvent tells the
 * list); otherwise a tap opens the application, and the words of opened results are kept as the
 * search history. With allOrganizations the results of every organization are grouped under its
 * name.
 */
public class AppSearchActivity extends BaseAppActivity implements SearchBar.Callback {
    private static final String EXTRA_EDIT_ENABLE = "edit_enable";
    private static final String EXTRA_COMMON_APPS = "common_apps";
    private static final String EXTRA_ALL_ORGANIZATIONS = "all_organizations";
    /**
     * Words beyond this count are dropped from the end: an eleventh word pushes the oldest one
     * out.
     */
    private static final int MAX_HISTORY = 10;

    private boolean editEnable;
    private boolean allOrganizations;
    /**
     * The trimmed current query; match filters with it, and a result tap stores it in the history.
     */
    private String keyword;
    /**
     * Handed by reference to whichever adapter is built, so onSearch fills it in place and then
     * notifies. Click positions index into it, title and divider rows included.
     */
    private final ArrayList<Application> results = new ArrayList<>();
    private final ArrayList<String> history = new ArrayList<>();
    private AppSearchAdapter searchAdapter;
    private AppSearchGroupAdapter groupAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchBar searchBar;
    private View llHistory;
    private RecyclerView rcvResult;
    private TextView tvNoResult;

    public static void startActivity(Activity activity, boolean editEnable, ArrayList<Application> commonApps, boolean allOrganizations) {
        Intent intent = new Intent(activity, AppSearchActivity.class);
        intent.putExtra(EXTRA_EDIT_ENABLE, editEnable);
        // The list is copied, and null becomes empty, so the search screen always receives a list.
        intent.putParcelableArrayListExtra(EXTRA_COMMON_APPS, commonApps == null ? new ArrayList<>() : new ArrayList<>(commonApps));
        intent.putExtra(EXTRA_ALL_ORGANIZATIONS, allOrganizations);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.app_activity_app_search;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        editEnable = getIntent().getBooleanExtra(EXTRA_EDIT_ENABLE, false);
        // Grouping is turned off in edit mode, so editing always uses the flat adapter, the only
        // one given the edit flag and the common apps.
        allOrganizations = getIntent().getBooleanExtra(EXTRA_ALL_ORGANIZATIONS, false) && !editEnable;
        ArrayList<Application> commonApps = getIntent().getParcelableArrayListExtra(EXTRA_COMMON_APPS);
        // Makes AppCenter load the saved menus before the first search reads them.
        AppCenter.getInstance().init();

        searchBar = findViewById(R.id.search_bar);
        llHistory = findViewById(R.id.ll_history);
        rcvResult = findViewById(R.id.rcv_result);
        tvNoResult = findViewById(R.id.tv_no_result);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> clearHistory());

        rcvResult.setLayoutManager(new LinearLayoutManager(this));
        // Only the adapter for this mode is created; the other stays null, and onSearch chooses
        // between them by the same flag.
        if (allOrganizations) {
            groupAdapter = new AppSearchGroupAdapter(this, results);
            groupAdapter.setOnItemClickListener(onResultClick);
            rcvResult.setAdapter(groupAdapter);
        } else {
            searchAdapter = new AppSearchAdapter(this, results);
            searchAdapter.setEditAble(editEnable);
            if (commonApps != null) {
                searchAdapter.setCommonApps(commonApps);
            }
            searchAdapter.setOnItemClickListener(onResultClick);
            rcvResult.setAdapter(searchAdapter);
        }

        RecyclerView rcvHistory = findViewById(R.id.rcv_history);
        rcvHistory.setLayoutManager(new FlexboxLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(this, history);
        historyAdapter.setOnItemClickListener(position -> searchBar.setSearchText(history.get(position)));
        rcvHistory.setAdapter(historyAdapter);
        // The history is loaded before the empty search below, because that search decides from it
        // whether the history section shows.
        loadHistory();

        searchBar.setCallback(this);
        onSearch("");
    }

    @Override
    public void onSearch(String query) {
        // A null query counts as empty; "  mail " becomes "mail".
        keyword = query == null ? "" : query.trim();
        results.clear();
        if (keyword.isEmpty()) {
            // With no keyword the screen shows only the history, and hides even that when it holds
            // no words.
            llHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
            rcvResult.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.GONE);
            return;
        }
        if (allOrganizations) {
            // Example: organization A has two matches, B none and C one; results become title A,
            // a1, a2, divider, title C, c1. Organizations with no match add no rows, and a divider
            // goes only before the second and later groups.
            for (Organization organization : AppCenter.getInstance().getOrganizations()) {
                ArrayList<Application> found = match(AppCenter.getInstance().getApplicationsOfOrganization(organization.getOrganizationId()));
                if (found.isEmpty()) {
                    continue;
                }
                if (!results.isEmpty()) {
                    Application divider = new Application();
                    // Placeholder rows are marked only by menu type; the tap handler skips both
                    // kinds.
                    divider.setMenuType("application_divider");
                    results.add(divider);
                }
                Application title = new Application();
                title.setMenuType("application_title");
                title.setMenuName(organization.getOrganizationName());
                results.add(title);
                results.addAll(found);
            }
            groupAdapter.notifyDataSetChanged();
        } else {
            // A null list from AppCenter is searched as empty, which leads to the no-result text.
            ArrayList<Application> all = AppCenter.getInstance().getCurrentAllApplications();
            results.addAll(match(all == null ? new ArrayList<>() : all));
            searchAdapter.notifyDataSetChanged(keyword);
        }
        llHistory.setVisibility(View.GONE);
        // The keyword is non-empty here, so the history is hidden and exactly one of the list and
        // the no-result text shows.
        rcvResult.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        tvNoResult.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The applications whose name holds the keyword, ignoring case. */
    private ArrayList<Application> match(ArrayList<Application> applications) {
        ArrayList<Application> found = new ArrayList<>();
        // Lowercasing under Locale.ROOT keeps matching independent of the device language; "Mail"
        // matches "Email Center".
        String key = keyword.toLowerCase(Locale.ROOT);
        for (Application application : applications) {
            String name = application.getMenuName();
            if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(application);
            }
        }
        return found;
    }

    @Override
    public void onCancel() {
        // Cancelling returns to the history view, as an empty query does.
        onSearch("");
    }

    @Override
    public void onClick() {
    }

    private final OnItemClickListener onResultClick = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Application application = results.get(position);
            String type = application.getMenuType();
            // In edit mode taps do nothing; only the operation buttons act, through
            // onOperationClick.
            if (editEnable || "application_title".equals(type) || "application_divider".equals(type)) {
                return;
            }
            // Records the keyword as it stands at tap time. It is non-empty, because results are
            // only filled for a non-empty keyword.
            addHistory(keyword);
            openApplication(application);
        }

        @Override
        public void onOperationClick(int position, int operation) {
            // Only posts the operation and the menu id; the results and the common apps shown here
            // are not changed by it.
            UpdateCommonAppEvent event = new UpdateCommonAppEvent();
            event.operation = operation;
            event.menuId = results.get(position).getMenuId();
            RxBus.get().post(event);
        }
    };

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    @Override
    protected int getPageColor() {
        return R.color.app_page_color;
    }

    // ------------------------------------------------------------------ history

    private String historyKey() {
        // One history per signed-in user: user id "u1" gives the key sp_app_search_historyu1.
        return "sp_app_search_history" + SPConfig.getString("sp_userid", "");
    }

    private void loadHistory() {
        history.clear();
        // Null means nothing is saved for this user, either never or since the last clear.
        String saved = SPConfig.getString(historyKey(), null);
        if (saved != null) {
            // The TypeToken carries the element type, which a plain class literal cannot express
            // for a generic list.
            ArrayList<String> list = new Gson().fromJson(saved, new TypeToken<ArrayList<String>>() {
            }.getType());
            history.addAll(list);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /** Puts the word first in the history, once, keeping the newest MAX_HISTORY words. */
    private void addHistory(String word) {
        if (word == null || word.isEmpty()) {
            return;
        }
        // Removing first moves a repeated word to the front instead of listing it twice: [a, b, c]
        // plus b gives [b, a, c].
        history.remove(word);
        history.add(0, word);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        SPConfig.putString(historyKey(), new Gson().toJson(history));
        historyAdapter.notifyDataSetChanged();
    }

    private void clearHistory() {
        history.clear();
        // Removing the key, rather than saving an empty list, makes loadHistory find null next
        // time.
        SPConfig.removeKey(historyKey());
        historyAdapter.notifyDataSetChanged();
        // Hidden at once, because otherwise the emptied section would stay on screen until the
        // next search.
        llHistory.setVisibility(View.GONE);
    }
}
