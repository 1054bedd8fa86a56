/*
 * Requests a QR code for one tenant. It takes that tenant's employee number from the tenant
 * records stored in the Hippius config and fills the placeholders of the payload template. It then
 * posts the payload to the API URL given in the QRCodeInfo and reports the result to the view.
 */
package com.zennomex.contacts.presenter;

import com.zennomex.baselibrary.bean.QRCode;
import com.zennomex.baselibrary.bean.QRCodeInfo;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.contacts.fragment.IQRCodeFragment;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class QRCodeFragPresenter extends BasePresenter<IQRCodeFragment> {

    private static final String TAG = QRCodeFragPresenter.class.getSimpleName();
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getQRCode(QRCodeInfo qrCodeInfo, String tenantId) {
        // The config value must be a non-null list; if several records share the tenant id the
        // last match wins, and no match leaves the number as "".
        ArrayList<TenantUserInfo> tenantUserInfos = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        String employeeNum = "";
        for (TenantUserInfo tenantUserInfo : tenantUserInfos) {
            if (tenantId != null && tenantId.equals(tenantUserInfo.getTenantId())) {
                employeeNum = tenantUserInfo.getEmployeeNum();
            }
        }
        QRCode qrCode = new QRCode();
        // For params "id=${employeeNum}&u=${userId}" with number "E7" and user id "u1", the
        // payload becomes "id=E7&u=u1"; without params the payload is left unset.
        if (qrCodeInfo.getParams() != null) {
            qrCode.setPayload(qrCodeInfo.getParams().replace("${employeeNum}", employeeNum).replace("${userId}", SPConfig.getString("sp_userid", "")));
        }
        LogUtils.e("QRCodeFragPresenter", qrCodeInfo.getApiUrl() + "=");
        apiService.getQRCode(qrCodeInfo.getApiUrl(), qrCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onQRCodeAccept, this::onQRCodeAcceptError);
    }

    /**
     * A response with an empty payload is reported as a failure without a message, while request
     * errors pass the second element of getError's array.
     */
    private void onQRCodeAccept(QRCode qrCode) {
        if (!StringUtils.isEmpty(qrCode.getPayload())) {
            getView().onQRCode(true, qrCode, null);
        } else {
            getView().onQRCode(false, null, null);
        }
    }

    private void onQRCodeAcceptError(Throwable throwable) {
        String[] error = getError(throwable);
        getView().onQRCode(false, null, error[1]);
    }
}
