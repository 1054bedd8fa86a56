/*
 * Runs one keyword search at a time against a channel's messages and hands the result, with its
 * keyword, to the page; detachView cancels whatever is in flight.
 */
package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.messages.activity.IChannelMsgSearchActivity;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches one channel's messages on the server.
 */
public class ChannelMsgSearchActPresenter extends BasePresenter<IChannelMsgSearchActivity> {
    /** Results shown for one search: the newest ones. */
    private static final int PAGE_SIZE = 50;

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void search(String groupId, final String keyword) {
        // Dropping the previous request first keeps a slower, earlier answer from replacing a
        // newer search's results.
        disposables.clear();
        // Only the first page of PAGE_SIZE is requested, so a search shows at most the 50 newest
        // matches.
        disposables.add(apiService.getMessages(groupId, keyword, 0, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    if (getView() != null) {
                        // The keyword goes back with the messages so the adapter highlights the
                        // search they answer.
                        getView().onSearchResult(keyword, messages);
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onSearchError(getError(throwable)[1]);
                    }
                }));
    }

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
