/*
 * Shows the detail page of a message channel passed in as a parcelable extra. onBindView reads the
 * extra, init fills the header and switch states and asks the presenter for the full detail, and
 * the presenter answers through onMsgGroupInfoAccept, onChannelSubscribe and onMsgGroupDnd. The
 * latest messages are inflated into a list whose rows open a text page, a web page or an
 * application depending on the message UI type. Going back returns the channel object, with any
 * subscription change, as the activity result.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupDnd;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.rxbus.ChannelUpdateEvent;
import com.zennomex.baselibrary.rxbus.MessageUpdateEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.messages.R;
import com.zennomex.messages.R2;
import com.zennomex.messages.presenter.ChannelDetailActPresenter;
import com.zennomex.webview.WebActivity;

import java.util.ArrayList;

/**
 * 频道信息详情
 */

public class ChannelDetailActivity extends BaseAppActivity<ChannelDetailActPresenter, IChannelDetailActivity> implements IChannelDetailActivity {
    private static final String TAG = "ChannelDetailActivity";
    public static final String EXTRA_MSG_GROUP_INFO = "extra_msg_group_info";

    @BindView(R2.id.iv_background)
    ImageView ivBackground;
    @BindView(R2.id.iv_icon)
    ImageView ivIcon;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_msg_flag)
    TextView tvMsgFlag;
    @BindView(R2.id.tv_description)
    TextView tvDescription;
    @BindView(R2.id.switch_to_top)
    SwitchView switchToTop;
    @BindView(R2.id.switch_no_disturb)
    SwitchView switchNoDisturb;
    @BindView(R2.id.ll_msg_container)
    LinearLayout llMsgContainer;
    @BindView(R2.id.rlt_subscribe)
    RelativeLayout rltSubscribe;
    @BindView(R2.id.tv_subscribe)
    TextView tvSubscribe;

    /**
     * Filled by the ARouter inject call in onBindView; it may stay null, and every use in this
     * class checks for that.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    private MsgGroupInfo msgGroupInfo;

    public static void startActivity(Activity activity, MsgGroupInfo msgGroupInfo) {
        Intent intent = new Intent(activity, ChannelDetailActivity.class);
        intent.putExtra(EXTRA_MSG_GROUP_INFO, msgGroupInfo);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, MsgGroupInfo msgGroupInfo, int requestCode) {
        Intent intent = new Intent(activity, ChannelDetailActivity.class);
        intent.putExtra(EXTRA_MSG_GROUP_INFO, msgGroupInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected IChannelDetailActivity createView() {
        return this;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_channel_detail;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Injection runs before anything that reads iAppsProvider. Without the channel extra, init
        // is skipped and the page stays unfilled.
        ARouter.getInstance().inject(this);
        readIntent(getIntent());
        if (msgGroupInfo != null) {
            init();
        }
    }

    @Override
    protected int getPageColor() {
        return R.color.contacts_page_color;
    }

    private void readIntent(Intent intent) {
        msgGroupInfo = intent.getParcelableExtra(EXTRA_MSG_GROUP_INFO);
    }

    private void init() {
        // The loading indicator is closed in onMsgGroupInfoAccept once the presenter reports the
        // detail.
        showLoading();
        // Pin and no-disturb start from the presenter's answer for the passed channel; no-disturb
        // is set again from server data in onMsgGroupInfoAccept.
        switchToTop.setOpened(getPresenter().isToTop(msgGroupInfo));
        switchNoDisturb.setOpened(getPresenter().isDnd(msgGroupInfo));
        getPresenter().getGroupInfoDetail(msgGroupInfo.getGroupId());
        ImageLoadUtils.loadImageWithOrgId(ivIcon, msgGroupInfo.getGroupIconUrl(), "hipsmsg", msgGroupInfo.getTenantId(), R.drawable.base_default_icon);
        tvName.setText(msgGroupInfo.getGroupName());
        //默认频道处理
        rltSubscribe.setVisibility(View.GONE);

        // The subscribe row stays hidden until onMsgGroupInfoAccept shows it for channels whose
        // subscription is not compulsory; the listeners are attached last, after the initial
        // switch states.
        switchToTop.setOnStateChangedListener(onStateChangedListener);
        switchNoDisturb.setOnStateChangedListener(onStateChangedListener);
    }

    @OnClick(R2.id.fl_search)
    void onSearchClick(View view) {
        ChannelMsgSearchActivity.startActivity(this, msgGroupInfo);
    }

    @OnClick(R2.id.rlt_subscribe)
    void onSubscribe(View view) {
        // The loading indicator is closed in onChannelSubscribe.
        showLoading();
        getPresenter().setChannelSubscribe(msgGroupInfo.getGroupId());
    }

    @Override
    public void onChannelSubscribe(boolean success, String message) {
        dismissLoading();
        // ChannelUpdateEvent is posted whether or not the request succeeded.
        RxBus.get().post(new ChannelUpdateEvent());
        if (success) {
            // A null subscribed state counts as subscribed, so it becomes false after a successful
            // toggle, and the label then shows the subscribe action.
            if (msgGroupInfo.getSubscribed() != null) {
                msgGroupInfo.setSubscribed(!msgGroupInfo.getSubscribed());
            } else {
                msgGroupInfo.setSubscribed(false);
            }
            // For example, a channel that was subscribed (true) becomes false and the label
            // switches to the subscribe text; a false one becomes true and shows the cancel text.
            tvSubscribe.setText(msgGroupInfo.getSubscribed() != null && msgGroupInfo.getSubscribed() ? Utils.getString(R.string.base_cancel_subscribed) : Utils.getString(R.string.base_subscribe));
        }
    }

    @Override
    public void onMsgGroupInfoAccept(boolean success, MsgGroupInfo msgGroupInfo) {
        dismissLoading();
        if (success) {
            tvDescription.setText(msgGroupInfo.getGroupDescription());
            switchNoDisturb.setOpened(msgGroupInfo.isDnd());
            // A compulsory subscription hides the row, so it cannot be cancelled from this page.
            rltSubscribe.setVisibility(msgGroupInfo.getCompelSubscribe() ? View.GONE : View.VISIBLE);
            // The server's state is kept for the toggle; a null state counts as subscribed, as in
            // onChannelSubscribe.
            this.msgGroupInfo.setSubscribed(msgGroupInfo.getSubscribed());
            // Only an explicit false shows the subscribe label; true and null both show the cancel
            // label.
            tvSubscribe.setText(Boolean.FALSE.equals(msgGroupInfo.getSubscribed()) ? Utils.getString(R.string.base_subscribe) : Utils.getString(R.string.base_cancel_subscribed));
            ArrayList<Message> messages = msgGroupInfo.getLastMessage();
            // Rows are appended to the container in list order; a null or empty list adds no rows
            // and leaves the flag as the layout set it.
            if (messages != null && messages.size() > 0) {
                tvMsgFlag.setVisibility(View.VISIBLE);
                onBindLastMessages(messages);
            }
        }
    }

    @Override
    public void onMsgGroupDnd(MsgGroupDnd msgGroupDnd) {
        // A null result leaves the switch unchanged; otherwise the switch follows the returned
        // state and a sticky MessageUpdateEvent is posted.
        if (msgGroupDnd != null) {
            switchNoDisturb.setOpened(msgGroupDnd.isDnd());
            RxBus.get().postSticky(new MessageUpdateEvent());
        }
    }

    private SwitchView.OnStateChangedListener onStateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView v) {
            // Pinning is applied at once: the presenter gets 1 for on and 0 for off, the switch is
            // set directly and a sticky MessageUpdateEvent is posted. The no-disturb switch is not
            // set here; this class changes its state only in init, onMsgGroupInfoAccept and
            // onMsgGroupDnd.
            if (v == switchToTop) {
                getPresenter().setToTop(msgGroupInfo, 1);
                v.setOpened(true);
                RxBus.get().postSticky(new MessageUpdateEvent());
            } else if (v == switchNoDisturb) {
                LogUtils.e(TAG, "=================");
                getPresenter().setDnd(msgGroupInfo, true);
            }
        }

        @Override
        public void toggleToOff(SwitchView v) {
            if (v == switchToTop) {
                getPresenter().setToTop(msgGroupInfo, 0);
                v.setOpened(false);
                RxBus.get().postSticky(new MessageUpdateEvent());
            } else if (v == switchNoDisturb) {
                getPresenter().setDnd(msgGroupInfo, false);
            }
        }
    };

    private void onBindLastMessages(ArrayList<Message> messages) {
        for (Message message : messages) {
            // Inflated with the container as parent but not attached, so the row takes the
            // container's layout parameters before addView adds it.
            View view =
                    LayoutInflater.from(this)
                            .inflate(R.layout.msg_item_channel_msg, llMsgContainer, false);
            onBindMessageView(message, view);
            llMsgContainer.addView(view);
        }
    }

    private void onBindMessageView(Message message, View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        ImageView ivAnnex = (ImageView) view.findViewById(R.id.iv_annex);
        // UI types handled are 2 text, 3 rich text, 4 URL message and 7 application. For types 3
        // and 4 only the first entry of the list is shown, and only a rich text entry with a file
        // shows the attachment icon; other types leave the row unfilled but still clickable.
        if (message.getUIType() == 2) {//文本消息
            tvTitle.setText(message.getSummary());
            ivAnnex.setVisibility(View.GONE);

        } else if (message.getUIType() == 4) {
            if (message.getUrlMsgs() != null && message.getUrlMsgs().size() > 0) {
                String coverUrl = message.getUrlMsgs().get(0).getCoverUrl();
                tvTitle.setText(message.getUrlMsgs().get(0).getTitle());
                ImageLoadUtils.loadImage(ivImage, coverUrl, "hipsmsg", 0);
                ivAnnex.setVisibility(View.GONE);
            }
        } else if (message.getUIType() == 3) {//富文本消息
            if (message.getRtMsgs() != null && message.getRtMsgs().size() > 0) {
                String coverUrl = message.getRtMsgs().get(0).getCoverUrl();
                tvTitle.setText(message.getRtMsgs().get(0).getTitle());
                ImageLoadUtils.loadImage(ivImage, coverUrl, "hipsmsg", 0);
                ivAnnex.setVisibility(message.getRtMsgs().get(0).isHasFile() ? View.VISIBLE : View.GONE);
            }
        } else if (message.getUIType() == 7) {//应用消息
            tvTitle.setText(message.getTitle());
            ivAnnex.setVisibility(View.GONE);
        }
        // Each row captures its own message in the click lambda.
        view.setOnClickListener(v -> onClick(v, message));

    }

    private void onClick(View view, Message message) {
        onItemClick(message);
    }

    public void onItemClick(Message message) {
        // Text messages open with the channel's tenant id; rich text and URL messages open their
        // first entry (index 0); application messages pass the submenu id and the message content.
        if (message.getUIType() == 2) {
            TextMsgContentActivity.startActivity(this, message, msgGroupInfo.getTenantId());
        } else if (message.getUIType() == 3 || message.getUIType() == 4) {
            onChildClickListener(message, 0);
        } else if (message.getUIType() == 7) {
            onMenuApplication(message.getSubmenuId(), message.getContent());
        }
    }

    private void onMenuApplication(String menuId, String params) {
        // Nothing happens if the provider, the menu id or the matching application is missing; the
        // message content is attached as the application's push extra before it opens.
        if (iAppsProvider != null) {
            if (menuId != null) {
                Application application = iAppsProvider.getApplicationById(menuId);
                if (application != null) {
                    application.setPushExtra(params);
                    openApplication(application);
                }
            }
        }
    }

    public void onChildClickListener(Message message, int pos) {
        String redirectUrl = "";
        // isGone stays true unless the entry's hideNavigation is TRUE: null gives true, false
        // gives true, true gives false. Message types other than 3 and 4 open WebActivity with the
        // empty URL.
        boolean isGone = true;
        if (message.getUIType() == 4) {//UrlMsg
            if (message.getUrlMsgs() != null && message.getUrlMsgs().size() > 0) {
                Message.UrlMsg urlMsg = message.getUrlMsgs().get(pos);
                redirectUrl = urlMsg.getRedirectUrll();
                isGone = urlMsg.getHideNavigation() == null ? true : !urlMsg.getHideNavigation();
                // URL message clicks are reported to the presenter with the entry's id before the
                // page opens; rich text clicks are not reported.
                getPresenter().clickUrlMsg(urlMsg.getUrlMsgId());
            }
        } else if (message.getUIType() == 3) {//RichTextMsg
            if (message.getRtMsgs() != null && message.getRtMsgs().size() > 0) {
                Message.RichTextMsg richTextMsg = message.getRtMsgs().get(pos);
                redirectUrl = richTextMsg.getRtMsgUrl();
                isGone = richTextMsg.getHideNavigation() == null ? true : !richTextMsg.getHideNavigation();
            }
        }
        WebActivity.startActivity(this, redirectUrl, isGone, message.getTitle(), message, msgGroupInfo.getTenantId(), message.getSkeletonScreen());
    }

    @Override
    protected ChannelDetailActPresenter createPresenter() {
        return new ChannelDetailActPresenter();
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        // Returns null when no provider was injected.
        if (iAppsProvider != null) {
            return iAppsProvider.getMaintenanceInfoByMenuId(menuId);
        }
        return null;
    }


    @Override
    public void onBackPressedSupport() {
        // The result is set before the base back handling runs, so it is in place when the
        // activity closes; the caller receives the channel, including any subscription change,
        // under "groupinfo".
        Intent intent = new Intent();
        intent.putExtra("groupinfo", msgGroupInfo);
        setResult(RESULT_OK, intent);
        super.onBackPressedSupport();
    }
}
