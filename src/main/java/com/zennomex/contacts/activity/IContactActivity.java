package com.zennomex.contacts.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.UnitInfo;

public interface IContactActivity extends IBaseActivity {
    /**
     * When success is false, unitInfo is null and err says why.
     */
    void onUnitInfo(boolean success, UnitInfo unitInfo, String err);
}
