/*
 * Runs one step of the phone change, with the step read from the arguments: it asks for SMS codes
 * and submits the entered code through checkPhone. Both calls go through request, which shows
 * loading and subscribes on the io scheduler. Back on the main thread, request either toasts the
 * server message or error text, or runs the success action. On the check step the success action
 * opens a new instance for the bind step. On the bind step it hands the new phone back as the
 * activity result.
 */
package com.zennomex.contacts.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.R;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Changing the bound phone. Type 0 checks the account with a code sent to the bound phone, then
 * goes on to type 1, which binds a new phone with a code sent to it; the activity then returns
 * "key" phone and "newValue" to the settings page.
 */
public class CheckAccountFragment extends BaseFragment {
    public static final int TYPE_CHECK_ACCOUNT = 0;
    public static final int TYPE_BIND_PHONE = 1;
    private static final String ARG_TYPE = "type";

    private int type;
    private EditText edtPhone;
    private EditText edtCaptcha;
    /**
     * Created when the fragment object is constructed, so RetrofitClient must be ready before
     * newInstance is called.
     */
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    /**
     * The type goes into the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static CheckAccountFragment newInstance(int type) {
        CheckAccountFragment fragment = new CheckAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_check_account;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // getArguments() is null for a fragment built without newInstance, and this line then
        // throws.
        type = getArguments().getInt(ARG_TYPE);
        UserInfo userInfo = (UserInfo) Hippius.getConfig("user_info");
        // Without a bound phone there is no account to check by phone.
        if (type == TYPE_CHECK_ACCOUNT && (userInfo == null || StringUtils.isEmpty(userInfo.getPhone()))) {
            type = TYPE_BIND_PHONE;
        }
        HeaderBar headerBar = getRootView().findViewById(R.id.header_bar);
        headerBar.setTitle(Utils.getString(type == TYPE_CHECK_ACCOUNT ? R.string.contact_check_account : R.string.contact_bind_new_phone));
        TextView tvTip = getRootView().findViewById(R.id.tv_tip);
        tvTip.setText(type == TYPE_CHECK_ACCOUNT ? R.string.contact_check_account_tip : R.string.contact_bind_new_phone_tip);
        edtPhone = getRootView().findViewById(R.id.edt_phone);
        // The phone box appears only on the bind step; the check step has no phone to enter.
        edtPhone.setVisibility(type == TYPE_BIND_PHONE ? View.VISIBLE : View.GONE);
        edtCaptcha = getRootView().findViewById(R.id.edt_captcha);
        getRootView().findViewById(R.id.tv_get_captcha).setOnClickListener(v -> onGetCaptcha());
        getRootView().findViewById(R.id.tv_next_step).setOnClickListener(v -> onNext());
    }

    private String phone() {
        // Returns null on the check step. Retrofit leaves a null @Query value out of the request,
        // so the captcha and check calls send no phone parameter.
        return type == TYPE_BIND_PHONE ? edtPhone.getText().toString().trim() : null;
    }

    private void onGetCaptcha() {
        // Only the bind step needs a phone, so the check step always goes on to the request.
        if (type == TYPE_BIND_PHONE && StringUtils.isEmpty(phone())) {
            Toast(Utils.getString(R.string.base_check_phone_tip));
            return;
        }
        request(apiService.sendPhoneCaptcha(phone()), () -> Toast(Utils.getString(R.string.contact_captcha_sent)));
    }

    private void onNext() {
        String captcha = edtCaptcha.getText().toString().trim();
        // An empty code is ignored without a toast.
        if (StringUtils.isEmpty(captcha)) {
            return;
        }
        // Read before the request, so the result carries the phone that was checked even if the
        // box is edited while waiting.
        String phone = phone();
        request(apiService.checkPhone(type, phone, captcha), () -> {
            if (type == TYPE_CHECK_ACCOUNT) {
                // A new instance is opened for the bind step instead of switching this one's type
                // in place.
                start(newInstance(TYPE_BIND_PHONE));
            } else {
                Intent data = new Intent();
                data.putExtra("key", "phone");
                data.putExtra("newValue", phone);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
    }

    /**
     * Loading is dismissed first on both paths. A response whose isFailed() is true toasts its
     * message, and a thrown error toasts the second string returned by Utils.getError. Only a
     * response that has not failed runs onSuccess.
     */
    private void request(Observable<Response> call, Runnable onSuccess) {
        showLoading();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissLoading();
                    if (response.isFailed()) {
                        Toast(response.getMessage());
                    } else {
                        onSuccess.run();
                    }
                }, throwable -> {
                    dismissLoading();
                    Toast(Utils.getError(throwable)[1]);
                });
    }
}
