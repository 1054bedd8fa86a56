/*
 * Wires one shared form to a page's views: a phone/e-mail switch, the country-code label, the
 * account and code fields, and the get-code button with its CodeCountDown. The owning page
 * attaches its own click handlers to the exposed fields. It must also forward onActivityResult,
 * since the country code comes back from SelectInternationalCodeActivity, which is started on the
 * fragment. Switching mode resets the account field, its hint and keyboard, and the countdown.
 */
package com.zennomex.loginupdatelibrary.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.activity.SelectInternationalCodeActivity;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginupdatelibrary.R;

/**
 * The form the register and find-password pages share (layout loginupdate_include_account_code):
 * phone (with its country code) or e-mail address, the code sent to it and its countdown.
 */
class AccountCodeForm {
    /**
     * Request code for the country picker; the owning fragment's other requests must not use the
     * same number.
     */
    static final int REQUEST_CODE_FOR_COUNTRY_CODE = 291;

    final TextView tvByPhone;
    final TextView tvByEmail;
    final TextView tvCountryCode;
    final EditText edtAccount;
    final EditText edtCode;
    final TextView tvGetCode;
    final CodeCountDown countDown;
    private boolean byPhone = true;

    AccountCodeForm(final Fragment fragment, View root) {
        tvByPhone = root.findViewById(R.id.tv_by_phone);
        tvByEmail = root.findViewById(R.id.tv_by_email);
        tvCountryCode = root.findViewById(R.id.tv_country_code);
        edtAccount = root.findViewById(R.id.edt_account);
        edtCode = root.findViewById(R.id.edt_code);
        tvGetCode = root.findViewById(R.id.tv_get_code);
        countDown = new CodeCountDown(tvGetCode);
        tvByPhone.setOnClickListener(v -> setByPhone(true));
        tvByEmail.setOnClickListener(v -> setByPhone(false));
        // Started on the fragment, not on its activity, so the result reaches the fragment's
        // onActivityResult.
        tvCountryCode.setOnClickListener(v -> fragment.startActivityForResult(
                new Intent(fragment.getActivity(), SelectInternationalCodeActivity.class), REQUEST_CODE_FOR_COUNTRY_CODE));
        // Puts the views into phone mode at once, so the selection state, hint and input type
        // match byPhone's initial true.
        setByPhone(true);
    }

    void setByPhone(boolean phone) {
        byPhone = phone;
        tvByPhone.setSelected(phone);
        tvByEmail.setSelected(!phone);
        tvCountryCode.setVisibility(phone ? View.VISIBLE : View.GONE);
        // The typed account is cleared because a phone number is not a valid e-mail address, and
        // the other way round.
        edtAccount.setText("");
        edtAccount.setHint(phone ? R.string.loginupdate_hint_phone : R.string.loginupdate_hint_email);
        edtAccount.setInputType(phone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // A running countdown belongs to the old mode's code, so the button is enabled again for
        // the new mode.
        countDown.cancel();
    }

    boolean isByPhone() {
        return byPhone;
    }

    String account() {
        return edtAccount.getText().toString().trim();
    }

    String countryCode() {
        // The label's text as shown, not trimmed; it holds whatever the picker last returned.
        return tvCountryCode.getText().toString();
    }

    String code() {
        return edtCode.getText().toString().trim();
    }

    /**
     * The account typed, or null after telling the user it is not a phone number or e-mail address.
     */
    String checkedAccount(Activity activity) {
        String account = account();
        // Phone mode checks the text only with Utils.isInteger; the country code is not checked.
        boolean valid = byPhone ? Utils.isInteger(account) : Utils.isEmail(account);
        if (!valid) {
            android.widget.Toast.makeText(activity.getApplicationContext(),
                    Utils.getString(byPhone ? R.string.base_check_phone_tip : R.string.base_check_email_tip),
                    android.widget.Toast.LENGTH_SHORT).show();
            return null;
        }
        return account;
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and empty results leave the label unchanged.
        if (requestCode == REQUEST_CODE_FOR_COUNTRY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            tvCountryCode.setText(data.getStringExtra(SelectInternationalCodeActivity.INTERNATIONAL_CODE));
        }
    }
}
