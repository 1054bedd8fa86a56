/*
 * View contract that receives user info plus per-tenant user info, and a request to refresh the
 * background.
 */
package com.zennomex.contacts.fragment;

import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

public interface IMineFragment extends IBaseFragment {
    void onUserInfo(UserInfo userInfo, ArrayList<TenantUserInfo> tenantUserInfos);

    void onRefreshBackground();
}
