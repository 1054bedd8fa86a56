/*
 * Callbacks for a region picker: a loaded list of regions, and whether saving the chosen region
 * succeeded, each with a message.
 */
package com.zennomex.contacts.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.Region;

import java.util.ArrayList;

public interface IRegionSelectActivity extends IBaseActivity {
    void onRegionSelectList(boolean isSuccess, ArrayList<Region> list, String message);

    void onUpdateResponse(boolean isSuccess, String message);
}
