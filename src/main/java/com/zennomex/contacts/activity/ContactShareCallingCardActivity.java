/*
 * Reads the user and tenant records from the launching intent and shows name, company, position
 * and mobile. The share button sends the same values as plain text through a chooser.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.R;

/**
 * An employee's calling card (name, company, position, mobile), shared as text to another app.
 */
public class ContactShareCallingCardActivity extends BaseActivity {
    /**
     * Extra keys shared by startActivity, which writes them, and onBindView, which reads them.
     */
    private static final String EXTRA_USER_INFO = "userInfo";
    private static final String EXTRA_TENANT_USER_INFO = "tenantUserInfo";
    private static final String EXTRA_EMPLOYEE_ID = "employeeId";
    private static final String EXTRA_TENANT_ID = "tenantId";

    /**
     * The info objects travel as Parcelable extras and are read back with getParcelableExtra.
     */
    public static void startActivity(Activity activity, UserInfo userInfo, TenantUserInfo tenantUserInfo, String employeeId, String tenantId) {
        Intent intent = new Intent(activity, ContactShareCallingCardActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_TENANT_USER_INFO, tenantUserInfo);
        intent.putExtra(EXTRA_EMPLOYEE_ID, employeeId);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_share_card;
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
        // Missing extras give null, and each value below then falls back to an empty string.
        UserInfo userInfo = getIntent().getParcelableExtra(EXTRA_USER_INFO);
        TenantUserInfo tenantUserInfo = getIntent().getParcelableExtra(EXTRA_TENANT_USER_INFO);
        ((HeaderBar) findViewById(R.id.header_bar)).setTitle(Utils.getString(R.string.base_share));
        String name = userInfo == null ? "" : userInfo.getNickName();
        String company = tenantUserInfo == null ? "" : tenantUserInfo.getTenantName();
        String position = tenantUserInfo == null ? "" : tenantUserInfo.getMasterPosition();
        String mobile = tenantUserInfo == null ? "" : tenantUserInfo.getMobile();
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_company)).setText(company);
        ((TextView) findViewById(R.id.tv_position)).setText(position);
        ((TextView) findViewById(R.id.tv_mobile)).setText(mobile);
        // The lambda captures the strings read above, so the shared text matches what was shown
        // when the screen opened.
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // Text is name on one line, then company and position separated by a space, then
            // mobile. For example, N, C, P and M give "N\nC P\nM"; a null position or mobile
            // becomes empty.
            send.putExtra(Intent.EXTRA_TEXT, name + "\n" + company + " " + (position == null ? "" : position)
                    + "\n" + (mobile == null ? "" : mobile));
            // createChooser shows the app picker every time, even if the user has set a default.
            startActivity(Intent.createChooser(send, Utils.getString(R.string.base_share)));
        });
    }
}
