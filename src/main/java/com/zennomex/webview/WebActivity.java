package com.zennomex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.utils.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * The web container: hosts a WebViewFragment for a URL, a sub-app or a message. A sub-app's page
 * has no header (the page draws its own); a message page shows a header whose right icon shares
 * the message; a plain link shows a header to go back with.
 */
public class WebActivity extends BaseActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_APPLICATION = "extra_application";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    /** Whether the header bar shows (with the title). */
    public static final String EXTRA_HEADER_ENABLE = "extra_header_enable";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_TENANT_ID = "extra_tenant_id";
    public static final String EXTRA_SKELETON = "extra_skeleton";
    /** The result a page hands back to the page that opened it (WebViewFragment reads it). */
    public static final String EXTRA_APPLICATION_RESULT = "intent_application_result";

    private WebViewFragment webViewFragment;
    private String url;
    private Message message;

    /**
     * A plain URL has no header extra, so onBindView shows the header with an empty title.
     */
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
        // A Fragment is checked first, so the result goes to the fragment's onActivityResult; any
        // other object starts nothing.
        if (requestPage instanceof Fragment) {
            Fragment fragment = (Fragment) requestPage;
            fragment.startActivityForResult(intent(fragment.getContext(), url, application, orientation), requestCode);
        } else if (requestPage instanceof Activity) {
            Activity activity = (Activity) requestPage;
            activity.startActivityForResult(intent(activity, url, application, orientation), requestCode);
        }
    }

    /**
     * @param headerEnable true shows the header bar with the title (callers that pass a title pass
     *                     true; a channel message passes the inverse of its hideNavigation flag)
     */
    public static void startActivity(Context context, String url, boolean headerEnable, String title, Message message, String tenantId) {
        // No skeleton loading for these callers.
        startActivity(context, url, headerEnable, title, message, tenantId, null);
    }

    public static void startActivity(Context context, String url, boolean headerEnable, String title, Message message,
                                     String tenantId, String skeleton) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HEADER_ENABLE, headerEnable);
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
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.web_activity_web;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        message = intent.getParcelableExtra(EXTRA_MESSAGE);
        Application application = intent.getParcelableExtra(EXTRA_APPLICATION);

        // The page keeps the orientation of the screen it was opened from.
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, Configuration.ORIENTATION_UNDEFINED);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        boolean headerEnable;
        String title;
        // A sub-app wins over the header extra; with neither, the header shows with an empty
        // title.
        if (application != null) {
            headerEnable = false;
            title = application.getMenuName();
        } else if (intent.hasExtra(EXTRA_HEADER_ENABLE)) {
            headerEnable = intent.getBooleanExtra(EXTRA_HEADER_ENABLE, true);
            title = intent.getStringExtra(EXTRA_TITLE);
        } else {
            headerEnable = true;
            title = "";
        }
        // A null title becomes an empty one; the fourth argument is true only for a message page.
        webViewFragment = WebViewFragment.newInstance(url, headerEnable, title == null ? "" : title, message != null, null);
        if (application != null) {
            webViewFragment.setMenuInfo(application.getMenuId(), application.getMenuName());
            // The sub-app's args are preferred, and the push extra is used only when there are
            // none.
            webViewFragment.setArgs(application.getArgsExtra() != null ? application.getArgsExtra() : application.getPushExtra());
        }
        String skeleton = intent.getStringExtra(EXTRA_SKELETON);
        // A null or empty skeleton means no skeleton loading.
        if (!StringUtils.isEmpty(skeleton)) {
            webViewFragment.setShowSkeletonLoading(true, skeleton);
        }
        // The fragment's first load of its URL carries no token header; once its web view exists
        // the page is loaded again through loadUrl, which sends "Authorization: bearer <token>" to
        // a sub-app's page (no other page gets the token), before the first navigation has begun.
        // (Its oauth/authorize load has the header already.)
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v,
                                              @Nullable Bundle savedInstanceState) {
                // Matched by identity, so only this activity's web view fragment reloads.
                if (f == webViewFragment && url != null && !url.contains("oauth/oauth/authorize")) {
                    webViewFragment.loadUrl(url);
                }
            }
        }, false);
        // The callback is registered before the fragment is added, so its first view creation is
        // seen.
        loadRootFragment(R.id.fl_web_container, webViewFragment);
    }

    /**
     * Permissions a plugin asked on the activity itself (not through the fragment) are answered
     * here; the web view fragment passes them on to its plugins.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only codes with the upper 16 bits zero are passed on; for example 0x00010003 has 1 there
        // and is not. isAdded keeps a detached fragment from getting them.
        if (((requestCode >> 16) & 0xffff) == 0 && webViewFragment != null && webViewFragment.isAdded()) {
            webViewFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public String getTenantId() {
        // Null when the opener gave no tenant.
        return getIntent().getStringExtra(EXTRA_TENANT_ID);
    }

    /** Message pictures (the skeleton image) are in the message bucket. */
    public String getBucketName() {
        // Null for pages that are not messages.
        return message != null ? Constants.BucketName.MSG : null;
    }

    /** The header's share icon: the message's title and summary with the page's address. */
    public void share() {
        // Only a message page has something to share.
        if (message == null) {
            return;
        }
        // The page's current address is preferred, so the share points to where the user
        // navigated; the start URL is the fallback.
        String shareUrl = webViewFragment.getCurrentUrl() != null ? webViewFragment.getCurrentUrl() : url;
        UMWeb web = new UMWeb(shareUrl, message.getTitle(), message.getSummary(), null);
        // The share panel offers only SMS and email.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .open();
    }

    /** What the page hands back to the page that opened it, given when this closes. */
    public void setCallBackResult(String result) {
        Intent data = new Intent();
        data.putExtra(EXTRA_APPLICATION_RESULT, result);
        // Always RESULT_OK; each call replaces the earlier result, and the opener gets it when
        // this activity finishes.
        setResult(RESULT_OK, data);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This activity has no presenter and no view.
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
