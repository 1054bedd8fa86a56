package com.zennomex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.zennomex.baselibrary.activity.BrowsePictureActivity;
import com.zennomex.baselibrary.activity.PdfViewerActivity;
import com.zennomex.baselibrary.activity.TextViewerActivity;
import com.zennomex.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import host.Phone;
import host.Server;
import host.Standin;

/** A page calls the native plugins through HandBridge; what comes back to it, and what opens. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static final String DOCS = "https://www.company.example/docs/";
    private Phone phone;

    @Before
    public void openPage() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        phone = new Phone();
        WebActivity.startActivity(phone.app(), "https://www.company.example/portal");
        phone.settle();
    }

    /** The activity the app started last. */
    private Intent lastStarted() {
        return shadowOf(phone.app()).getNextStartedActivity();
    }

    private List<String> open(String name) {
        return phone.js("OfficeBridge", "open", "{\"url\":\"" + DOCS + name + "\"}");
    }

    @Test
    public void officeOpenDownloadsAndOpensTheViewerOfTheType() {
        List<String> sent = open("handbook.pdf");
        assertTrue(phone.screen().contains("[asks permission] " + Manifest.permission.WRITE_EXTERNAL_STORAGE));
        phone.allow();
        assertEquals(Collections.emptyList(), sent);
        assertTrue(phone.top() instanceof PdfViewerActivity);
        String viewer = shadowOf(phone.webView()).getLastLoadedUrl();
        assertTrue(viewer, viewer.startsWith("file:///android_asset/pdfjs/web/viewer.html?file="));
        File pdf = new File(Uri.parse(viewer).getQueryParameter("file"));
        assertEquals(592, pdf.length());

        phone.back();
        open("office.png");
        assertTrue(phone.top() instanceof BrowsePictureActivity);
        phone.back();
        open("notes.txt");
        assertTrue(phone.top() instanceof TextViewerActivity);
        assertTrue(phone.shows("Badges are issued at the front desk."));
        assertTrue(phone.shows("notes.txt"));

        // any other type goes to another app, through the app's file provider
        phone.back();
        open("budget.xlsx");
        Intent view = lastStarted();
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", view.getType());
        assertEquals("content://com.dorrero.hippius.provider/external_cache/budget.xlsx", view.getData().toString());

        // a file the server does not have: the page hears of the failure
        assertEquals(Collections.singletonList("javascript:hippiusFail('Failed connected to the file')"), open("missing.pdf"));
    }

    @Test
    public void shareOpensTheShareBoard() {
        phone.js("ShareBridge", "share", "{\"title\":\"Handbook\",\"summary\":\"Read it\","
                + "\"redirectUrl\":\"https://www.company.example/handbook\",\"image\":\"https://www.company.example/docs/office.png\"}");
        assertTrue(phone.hasDialog());
        assertTrue(phone.shows("SMS"));
        phone.tap("\"E-mail\"");
        Intent mail = lastStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Handbook", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.company.example/handbook"));
    }

    @Test
    public void scannerAndNewPage() {
        phone.js("ScanBridge", "scanner", "{\"coreType\":\"zbar\"}");
        phone.allow();
        assertTrue(phone.shows("No camera on this device"));
        phone.back();
        assertEquals(Collections.singletonList("javascript:hippiusFail('user Cancel')"), phone.takeSentToPage());

        assertEquals(Collections.singletonList("javascript:hippiusSuccess('wrong url')"),
                phone.js("WebViewBridge", "loadWebView", "{\"url\":\"ftp://x\"}"));
        phone.js("WebViewBridge", "loadWebView", "{\"url\":\"https://www.company.example/news\"}");
        assertEquals("https://www.company.example/news", shadowOf(phone.webView()).getLastLoadedUrl());
    }

    @Test
    public void bridgeErrorPaths() {
        // unknown plugin: nothing runs and nothing comes back
        assertEquals(Collections.emptyList(), phone.js("NoSuchBridge", "open", "{}"));
        // arguments that are not JSON reach the plugin as none
        assertEquals(Collections.singletonList("javascript:hippiusFail('wrong arguments')"),
                phone.js("ShareBridge", "share", "{title: Handbook"));
        // a message that is not JSON is dropped
        Object bridge = shadowOf(phone.webView()).getJavascriptInterface("HandBridge");
        ((com.zennomex.baselibrary.jsbridge.HippiusBridge) bridge).postMessage("not json");
        assertFalse(phone.hasDialog());
        // storage denied: no download, no viewer
        assertEquals(Collections.emptyList(), open("handbook.pdf"));
        phone.deny();
        assertTrue(phone.top() instanceof WebActivity);
        assertTrue(lastStarted().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertFalse(new File(com.zennomex.baselibrary.utils.Utils.getExternalCacheDir(), "handbook.pdf").exists());
    }
}
