/*
 * Loads, binds and unbinds the third-party accounts linked to the signed-in user through the
 * shared ApiService, each request running on an IO thread and reporting back on the main thread.
 * Every callback first checks that a view is still attached, so a result arriving after the
 * fragment has gone is dropped. Bind and unbind get a raw Retrofit response: a non-2xx status is
 * reported from its error body through errorOf, while a failed request is reported from the
 * throwable; both use the second entry of getError's result as the message.
 */
package com.zennomex.contacts.presenter;

import com.zennomex.baselibrary.bean.BindThirdPartInfo;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.contacts.fragment.IBindThirdPartFragment;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The third-party accounts (appCode qq, wechat or sina) bound to the signed-in user.
 */
public class BindThirdPartFragmentPresenter extends BasePresenter<IBindThirdPartFragment> {
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);

    public void getThirdPartInfos() {
        apiService.getThirdPartInfos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInfosAccept, throwable -> {
                    // A failed list load reaches the view only as a message; onThirdPartInfos is
                    // not called, so the shown list stays as it was.
                    if (getView() != null) {
                        getView().onThirdPartError(getError(throwable)[1]);
                    }
                });
    }

    private void onInfosAccept(ArrayList<BindThirdPartInfo> infos) {
        if (getView() != null) {
            getView().onThirdPartInfos(infos);
        }
    }

    /**
     * The service takes the values in a different order from this method, appCode first and then
     * openId and accessToken, so callers must not pass them positionally to the service.
     */
    public void bindThirdPart(String openId, String accessToken, String appCode) {
        apiService.bindThirdPart(appCode, openId, accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() == null) {
                        return;
                    }
                    // A response that arrives but has a non-2xx status still lands here rather
                    // than in the throwable handler, so both branches are needed.
                    if (response.isSuccessful()) {
                        getView().onBindThirdPartSuccess();
                    } else {
                        getView().onBindThirdPartError(errorOf(response));
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onBindThirdPartError(getError(throwable)[1]);
                    }
                });
    }

    /**
     * Only the info's appCode is sent, so unbinding works per platform rather than per stored
     * account.
     */
    public void unBindThirdPart(BindThirdPartInfo info) {
        apiService.unBindThirdPart(info.getAppCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (getView() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        getView().onUnBindSuccess();
                    } else {
                        getView().onUnBindError(errorOf(response));
                    }
                }, throwable -> {
                    if (getView() != null) {
                        getView().onUnBindError(getError(throwable)[1]);
                    }
                });
    }

    /**
     * Called only when isSuccessful is false, so that the error body holds the server's message.
     */
    private String errorOf(Response<ResponseBody> response) {
        return getError(response.errorBody())[1];
    }
}
