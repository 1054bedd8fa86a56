/*
 * Callbacks for the tenant staff record screen: the outcomes of joining the tenant and of saving a
 * property, and the tenant's choice list.
 */
package com.zennomex.contacts.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.ChoiceItem;

import java.util.ArrayList;

public interface ITenantUserActivity extends IBaseActivity {
    void onJoinTenant(boolean success, String message);

    void onUpdateResponse(boolean success, String message);

    void onChoiceItemList(boolean success, ArrayList<ChoiceItem> choiceItems, String message);
}
