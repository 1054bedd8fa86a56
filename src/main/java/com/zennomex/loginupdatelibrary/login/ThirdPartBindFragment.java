/*
 * Binds a third-party identity, passed in as a serialized ThirdPartInfo argument, to an existing
 * account. The tip names the provider. The submit tap hands the trimmed account, the password as
 * typed and the info to the inherited bindThirdPart. When the base class reports a successful
 * login, only the account is cached, with an empty string as the second value. Create it through
 * newInstance, because onBindView reads that argument without a check.
 */
package com.zennomex.loginupdatelibrary.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.ThirdPartInfo;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.login.BaseLoginFragment;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginupdatelibrary.R;

/**
 * A third-party account no user is bound to: the user names an account and its password, the
 * third-party account is bound to it, and the user is logged in.
 */
public class ThirdPartBindFragment extends BaseLoginFragment implements IBaseLoginFragment {
    /**
     * Bundle key under which newInstance stores the ThirdPartInfo and onBindView reads it back.
     */
    private static final String ARG_THIRD_PART_INFO = "arg_third_part_info";

    private EditText edtAccount;
    private EditText edtPassword;

    public static ThirdPartBindFragment newInstance(ThirdPartInfo thirdPartInfo) {
        ThirdPartBindFragment fragment = new ThirdPartBindFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_THIRD_PART_INFO, thirdPartInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.loginupdate_fragment_third_part_bind;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Relies on newInstance: with no arguments or no info, this line or the provider lookup
        // below throws a NullPointerException.
        ThirdPartInfo info = (ThirdPartInfo) getArguments().getSerializable(ARG_THIRD_PART_INFO);
        edtAccount = getRootView().findViewById(R.id.edt_bind_account);
        edtPassword = getRootView().findViewById(R.id.edt_bind_password);
        TextView tvTip = getRootView().findViewById(R.id.tv_bind_tip);
        tvTip.setText(getString(R.string.loginupdate_third_part_bind_tip, info.getProvider()));
        getRootView().findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        getRootView().findViewById(R.id.tv_bind_submit).setOnClickListener(v -> {
            String account = getLoginAccount();
            // The password is used untrimmed, while the account is trimmed.
            String password = edtPassword.getText().toString();
            if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
                Toast(Utils.getString(R.string.loginupdate_account_password_empty));
            } else {
                bindThirdPart(account, password, info);
            }
        });
    }

    @Override
    public String getLoginAccount() {
        // Trimmed, so leading or trailing spaces reach neither the bind request nor the cached
        // account.
        return edtAccount.getText().toString().trim();
    }

    @Override
    protected void onLoginComplete(boolean success) {
        if (success) {
            // Runs only after a successful login, and passes an empty string rather than the typed
            // password.
            cacheLoginInfo(getLoginAccount(), "");
        }
    }
}
