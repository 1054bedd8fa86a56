/*
 * Finishes registration and then logs the new user in. register saves the account, country code
 * and password, shows loading and asks the presenter to register. onRegisterSuccess shows a
 * success dialog and starts login with the saved values. onActivityResult for request code 21
 * either continues with the presenter's follow-up requests or goes back to the previous fragment,
 * and onLoginSuccess caches the account and opens the home route. Only onRegisterSuccess creates
 * the dialog, so the callbacks that dismiss it depend on it having run first.
 */
package com.zennomex.loginbaselibrary.fragment.register;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.dto.RegisterInfo;
import com.zennomex.baselibrary.dto.RegisterResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.Image0Dialog;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.presenter.BasePasswordSetPresenter;

public abstract class BasePasswordSetFragment extends BaseFragment<BasePasswordSetPresenter, IBasePasswordSetFragment> implements IBasePasswordSetFragment {

    private String countryCode;
    private String mAccount;
    private String mPassword;
    protected String accessToken;
    Image0Dialog image0Dialog;

    @Override
    protected BasePasswordSetPresenter createPresenter() {
        return new BasePasswordSetPresenter();
    }

    @Override
    protected IBasePasswordSetFragment createView() {
        return this;
    }


    protected void register(String key, String account, RegisterInfo info) {
        mAccount = account;
        countryCode = info.getInternationalTelCode();
        mPassword = info.getPassword();
        showLoading();
        getPresenter().register(key, info);
    }

    @Override
    public void onRegisterSuccess(RegisterResponse registerResponse) {
        dismissLoading();
        image0Dialog = new Image0Dialog.Builder()
                .setMainImgRes(R.drawable.login_base_accomplish)
                .setSubImgRes(R.drawable.login_base_complete)
                .setMainTitle(Utils.getString(R.string.base_register_success))
                .setSubTitle(String.format(Utils.getString(R.string.base_on_login), DeviceUtil.getAppName()))
                .build(getContext());
        image0Dialog.show();
        // An email is sent as typed, while a phone number gets the country code and a dash in
        // front. For example, code 86 with account 13800000000 gives 86-13800000000.
        if (mAccount.contains("@")) {
            getPresenter().startLogin(mAccount, mPassword);
        } else {
            getPresenter().startLogin(countryCode + "-" + mAccount, mPassword);
        }
    }

    @Override
    public void onAccessToken() {
        getPresenter().doOtherRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // The agreement key includes the account, so each account keeps its own flag.
            // accessToken becomes the global token before the follow-up requests run.
            SPConfig.putBoolean("sp_agree_privacy" + mAccount, true);
            Hippius.setAccessToken(accessToken);
            getPresenter().doOtherRequest();
        } else if (requestCode == 21) {
            dismissLoading();
            image0Dialog.dismiss();
            // Any non-OK result for request 21 abandons the login: it closes loading and the
            // dialog and pops to the class of the fragment before this one, passing true.
            popTo(getPreFragment().getClass(), true);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Only the account is kept; the stored password is overwritten with an empty string.
        cacheLoginInfo(mAccount, "");
        image0Dialog.dismiss();
        ARouter.getInstance().build("/home/homeactivity").navigation(getActivity());
        getActivity().finish();
    }

    /**
     * 缓存登录成功后账号密码信息
     *
     * @param account
     * @param password
     */
    protected void cacheLoginInfo(String account, String password) {
        SPConfig.putString("sp_login_account", account);
        SPConfig.putString("sp_login_password", password);
    }

    @Override
    public void onLoginError(int type, String message) {
        image0Dialog.dismiss();
        Toast(message);
    }

    @Override
    public void onError(int status, String msg) {
        dismissLoading();
        Toast(msg);
    }


}
