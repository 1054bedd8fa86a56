/*
 * Callbacks through which a presenter reports the list of bound third-party accounts and the
 * outcome of binding and unbinding, each as a success call or an error call with a message.
 */
package com.zennomex.contacts.fragment;

import com.zennomex.baselibrary.bean.BindThirdPartInfo;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

public interface IBindThirdPartFragment extends IBaseFragment {
    void onThirdPartInfos(ArrayList<BindThirdPartInfo> list);

    void onThirdPartError(String msg);

    void onBindThirdPartSuccess();

    void onBindThirdPartError(String message);

    void onUnBindSuccess();

    void onUnBindError(String message);
}
