/*
 * Takes the new password twice. Once both entries are non-empty and equal, it builds a
 * RegisterInfo for the account given at creation and passes it, with the last check key, to the
 * inherited register. When the base flow reports an access token, onAccessToken decides whether to
 * go on or to open the privacy page first.
 */
package com.zennomex.loginupdatelibrary.login;

import android.os.Bundle;
import android.widget.EditText;

import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.register.BasePasswordSetFragment;
import com.zennomex.loginupdatelibrary.R;

/**
 * Registration, last step: the password, typed twice. The account is made, then logged in; an
 * account that has not agreed to the privacy policy on this device is asked to first.
 */
public class PasswordSetFragment extends BasePasswordSetFragment {
    private static final String ARG_TEL_CODE = "arg_tel_code";
    private static final String ARG_ACCOUNT = "arg_account";
    private static final String ARG_LAST_CHECK_KEY = "arg_last_check_key";
    private static final String ARG_CAPTCHA = "arg_captcha";
    /**
     * Request code passed to ProtocolActivity when the privacy page is opened.
     */
    private static final int REQUEST_CODE_PRIVACY = 21;

    private EditText edtPassword;
    private EditText edtConfirm;

    public static PasswordSetFragment newInstance(String internationalTelCode, String account, String lastCheckKey, String captcha) {
        PasswordSetFragment fragment = new PasswordSetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEL_CODE, internationalTelCode);
        args.putString(ARG_ACCOUNT, account);
        args.putString(ARG_LAST_CHECK_KEY, lastCheckKey);
        args.putString(ARG_CAPTCHA, captcha);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_password_set;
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
     * An empty first entry is reported first, then a mismatch between the two entries.
     */
    private void onDone() {
        String password = edtPassword.getText().toString();
        if (StringUtils.isEmpty(password)) {
            Toast(Utils.getString(R.string.loginupdate_enter_password));
        } else if (!password.equals(edtConfirm.getText().toString())) {
            Toast(Utils.getString(R.string.loginupdate_password_not_same));
        } else {
            String account = getArguments().getString(ARG_ACCOUNT);
            RegisterInfo info = new RegisterInfo();
            if (account.contains("@")) {
                info.setEmail(account);
            } else {
                info.setPhone(account);
                info.setInternationalTelCode(getArguments().getString(ARG_TEL_CODE));
            }
            info.setPassword(password);
            register(getArguments().getString(ARG_LAST_CHECK_KEY), account, info);
        }
    }

    /**
     * Before the login finishes, an account that has not agreed on this device agrees to the
     * privacy policy; its token is held meanwhile.
     */
    @Override
    public void onAccessToken() {
        String account = getArguments().getString(ARG_ACCOUNT);
        if (getResources().getBoolean(R.bool.login_privacy_enable)
                && !SPConfig.getBoolean("sp_agree_privacy" + account, false)) {
            // The token is moved from Hippius into the inherited accessToken field, so it is held
            // only here while ProtocolActivity shows the policy.
            accessToken = Hippius.getAccessToken();
            Hippius.clearAccessToken();
            ProtocolActivity.startActivityForResult(this, ProtocolActivity.LOGIN_PRIVACY, REQUEST_CODE_PRIVACY);
        } else {
            // Without the prompt, the base class handles the token as usual.
            super.onAccessToken();
        }
    }
}
