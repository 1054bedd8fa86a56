/*
 * Receives row actions from a download list, each with the row position and its Application.
 */
package com.zennomex.applications.callback;

import com.zennomex.baselibrary.bean.Application;

public interface OnDownloadItemClickListener {

    void onOpenClick(int position, Application application);

    void onPauseClick(int position, Application application);

    void onUninstallClick(int position, Application application);

    void onUpdateClick(int position, Application application);

    void onViewVersionDetailUrl(int position, Application application);
}
