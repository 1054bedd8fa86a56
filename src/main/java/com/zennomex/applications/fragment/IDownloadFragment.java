/*
 * Lets the download adapter and sorter ask whether an app needs an update and whether a menu id
 * has an old version.
 */
package com.zennomex.applications.fragment;

import com.zennomex.baselibrary.bean.Application;

public interface IDownloadFragment {
    boolean needUpdate(Application application);

    boolean hasOldVersion(String menuId);
}
