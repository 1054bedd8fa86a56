package com.zennomex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import host.Server;
import host.Standin;

/** The web container: pages and sub-apps open with the user's token; message pages share from the header. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void appLinkOnAPageOpensTheOnlineAppWithTheBearerHeader() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        Phone phone = new Phone();
        ARouter.getInstance().navigation(IAppsProvider.class).refresh();
        WebActivity.startActivity(phone.app(), "https://www.company.example/portal");
        phone.settle();
        WebActivity portal = (WebActivity) phone.top();
        WebView page = phone.webView();
        assertEquals("bearer " + Hippius.getAccessToken(), shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));

        // a code no app has: the link is taken and nothing opens
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hippius://openmenu?menucode=nosuchapp"));
        phone.settle();
        assertEquals(portal, phone.top());

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "hippius://openmenu?menucode=expense&page=rules"));
        phone.settle();
        assertTrue(phone.top() != portal && phone.top() instanceof WebActivity);
        WebView app = phone.webView();
        assertEquals("https://expense.company.example/claims", shadowOf(app).getLastLoadedUrl());
        assertEquals("bearer " + Hippius.getAccessToken(), shadowOf(app).getLastAdditionalHttpHeaders().get("Authorization"));
        assertNull(phone.findOrNull("header_bar"));
    }

    @Test
    public void messagePageSharesFromTheHeaderAndBackCloses() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        Phone phone = new Phone();
        Message message = new Gson().fromJson("{\"uiType\":4,\"title\":\"Office move\",\"summary\":\"We move on Monday\"}", Message.class);
        WebActivity.startActivity(phone.app(), "https://www.company.example/news/move", true, "Office move", message, "1");
        phone.settle();
        assertEquals("Office move", phone.text("tv_title"));
        phone.tap("iv_right");
        phone.tap("\"E-mail\"");
        Intent mail = shadowOf(phone.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Office move", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.company.example/news/move"));

        phone.tap("iv_back");
        assertFalse(phone.top() instanceof WebActivity);
    }
}
