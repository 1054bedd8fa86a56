/*
 * Keeps the signed-in user's record and tenant records for the mine fragment, fed by sticky
 * UserInfoEvent posts on RxBus and by the setters. It also stores the chosen background, as a
 * drawable value or a URL, in a SharedPreferences file per user id. The bus subscription is made
 * in the constructor and released in detachView.
 */
package com.zennomex.contacts.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;
import com.zennomex.contacts.fragment.IMineFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class MineFragmentPresenter extends BasePresenter<IMineFragment> {

    private static final String TAG = MineFragmentPresenter.class.getSimpleName();
    private UserInfo userInfo;
    private ArrayList<TenantUserInfo> tenantUserInfos;
    private Context mContext;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Sticky registration delivers the last event posted before construction as well as later
     * ones, on the main thread; the subscription is held in compositeDisposable until detachView.
     */
    public MineFragmentPresenter(Context context) {
        this.mContext = context;
        compositeDisposable.add(RxBus.get().registerSticky(UserInfoEvent.class, AndroidSchedulers.mainThread(), this::onUserInfoComplete));
    }

    /**
     * Both fields are overwritten even with null, but the view is called only when at least one of
     * them is non-null.
     */
    private void onUserInfoComplete(UserInfoEvent userInfoEvent) {
        userInfo = userInfoEvent.getUserInfo();
        tenantUserInfos = userInfoEvent.getTenantUserInfos();
        if (userInfo != null || tenantUserInfos != null) {
            getView().onUserInfo(userInfo, tenantUserInfos);
        }
    }

    public UserInfo getUser() {
        return userInfo;
    }

    public ArrayList<TenantUserInfo> getTenantUserInfos() {
        return tenantUserInfos;
    }

    public void setTenantUserInfos(ArrayList<TenantUserInfo> tenantUserInfos) {
        this.tenantUserInfos = tenantUserInfos;
    }

    public void setUserInfo(UserInfo user) {
        this.userInfo = user;
    }

    @Override
    public void detachView() {
        // Clearing disposes the bus subscription before the base class detaches the view, so no
        // event reaches a detached view.
        if (compositeDisposable != null) compositeDisposable.clear();
        super.detachView();
    }

    public int getBgResult() {
        // The file name is the user id plus "bg_resource", so each user id keeps its own
        // background; -1 is returned when nothing was saved.
        SharedPreferences preferences = mContext.getSharedPreferences(getUserId() + "bg_resource", Context.MODE_PRIVATE);
        return preferences.getInt("bg_drawable", -1);
    }

    public String getBgResultUrl() {
        SharedPreferences preferences = mContext.getSharedPreferences(getUserId() + "bg_resource", Context.MODE_PRIVATE);
        return preferences.getString("bg_url", "");
    }

    public void saveBgResultUrl(String url) {
        SharedPreferences preferences = mContext.getSharedPreferences(getUserId() + "bg_resource", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // -1 is also the value getBgResult returns when nothing is stored, so after a URL save the
        // drawable reads as unset.
        editor.putInt("bg_drawable", -1);//网络的就默认为-1
        editor.putString("bg_url", url);
        editor.apply();
    }

    /**
     * Read on each call, so a change of user id switches to that user's preference file.
     */
    private String getUserId() {
        return SPConfig.getString("sp_userid", "");
    }
}
