/*
 * Tests the JavaScript plugins behind WebActivity. Each test first signs in, then opens a page on
 * SITE and settles. phone.js calls a plugin by name and method with an argument string, and
 * returns the javascript: strings sent back to the page. Results come back as hippiusSuccess or
 * hippiusFail calls, so tests compare those strings and check which activity or intent was
 * started. Some plugins ask for a permission first; a test answers with allow or deny, and only
 * then does the plugin go on.
 */
package com.zennomex.plugin;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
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
import com.zennomex.baselibrary.jsbridge.HippiusBridge;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import host.Phone;
import host.Standin;

/** A page calls the native plugins through HandBridge: what opens, and what comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private static final String SITE = "https://www.company.example/";
    private Phone phone;

    @Before
    public void openPage() {
        Standin.signIn(Standin.pointAppAtServer(), "10001");
        phone = new Phone();
        WebActivity.startActivity(phone.app(), SITE + "portal");
        phone.settle();
    }

    private List<String> open(String name) {
        // Builds an argument naming a file under SITE's docs folder, in the object-literal form
        // the bridge accepts.
        return phone.js("OfficeBridge", "open", "{url:'" + SITE + "docs/" + name + "'}");
    }

    private Intent lastStarted() {
        // Takes the next intent started from the app, so each call returns a different one.
        return shadowOf(phone.app()).getNextStartedActivity();
    }

    @Test
    public void officeOpenDownloadsAndOpensTheViewerOfTheType() throws Exception {
        // Nothing is sent back to the page while the storage permission is still pending.
        assertEquals(emptyList(), open("handbook.pdf"));
        assertTrue(phone.screen().contains("[asks permission] " + Manifest.permission.WRITE_EXTERNAL_STORAGE));
        phone.allow();
        assertTrue(phone.top() instanceof PdfViewerActivity);
        // The PDF opens in the bundled pdf.js viewer, with the downloaded file's path as its file
        // parameter.
        String viewer = shadowOf(phone.webView()).getLastLoadedUrl();
        assertTrue(viewer, viewer.startsWith("file:///android_asset/pdfjs/web/viewer.html?file="));
        // The downloaded copy is 592 bytes.
        assertEquals(592, new File(Uri.parse(viewer).getQueryParameter("file")).length());
        phone.back();
        // a link with capitals in its host opens the same file
        phone.js("OfficeBridge", "open", "{url:'https://WWW.Company.example/docs/handbook.pdf'}");
        assertTrue(phone.top() instanceof PdfViewerActivity);
        phone.back();
        open("office.png");
        assertTrue(phone.top() instanceof BrowsePictureActivity);
        phone.back();
        open("notes.txt");
        assertTrue(phone.top() instanceof TextViewerActivity);
        assertTrue(phone.shows("Badges are issued at the front desk."));
        phone.back();
        // other types go to another app, through the app's file provider
        open("budget.xlsx");
        // A type with no in-app viewer leaves the app as a view intent carrying its MIME type and
        // a content URI.
        Intent view = lastStarted();
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", view.getType());
        assertEquals("content://com.dorrero.hippius.provider/external_cache/budget.xlsx", view.getData().toString());
        // A file that can't be downloaded fails at once with this message to the page.
        assertEquals(singletonList("javascript:hippiusFail('Failed connected to the file')"), open("missing.pdf"));
    }

    @Test
    public void shareOpensTheShareBoard() {
        phone.js("ShareBridge", "share", "{title:'Handbook',summary:'Read it',redirectUrl:'" + SITE + "handbook',image:'x.png'}");
        assertTrue(phone.shows("SMS"));
        phone.tap("\"E-mail\"");
        // The e-mail intent takes the share title as its subject and includes the redirect URL in
        // its body.
        Intent mail = lastStarted();
        assertEquals("Handbook", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(SITE + "handbook"));
    }

    @Test
    public void scannerNewPageAndFullScreen() {
        phone.js("ScanBridge", "scanner", "{coreType:'zbar'}");
        phone.allow();
        // With the camera permission allowed but no camera, the scanner shows this message.
        assertTrue(phone.shows("No camera on this device"));
        phone.back();
        // Leaving the scanner reports a cancel to the page.
        assertEquals(singletonList("javascript:hippiusFail('user Cancel')"), phone.takeSentToPage());

        // A non-web URL is refused with "wrong url".
        assertEquals(singletonList("javascript:hippiusFail('wrong url')"), phone.js("WebViewBridge", "loadWebView", "{url:'ftp://x'}"));
        phone.js("WebViewBridge", "loadWebView", "{url:'" + SITE + "news'}");
        assertEquals(SITE + "news", shadowOf(phone.webView()).getLastLoadedUrl());
        // full screen covers the header unless the page keeps it (no shortcut parent here to grow into)
        phone.js("WebViewBridge", "fullScreen", "{fullScreen:true,coverNavBarFlag:0}");
        // With coverNavBarFlag 0 the header stays; when the flag is left out, the header goes.
        assertTrue(phone.find("header_bar").isShown());
        phone.js("WebViewBridge", "fullScreen", "{fullScreen:true}");
        assertNull(phone.findOrNull("header_bar"));
    }

    @Test
    public void baiduReadsTheCardInThePicture() {
        // A recognised card comes back as JSON lists per field, and a failed one as the service's
        // code and message.
        assertEquals(singletonList("javascript:hippiusSuccess('{\"NAME\":[\"Li Si\"],\"TITLE\":[\"Sales Manager\"],\"COMPANY\":[\"Example Company\"],"
                + "\"ADDR\":[\"1 Example Road\"],\"MOBILE\":[\"13800000002\"],\"EMAIL\":[\"lisi@company.example\"]}')"),
                phone.js("BaiduBridge", "recognizeBusinessCard", "{url:'" + SITE + "docs/card.png'}"));
        assertEquals(singletonList("javascript:hippiusFail('282102:target detect error')"),
                phone.js("BaiduBridge", "recognizeBusinessCard", "{url:'" + SITE + "docs/missing.png'}"));
    }

    @Test
    public void bridgeErrorPaths() {
        // unknown plugin: nothing runs, nothing comes back
        assertEquals(emptyList(), phone.js("NoSuchBridge", "open", "{}"));
        // arguments that are not JSON reach the plugin as none
        assertEquals(singletonList("javascript:hippiusFail('wrong arguments')"), phone.js("ShareBridge", "share", "{title: Handbook"));
        // a message that is not JSON is dropped
        ((HippiusBridge) shadowOf(phone.webView()).getJavascriptInterface("HandBridge")).postMessage("not json");
        // A dropped message opens nothing.
        assertFalse(phone.hasDialog());
        // storage denied: no download, no viewer
        open("handbook.pdf");
        // Denying storage keeps the page on top and leaves no downloaded file.
        phone.deny();
        assertTrue(phone.top() instanceof WebActivity);
        assertFalse(new File(Utils.getExternalCacheDir(), "handbook.pdf").exists());
        // the page may try again: asked again, still nothing opens before the answer
        open("handbook.pdf");
        assertTrue(phone.top() instanceof WebActivity);
        // The second try asks for the permission again.
        assertTrue(phone.screen().contains("[asks permission] " + Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
