/*
 * Takes the new password twice. If the entries are non-empty and equal, it sends the password to
 * PasswordResetPresenter with the account, captcha key and captcha given at creation. The
 * presenter answers through the IPasswordResetFragment callbacks: on success the loading view
 * closes and the page pops back to the first fragment in the manager; on error the message is
 * shown.
 */
package com.zennomex.loginupdatelibrary.login;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.password.IPasswordResetFragment;
import com.zennomex.loginbaselibrary.presenter.PasswordResetPresenter;
import com.zennomex.loginupdatelibrary.R;

import java.util.List;

/**
 * Forgotten password, last step: the new password, typed twice, set with the code sent to the
 * account; then back to the login page to log in with it.
 */
public class PasswordResetFragment extends BaseFragment<PasswordResetPresenter, IPasswordResetFragment> implements IPasswordResetFragment {
    /**
     * Keys of the creation arguments; onDone reads the three values back from them.
     */
    private static final String ARG_ACCOUNT = "arg_account";
    private static final String ARG_CAPTCHA_KEY = "arg_captcha_key";
    private static final String ARG_CAPTCHA = "arg_captcha";

    private EditText edtPassword;
    private EditText edtConfirm;

    public static PasswordResetFragment newInstance(String account, String captchaKey, String captcha) {
        PasswordResetFragment fragment = new PasswordResetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, account);
        args.putString(ARG_CAPTCHA_KEY, captchaKey);
        args.putString(ARG_CAPTCHA, captcha);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PasswordResetPresenter createPresenter() {
        return new PasswordResetPresenter();
    }

    @Override
    protected IPasswordResetFragment createView() {
        return this;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_password_reset;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        edtPassword = getRootView().findViewById(R.id.edt_new_password);
        edtConfirm = getRootView().findViewById(R.id.edt_confirm_password);
        getRootView().findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        getRootView().findViewById(R.id.tv_password_done).setOnClickListener(v -> onDone());
    }

    /**
     * Checks run in order, so an empty first entry is reported before a mismatch. For example, ""
     * and "" give the enter-password message, while "abc1" and "abc2" give the not-same one. Only
     * the first entry is tested for emptiness; the equality check covers the second.
     */
    private void onDone() {
        String password = edtPassword.getText().toString();
        if (StringUtils.isEmpty(password)) {
            Toast(Utils.getString(R.string.loginupdate_enter_password));
        } else if (!password.equals(edtConfirm.getText().toString())) {
            Toast(Utils.getString(R.string.loginupdate_password_not_same));
        } else {
            // Loading shows before the request and is dismissed in both callbacks.
            showLoading();
            Bundle args = getArguments();
            getPresenter().resetPassword(args.getString(ARG_ACCOUNT), password,
                    args.getString(ARG_CAPTCHA_KEY), args.getString(ARG_CAPTCHA));
        }
    }

    @Override
    public void onResetPasswordSuccess() {
        dismissLoading();
        Toast(Utils.getString(R.string.loginupdate_password_reset_done));
        // Back to the login page, the first page of this stack.
        List<Fragment> fragments = getFragmentManager().getFragments();
        // fragments.get(0) is whichever fragment the manager lists first; only its class is passed
        // to popTo.
        popTo(fragments.get(0).getClass(), false);
    }

    @Override
    public void onResetPasswordError(String message) {
        dismissLoading();
        // The fields keep their text, so the user can tap done again after an error.
        Toast(message);
    }
}
