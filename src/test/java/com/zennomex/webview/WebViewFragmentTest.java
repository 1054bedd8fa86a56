package com.zennomex.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.gson.Gson;
import com.zennomex.baselibrary.activity.TextViewerActivity;
import com.zennomex.baselibrary.bean.AppAdsInfo2;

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
import host.Server;
import host.Standin;

/** What the web view does for its page: JS dialogs, pictures, downloads, uploads, other apps' links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    private Phone phone;
    private WebView page;

    @Before
    public void openPage() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        phone = new Phone();
        WebActivity.startActivity(phone.app(), "https://www.company.example/portal");
        phone.settle();
        page = phone.webView();
    }

    @Test
    public void pagePromptsAreAnswered() {
        List<String> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        JsResult.ResultReceiver receiver = r -> answers.add(r.getResult() + ":" + ((JsPromptResult) r).getStringResult());
        chrome.onJsPrompt(page, "https://www.company.example/portal", "Your name?", "Li", new JsPromptResult(receiver));
        phone.settle();
        assertTrue(phone.shows("Your name?"));
        phone.type("base_widget_edt_prompt", "Li Si");
        phone.tap("base_widget_tv_ok");
        JsResult confirm = new JsResult(receiver);
        chrome.onJsConfirm(page, "https://www.company.example/portal", "Leave the page?", confirm);
        phone.settle();
        phone.back();
        assertTrue(shadowOf(confirm).wasCancelled());
        // a prompt whose default starts with "gap" is the bridge's own and is answered at once
        chrome.onJsPrompt(page, "https://www.company.example/portal", "", "gap:init", new JsPromptResult(receiver));
        assertEquals("[true:Li Si, true:]", answers.toString());
        assertFalse(phone.hasDialog());

        // the page asks where the phone is: location permission first
        chrome.onGeolocationPermissionsShowPrompt("https://www.company.example",
                (origin, allow, retain) -> answers.add(origin + " " + allow));
        phone.settle();
        phone.allow();
        assertEquals("https://www.company.example true", answers.get(2));
    }

    @Test
    public void offlinePageOffersARetryAndTheAdOpensItsPage() {
        String url = "https://www.company.example/portal";
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_INTERNET_DISCONNECTED", url);
        phone.settle();
        assertTrue(phone.shows("Network unavailable"));
        phone.tap("tv_refresh");
        assertEquals(1, shadowOf(page).getReloadInvocations());

        WebViewFragment fragment = (WebViewFragment) ((WebActivity) phone.top()).getTopFragment();
        fragment.showSmallAdsInfo(new Gson().fromJson("{\"title\":\"Open day\",\"coverImage\":\"open-day.png\","
                + "\"redirectUrl\":\"https://www.company.example/open-day\",\"organizationId\":\"1\"}", AppAdsInfo2.class));
        phone.settle();
        phone.tap("v_ads_drag");
        assertEquals("Open day", phone.text("tv_title"));
        assertEquals("https://www.company.example/open-day", shadowOf(phone.webView()).getLastLoadedUrl());
    }

    @Test
    public void longPressOnAPictureSavesIt() {
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "https://www.company.example/docs/office.png"));
        // a long press asks the view for its context menu (the host's window does not build one)
        page.createContextMenu(new ContextMenuBuilder(phone.top()));
        phone.settle();
        assertTrue(phone.shows("Recognize QR code"));
        phone.tap("\"Save to phone\"");
        phone.allow();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Picture saved to "));
        assertEquals(142, new File(toast.substring("Picture saved to ".length())).length());

        page.createContextMenu(new ContextMenuBuilder(phone.top()));
        phone.tap("\"Share\"");
        assertTrue(phone.shows("Send to friend"));
        phone.tap("\"E-mail\"");
        Intent mail = shadowOf(phone.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(142, new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length());
    }

    @Test
    public void downloadsOpenAndUploadsAsk() {
        shadowOf(phone.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(page).getDownloadListener().onDownloadStart("https://www.company.example/docs/notes.txt",
                "Mozilla/5.0", "attachment", "text/plain", 92);
        phone.settle();
        assertTrue(phone.top() instanceof TextViewerActivity);
        assertTrue(phone.shows("Move to the new office on Monday."));
        phone.back();

        // <input type=file>: camera and storage are asked, then the chooser; nothing chosen gives no files
        Uri[][] chosen = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, value -> chosen[0] = value, null);
        phone.settle();
        assertTrue(phone.screen().contains(Manifest.permission.CAMERA));
        phone.allow();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(phone.app()).getNextStartedActivity().getAction());
        assertArrayEquals(new Uri[0], chosen[0]);

        // a link of another app's scheme goes to that app
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(phone.app()).getNextStartedActivity().getData());
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.company.example/news"));
    }
}
