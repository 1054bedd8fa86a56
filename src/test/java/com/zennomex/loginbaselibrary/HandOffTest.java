/*
 * Robolectric tests of sign-ins whose token comes from outside the login form: a work-account
 * prompt, a web SSO page, and a plugin calling IPluginLoginProvider. Each test gets a fresh server
 * and phone from the @Before method. The first two reach the SSO page through openSsoPage and end
 * with LoginTest.assertSignedIn. The plugin test calls the provider directly and records each
 * callback.
 */
package com.zennomex.loginbaselibrary;

import android.content.Intent;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.bean.AccessToken;
import com.zennomex.baselibrary.communication.IPluginLoginProvider;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.loginupdatelibrary.login.LoginEnterSSOFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.Phone;
import host.Server;
import host.Standin;
import me.yokeyword.fragmentation.SupportActivity;

import static com.zennomex.loginupdatelibrary.login.LoginTest.assertSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Tokens from outside the login page: Microsoft sign-in, web SSO, a plugin's hand-off.
 */
@RunWith(RobolectricTestRunner.class)
public class HandOffTest {
    private Server server;
    private Phone phone;

    @Before
    public void start() {
        server = Standin.pointAppAtServer();
        phone = new Phone();
    }

    /**
     * Pushes the SSO fragment onto LoginActivity's top fragment; settle lets the fragment
     * transaction and its prompt appear before the test types into them.
     */
    private void openSsoPage() {
        phone.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((SupportActivity) phone.top()).getTopFragment().start(LoginEnterSSOFragment.newInstance());
        phone.settle();
    }

    @Test
    public void microsoftSignIn() {
        openSsoPage();
        // The identity platform's stand-in asks for the work account.
        phone.type("input", "nobody@company.example").tap("OK");
        assertEquals("No account has the work account nobody@company.example",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Two backs leave the failed attempt, and the page is reopened so the prompt comes back
        // fresh.
        phone.back().back();
        openSsoPage();
        phone.type("input", "lisi@company.example").tap("OK").tap("tv_agree");
        assertSignedIn(phone, server, "10002");
    }

    @Test
    public void webSso() {
        openSsoPage();
        // Cancelling the account prompt leaves the SSO page, whose login button opens the web
        // sign-in.
        phone.tap("Cancel").tap("btn_login");
        // the https sign-in page takes in no part sent over plain http
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, phone.webView().getSettings().getMixedContentMode());
        // the sign-in page's form, sent as the page would
        String form = "https://api.example/oauth/sso/login?username=lisi&password=";
        // A wrong password leaves the app on LoginActivity; only the right one leads on to the
        // agreement.
        phone.web(form + "Wrong1");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.web(form + "Secret123").tap("tv_agree");
        assertSignedIn(phone, server, "10002");
    }

    @Test
    public void pluginHandOff() {
        IPluginLoginProvider provider = ARouter.getInstance().navigation(IPluginLoginProvider.class);
        // Collects callback outcomes in call order, so one string check covers both the kind and
        // the order of the answers.
        List<String> results = new ArrayList<>();
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                results.add("ok " + SPConfig.getString("sp_userid", null));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                results.add("error " + errorCode);
            }
        };
        AccessToken token = new AccessToken();
        token.setAccessToken("not-a-token");
        provider.onLoginSuccess(token, callback);
        // Settling after each call lets the first callback finish before the second starts, which
        // keeps the recorded order fixed.
        phone.settle();
        token.setAccessToken(server.newToken("10002"));
        provider.onLoginSuccess(token, callback);
        phone.settle();
        // The bad token ends in onError with code 3; the server-issued token ends in onSuccess
        // with sp_userid already set to 10002.
        assertEquals("[error 3, ok 10002]", results.toString());
    }
}
