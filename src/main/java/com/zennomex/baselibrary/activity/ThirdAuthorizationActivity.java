package com.zennomex.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.webview.WebViewFragment;

/**
 * Authorizes another app on behalf of the signed-in user. The other app opens
 * hippius://authorize?&lt;OAuth parameters&gt; (client_id, redirect_uri, response_type, state...);
 * this page shows the server's authorization page for those parameters, which the web view opens
 * with the user's token, and whose answer goes back to the other app through its redirect_uri.
 */
public class ThirdAuthorizationActivity extends BaseActivity {
    private static final String EXTRA_URI = "extra_uri";
    /**
     * Appended straight to BASE_URL, so BASE_URL must end with a slash.
     */
    private static final String AUTHORIZE_PATH = "oauth/oauth/authorize";

    public static void startActivity(Context context, Uri uri) {
        Intent intent = new Intent(context, ThirdAuthorizationActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        context.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_activity_third_authorization;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        // The query is passed still encoded, so no parameter gets encoded twice.
        String query = uri == null ? null : uri.getEncodedQuery();
        String url = Constants.BASE_URL + AUTHORIZE_PATH + (query == null ? "" : "?" + query);
        // After recreation the fragment is restored, and adding it again would stack a second
        // page.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, WebViewFragment.newInstance(url, true,
                    getString(R.string.base_third_authorization), false, null));
        }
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
