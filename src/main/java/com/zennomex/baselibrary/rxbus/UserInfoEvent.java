package com.zennomex.baselibrary.rxbus;

import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;

import java.util.ArrayList;

/**
 * The user's info and tenant infos were loaded (from cache or server); either may be null.
 */
public class UserInfoEvent {
    private UserInfo userInfo;
    private ArrayList<TenantUserInfo> tenantUserInfos;

    public UserInfoEvent(UserInfo userInfo, ArrayList<TenantUserInfo> tenantUserInfos) {
        this.userInfo = userInfo;
        this.tenantUserInfos = tenantUserInfos;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ArrayList<TenantUserInfo> getTenantUserInfos() {
        return tenantUserInfos;
    }
}
