package com.zennomex.contacts.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.contacts.activity.ContactSearchActivity;
import com.zennomex.contacts.activity.IContactSearchActivity;
import com.zennomex.contacts.net.ApiService;
import com.zennomex.baselibrary.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Searches employees and units page by page and keeps the user's search history. The screen for
 * both kinds shows a few of each; the screen for one kind pages through all of them.
 */
public class ContactSearchActPresenter extends BasePresenter<IContactSearchActivity> {
    /** Rows of each kind on the screen that shows both. */
    private static final int PREVIEW_SIZE = 3;
    /**
     * Rows per page on a screen that shows one kind only.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Most keywords the history keeps; older ones are dropped from the end.
     */
    private static final int HISTORY_MAX = 10;
    /**
     * A prefix only: historyKey appends the user id, so each user has a separate history.
     */
    private static final String SP_HISTORY = "sp_contact_search_history";

    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    /**
     * Until setType is called, both kinds are searched with the preview size.
     */
    private int type = ContactSearchActivity.TYPE_ALL;
    /** The last page loaded of each kind, from 0. */
    private int employeePage;
    private int unitPage;

    /**
     * Set this before search: pageSize and the kinds searched are read from it on every call.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int pageSize() {
        return type == ContactSearchActivity.TYPE_ALL ? PREVIEW_SIZE : PAGE_SIZE;
    }

    /**
     * A new search from the first page, of the kinds this screen shows.
     */
    public void search(String keyword) {
        // A new search drops any paging left from the last keyword.
        employeePage = 0;
        unitPage = 0;
        // A unit screen skips employees, a contact screen skips units, and TYPE_ALL runs both.
        if (type != ContactSearchActivity.TYPE_UNIT) {
            searchEmployees(keyword, false);
        }
        if (type != ContactSearchActivity.TYPE_CONTACT) {
            searchUnits(keyword, false);
        }
    }

    public void loadMore(String keyword) {
        // The page advances before the request goes out; a failed request steps it back.
        employeePage++;
        searchEmployees(keyword, true);
    }

    public void loadMoreUnit(String keyword) {
        unitPage++;
        searchUnits(keyword, true);
    }

    private void searchEmployees(String keyword, boolean loadMore) {
        apiService.searchEmployees(keyword, employeePage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The view may be gone by the time the answer arrives.
                    if (getView() != null) {
                        getView().onContactSearch(true, result, keyword, null, loadMore);
                    }
                }, throwable -> {
                    // The page was not loaded, so the next load-more asks for it again.
                    if (loadMore) {
                        employeePage--;
                    }
                    if (getView() != null) {
                        getView().onContactSearch(false, null, keyword, getError(throwable)[1], loadMore);
                    }
                });
    }

    private void searchUnits(String keyword, boolean loadMore) {
        apiService.searchUnits(keyword, unitPage, pageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) {
                        getView().onUnitSearch(true, result, keyword, null, loadMore);
                    }
                }, throwable -> {
                    // The same step-back as for employees, so the failed unit page is asked for
                    // again.
                    if (loadMore) {
                        unitPage--;
                    }
                    if (getView() != null) {
                        getView().onUnitSearch(false, null, keyword, getError(throwable)[1], loadMore);
                    }
                });
    }

    // ------------------------------------------------------------------ history (per user)

    public ArrayList<String> getHistorySearch() {
        // A history not stored yet reads as "[]"; a null parse result still becomes an empty list,
        // so callers can add to it.
        ArrayList<String> history = new Gson().fromJson(SPConfig.getString(historyKey(), "[]"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        return history == null ? new ArrayList<>() : history;
    }

    /**
     * Puts the keyword first in the shown list and the stored one; a keyword already there moves to
     * the front, and the oldest falls out past HISTORY_MAX.
     */
    public void putHistorySearch(ArrayList<String> tags, String keyword) {
        // Blank and all-space keywords are not kept; others are stored untrimmed, so "a" and " a"
        // are two entries.
        if (StringUtils.isEmpty(keyword) || StringUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Removing first keeps each keyword once: [b, a, c] plus a gives [a, b, c].
        tags.remove(keyword);
        tags.add(0, keyword);
        // A loop rather than one removal, so a list that came in already too long is cut to
        // HISTORY_MAX as well.
        while (tags.size() > HISTORY_MAX) {
            tags.remove(tags.size() - 1);
        }
        // The caller's list is changed in place, so the shown list and the stored one stay the
        // same.
        SPConfig.putString(historyKey(), new Gson().toJson(tags));
    }

    public void clearHistorySearch(ArrayList<String> tags) {
        tags.clear();
        SPConfig.putString(historyKey(), "[]");
    }

    private String historyKey() {
        // The user id is read on each call, so after a user switch the other user's history is
        // read.
        return SP_HISTORY + SPConfig.getString("sp_userid", "");
    }
}
