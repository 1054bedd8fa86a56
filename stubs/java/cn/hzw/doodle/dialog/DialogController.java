package cn.hzw.doodle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the Doodle library's DialogController: the dialog for typing a doodle text.
 */
public class DialogController {

    private DialogController() {
    }

    /**
     * Shows an input (android:id/edit) holding the text, with OK (android:id/button1) and Cancel
     * (android:id/button2). OK hands the typed text to enterClick as the clicked view's tag; both
     * close the dialog. cancelClick may be null.
     */
    public static Dialog showInputTextDialog(Activity activity, String text,
                                             final View.OnClickListener enterClick,
                                             final View.OnClickListener cancelClick) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        if (text != null) {
            input.setText(text);
            input.setSelection(text.length());
        }
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        Button ok = new Button(activity);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                v.setTag(input.getText().toString());
                if (enterClick != null) {
                    enterClick.onClick(v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClick != null) {
                    cancelClick.onClick(v);
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        return dialog;
    }
}
