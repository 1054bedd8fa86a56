/*
 * Shows the user's name, avatar and company from cached config, then asks the presenter for a code
 * for the tenant and QR code kind given in the arguments. The presenter answers through onQRCode.
 * That method draws the payload with an IQRCodeProvider looked up through ARouter, or marks the
 * page as failed. The failed flag is the only state shared between the answer and the tap handler:
 * each request clears it, and a tap asks again only while it is set.
 */
package com.zennomex.contacts.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.QRCode;
import com.zennomex.baselibrary.bean.QRCodeInfo;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.communication.IQRCodeProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.R;
import com.zennomex.contacts.presenter.QRCodeFragPresenter;

import java.util.ArrayList;

/**
 * One QR code of the user in a tenant: the user's name and company above the code the server
 * issued; tapping the code after a failure asks again.
 */
public class QRCodeFragment extends BaseFragment<QRCodeFragPresenter, IQRCodeFragment> implements IQRCodeFragment {
    private static final String ARG_TENANT_ID = "tenantId";
    private static final String ARG_QR_CODE_INFO = "qrCodeInfo";

    private String tenantId;
    private QRCodeInfo qrCodeInfo;
    private ImageView ivQRCode;
    private TextView tvTip;
    private boolean failed;

    public static QRCodeFragment newInstance(String tenantId, QRCodeInfo qrCodeInfo) {
        QRCodeFragment fragment = new QRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TENANT_ID, tenantId);
        // QRCodeInfo travels as Gson JSON, so the bundle needs no Parcelable form of it.
        // onBindView turns it back into an object with the same mapping.
        bundle.putString(ARG_QR_CODE_INFO, new Gson().toJson(qrCodeInfo));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_fragment_qrcode;
    }

    @Override
    protected QRCodeFragPresenter createPresenter() {
        return new QRCodeFragPresenter();
    }

    @Override
    protected IQRCodeFragment createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The arguments must have been set by newInstance; without them this line throws.
        tenantId = getArguments().getString(ARG_TENANT_ID);
        qrCodeInfo = new Gson().fromJson(getArguments().getString(ARG_QR_CODE_INFO), QRCodeInfo.class);
        ivQRCode = getRootView().findViewById(R.id.iv_qrcode);
        tvTip = getRootView().findViewById(R.id.tv_tip);
        showOwner();
        ivQRCode.setOnClickListener(v -> {
            if (failed) {
                requestQRCode();
            }
        });
        requestQRCode();
    }

    /**
     * Name, avatar and the tenant's name and position, as the home screen loaded them.
     */
    @SuppressWarnings("unchecked")
    private void showOwner() {
        UserInfo userInfo = (UserInfo) Hippius.getConfig("user_info");
        ImageView ivAvatar = getRootView().findViewById(R.id.iv_avatar);
        TextView tvName = getRootView().findViewById(R.id.tv_name);
        TextView tvCompany = getRootView().findViewById(R.id.tv_company);
        if (userInfo != null) {
            tvName.setText(userInfo.getNickName());
            ImageLoadUtils.loadImage(ivAvatar, userInfo.getImageUrl(), "public", R.drawable.base_default_icon);
        }
        ArrayList<TenantUserInfo> tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        if (tenantUserInfos != null) {
            for (TenantUserInfo info : tenantUserInfos) {
                // Records with a null tenant id are skipped, and when several records match, the
                // last one's text stays. Example: tenant name T with position P gives "T · P",
                // while an empty position gives just "T".
                if (info.getTenantId() != null && info.getTenantId().equals(tenantId)) {
                    tvCompany.setText(StringUtils.isEmpty(info.getMasterPosition())
                            ? info.getTenantName() : info.getTenantName() + " · " + info.getMasterPosition());
                }
            }
        }
    }

    private void requestQRCode() {
        // Cleared before the request, so a tap while loading does not start a second one.
        failed = false;
        tvTip.setText(Utils.getString(R.string.base_loading));
        getPresenter().getQRCode(qrCodeInfo, tenantId);
    }

    @Override
    public void onQRCode(boolean success, QRCode qrCode, String message) {
        // Looked up on every answer. With no provider registered, the page shows the failure state
        // even when the server succeeded.
        IQRCodeProvider provider = ARouter.getInstance().navigation(IQRCodeProvider.class);
        Bitmap bitmap = null;
        if (success && provider != null) {
            // Drawn at the size of dimension dp_200. A null bitmap from the provider also takes
            // the failure branch.
            bitmap = provider.createQRCode(qrCode.getPayload(), Utils.getDimen(R.dimen.dp_200), null);
        }
        if (bitmap != null) {
            ivQRCode.setImageBitmap(bitmap);
            tvTip.setText(Utils.getString(R.string.contact_qrcode_tip));
        } else {
            failed = true;
            ivQRCode.setImageResource(R.drawable.contact_qrcode_failed);
            // Shows the server's message when there is one, and otherwise the generic failure
            // text.
            tvTip.setText(StringUtils.isEmpty(message) ? Utils.getString(R.string.contact_qrcode_failed) : message);
        }
        tvTip.setVisibility(View.VISIBLE);
    }
}
