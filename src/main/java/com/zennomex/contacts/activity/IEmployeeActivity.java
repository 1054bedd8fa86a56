package com.zennomex.contacts.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;

import java.util.ArrayList;

public interface IEmployeeActivity extends IBaseActivity {
    /**
     * The employee's profile (null when only tenant records are known) and tenant records.
     */
    void onUserInfo(UserInfo userInfo, ArrayList<TenantUserInfo> tenantUserInfos);
}
