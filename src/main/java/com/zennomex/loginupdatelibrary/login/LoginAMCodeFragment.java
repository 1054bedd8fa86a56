/*
 * Runs a login screen where the user types a phone number, asks for a code and logs in with it.
 * onBindView fills the country code and the cached account, then shows or hides the third-party
 * login buttons. Typing enables the get-code and next-step views. onGetCaptcha requests a code and
 * starts a roughly one-minute countdown on its button. A successful reply is stored in
 * loginCaptcha, and the next step calls mobileCodeLogin only after that. A chosen country code
 * returns through onActivityResult and resets the phone field's length limit.
 */
package com.zennomex.loginupdatelibrary.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zennomex.baselibrary.activity.SelectInternationalCodeActivity;
import com.zennomex.baselibrary.bean.AccessToken2;
import com.zennomex.baselibrary.bean.LoginCaptcha;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.fragment.login.BaseLoginFragment;
import com.zennomex.loginbaselibrary.fragment.login.IBaseLoginFragment;
import com.zennomex.loginupdatelibrary.R;
import com.zennomex.loginupdatelibrary.R2;

/**
 *Description:验证码登录界面
 */

public class LoginAMCodeFragment extends BaseLoginFragment implements IBaseLoginFragment {

    //获取选择国际区号
    private int REQUEST_CODE_FOR_COUNTRY_CODE = 291;


    /**
     * Filled when ButterKnife binds the layout; these fields are not usable before onBindView.
     */
    @BindView(R2.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R2.id.edt_phone)
    EditText edtPhone;
    @BindView(R2.id.edt_captcha)
    EditText edtCaptcha;
    @BindView(R2.id.tv_get_captcha)
    TextView tvGetCaptcha;
    @BindView(R2.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R2.id.ll_third_party_login)
    LinearLayout llThirdPartyLogin;
    @BindView(R2.id.login_iv_qq)
    ImageView ivLoginQQ;
    @BindView(R2.id.login_iv_weixin)
    ImageView ivLoginWeChat;
    @BindView(R2.id.login_iv_weibo)
    ImageView ivLoginWeibo;

    private static final String TAG = "LoginAMCodeFragment";

    /**
     * Set only by onGetLoginCaptchaCode and never cleared here. Until a code request succeeds,
     * onLoginClick does nothing.
     */
    private LoginCaptcha loginCaptcha;
    /**
     * Replaced by each new request; onGetLoginCaptCodeError cancels it so its onFinish does not
     * run later.
     */
    private CountDownTimer timer;



    public static BaseFragment newInstance() {
        return new LoginAMCodeFragment();
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

        // The 11-character limit is applied only for "+86". Any other cached code leaves the field
        // with no filter set here.
        tvCountryCode.setText(getCacheInterTelCode());
        if ("+86".equals(tvCountryCode.getText().toString())) {
            edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }

        edtPhone.setText(getCacheAccount());
        initThirdPartyLogin();
    }

