/*
 * Looks up the WebView under a source view, by default the window's decor view, and stores it in
 * PdfViewerActivity's field; unbind clears it and throws when called a second time.
 */
package com.zennomex.baselibrary.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennomex.baselibrary.R;

public class PdfViewerActivity_ViewBinding implements Unbinder {
  private PdfViewerActivity target;

  public PdfViewerActivity_ViewBinding(PdfViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfViewerActivity_ViewBinding(PdfViewerActivity target, View source) {
    this.target = target;

    // Throws with the field's name if the id is missing or is not a WebView.
    target.mPdfWebView = Utils.findRequiredViewAsType(source, R.id.pdf_webView, "field 'mPdfWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PdfViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfWebView = null;
  }
}
