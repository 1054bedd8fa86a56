/*
 * Hosts the messages tab: onBindView wires up the list, starts the keep-alive service and asks the
 * presenter to load, and the presenter answers through onChannels or onChannelsError. Opening a
 * channel goes through the home activity so that the detail page's result comes back here, and any
 * result for that request reloads the list. A logout event stops the service; onDestroy ends that
 * subscription.
 */
package com.zennomex.messages.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.rxbus.LogoutEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.service.ForegroundService;
import com.zennomex.messages.ChannelStore;
import com.zennomex.messages.R;
import com.zennomex.messages.activity.ChannelDetailActivity;
import com.zennomex.messages.adapter.ChannelAdapter;
import com.zennomex.messages.presenter.MessageFragPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The messages tab: the user's channels with their last messages, pinned ones first, and the
 * unread count on the tab's badge. A channel opens its detail page; coming back reloads the list.
 * While the tab is up (a user is signed in) the keep-alive service runs, so pushed messages are
 * not missed; it stops at logout.
 */
public class MessageFragment extends BaseFragment<MessageFragPresenter, IMessageFragment> implements IMessageFragment {
    /** The tab's page code in the home screen's tab config. */
    public static final String PAGE_CODE = "message";
    /**
     * Request code for the channel detail page, matched in onActivityResult.
     */
    private static final int REQUEST_CHANNEL = 1301;

    private ChannelAdapter adapter;
    private TextView tvEmpty;
    private Disposable logoutDisposable;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected MessageFragPresenter createPresenter() {
        return new MessageFragPresenter();
    }

    @Override
    protected IMessageFragment createView() {
        return this;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_fragment_message;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        RecyclerView rcvChannels = getRootView().findViewById(R.id.rcv_channels);
        tvEmpty = getRootView().findViewById(R.id.tv_empty);
        // The adapter and the empty view are set before loadChannels, because its kept list
        // reaches onChannels straight away.
        adapter = new ChannelAdapter(this::onChannelClick);
        rcvChannels.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvChannels.setAdapter(adapter);
        startKeepAlive();
        getPresenter().loadChannels();
    }

    private void startKeepAlive() {
        getActivity().startService(new Intent(getActivity(), ForegroundService.class));
        // The null check keeps a single logout subscription if this runs again; the service start
        // itself repeats each time.
        if (logoutDisposable == null) {
            logoutDisposable = RxBus.get().register(LogoutEvent.class, AndroidSchedulers.mainThread(), event -> {
                // The fragment may no longer be attached when the event arrives.
                if (getActivity() != null) {
                    getActivity().stopService(new Intent(getActivity(), ForegroundService.class));
                }
            });
        }
    }

    @Override
    public void onChannels(List<MsgGroupInfo> channels) {
        adapter.setChannels(channels);
        // The empty text shows only when the list has no channels.
        tvEmpty.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
        // The badge is set only when the host is the home activity; its count comes from
        // ChannelStore.unreadCount over the channels shown.
        if (getActivity() instanceof IBaseHomeActivity) {
            ((IBaseHomeActivity) getActivity()).setBadgeViewCount(PAGE_CODE, ChannelStore.unreadCount(channels));
        }
    }

    @Override
    public void onChannelsError(String message) {
        Toast(message);
    }

    private void onChannelClick(MsgGroupInfo channel) {
        // The home screen hands the page's result back to this tab.
        if (getActivity() instanceof IBaseHomeActivity) {
            ((IBaseHomeActivity) getActivity()).requestResult(REQUEST_CHANNEL, this);
        }
        ChannelDetailActivity.startActivityForResult(getActivity(), channel, REQUEST_CHANNEL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads the list, including a cancelled return.
        if (requestCode == REQUEST_CHANNEL) {
            getPresenter().refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Ends the logout subscription so its callback no longer runs for this fragment.
        if (logoutDisposable != null) {
            logoutDisposable.dispose();
        }
        super.onDestroy();
    }
}
