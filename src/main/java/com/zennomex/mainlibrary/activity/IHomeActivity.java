package com.zennomex.mainlibrary.activity;

import com.zennomex.baselibrary.activity.IBaseHomeActivity;
import com.zennomex.baselibrary.bean.AdsInfo;
import com.zennomex.baselibrary.bean.AppTheme;
import com.zennomex.baselibrary.dto.AppVersionResponse;

import java.util.ArrayList;

/**
 * Callbacks from the home presenter to the home screen.
 */
public interface IHomeActivity extends IBaseHomeActivity {
    /**
     * 禁止截屏
     *
     * @param isForbidden true: 禁止 false: 开启
     */
    void onForbidScreenShot(boolean isForbidden);

    /**
     * 返回版本更新信息
     *
     * @param response     版本信息
     * @param forceUpgrade 是否强制更新
     */
    void onAppUpdate(AppVersionResponse response, boolean forceUpgrade);

    /**
     *切换主题返回信息
     * @param isLoadSuccess
     * @param appTheme
     */
    void onAppTheme(boolean isLoadSuccess, AppTheme appTheme);

    /**
     * Receives the splash advert entries that were downloaded.
     */
    void onSplashDownload(ArrayList<AdsInfo> splash);
}
