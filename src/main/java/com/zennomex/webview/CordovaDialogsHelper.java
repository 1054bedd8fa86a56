package com.zennomex.webview;

import android.content.Context;

import com.zennomex.baselibrary.widget.JSDialog;

/**
 * Shows the page's alert, confirm and prompt in the app's JS dialog and hands the answer back:
 * OK gives (true, the typed text for a prompt), Cancel or Back gives (false, null). One dialog
 * serves the page; a new question answers an open one as cancelled.
 */
public class CordovaDialogsHelper {

    public interface Result {
        void gotResult(boolean success, String value);
    }

    private final Context context;
    /**
     * Made on the first question and reused for every later one from the page.
     */
    private JSDialog dialog;

    public CordovaDialogsHelper(Context context) {
        this.context = context;
    }

    public void showAlert(String message, final Result result) {
        // The method reference passes the dialog's answer straight through as (success, value).
        getDialog().showAlert(message, result::gotResult);
    }

    public void showConfirm(String message, final Result result) {
        getDialog().showConfirm(message, result::gotResult);
    }

    public void showPrompt(String message, String defaultValue, final Result result) {
        getDialog().showPrompt(message, defaultValue, result::gotResult);
    }

    private JSDialog getDialog() {
        if (dialog == null) {
            // Built with the helper's context, which must be able to host a dialog.
            dialog = JSDialog.newInstance(context);
        }
        return dialog;
    }
}
