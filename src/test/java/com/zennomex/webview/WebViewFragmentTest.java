/*
 * Robolectric tests of what WebViewFragment's clients do for the page: openPage signs in, opens
 * WebActivity on SITE + "portal" and keeps its WebView. Each test then calls the WebViewClient,
 * WebChromeClient, download listener or context menu directly through ShadowWebView. The dialogs,
 * choosers and permission requests that follow are answered through Phone (type, tap, back,
 * allow). The test then checks the callbacks' answers, started intents, toasts and loaded URLs.
 * Results that come from other threads, such as a QR decode or the pay call, are awaited with
 * waitUntil.
 */
package com.zennomex.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.TextViewerActivity;
import com.zennomex.baselibrary.bean.AppAdsInfo2;
import com.zennomex.baselibrary.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Phone;
import host.Standin;

/** What the web view does for its page: prompts, pictures, downloads, uploads, errors, links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    /**
     * Paths are appended straight after the trailing slash, as in SITE + "portal".
     */
    private static final String SITE = "https://www.company.example/";
    private Phone phone;
    private WebView page;

    @Before
    public void openPage() {
        Standin.signIn(Standin.pointAppAtServer(), "10001");
        phone = new Phone();
        WebActivity.startActivity(phone.app(), SITE + "portal");
        phone.settle();
        page = phone.webView();
    }

    /** Waits in real time for work of other threads (a decoder, the pay SDK). */
    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with 100 ms sleeps, about 10 seconds in all, settling the main
        // looper each round so results posted from other threads are delivered; on timeout it just
        // returns and the next assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            phone.settle();
        }
    }

    @Test
    public void pagePromptsAreAnswered() {
        List<String> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // Records each answer as result:text, so the typed answer below becomes "true:Li Si".
        JsResult.ResultReceiver receiver = r -> answers.add(r.getResult() + ":" + ((JsPromptResult) r).getStringResult());
        chrome.onJsPrompt(page, SITE, "Your name?", "Li", new JsPromptResult(receiver));
        phone.settle();
        // The prompt dialog opens with the default "Li"; typing replaces it before OK confirms.
        phone.type("base_widget_edt_prompt", "Li Si");
        phone.tap("base_widget_tv_ok");
        JsResult confirm = new JsResult(receiver);
        chrome.onJsConfirm(page, SITE, "Leave the page?", confirm);
        phone.settle();
        // Back dismisses the confirm dialog, which must cancel the page's JsResult.
        phone.back();
        assertTrue(shadowOf(confirm).wasCancelled());
        // a default starting with "gap" is the bridge's own prompt, answered at once
        chrome.onJsPrompt(page, SITE, "", "gap:init", new JsPromptResult(receiver));
        // Two entries so far: the typed answer, and the bridge's, confirmed with empty text; the
        // cancelled confirm added none.
        assertEquals("[true:Li Si, true:]", answers.toString());
        // The bridge's prompt opened no dialog.
        assertFalse(phone.hasDialog());

        // Once the request is allowed, the callback adds "where true" as the third entry, index 2.
        chrome.onGeolocationPermissionsShowPrompt(SITE, (origin, allow, retain) -> answers.add("where " + allow));
        phone.settle();
        phone.allow();
        assertEquals("where true", answers.get(2));
    }

    @Test
    public void offlinePageRetriesAndTheAdOpensItsPage() {
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; the page is expected to show the
        // offline view with a refresh control.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_INTERNET_DISCONNECTED", SITE + "portal");
        phone.settle();
        assertTrue(phone.shows("Network unavailable"));
        phone.tap("tv_refresh");
        // One tap on tv_refresh gives exactly one reload.
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // a certificate the phone does not trust: the load is cancelled
        boolean[] cancelled = new boolean[1];
        // Only cancel is overridden and recorded, since the test needs the untrusted certificate
        // to be refused rather than continued.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, SITE));
        assertTrue(cancelled[0]);

        ((WebViewFragment) ((WebActivity) phone.top()).getTopFragment()).showSmallAdsInfo(new Gson().fromJson(
                "{title:'Open day',coverImage:'day.png',redirectUrl:'" + SITE + "open-day'}", AppAdsInfo2.class));
        // The ad is parsed leniently by Gson and shown on the top fragment; tapping v_ads_drag
        // should open its redirectUrl in a page titled with the ad's title.
        phone.settle();
        phone.tap("v_ads_drag");
        assertEquals("Open day", phone.text("tv_title"));
        assertEquals(SITE + "open-day", shadowOf(phone.webView()).getLastLoadedUrl());
    }

    @Test
    public void longPressOnAPictureSavesOrSharesIt() throws Exception {
        // The hit test tells the menu that the long-pressed element is an image at
        // docs/office.png.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, SITE + "docs/office.png"));
        // a long press asks the view for its context menu (the host's window builds none)
        page.createContextMenu(new ContextMenuBuilder(phone.top()));
        // Saving asks for storage first; the toast reads "Picture saved to " followed by the path,
        // which is cut out to check that the saved file is 142 bytes long.
        phone.tap("\"Save to phone\"");
        phone.allow();
        String toast = ShadowToast.getTextOfLatestToast();
        assertEquals(142, new File(toast.substring("Picture saved to ".length())).length());

        // A new context menu for the same picture, this time shared through the "Send to friend"
        // chooser.
        page.createContextMenu(new ContextMenuBuilder(phone.top()));
        phone.tap("\"Share\"");
        assertTrue(phone.shows("Send to friend"));
        phone.tap("\"E-mail\"");
        Intent mail = shadowOf(phone.app()).getNextStartedActivity();
        // sent to a mail app, which reads the attached picture through the content Uri it is granted
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // ACTION_SEND carries the attachment, while the ACTION_SENDTO selector limits the apps
        // that can resolve the intent to those that handle SENDTO.
        assertEquals(Intent.ACTION_SENDTO, mail.getSelector().getAction());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", attached.getScheme());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the granted Uri back returns the same 142 bytes as the saved file, so the
        // attachment is the picture itself; try-with-resources closes the stream.
        try (java.io.InputStream in = phone.app().getContentResolver().openInputStream(attached)) {
            assertEquals(142, in.readAllBytes().length);
        }

        // a QR code of a web address opens that page
        Activity portal = phone.top();
        // portal is kept to notice when a new screen replaces it, which waitUntil polls for while
        // the decode runs.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, SITE + "docs/visit-qr.png"));
        page.createContextMenu(new ContextMenuBuilder(phone.top()));
        phone.tap("\"Recognize QR code\"");
        waitUntil(() -> phone.top() != portal);
        // The new page is expected to load SITE + "visit/badge".
        assertEquals(SITE + "visit/badge", shadowOf(phone.webView()).getLastLoadedUrl());
    }

    @Test
    public void aHeaderAskedForShows() {
        // The third argument "true" asks WebViewFragment for its header, so header_bar must be
        // visible.
        phone.showFragment(WebViewFragment.class.getName(), SITE + "portal", "true");
        assertTrue(phone.find("header_bar").isShown());
    }

    @Test
    public void downloadsOpenUploadsAskOtherSchemesLeave() throws Exception {
        // Arguments: the URL, an empty user agent, the content disposition "attachment", the MIME
        // type text/plain and a length of 92 bytes.
        shadowOf(page).getDownloadListener().onDownloadStart(SITE + "docs/notes.txt", "", "attachment", "text/plain", 92);
        phone.settle();
        // the download starts once storage is allowed
        phone.allow();
        // Once storage is allowed, the text file is expected to open in TextViewerActivity with
        // its text shown.
        assertTrue(phone.top() instanceof TextViewerActivity);
        assertTrue(phone.shows("Move to the new office on Monday."));
        phone.back();

        // hippiusfile:// gives the page a file of the phone's shared storage, not one of the app's own files
        File shared = new File(Utils.getExternalCacheDir(), "notes.txt");
        File own = new File(phone.app().getFilesDir(), "notes.txt");
        // Files.copy throws if the source is missing, so this step relies on the download above
        // having saved notes.txt in Utils.getExternalCacheDir(); the two files then match in
        // content and differ only in place.
        java.nio.file.Files.copy(shared.toPath(), own.toPath());
        assertNotNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "hippiusfile://" + shared));
        // Null means the request is not intercepted, so the app's own copy is not served to the
        // page.
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "hippiusfile://" + own));

        // <input type=file>: camera and storage asked, then the chooser; nothing chosen, no files
        Uri[][] chosen = new Uri[1][];
        // The callback keeps the Uri array the chooser returns; no FileChooserParams are passed.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> chosen[0] = value, null);
        phone.settle();
        assertTrue(phone.screen().contains(Manifest.permission.CAMERA));
        phone.allow();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(phone.app()).getNextStartedActivity().getAction());
        // Nothing is picked in the chooser, and the page is handed an empty array rather than
        // null.
        assertArrayEquals(new Uri[0], chosen[0]);

        // A tel: link is taken by the app and started as an intent with the number as its data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(phone.app()).getNextStartedActivity().getData());
        // An ordinary page address returns false, leaving the WebView to load it itself.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SITE + "news"));

        // an Alipay pay page goes to the pay SDK; no payment made, the page hears its result code
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assigned_eversion=1&out_trade_no=42"));
        // Polls until the page has been sent a javascript: URL, as the pay result arrives from
        // another thread.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        // The script calls AliPayBackAction with the code '4000' and an empty second argument.
        assertEquals("javascript:AliPayBackAction('4000','')", shadowOf(page).getLastLoadedUrl());
    }
}
