/*
 * Callback the contacts presenter uses to hand the fragment its loaded main contact list or an
 * error message.
 */
package com.zennomex.contacts.fragment;

import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.fragment.IBaseFragment;

import java.util.ArrayList;

public interface IContactFragment extends IBaseFragment {
    void onMainContactList(boolean success, ArrayList<ContactMain> contactMains, String errorMsg);
}
