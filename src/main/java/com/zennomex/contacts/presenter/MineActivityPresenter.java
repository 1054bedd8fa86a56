/*
 * Backs the profile-editing screen. It uploads an avatar through the upload client, sends single
 * key/value changes of the user record and fetches region data. Each request runs on the io
 * scheduler and reports to the view on the main thread, and isAllJoined checks the join state of
 * tenant records.
 */
package com.zennomex.contacts.presenter;

import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.dto.KeyValue;
import com.zennomex.baselibrary.dto.Response;
import com.zennomex.baselibrary.net.RetrofitClient;
import com.zennomex.baselibrary.net.RetrofitUploadClient;
import com.zennomex.baselibrary.utils.FileUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.R;
import com.zennomex.contacts.activity.IMineActivity;
import com.zennomex.contacts.net.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MineActivityPresenter extends BasePresenter<IMineActivity> {

    private static final String TAG = MineActivityPresenter.class.getSimpleName();
    private ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
    private ApiService uploadService = RetrofitUploadClient.getInstance().getService(ApiService.class);

    /**
     * FileUtils wraps the file at filePath as a multipart body; success hands the returned URL to
     * the view with true, and any error hands over a fixed failure string with false.
     */
    public void uploadFile(String filePath) {
        uploadService.uploadImage(FileUtils.makeMultipartBody(filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadFileAccept, this::onUploadFileError);
    }

    private void onUploadFileAccept(String url) {
        LogUtils.e(TAG, url);
        getView().onUploadFile(true, url);
    }

    private void onUploadFileError(Throwable e) {
        e.printStackTrace();
        getView().onUploadFile(false, Utils.getString(R.string.base_update_avatar_failed));
    }

    public void updateKeyValue(String key, String value) {
        apiService.updateUserInfo(new KeyValue(key, value))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpdateKeyValueAccept(response, key, value)
                        , throwable -> onUpdateKeyValueError(throwable, key, value));
    }

    /**
     * A response that arrives but is marked failed is still reported, as false with the server
     * message; key and value are echoed back so the view knows which field it concerns.
     */
    private void onUpdateKeyValueAccept(Response response, String key, String value) {
        if (!response.isFailed()) {
            getView().onUpdateKeyValue(true, key, value, response.getMessage());
        } else {
            getView().onUpdateKeyValue(false, key, value, response.getMessage());
        }

    }

    /**
     * Only the second element of getError's array is used, as the message shown with the failed
     * update.
     */
    private void onUpdateKeyValueError(Throwable throwable, String key, String value) {
        String[] error = getError(throwable);
        getView().onUpdateKeyValue(false, key, value, error[1]);
    }

    /**
     * Returns false at the first record whose haveJoin is "N"; any other value, null included,
     * counts as joined, an empty list gives true, and the list must not be null.
     */
    public boolean isAllJoined(ArrayList<TenantUserInfo> tenantUserInfos) {
        for (TenantUserInfo info : tenantUserInfos) {
            if("N".equals(info.getHaveJoin()))
                return false;
        }
        return true;
    }

    public void getRegion(String regionId, String language) {
        apiService.getRegion(regionId, language).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRegionAccept, this::onRegionError);
    }

    /**
     * Only regions not marked failed reach the view; failed regions and request errors, whose
     * handler is empty, produce no callback.
     */
    private void onRegionAccept(Region region) {
        if(!region.isFailed()) {
            getView().onRegion(true, region);
        }
    }

    private void onRegionError(Throwable throwable) {

    }
}
