/*
 * Shows a phone-binding tip screen whose content depends on whether a phone number was passed in.
 * With no number it shows the "no phone" text and image. With a number it shows the bound-phone
 * layout and the number split into groups. The check-account action opens CheckAccountFragment in
 * check-account mode.
 */
package com.zennomex.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.contacts.R;

/**
 * @desc 绑定手机号提示
 */

public class BindPhoneTipFragment extends BaseFragment {
    private static final String PHONE = "phone";
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_no_phone)
    TextView tvNoPhone;
    @BindView(R.id.lyt_has_phone)
    LinearLayout lytHasPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private String phone;


    /**
     * A null phone is left out of the bundle, so readArguments later reads null, which init treats
     * as empty.
     */
    public static BindPhoneTipFragment newInstance(String phone) {

        BindPhoneTipFragment fragment = new BindPhoneTipFragment();
        Bundle bundle = new Bundle();
        if(phone != null){
            bundle.putString(PHONE,phone);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        readArguments();
        init();
    }

    private void readArguments(){
        phone = getArguments().getString(PHONE);
    }

    private void init(){
        boolean empty = StringUtils.isEmpty(phone);
        tvNoPhone.setVisibility(empty ? View.VISIBLE : View.GONE);
        lytHasPhone.setVisibility(empty ? View.GONE : View.VISIBLE);

        if(empty){
            ivTip.setImageResource(R.drawable.contact_no_phone);
        }else{
            ivTip.setImageResource(R.drawable.contact_bind_phone);
        }

        if(!empty){
            tvPhone.setText(makePhone(phone));
        }
    }


    /**
     * A "+86" number is grouped 3-4-4 after the prefix and needs at least 14 characters. For
     * example "+8613812345678" becomes "+86 138 1234 5678". An 11-character number becomes "138
     * 1234 5678", and any other number is returned unchanged.
     */
    private String makePhone(String phone){
        if(phone.startsWith("+86")){
            return  "+86 " + phone.substring(3,6) + " " + phone.substring(6,10) + " " + phone.substring(10,14);
        }else if(phone.length() == 11){
            return  phone.substring(0,3) + " " + phone.substring(3,7)+ " " + phone.substring(7,11);
        }else{
            return phone;
        }
    }


    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_bind_phone_tip;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }

    @OnClick(R.id.tv_check_account)
    public void onCheckAccount(){
        start(CheckAccountFragment.newInstance(CheckAccountFragment.TYPE_CHECK_ACCOUNT));
    }
}
