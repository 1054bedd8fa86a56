/*
 * Fetches the QR code kinds a tenant offers directly from the API service, without a presenter,
 * and shows the first one in a QR fragment or an empty text. The request starts in onBindView with
 * loading shown; success goes to onQRCodeInfos, while an error shows the empty text and a toast.
 * The subscription is kept so onDestroy can dispose it.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.QRCodeInfo;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.R;
import com.zennomex.contacts.fragment.QRCodeFragment;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * My QR code in a tenant: asks the server what QR code the tenant gives out and shows it in the QR
 * fragment.
 */
public class MyQRCodeActivity extends BaseActivity {
    private static final String EXTRA_TENANT_ID = "tenantId";

    private String tenantId;
    private TextView tvEmpty;
    private Disposable disposable;

    public static void startActivity(Activity activity, String tenantId) {
        Intent intent = new Intent(activity, MyQRCodeActivity.class);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        activity.startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_my_qrcode;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    /**
     * No presenter or view is created, because the request is made directly in this class.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        tenantId = getIntent().getStringExtra(EXTRA_TENANT_ID);
        HeaderBar headerBar = findViewById(R.id.header_bar);
        headerBar.setTitle(Utils.getString(R.string.contact_my_qrcode));
        tvEmpty = findViewById(R.id.tv_empty);
        showLoading();
        // The call runs on an I/O thread and its result is delivered on the main thread, where the
        // views are touched.
        disposable = RetrofitClient.getInstance().getService(ApiService.class).getQRCodeInfos(tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQRCodeInfos, throwable -> {
                    dismissLoading();
                    tvEmpty.setVisibility(View.VISIBLE);
                    // The toast shows element 1 of the array that Utils.getError builds from the
                    // error.
                    Toast(Utils.getError(throwable)[1]);
                });
    }

    /**
     * The first kind the tenant offers is shown; a tenant without any shows the empty text.
     */
    private void onQRCodeInfos(ArrayList<QRCodeInfo> infos) {
        dismissLoading();
        if (infos == null || infos.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        // Only the first kind is passed on, together with the tenant id, to the fragment placed in
        // the container.
        loadRootFragment(R.id.flt_container, QRCodeFragment.newInstance(tenantId, infos.get(0)));
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late response from touching views after the screen is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
