/*
 * Reuses one dialog for all three kinds of request; each show method goes through open, which sets
 * the message, the Cancel button and its divider, and the input field before showing. The Result
 * passed in is held until a button, Back or a later open ends the dialog. finish then clears it,
 * dismisses the dialog and calls it, so each Result hears back at most once.
 */
package com.zennomex.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Renders a web page's alert, confirm and prompt. The result is reported once per dialog shown:
 * OK gives (true, typed text or null), Cancel and Back give (false, null).
 */
public class JSDialog extends Dialog {

    public interface Result {
        void gotResult(boolean success, String value);
    }

    private final TextView tvMessage;
    private final EditText edtPrompt;
    private final TextView tvCancel;
    private final View vBtnDivider;
    /**
     * Holds the Result of the dialog now showing, or null when nothing awaits an answer. open
     * checks it to tell whether an earlier call is still pending.
     */
    private Result result;

    private JSDialog(Context context) {
        super(context, R.style.Dialog_No_Border);
        setContentView(R.layout.base_widget_js_dialog);
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.base_widget_tv_message);
        edtPrompt = findViewById(R.id.base_widget_edt_prompt);
        tvCancel = findViewById(R.id.base_widget_tv_cancel);
        vBtnDivider = findViewById(R.id.base_widget_v_btn_divider);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvCancel.setOnClickListener(v -> finish(false, null));
        // The typed text counts only while the prompt field is visible, so alert and confirm
        // report null even if the field still holds old text.
        findViewById(R.id.base_widget_tv_ok).setOnClickListener(v -> finish(true,
                edtPrompt.getVisibility() == View.VISIBLE ? edtPrompt.getText().toString() : null));
        // Back triggers cancel, but the dismiss() inside finish does not, so this path adds no
        // second report.
        setOnCancelListener(dialog -> finish(false, null));
    }

    public static JSDialog newInstance(Context context) {
        return new JSDialog(context);
    }

    public void showAlert(String message, Result result) {
        open(message, false, false, null, result);
    }

    public void showConfirm(String message, Result result) {
        open(message, true, false, null, result);
    }

    public void showPrompt(String message, String defaultValue, Result result) {
        open(message, true, true, defaultValue, result);
    }

    private void open(String message, boolean withCancel, boolean withInput, String defaultValue, Result result) {
        // A dialog still open for an earlier call is answered as cancelled first.
        if (this.result != null) {
            finish(false, null);
        }
        this.result = result;
        tvMessage.setText(message);
        tvCancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        vBtnDivider.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        edtPrompt.setVisibility(withInput ? View.VISIBLE : View.GONE);
        edtPrompt.setText(defaultValue == null ? "" : defaultValue);
        // Puts the cursor at the end of the default text; for example, "Bob" puts it at position
        // 3, so typing appends.
        edtPrompt.setSelection(edtPrompt.getText().length());
        show();
    }

    private void finish(boolean success, String value) {
        // The Result is taken and cleared before dismissing and calling it. A callback that opens
        // the dialog again therefore finds nothing pending and is not cancelled at once.
        Result r = result;
        result = null;
        if (isShowing()) {
            dismiss();
        }
        if (r != null) {
            r.gotResult(success, value);
        }
    }
}
