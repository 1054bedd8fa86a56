/*
 * Screen that binds a phone number to the account whose access token arrives as a fragment
 * argument. The user picks a country code, types a number, and requests an SMS code, first through
 * an image-code dialog when enabled, then submits the code. BindPhoneFragPresenter performs the
 * requests and reports back through onGetCaptcha and onBindPhone. The captcha key from a
 * successful onGetCaptcha is sent along with the bind request. A successful bind tells a hosting
 * DoubleCheckActivity that the check passed.
 */
package com.zennomex.loginbaselibrary.fragment.doublecheck;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zennomex.baselibrary.activity.SelectInternationalCodeActivity;
import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.imagecode.ImageCodeDialog;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.R2;
import com.zennomex.loginbaselibrary.presenter.BindPhoneFragPresenter;

public class BindPhoneFragment extends BaseFragment<BindPhoneFragPresenter, IBindPhoneFragment> implements IBindPhoneFragment {

    /**
     * Argument key under which newInstance stores the token and readArguments reads it back.
     */
    public static final String EXTRA_ACCESS_TOKEN = "extra_access_token";
    @BindView(R2.id.edt_phone)
    EditText edtPhone;
    @BindView(R2.id.edt_code)
    EditText edtCode;
    @BindView(R2.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R2.id.tv_bind_now)
    TextView tvBind;
    @BindView(R2.id.tv_country_code)
    TextView tvCountryCode;

    private String phone;
    private String accessToken;
    /**
     * This is null until onGetCaptcha succeeds. Binding before that sends a null key to the
     * presenter.
     */
    private String smsCaptchaKey;
    /**
     * Request code used to match the country picker's result in onActivityResult.
     */
    private int REQUEST_CODE_FOR_COUNTRY_CODE = 291;
    private CountDownTimer countDownTimer;
    //图形验证码
    private boolean enableImageCode = true;
    private ImageCodeDialog mImageCodeDialog;

    public static BindPhoneFragment newInstance(String token) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCESS_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readArguments();
        init();
        edtPhone.requestFocus();
        showSoftInput(edtPhone);
        // The 11-digit limit is applied only if the initial country code text is +86. Otherwise no
        // length filter is set until the user picks a code.
        if ("+86".equals(tvCountryCode.getText().toString())) {
            edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

    private void init() {
        // If no "global_set_info" config is stored, the image-code default of true is kept.
        AppVersionResponse info = (AppVersionResponse) Hippius.getConfig("global_set_info");
        if(info != null) {
            enableImageCode = info.isNeedSmsImageCaptcha();
        }
    }

    private void readArguments() {
        accessToken = getArguments().getString(EXTRA_ACCESS_TOKEN);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_frag_bind_phone;
    }

    @OnClick(R2.id.tv_country_code)
    void onCountryCodeClick(View view) {
        startActivityForResult(new Intent(getActivity(), SelectInternationalCodeActivity.class), REQUEST_CODE_FOR_COUNTRY_CODE);
    }

    @OnTextChanged(value = R2.id.edt_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(Editable s) {
        // The get-code button is enabled only while the phone field is non-empty. The countdown
        // also disables it independently.
        tvGetCode.setEnabled(s.toString().length() > 0);
    }

    @OnTextChanged(value = R2.id.edt_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCodeChanged(Editable s) {
        // This is re-evaluated only when the code text changes, not when the phone text changes.
        tvBind.setEnabled(s.toString().length() > 0 && edtPhone.getText().toString().length() > 0);
    }


    @OnClick(R2.id.tv_get_code)
    void onGetCodeClick(View view) {
        //显示图形验证码，点击后再获取短信验证码
        if (enableImageCode) {
            // The dialog is created lazily once and reused, so its listener is attached only a
            // single time.
            if(mImageCodeDialog == null){
                mImageCodeDialog = ImageCodeDialog.newInstance(getContext(), 1);
                mImageCodeDialog.setOnClickListener(mImageCodeClickListener);
            }
            mImageCodeDialog.show();
        } else {
            doGetCode(null, null);
        }
    }

    private ImageCodeDialog.OnClickListener mImageCodeClickListener = new ImageCodeDialog.OnClickListener() {
        @Override
        public void onData(String imageCode, String imageCodeKey) {
            mImageCodeDialog.dismiss();
            doGetCode(imageCodeKey, imageCode);
        }
    };

    private void doGetCode(String key, String code) {
        phone = edtPhone.getText().toString();
        String countryCode = tvCountryCode.getText().toString();
        getPresenter().getSmsCaptcha(countryCode, phone, key, code);
        // The button is disabled and the countdown starts before the result arrives. A failure in
        // onGetCaptcha undoes both.
        tvGetCode.setEnabled(false);
        // The previous timer is cancelled so that two timers never write to the label at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 59999 ms with 1000 ms ticks: the first tick computes 59999/1000 = 59, so the label
        // starts at "59s" rather than "60s".
        countDownTimer = new CountDownTimer(59999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                tvGetCode.setText(second + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setText(R.string.base_get_verification_code);
                tvGetCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onGetCaptcha(boolean success, String errorCode, Captcha captcha, String message) {
        if (!success) {
            Toast(message);
            //需要图形验证码时，开启图形验证码
            if("captcha.validate.captcha.notnull".equals(errorCode)){
                enableImageCode = true;
            }
            // This is non-null because doGetCode always starts a timer before the presenter can
            // answer.
            countDownTimer.cancel();
            tvGetCode.setText(Utils.getString(R.string.base_get_verification_code));
            tvGetCode.setEnabled(true);
        } else {
            Toast(message);
            // The captcha key is kept so that onBindPhone can send it with the entered code.
            smsCaptchaKey = captcha.getCaptchaKey();
        }
    }


    @OnClick(R2.id.tv_bind_now)
    public void onBindPhone(View view) {
        // The loading indicator is dismissed in the onBindPhone(boolean, String) callback on both
        // outcomes.
        showLoading();
        getPresenter().bindPhone(smsCaptchaKey, edtCode.getText().toString(), edtPhone.getText().toString(), tvCountryCode.getText().toString(), accessToken);
    }

    @Override
    public void onBindPhone(boolean success, String message) {
        dismissLoading();
        if (success) {
            // Outside a DoubleCheckActivity a successful bind produces no visible result.
            if (getActivity() instanceof DoubleCheckActivity) {
                ((DoubleCheckActivity) getActivity()).onDoubleCheckSuccess();
            }
        } else {
            Toast(message);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, which leaves the current country code unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_FOR_COUNTRY_CODE) {
            String code = data.getStringExtra(SelectInternationalCodeActivity.INTERNATIONAL_CODE);
            tvCountryCode.setText(code);
            // +86 numbers are capped at 11 characters; every other code allows up to 100.
            if ("+86".equals(code)) {
                edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled so that its ticks stop touching views after they are destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected BindPhoneFragPresenter createPresenter() {
        return new BindPhoneFragPresenter();
    }

    @Override
    protected IBindPhoneFragment createView() {
        return this;
    }
}
