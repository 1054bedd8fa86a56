package com.zennomex.messages.presenter;

import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.ChannelPermissionUpdateEvent;
import com.zennomex.baselibrary.rxbus.ChannelUpdateEvent;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.messages.ChannelStore;
import com.zennomex.messages.fragment.IMessageFragment;
import com.zennomex.messages.net.ApiService;
import com.zennomex.pushlibrary.PassThroughMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the messages tab: the kept channels at once, then the server's list, which replaces them.
 * Reloads when messages arrive (push), a channel's settings change, a channel is opened to or
 * closed to the user, or messages are recalled.
 */
public class MessageFragPresenter extends BasePresenter<IMessageFragment> {
    private static final String TAG = "MessageFragPresenter";

    private ApiService apiService;
    private CompositeDisposable disposables = new CompositeDisposable();
    /** Only the answer of the latest reload is shown; earlier ones may carry older state. */
    private int refreshSeq;

    @Override
    public void attachView(IMessageFragment view) {
        super.attachView(view);
        // Registered sticky, matching the detail page's postSticky of this event.
        disposables.add(RxBus.get().registerSticky(MessageUpdateEvent.class, AndroidSchedulers.mainThread(), event -> refresh()));
        disposables.add(RxBus.get().register(ChannelUpdateEvent.class, AndroidSchedulers.mainThread(), event -> refresh()));
        disposables.add(RxBus.get().register(ChannelPermissionUpdateEvent.class, AndroidSchedulers.mainThread(), this::onChannelPermission));
        disposables.add(RxBus.get().registerSticky(PassThroughMessage.class, AndroidSchedulers.mainThread(), this::onPassThrough));
    }

    @Override
    public void detachView() {
        // Drops the bus listeners and any pending reload; attachView registers them again.
        disposables.clear();
        super.detachView();
    }

    private ChannelStore store() {
        return new ChannelStore(SPConfig.getString("sp_userid", ""));
    }

    public void loadChannels() {
        showKept();
        refresh();
    }

    public void refresh() {
        // The service is made on the first reload and reused.
        if (apiService == null) {
            apiService = RetrofitClient.getInstance().getService(ApiService.class);
        }
        // Each reload takes a new number. If reloads 3 and 4 are in flight and 3 answers last, its
        // list and its error are both dropped.
        final int seq = ++refreshSeq;
        disposables.add(apiService.getMsgGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channels -> {
                    if (seq == refreshSeq) {
                        onChannelsAccept(channels);
                    }
                }, throwable -> {
                    if (seq == refreshSeq && getView() != null) {
                        getView().onChannelsError(getError(throwable)[1]);
                    }
                }));
    }

    private void onChannelsAccept(ArrayList<MsgGroupInfo> channels) {
        // Saved first and then shown from the store, so the tab always shows what is kept.
        store().saveChannels(channels);
        showKept();
    }

    private void showKept() {
        if (getView() != null) {
            getView().onChannels(store().getChannels());
        }
    }

    /**
     * A channel closed to the user (type 0) goes from the kept list at once; either way the list
     * reloads. The extra names the channel: {"groupId": ...}.
     */
    private void onChannelPermission(ChannelPermissionUpdateEvent event) {
        // Only type 0 removes locally; any other type only reloads.
        if (event.type == 0) {
            String groupId = jsonField(event.extra, "groupId");
            // A missing or unreadable groupId skips the local removal, but the reload still runs.
            if (groupId != null) {
                store().deleteChannel(groupId);
                showKept();
            }
        }
        refresh();
    }

    /**
     * A recalled message goes from the kept list; other pass-through messages are not the tab's.
     */
    private void onPassThrough(PassThroughMessage message) {
        if (PassThroughMessage.BODY_RECALL.equals(message.getBody())) {
            String messageId = jsonField(message.getExtra(), "messageId");
            // Shown again only when the store actually removed a message.
            if (messageId != null && store().deleteMessage(messageId)) {
                showKept();
            }
            // Every recall reloads, even when the id was not kept.
            refresh();
        }
    }

    private static String jsonField(String json, String name) {
        if (json == null) {
            return null;
        }
        try {
            // A missing field gives null.
            return new JSONObject(json).optString(name, null);
        } catch (JSONException e) {
            // Text that is not JSON is logged and treated as a missing field.
            LogUtils.e(TAG, "not JSON: " + json);
            return null;
        }
    }
}
