package com.zennomex.baselibrary.decode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebActivity;

/**
 * Picks what to do with the text of a recognised QR code: a web address opens in the web
 * container, any other text is shown with a button to copy it. No code text, no processor.
 */
public class QRCodeFactory {

    public static IQRCodeProcessor getQRCodeProcessor(String codeResult) {
        if (StringUtils.isEmpty(codeResult)) {
            return null;
        }
        // Lower-cased only for the prefix test; the processors get the original text, so the url
        // keeps its case.
        String lower = codeResult.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return new UrlProcessor();
        }
        return new TextProcessor();
    }

    static class UrlProcessor implements IQRCodeProcessor {
        @Override
        public void process(Activity activity, String codeResult) {
            WebActivity.startActivity(activity, codeResult.trim());
        }
    }

    static class TextProcessor implements IQRCodeProcessor {
        @Override
        public void process(Activity activity, String codeResult) {
            new AlertDialog.Builder(activity)
                    .setTitle(Utils.getString(R.string.base_rec_qrcode))
                    .setMessage(codeResult)
                    .setNegativeButton(Utils.getString(R.string.base_copy), (dialog, which) -> {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the untrimmed text as a plain clip with no label, then confirms
                        // with a short toast.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, codeResult));
                        Toast.makeText(activity.getApplicationContext(), Utils.getString(R.string.base_has_copy), Toast.LENGTH_SHORT).show();
                    })
                    .setPositiveButton(Utils.getString(R.string.base_ok), null)
                    .show();
        }
    }
}
