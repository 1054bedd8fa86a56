/*
 * Builds the find-password page on an AccountCodeForm. The get-code button checks the account,
 * then asks BaseFindPasswordFragment to send a reset code by SMS or e-mail. The next button has
 * the base page check the typed code. The countdown starts before the request and is cancelled if
 * the send fails.
 */
package com.zennomex.loginupdatelibrary.login;

import android.content.Intent;
import android.os.Bundle;

import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.password.BaseFindPasswordFragment;
import com.zennomex.loginbaselibrary.presenter.BasePasswordFindPresenter;
import com.zennomex.loginupdatelibrary.R;

/**
 * Forgotten password, first step: the account's phone or e-mail address and the code sent to
 * it; "next" opens the page that sets the new password, which the server checks the code with.
 */
public class FindPasswordFragment extends BaseFindPasswordFragment {

    private AccountCodeForm form;

    public static FindPasswordFragment newInstance() {
        return new FindPasswordFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_find_password;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        form = new AccountCodeForm(this, getRootView());
        getRootView().findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        form.tvGetCode.setOnClickListener(v -> onGetCode());
        getRootView().findViewById(R.id.tv_next_step).setOnClickListener(v -> onNextStep());
    }

    private void onGetCode() {
        String account = form.checkedAccount(getActivity());
        if (account == null) {
            return;
        }
        // Started before the answer comes, so repeated taps cannot send twice; onGetCaptchaError
        // below undoes it.
        form.countDown.start();
        if (form.isByPhone()) {
            // Phone codes carry TYPE_RESET and no image captcha.
            getPhoneCaptcha(account, form.countryCode(), BasePasswordFindPresenter.TYPE_RESET, null);
        } else {
            getEmailCaptcha(account);
        }
    }

    private void onNextStep() {
        String code = form.code();
        // A null mCaptchaKey is taken to mean no code was sent yet, so the toast asks for one
        // first.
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
        // The base page reports the error first, then the button is enabled again so the user can
        // retry at once.
        form.countDown.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the country code picked in SelectInternationalCodeActivity reaches the
        // form.
        form.onActivityResult(requestCode, resultCode, data);
    }
}
