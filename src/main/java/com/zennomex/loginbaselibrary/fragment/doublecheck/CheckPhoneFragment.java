/*
 * Runs an SMS verification step for the phone number passed in the arguments. It requests an SMS
 * code either directly or after the user fills in an ImageCodeDialog, then submits the code the
 * user types. Both requests go through CheckPhoneFragPresenter, and the results come back through
 * onGetCaptcha and onCheckSmsCaptcha. A successful SMS result stores the key that onNextStep later
 * sends with the typed code. A countdown locks the resend button while a request is pending.
 * Failures show a red banner for three seconds, and a successful check notifies a
 * DoubleCheckActivity host.
 */
package com.zennomex.loginbaselibrary.fragment.doublecheck;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zennomex.baselibrary.bean.Captcha;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.AppVersionResponse;
import com.zennomex.baselibrary.dto.CaptchaCheckResponse;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.imagecode.ImageCodeDialog;
import com.zennomex.loginbaselibrary.R;
import com.zennomex.loginbaselibrary.R2;
import com.zennomex.loginbaselibrary.presenter.CheckPhoneFragPresenter;

public class CheckPhoneFragment extends BaseFragment<CheckPhoneFragPresenter, ICheckPhoneFragment> implements ICheckPhoneFragment {
    private static final String EXTRA_PHONE_NUM = "extra_phone_num";
    @BindView(R2.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R2.id.tv_get_captcha)
    TextView tvGetCaptcha;
    @BindView(R2.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R2.id.edt_captcha)
    EditText edtCaptcha;
    @BindView(R2.id.rlt_error)
    RelativeLayout rltError;
    @BindView(R2.id.tv_content)
    TextView tvErrorContent;

    /**
     * Holds the key from the latest successful SMS request; onNextStep pairs it with the typed
     * code.
     */
    private String smsCaptchaKey;
    private String phone;
    private CountDownTimer countDownTimer;
    /**
     * Stays true when no global config is found, so the image captcha is asked for by default.
     */
    private boolean enableImgCaptcha = true;
    private ImageCodeDialog mImageCodeDialog;
    /**
     * Once the user enters the image code, it sends the SMS request with that code and key, then
     * closes the dialog.
     */
    private ImageCodeDialog.OnClickListener onImageCodeListener = new ImageCodeDialog.OnClickListener() {
        @Override
        public void onData(String imageCode, String imageKey) {
            getSmsCode(imageCode, imageKey);
            if (mImageCodeDialog != null) {
                mImageCodeDialog.dismiss();
            }
        }
    };

    /**
     * Hides the error banner; ToastRed schedules it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rltError.setVisibility(View.GONE);
        }
    };


    /**
     * Only the phone is stored in the arguments; readArguments reads it back under the same key.
     */
    public static CheckPhoneFragment newInstance(String phone, String verifyType) {
        CheckPhoneFragment fragment = new CheckPhoneFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PHONE_NUM, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The order matters: init shows the phone that readArguments loaded, and it sets
        // enableImgCaptcha before startValidate checks it.
        readArguments();
        init();
        startValidate();
    }

    // 获取传过来的手机号
    private void readArguments() {
        phone = getArguments().getString(EXTRA_PHONE_NUM);
    }

    private void init() {
        tvPhoneNum.setText(phone);
        // Reads the shared config entry "global_set_info", which decides whether an image captcha
        // must come before each SMS request.
        AppVersionResponse info = (AppVersionResponse) Hippius.getConfig("global_set_info");
        if (info != null) {
            enableImgCaptcha = info.isNeedSmsImageCaptcha();
        }
    }

    @OnClick(R2.id.tv_get_captcha)
    void onGetCaptcha(View v) {
        startValidate();
    }

    @OnTextChanged(value = R2.id.edt_captcha, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSmsCodeChanged(Editable editable) {
        // Next step is enabled only while the field holds text, so an empty code cannot be
        // submitted.
        if (!StringUtils.isEmpty(editable.toString())) {
            tvNextStep.setEnabled(true);
        } else {
            tvNextStep.setEnabled(false);
        }
    }

    @OnClick(R2.id.tv_next_step)
    void onNextStep(View v) {
        String captcha = edtCaptcha.getText().toString();
        // onCheckSmsCaptcha hides the loading indicator when the result arrives.
        showLoading();
        getPresenter().checkCaptcha(smsCaptchaKey, captcha);
    }

    @Override
    public void onCheckSmsCaptcha(boolean isSuccess, CaptchaCheckResponse captcha, String msg) {
        dismissLoading();
        if (isSuccess) {
            // A successful check is reported only to a DoubleCheckActivity host; any other host
            // gets no signal.
            if (getActivity() instanceof DoubleCheckActivity) {
                ((DoubleCheckActivity) getActivity()).onDoubleCheckSuccess();
            }
        } else {
            ToastRed(msg);
        }
    }

    // 开始校验的时候直接获取验证码
    private void startValidate() {
        // With the image captcha on, the SMS request waits for the dialog's onData; otherwise it
        // is sent at once with no image code.
        if (enableImgCaptcha) {
            // The dialog is built once and reused on later resend taps.
            if (mImageCodeDialog == null) {
                mImageCodeDialog = ImageCodeDialog.newInstance(getContext(), 1);
                mImageCodeDialog.setOnClickListener(onImageCodeListener);
            }
            mImageCodeDialog.show();
        } else {
            getSmsCode(null, null);
        }
    }

    private void getSmsCode(String imgCode, String imageCodeKey) {
        getPresenter().getSmsCaptcha(phone, imgCode, imageCodeKey);
        // The countdown starts when the request is sent, not when it succeeds; onGetCaptcha resets
        // it on failure.
        startCountDownTimer();
    }

    private void startCountDownTimer() {
        tvGetCaptcha.setEnabled(false);
        // The timer runs 59999 ms with 1 s ticks, and integer division truncates, so the first
        // tick at about 59999 ms left shows "59s".
        countDownTimer = new CountDownTimer(59999, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int leftTimes = (int) (millisUntilFinished / 1000);
                tvGetCaptcha.setText(leftTimes + "s");
            }

            @Override
            public void onFinish() {
                tvGetCaptcha.setText(Utils.getString(R.string.base_get_verification_code));
                tvGetCaptcha.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onGetCaptcha(boolean isSuccess, String errorCode, Captcha captcha, String msg) {
        if (!isSuccess) {
            ToastRed(msg);
            // This error code turns the image captcha on, so the next tap on get captcha opens the
            // dialog.
            if ("captcha.validate.captcha.notnull".equals(errorCode)) {
                enableImgCaptcha = true;
            }
            // Stops the countdown and re-enables the button right away so the user can retry
            // without waiting.
            countDownTimer.cancel();
            tvGetCaptcha.setText(Utils.getString(R.string.base_get_verification_code));
            tvGetCaptcha.setEnabled(true);
        } else {
            Toast(msg);
            smsCaptchaKey = captcha.getCaptchaKey();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps later ticks from writing to the button after its layout is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.base_login_check_phone;
    }

    @Override
    protected CheckPhoneFragPresenter createPresenter() {
        return new CheckPhoneFragPresenter();
    }

    private void ToastRed(String msg) {
        // Clearing the pending hide gives each new error the full 3000 ms. For example, errors at
        // 0 s and 2 s hide the banner at 5 s, not at 3 s.
        rltError.removeCallbacks(runnable);
        rltError.setVisibility(View.VISIBLE);
        tvErrorContent.setText(msg);
        rltError.postDelayed(runnable, 3000);
    }

    @Override
    protected ICheckPhoneFragment createView() {
        return this;
    }
}
