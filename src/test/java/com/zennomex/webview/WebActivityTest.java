package com.zennomex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.Message;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.config.Hippius;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import host.Standin;

/** The web container: sub-apps load with the user's token, other pages without it; message pages share from the header. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Signing in first means an access token exists before any page loads, which the bearer check
     * depends on.
     */
    private static Phone signedIn() {
        Standin.signIn(Standin.pointAppAtServer(), "10001");
        return new Phone();
    }

    @Test
    public void appLinkOnAPageOpensTheOnlineAppWithTheBearerHeader() {
        Phone phone = signedIn();
        // Loads the user's app list through the IAppsProvider found by ARouter before any openmenu
        // link is followed.
        ARouter.getInstance().navigation(IAppsProvider.class).refresh();
        WebActivity.startActivity(phone.app(), "https://www.company.example/portal");
        phone.settle();
        Activity portal = phone.top();
        WebView page = phone.webView();
        // The expected header value is lower-case "bearer ", then the access token.
        String bearer = "bearer " + Hippius.getAccessToken();
        // The portal page is not one of the user's apps, so it loads without an Authorization
        // header.
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));

        // a code no app has: the link is taken, nothing opens
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hippius://openmenu?menucode=nosuchapp"));
        phone.settle();
        // Still the same portal activity: the link was consumed but opened nothing.
        assertSame(portal, phone.top());

        // A known code opens a new activity, whose page is expected at the expense app's own
        // address and with the bearer header.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hippius://openmenu?menucode=expense&page=rules");
        phone.settle();
        assertNotSame(portal, phone.top());
        WebView app = phone.webView();
        assertEquals("https://expense.company.example/claims", shadowOf(app).getLastLoadedUrl());
        assertEquals(bearer, shadowOf(app).getLastAdditionalHttpHeaders().get("Authorization"));
        // The app page is shown without the header bar.
        assertNull(phone.findOrNull("header_bar"));
    }

    @Test
    public void messagePageSharesFromTheHeaderAndBackCloses() {
        Phone phone = signedIn();
        // Gson's fromJson(String) reads leniently, so unquoted keys and single-quoted values
        // parse.
        Message message = new Gson().fromJson("{uiType:4,title:'Office move',summary:'On Monday'}", Message.class);
        // Started with a title and a message; the checks below expect the title in tv_title and a
        // share button at iv_right.
        WebActivity.startActivity(phone.app(), "https://www.company.example/news/move", true, "Office move", message, "1");
        phone.settle();
        assertEquals("Office move", phone.text("tv_title"));
        phone.tap("iv_right");
        phone.tap("\"E-mail\"");
        Intent mail = shadowOf(phone.app()).getNextStartedActivity();
        // The mail intent carries the title as its subject and the page address in its text.
        assertEquals("Office move", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.company.example/news/move"));

        phone.tap("iv_back");
        // Back from the header closes the page, so WebActivity is no longer on top.
        assertFalse(phone.top() instanceof WebActivity);
    }
}
