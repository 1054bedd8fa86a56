/*
 * Drives the account-and-code step on top of the base register fragment. An AccountCodeForm, built
 * once the root view exists, supplies the account, the phone-or-e-mail choice, the country code,
 * the typed code and the countdown. The inherited methods request and check the code. A get-code
 * tap checks the account, starts the countdown and asks for a phone or e-mail code. A next tap
 * goes on only when the inherited mCaptchaKey is set and a code was typed. A failed code request
 * stops the countdown.
 */
package com.zennomex.loginupdatelibrary.login;

import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.register.BaseRegisterFragment;
import com.zennomex.loginbaselibrary.presenter.BaseRegisterPresenter;
import com.zennomex.loginupdatelibrary.R;

/**
 * Registration, first step: the new account's phone or e-mail address and the code sent to it;
 * "next" checks the code and opens the password page.
 */
public class RegisterFragment extends BaseRegisterFragment {

    /**
     * Set in onBindView and read by every handler below, so none of them may run before the view
     * is bound.
     */
    private AccountCodeForm form;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_register;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The form is built first because the get-code listener is attached to one of its views.
        form = new AccountCodeForm(this, getRootView());
        getRootView().findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        form.tvGetCode.setOnClickListener(v -> onGetCode());
        getRootView().findViewById(R.id.tv_next_step).setOnClickListener(v -> onNextStep());
    }

    private void onGetCode() {
        // A null account ends the tap here, before the countdown starts, so the timer never runs
        // without a request.
        String account = form.checkedAccount(getActivity());
        if (account == null) {
            return;
        }
        // Started before the request is sent; onGetCaptchaError cancels it when the request fails.
        form.countDown.start();
        if (form.isByPhone()) {
            getPhoneCaptcha(account, form.countryCode(), BaseRegisterPresenter.TYPE_REGISTER, null);
        } else {
            getEmailCaptcha(account);
        }
    }

    private void onNextStep() {
        String code = form.code();
        // Tested before the code text, so with neither a key nor a code the user is told to get a
        // code first.
        if (mCaptchaKey == null) {
            Toast(Utils.getString(R.string.loginupdate_get_code_first));
        } else if (StringUtils.isEmpty(code)) {
            Toast(Utils.getString(R.string.loginupdate_enter_code));
        } else {
            checkCaptcha(code);
        }
    }

    @Override
    public void onGetCaptchaError(int code, String errorCode, String errorMsg) {
        super.onGetCaptchaError(code, errorCode, errorMsg);
        // Cancels the countdown started in onGetCode, since the request it was timing failed.
        form.countDown.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the form as well, after the base class has handled it.
        form.onActivityResult(requestCode, resultCode, data);
    }
}
