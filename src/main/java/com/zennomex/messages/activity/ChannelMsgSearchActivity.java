/*
 * The channel arrives as a parcelable extra set by startActivity. The search button and the
 * keyboard's search action both call search, which ignores an empty keyword or a missing channel.
 * Otherwise search hides the keyboard, shows loading and asks the presenter to search the
 * channel's group id. The presenter answers through onSearchResult or onSearchError, and both end
 * the loading state. onMessageClick routes taps on results by the message's UI type, and the apps
 * provider from ARouter serves both app lookups and maintenance info.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.activity.BaseAppActivity;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.bean.MsgGroupInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.ChannelMsgAdapter;
import com.zennomex.messages.presenter.ChannelMsgSearchActPresenter;
import com.zennomex.webview.WebActivity;

import java.util.List;

/**
 * Searches one channel's messages by a word of their title or text; a found message opens as it
 * does on the channel page (text, rich text or link page, app).
 */
public class ChannelMsgSearchActivity extends BaseAppActivity<ChannelMsgSearchActPresenter, IChannelMsgSearchActivity> implements IChannelMsgSearchActivity {
    /**
     * Intent key for the MsgGroupInfo; startActivity puts it and onBindView reads it back with
     * getParcelableExtra.
     */
    public static final String EXTRA_MSG_GROUP_INFO = "extra_msg_group_info";

    private MsgGroupInfo msgGroupInfo;
    private EditText etSearch;
    private TextView tvEmpty;
    private ChannelMsgAdapter adapter;
    /**
     * Fetched once in onBindView and null-checked at each use; while null, type 7 messages do
     * nothing and no maintenance info is returned.
     */
    private IAppsProvider iAppsProvider;

    public static void startActivity(Activity activity, MsgGroupInfo msgGroupInfo) {
        Intent intent = new Intent(activity, ChannelMsgSearchActivity.class);
        intent.putExtra(EXTRA_MSG_GROUP_INFO, msgGroupInfo);
        activity.startActivity(intent);
    }

    @Override
    protected ChannelMsgSearchActPresenter createPresenter() {
        return new ChannelMsgSearchActPresenter();
    }

    @Override
    protected IChannelMsgSearchActivity createView() {
        return this;
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_channel_search;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        iAppsProvider = ARouter.getInstance().navigation(IAppsProvider.class);
        // Null when the activity was started without the extra; search then does nothing.
        msgGroupInfo = getIntent().getParcelableExtra(EXTRA_MSG_GROUP_INFO);
        etSearch = findViewById(R.id.et_search);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rcvResult = findViewById(R.id.rcv_result);
        adapter = new ChannelMsgAdapter(this::onMessageClick);
        rcvResult.setLayoutManager(new LinearLayoutManager(this));
        rcvResult.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // Only the keyboard's search action is consumed; false leaves other actions to the default
        // handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        // Trimmed, so a keyword of only spaces counts as empty and no search runs.
        String keyword = etSearch.getText().toString().trim();
        if (msgGroupInfo == null || keyword.isEmpty()) {
            return;
        }
        hideSoftInput(etSearch);
        showLoading();
        // The presenter passes the keyword back with the results, and that keyword, not the
        // current field text, goes to the adapter.
        getPresenter().search(msgGroupInfo.getGroupId(), keyword);
    }

    @Override
    public void onSearchResult(String keyword, List<Message> messages) {
        dismissLoading();
        adapter.setMessages(keyword, messages);
        // An empty list shows the empty text, and any hit hides it again.
        tvEmpty.setVisibility(messages.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onSearchError(String message) {
        dismissLoading();
        Toast(message);
    }

    /**
     * Opens a message as the channel page does; the page's navigation bar follows the same rule.
     */
    private void onMessageClick(Message message) {
        // Type 2 opens the text-content page with the channel's tenant id.
        if (message.getUIType() == 2) {
            TextMsgContentActivity.startActivity(this, message, msgGroupInfo.getTenantId());
        } else if (message.getUIType() == 3 && message.getRtMsgs() != null && !message.getRtMsgs().isEmpty()) {
            Message.RichTextMsg rt = message.getRtMsgs().get(0);
            // Types 3 and 4 use only their first entry, and a message without entries does
            // nothing. The bar shows unless hideNavigation is true: null or false gives true, true
            // gives false.
            WebActivity.startActivity(this, rt.getRtMsgUrl(), rt.getHideNavigation() == null || !rt.getHideNavigation(),
                    message.getTitle(), message, msgGroupInfo.getTenantId(), message.getSkeletonScreen());
        } else if (message.getUIType() == 4 && message.getUrlMsgs() != null && !message.getUrlMsgs().isEmpty()) {
            Message.UrlMsg url = message.getUrlMsgs().get(0);
            WebActivity.startActivity(this, url.getRedirectUrll(), url.getHideNavigation() == null || !url.getHideNavigation(),
                    message.getTitle(), message, msgGroupInfo.getTenantId(), message.getSkeletonScreen());
        } else if (message.getUIType() == 7 && iAppsProvider != null && message.getSubmenuId() != null) {
            Application application = iAppsProvider.getApplicationById(message.getSubmenuId());
            if (application != null) {
                application.setPushExtra(message.getContent());
                openApplication(application);
            }
        }
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        // With no provider, no menu has maintenance info.
        return iAppsProvider != null ? iAppsProvider.getMaintenanceInfoByMenuId(menuId) : null;
    }
}
