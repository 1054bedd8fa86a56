/*
 * Shows a document, given as a path or URL in the "URL" extra, in a WebView through a viewer page
 * bundled in the app's assets. It loads only when the content type probed from the path contains
 * "pdf"; otherwise the WebView stays empty.
 */
package com.zennomex.baselibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.R2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PdfViewerActivity extends BaseActivity {

    /**
     * Substring looked for in the probed content type to decide whether to load.
     */
    public static String PDF = "pdf";
    public static String TEXT = "text";
    @BindView(R2.id.pdf_webView)
    WebView mPdfWebView;

    private String url;


    /**
     * Launches the viewer for a file path or URL, read back from the "URL" extra in readIntent.
     */
    public static void startActivity(Context context, String url) {
        Intent starter = new Intent(context, PdfViewerActivity.class);
        starter.putExtra("URL", url);
        context.startActivity(starter);
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected Object setLayout() {
        return R.layout.pdf_vier_activity;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        readIntent();
        init();
        String contentType = getContentType(url);
        // Probing only runs on API 26 and above; below that, or when no type is found, contentType
        // is null and nothing loads.
        if (contentType != null && contentType.contains(PDF)) {
            loadPdf();
        }
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    private void init() {
        mPdfWebView.getSettings().setJavaScriptEnabled(true);
        mPdfWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // File URLs may read other file URLs, which lets the asset viewer page fetch a local file
        // passed to it, while universal access from file URLs stays off.
        mPdfWebView.getSettings().setAllowFileAccessFromFileURLs(true);

    }


    private void loadPdf() {
        try {
            loadPdfUri(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
    }

    private void loadPdfUri(String uri) {
        try {
            // The path is URL-encoded into the viewer's file parameter, e.g. "/sdcard/a b.pdf"
            // becomes "%2Fsdcard%2Fa+b.pdf".
            mPdfWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + URLEncoder.encode(uri, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getContentType(String path) {
        String contentType = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path spath = Paths.get(path);
            try {
                contentType = Files.probeContentType(spath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contentType;
    }
}
