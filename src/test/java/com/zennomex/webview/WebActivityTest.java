package com.zennomex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.config.Hippius;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import host.Server;
import host.Standin;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void onlineAppOpensWithBearerHeader() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        Phone phone = new Phone();
        Application app = new Application();
        app.setMenuName("Expenses");
        WebActivity.startActivity(phone.app(), "https://www.company.example/apps/expense/index.html", app, 1);
        phone.settle();
        System.out.println(phone.screen());
        WebView webView = phone.webView();
        assertEquals("https://www.company.example/apps/expense/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("bearer " + Hippius.getAccessToken(), shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
