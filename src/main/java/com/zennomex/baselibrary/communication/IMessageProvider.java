/*
 * Declares, as an ARouter IProvider, the messaging service other modules call without depending on
 * its implementation, covering IM connection by token, its message fragment, and opening
 * conversations or group creation.
 */
package com.zennomex.baselibrary.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.fragment.BaseFragment;

import java.util.ArrayList;

public interface IMessageProvider extends IProvider {

    boolean isConnected();

    void refreshUserInfo(String userId);

    BaseFragment getMSGFragment();

    void connectIM(String token, String deviceCode, ResultCallback resultCallback);

    void registerDevice(String token);

    void sendMessageUpdateEvent(boolean isOtherTenants);

    void startConversation(Context context, String tenantId, String userId, int chatType, Bundle todoExtraBundle);

    void goCreateGroupPage(Activity activity, ArrayList<UnitInfo.Employee> contactList);
}
