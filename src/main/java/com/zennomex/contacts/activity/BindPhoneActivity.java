/*
 * Hosts the phone-binding flow. It reads the phone number passed to startActivity and loads
 * BindPhoneTipFragment with it into flt_container. It has no presenter or view contract. It is
 * started for a result, so the caller receives that result under request code 2.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.contacts.R;
import com.zennomex.contacts.fragment.BindPhoneTipFragment;

public class BindPhoneActivity extends BaseActivity {
    private static final String PHONE = "PHONE";

    private String phone;

    /**
     * The request code 2 is fixed, and callers must check for it in onActivityResult. A null phone
     * is passed through as is.
     */
    public static void startActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra(PHONE, phone);
        activity.startActivityForResult(intent, 2);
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
    protected Object setLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The intent is read first so that phone is set before newInstance receives it.
        readIntent(getIntent());
        loadRootFragment(R.id.flt_container, BindPhoneTipFragment.newInstance(phone));
    }

    private void readIntent(Intent intent) {
        phone = intent.getStringExtra(PHONE);
    }
}
