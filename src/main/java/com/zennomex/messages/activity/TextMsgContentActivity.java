/*
 * Shows one channel text message on a full page, using only what the intent carries: startActivity
 * puts the parcelable Message and the tenant id in the extras, and onBindView reads the message
 * back and fills in the title, time and body. The page has no presenter or view callbacks.
 */
package com.zennomex.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.messages.R;
import com.zennomex.messages.adapter.ChannelAdapter;

/**
 * Shows a text message of a channel in full: title, time and text.
 */
public class TextMsgContentActivity extends BaseActivity {
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_TENANT_ID = "extra_tenant_id";

    /**
     * Opening the page through here keeps the extras keys matched to what onBindView reads; the
     * tenant id is stored, but this page never reads it.
     */
    public static void startActivity(Activity activity, Message message, String tenantId) {
        Intent intent = new Intent(activity, TextMsgContentActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.msg_activity_text_content;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Message message = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        // Without a message there is nothing to show, so the page closes rather than showing empty
        // fields.
        if (message == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(ChannelAdapter.time(message.getSendTime()));
        // The full text is the content; a message without one shows its summary.
        ((TextView) findViewById(R.id.tv_content)).setText(message.getContent() != null ? message.getContent() : message.getSummary());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
