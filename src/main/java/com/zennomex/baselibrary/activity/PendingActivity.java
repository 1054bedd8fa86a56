package com.zennomex.baselibrary.activity;

import android.os.Bundle;

/**
 * Opened by the keep-alive notification (ForegroundService): it comes up over the app's task and
 * closes at once, so the app shows as the user left it.
 */
public class PendingActivity extends BaseActivity {

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Finishes at once, so this activity only brings the task forward and never shows content.
        finish();
    }

    @Override
    protected Object setLayout() {
        // No layout: there is nothing to show before finish.
        return null;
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
