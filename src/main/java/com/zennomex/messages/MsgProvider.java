/*
 * Implements the message module's provider interface by forwarding to the IM library, the push
 * client, the message fragment and the RxBus event bus. Code outside the module reaches IM
 * connection, conversations, group creation and push registration through it without calling those
 * libraries directly.
 */
package com.zennomex.messages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zennomex.baselibrary.ResultCallback;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.im.HandIM;
import com.zennomex.im.activity.GroupCreateActivity;
import com.zennomex.im.model.ConnectInfo;
import com.zennomex.im.model.IMMessageUpdateEvent;
import com.zennomex.messages.fragment.MessageFragment;
import com.zennomex.pushlibrary.HPushClient;

import java.util.ArrayList;

public class MsgProvider implements IMessageProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isConnected() {
        return HandIM.isConnected();
    }

    @Override
    public void goCreateGroupPage(Activity activity, ArrayList<UnitInfo.Employee> employees) {
        GroupCreateActivity.startActivity(activity, null, null, employees, 0);
    }

    @Override
    public BaseFragment getMSGFragment() {
        return MessageFragment.newInstance();
    }

    @Override
    public void registerDevice(String deviceToken) {
        HPushClient.getInstance().registerDevice(deviceToken);
    }


    @Override
    public void connectIM(String account, String imToken, final ResultCallback resultCallback) {
        ConnectInfo connectInfo = new ConnectInfo();
        connectInfo.setAccount(account);
        connectInfo.setIMToken(imToken);
        connectInfo.setAppToken(Hippius.getAccessToken());
        HandIM.connect(connectInfo, new com.zennomex.im.ResultCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                resultCallback.onSuccess(null);
            }

            @Override
            public void onError(int code, String message) {
                resultCallback.onError(code, message);
            }
        });
    }


    @Override
    public void sendMessageUpdateEvent(boolean isConnected) {
        // The event is posted sticky, so a subscriber that registers later can still read the
        // latest connection state.
        IMMessageUpdateEvent event = new IMMessageUpdateEvent();
        event.setConnectedNtf(isConnected);
        RxBus.get().postSticky(event);
    }

    @Override
    public void startConversation(Context context, String targetId, String title, int conversationType, Bundle bundle) {
        HandIM.getInstance().startConversation(context, targetId, title, conversationType, bundle);
    }

    @Override
    public void refreshUserInfo(String userId) {
        // No completion callback is passed, so the caller gets no result for the refresh.
        HandIM.getInstance().refreshUserInfo(userId,null);
    }

    private String getUserId(){
        return SPConfig.getString("sp_userid","");
    }
}
