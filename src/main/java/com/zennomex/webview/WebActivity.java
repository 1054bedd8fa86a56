package com.zennomex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Message;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The web container: hosts a WebViewFragment for a URL, a sub-app or a message.
 */
public class WebActivity extends SupportActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_APPLICATION = "extra_application";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static final String EXTRA_HIDE_NAVIGATION = "extra_hide_navigation";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_TENANT_ID = "extra_tenant_id";
    public static final String EXTRA_SKELETON = "extra_skeleton";

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        start(context, intent);
    }

    public static void startActivity(Context context, String url, Application application, int orientation) {
        start(context, intent(context, url, application, orientation));
    }

    /** requestPage is the Activity or Fragment that gets the result. */
    public static void startActivityForResult(Object requestPage, String url, Application application, int orientation, int requestCode) {
        if (requestPage instanceof Fragment) {
            Fragment fragment = (Fragment) requestPage;
            fragment.startActivityForResult(intent(fragment.getContext(), url, application, orientation), requestCode);
        } else if (requestPage instanceof Activity) {
            Activity activity = (Activity) requestPage;
            activity.startActivityForResult(intent(activity, url, application, orientation), requestCode);
        }
    }

    public static void startActivity(Context context, String url, boolean hideNavigation, String title, Message message, String tenantId) {
        startActivity(context, url, hideNavigation, title, message, tenantId, null);
    }

    public static void startActivity(Context context, String url, boolean hideNavigation, String title, Message message,
                                     String tenantId, String skeleton) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HIDE_NAVIGATION, hideNavigation);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_SKELETON, skeleton);
        start(context, intent);
    }

    private static Intent intent(Context context, String url, Application application, int orientation) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_APPLICATION, application);
        intent.putExtra(EXTRA_ORIENTATION, orientation);
        return intent;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public String getTenantId() {
        return getIntent().getStringExtra(EXTRA_TENANT_ID);
    }

    public String getBuckName() {
        return null;
    }

    public void share() {
    }

    public void setCallBackResult(String result) {
    }
}