    /**
     * 是否使用第三方的登陆
     */
    private void initThirdPartyLogin() {
        // The container and each icon are toggled separately, so an icon's own flag still decides
        // its visibility inside a visible container.
        llThirdPartyLogin.setVisibility(isThirdPartLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginQQ.setVisibility(isQQLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeChat.setVisibility(isWeChatLoginEnable() ? View.VISIBLE : View.GONE);
        ivLoginWeibo.setVisibility(isWeiboLoginEnable() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.tv_country_code)
    void selectCode() {
        startActivityForResult(new Intent(getActivity(), SelectInternationalCodeActivity.class), REQUEST_CODE_FOR_COUNTRY_CODE);

    }


    @OnTextChanged(value = R2.id.edt_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onPhoneChanged(Editable editable) {
        // The get-code view's enabled state follows whether the phone text is non-empty, then the
        // next-step state is recomputed.
        if (!StringUtils.isEmpty(editable.toString())) {
            tvGetCaptcha.setEnabled(true);
        } else {
            tvGetCaptcha.setEnabled(false);
        }
        changeNextStatus();
    }


    @OnTextChanged(value = R2.id.edt_captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCodeChanged(Editable editable) {
        changeNextStatus();
    }


    /**
     * 控制登录按钮状态
     */
    private void changeNextStatus() {
        // Next step is enabled only when both phone and code are non-empty.
        String phone = edtPhone.getText().toString();
        String captcha = edtCaptcha.getText().toString();
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(captcha)) {
            tvNextStep.setEnabled(true);
        } else {
            tvNextStep.setEnabled(false);
        }
    }


    @OnClick(R2.id.tv_get_captcha)
    void onGetCaptcha() {

        // Both enabled and clickable are turned off before the request so a second tap cannot
        // start another request and timer.
        tvGetCaptcha.setEnabled(false);
        tvGetCaptcha.setClickable(false);

        getLoginPhoneCaptcha(edtPhone.getText().toString(),tvCountryCode.getText().toString());
        // With 59999 ms and 1000 ms ticks, the first label is 59999 / 1000 = 59, shown as "59s",
        // and it counts down from there. onFinish restores the label and re-enables the view.
        timer = new CountDownTimer(59999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                int time = (int) (millisUntilFinished / 1000);
                tvGetCaptcha.setText(time + "s");

            }

            @Override
            public void onFinish() {
                tvGetCaptcha.setText(Utils.getString(R.string.base_get_verification_code));
                tvGetCaptcha.setEnabled(true);
                tvGetCaptcha.setClickable(true);
            }
        }.start();

    }

    @Override
    public void onGetLoginCaptchaCode(LoginCaptcha loginCaptcha) {
        // The stored response is what onLoginClick passes to mobileCodeLogin along with the typed
        // phone and code.
        Toast(loginCaptcha.getMessage());
        this.loginCaptcha = loginCaptcha;
    }

    @Override
    public void onGetLoginCaptCodeError(String msg) {
        Toast(msg);

        // Restores the label and re-enables the view at once rather than waiting for the
        // countdown.
        tvGetCaptcha.setEnabled(true);
        tvGetCaptcha.setText(Utils.getString(R.string.base_get_verification_code));
        tvGetCaptcha.setClickable(true);

        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick(R2.id.tv_next_step)
    void onLoginClick(View view) {
        // Without a stored code response the click has no effect and shows no loading state.
        if (loginCaptcha != null) {
            showLoading();
            mobileCodeLogin(loginCaptcha, edtPhone.getText().toString(), edtCaptcha.getText().toString());
        }
    }

    @Override
    public void onMobileCodeLoginAccept(AccessToken2 accessToken2) {

        dismissLoading();

        // The token is stored before onAccessToken runs, which is called with null.
        Hippius.setAccessToken(accessToken2.getAccessToken());

        onAccessToken(null);
    }

    @Override
    public void onMobileCodeLoginError(String msg) {
        dismissLoading();
        Toast(msg);
    }


    @OnClick(R2.id.tv_account_login)
    void onBackLogin(View v) {
        LogUtils.e(TAG, "ONBACK");
        pop();
    }

    @OnClick(R2.id.login_iv_qq)
    void onLoginQQ(View view) {
        startLoginByQQ();
    }

    @OnClick(R2.id.login_iv_weibo)
    void onLoginWeibo() {
        startLoginByWeiBo();
    }

    @OnClick(R2.id.login_iv_weixin)
    void onLoginWechat() {
        startLoginByWeChat();
    }


    @Override
    public String getLoginAccount() {
        return edtPhone.getText().toString();
    }

    @Override
    protected void onLoginComplete(boolean success) {
        // Caches the phone text with an empty second value; the success flag is not checked.
        cacheLoginInfo(edtPhone.getText().toString(), "");
    }


    @Override
    protected Object setLayout() {
        return R.layout.logineipa_fragment_login_amcode;
    }

    @OnClick(R2.id.tv_privacy_policy)
    void onPrivacyPolicy(View view) {
        startPrivacy();
    }

    @OnClick(R2.id.tv_user_protocol)
    void onUserProtocol(View view) {
        startUserProtocol();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result, such as when the picker is closed without a choice, leaves the code and
        // filter unchanged.
        if (data == null)
            return;


        if (requestCode == REQUEST_CODE_FOR_COUNTRY_CODE){
            String countryCode = data.getStringExtra(SelectInternationalCodeActivity.INTERNATIONAL_CODE);
            tvCountryCode.setText(countryCode);
            // A filter is always replaced here: 11 characters for "+86", otherwise 100, so
            // switching away from "+86" lifts the 11 limit.
            if ("+86".equals(countryCode)) {
                edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            }
        }

    }
}
