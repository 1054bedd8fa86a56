/*
 * Handles a tap on a notification: reads the menuId and pushExtra extras, stores them as the
 * "need_open_app" config when menuId is not empty, routes to the home screen with pageCode
 * "message" and finishes at once.
 */
package com.zennomex.baselibrary.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理从通知栏跳转到APP的逻辑
 */
public class NotificationActivity extends BaseActivity {
    private static final String TAG = "NotificationActivity";
    private String menuId;
    private String pushExtra;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        //读取intent
        readIntent(getIntent());
        //判断是否需要打开APP
        needOpenApp();
        //  打开APP
        ARouter.getInstance().build("/home/homeactivity").withString("pageCode", "message").navigation(this);
        //  关闭自己
        finish();
    }

    /**
     * 判断是否需要打开APP
     */
    private void needOpenApp() {
        if (!StringUtils.isEmpty(menuId)) {
            //通知栏消息
            try {
                JSONObject config = new JSONObject();
                config.put("menuId", menuId);
                config.put("pushExtra", pushExtra);
                // Stored through Hippius.putConfig for whatever reads that key later; an empty or
                // missing menuId stores nothing.
                Hippius.putConfig("need_open_app",config);
            } catch (JSONException e) {
                // A JSON failure only skips storing the entry; navigation still follows.
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收intent
     *
     */
    private void readIntent(Intent intent) {
        menuId = intent.getStringExtra("menuId");
        pushExtra = intent.getStringExtra("pushExtra");
        LogUtils.e(TAG, menuId + "====" + pushExtra);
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
        return null;
    }


}
