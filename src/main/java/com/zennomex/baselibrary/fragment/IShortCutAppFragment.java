/*
 * Contract a shortcut-app fragment offers for switching its web content between full and normal
 * screen, and for exposing tenant and organization.
 */
package com.zennomex.baselibrary.fragment;

import com.zennomex.baselibrary.bean.Organization;

public interface IShortCutAppFragment {
    /**
     * 全屏显示web
     */
    void fullScreenWeb(int type);

    /**
     * 小屏显示，正常显示web
     */
    void smallScreenWeb();

    /**
     * 设置web占据的内容高度
     */
    default void setScreenWebHeight(int screenHeight,int type){

    }

    //获取是个组织ID
    String getTenantId();

    Organization getOrganization();

    boolean onBackPressedSupport();
}
