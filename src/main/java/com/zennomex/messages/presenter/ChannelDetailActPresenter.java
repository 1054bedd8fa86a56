package com.zennomex.messages.presenter;

import android.widget.Toast;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.bean.TMessageGroup;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.messages.ChannelStore;
import com.zennomex.messages.activity.IChannelDetailActivity;
import com.zennomex.messages.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The channel detail page's work: its details from the server, and the user's subscription, pin
 * and do-not-disturb changes, kept on the device and sent to the server.
 */
public class ChannelDetailActPresenter extends BasePresenter<IChannelDetailActivity> {

    private final ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The user's subscription as the server last told it; null before the details came. */
    private Boolean subscribed;

    /**
     * A new store for the user id saved at the moment of each call, so the kept rows always belong
     * to the current user.
     */
    private ChannelStore store() {
        return new ChannelStore(SPConfig.getString("sp_userid", ""));
    }

    /**
     * Pinned as kept on the device (the list's last state and the user's changes since).
     */
    public boolean isToTop(MsgGroupInfo msgGroupInfo) {
        TMessageGroup row = store().getChannel(msgGroupInfo.getGroupId());
        // A kept row wins, and a row with a null top counts as unpinned; only without a row does
        // the server's info decide.
        return row != null ? row.getTop() != null && row.getTop() == 1 : ChannelStore.isTop(msgGroupInfo);
    }

    public boolean isDnd(MsgGroupInfo msgGroupInfo) {
        TMessageGroup row = store().getChannel(msgGroupInfo.getGroupId());
        // A kept row with a null noDisturb counts as off.
        return row != null ? Boolean.TRUE.equals(row.getNoDisturb()) : msgGroupInfo.isDnd();
    }

    public void getGroupInfoDetail(String groupId) {
        disposables.add(apiService.getMsgGroupDetail(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Kept so the subscribe button knows which way to toggle.
                    subscribed = info.getSubscribed();
                    if (getView() != null) {
                        getView().onMsgGroupInfoAccept(true, info);
                    }
                }, throwable -> {
                    toast(getError(throwable)[1]);
                    if (getView() != null) {
                        getView().onMsgGroupInfoAccept(false, null);
                    }
                }));
    }

    /**
     * Subscribes, or unsubscribes when subscribed (a null state counts as subscribed).
     */
    public void setChannelSubscribe(String groupId) {
        // The direction comes from the last known state, so a tap before the details arrive
        // unsubscribes.
        boolean unsubscribe = !Boolean.FALSE.equals(subscribed);
        disposables.add((unsubscribe ? apiService.unsubscribe(groupId) : apiService.subscribe(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // The state is taken from the server's answer, not flipped locally, so two
                    // taps cannot drift from the server.
                    subscribed = info.getSubscribed();
                    if (getView() != null) {
                        getView().onChannelSubscribe(true, null);
                    }
                }, throwable -> {
                    String message = getError(throwable)[1];
                    toast(message);
                    if (getView() != null) {
                        getView().onChannelSubscribe(false, message);
                    }
                }));
    }

    /**
     * Pins (1) or unpins (0) at once on the device, then on the server; the list reloads when
     * the server answers, and a failed change is undone on the device.
     */
    public void setToTop(MsgGroupInfo msgGroupInfo, int toTop) {
        final String groupId = msgGroupInfo.getGroupId();
        // Read before the store is written, so a failure can put back exactly the old value.
        final int before = isToTop(msgGroupInfo) ? 1 : 0;
        // Written before the request, so the list shows the change at once.
        store().setTop(groupId, toTop);
        // Posted sticky so the messages tab reloads, either on success or after the undo.
        disposables.add(apiService.setToTop(groupId, toTop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> RxBus.get().postSticky(new MessageUpdateEvent()), throwable -> {
                    toast(getError(throwable)[1]);
                    // Undo on the device, then post again so the list drops the change.
                    store().setTop(groupId, before);
                    RxBus.get().postSticky(new MessageUpdateEvent());
                }));
    }

    public void setDnd(MsgGroupInfo msgGroupInfo, boolean dnd) {
        final String groupId = msgGroupInfo.getGroupId();
        disposables.add(apiService.setDnd(groupId, dnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Kept only after the server confirms, and with the server's value.
                    store().setDnd(groupId, result.isDnd());
                    if (getView() != null) {
                        getView().onMsgGroupDnd(result);
                    }
                }, throwable -> {
                    toast(getError(throwable)[1]);
                    if (getView() != null) {
                        // A null result tells the page the change failed.
                        getView().onMsgGroupDnd(null);
                    }
                }));
    }

    /**
     * Counts the tap on a link of a URL message; the page opens whatever the answer.
     */
    public void clickUrlMsg(String urlMsgId) {
        // Without an id there is nothing to count.
        if (urlMsgId == null) {
            return;
        }
        // Nothing observes the answer: both outcomes are dropped, and the page never waits on it.
        disposables.add(apiService.clickUrlMsg(urlMsgId)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, throwable -> {
                }));
    }

    private void toast(String message) {
        // The application context lets the toast show after the page has gone.
        Toast.makeText(Hippius.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void detachView() {
        // Clearing cancels pending requests so no callback reaches a detached view, and it leaves
        // the container usable.
        disposables.clear();
        super.detachView();
    }
}
