/*
 * Declares the view callbacks for receiving paged application lists and for looking up a tab name
 * from a key.
 */
package com.zennomex.applications.activity;

import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.PageApplications;

import java.util.ArrayList;

public interface IDownloadActivity extends IBaseActivity {
     void onPageApplications(ArrayList<PageApplications> pageApplications);

     String getTabName(String key);
}
