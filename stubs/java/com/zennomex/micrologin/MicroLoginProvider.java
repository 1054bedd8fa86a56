package com.zennomex.micrologin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.zennomex.loginbaselibrary.IMicroLoginCallback;
import com.zennomex.loginbaselibrary.IMicroLoginProvider;

/**
 * Stand-in for the Microsoft identity platform sign-in (MSAL), which is outside code: instead of
 * Microsoft's sign-in page, a dialog asks for the work account (its e-mail address). OK signs it
 * in and reports it as both the sign-in name and the account; Cancel reports an error.
 */
public class MicroLoginProvider implements IMicroLoginProvider {

    /** The error code reported when the user cancels the sign-in. */
    public static final int ERROR_CANCELLED = 1;

    @Override
    public void init(Context context) {
    }

    @Override
    public void login(Activity activity, final IMicroLoginCallback callback) {
        final EditText edtAccount = new EditText(activity);
        edtAccount.setId(android.R.id.input);
        edtAccount.setHint("name@company.example");
        edtAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in with your work account")
                .setView(edtAccount)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String account = edtAccount.getText().toString().trim();
                    if (account.contains("@")) {
                        callback.onMicroLoginSuccess(account, account);
                    } else {
                        callback.onMicroLoginError(ERROR_CANCELLED, "No work account was given");
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        callback.onMicroLoginError(ERROR_CANCELLED, "Sign-in cancelled"))
                .show();
    }
}
