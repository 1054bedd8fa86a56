package com.zennomex.contacts.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Region;

public interface IMineActivity extends IBaseActivity {
    /**
     * On success result is the uploaded file's URL, otherwise the error text.
     */
    void onUploadFile(boolean success, String result);

    /**
     * On success MineActivity writes key and value into its user record, so they must be the pair
     * that was sent.
     */
    void onUpdateKeyValue(boolean success, String key, String value, String message);

    void onRegion(boolean success, Region region);
}
