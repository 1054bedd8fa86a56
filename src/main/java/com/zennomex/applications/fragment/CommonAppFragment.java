/*
 * Shows the common applications in a five-column grid and opens one when it is tapped. The list
 * lives in mApplications. It survives recreation through the saved-state bundle, is refilled by
 * onApplicationUpdate and is handed to an ApplicationAdapter in init once the view is bound.
 * Download progress and unread counts are passed on to the adapter. New-app detection and
 * maintenance info come from AppCenter, and the "more" entry leads to ApplicationActivity.
 */
package com.zennomex.applications.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.R2;
import com.zennomex.applications.activity.ApplicationActivity;
import com.zennomex.applications.adapter.ApplicationAdapter;
import com.zennomex.applications.callback.IApp;
import com.zennomex.applications.callback.OnItemClickListener;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.utils.LogUtils;

import java.util.ArrayList;

public class CommonAppFragment extends BaseAppFragment implements IApp {

    public static final String COMMON_APPS = "common_apps";
    @BindView(R2.id.rcv_common_apps) RecyclerView rcvCommonApps;
    private static final String TAG = "CommonAppFragment";
    /**
     * Column count of the grid built in init.
     */
    private static final int LINE_NUM = 5;

    private ApplicationAdapter mApplicationAdapter;
    private ArrayList<Application> mApplications = new ArrayList<>();

    public static CommonAppFragment newInstance() {
        return new CommonAppFragment();
    }

    @Override
    protected Object setLayout() {
        return R.layout.app_fragment_common;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        LogUtils.e(TAG, "ONBINDVIEW.....");
        // Restoring before init means the adapter is built over the saved list; on first creation
        // the field's empty list is used.
        if (savedInstanceState != null) {
            mApplications = savedInstanceState.getParcelableArrayList("APPLIST");
        }
        init();
    }

    protected int getPageColor() {
        return R.color.app_page_color;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onBindView reads back.
        outState.putParcelableArrayList("APPLIST",mApplications);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean needUpdate(Application application) {
        return super.needUpdate(application);
    }

    @Override
    protected boolean hasNewApp() {
        // Returns true as soon as any app in AppCenter's current list is new, and false for a null
        // or empty list.
        ArrayList<Application> allApplications = AppCenter.getInstance().getCurrentAllApplications();
        if (allApplications == null) {
            return false;
        }
        for(Application application : allApplications) {
            if (isNewApp(application)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNewApp(Application application) {
        return super.isNewApp(application);
    }

    public void onApplicationUpdate(ArrayList<Application> applications) {
        // The list is refilled in place, so the instance given to the adapter in init stays the
        // one this fragment holds and saves.
        mApplications.clear();
        mApplications.addAll(applications);
        // Before init runs the adapter is null. The list is still updated, and init later builds
        // the adapter over it.
        if (mApplicationAdapter != null) {
            mApplicationAdapter.notifyDataSetChanged();
        }

    }

    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos) {
        if (mApplicationAdapter != null) {
            mApplicationAdapter.onMenuUnReadInfos(unReadInfos);
        }
    }

    protected void refreshUnReadNum() {
        super.refreshUnReadNum();
        AppCenter.getInstance().getMenuUnReadInfos();
    }

    @Override
    public void onDownloadUpdate(AppDownloadEvent event) {
        super.onDownloadUpdate(event);
        mApplicationAdapter.updateStatus(event);
    }

    private void init() {
        LogUtils.e(TAG,"INIT ONBINDVIEW" + mApplications.size());
        mApplicationAdapter = new ApplicationAdapter(getContext(),mApplications);
        mApplicationAdapter.setAppManager(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),LINE_NUM);
        // Stable ids let the grid keep item views matched to their apps across
        // notifyDataSetChanged calls.
        mApplicationAdapter.setHasStableIds(true);
        mApplicationAdapter.setOnItemClickListener(onItemClickListener);
        rcvCommonApps.setLayoutManager(layoutManager);
        rcvCommonApps.setAdapter(mApplicationAdapter);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The entry whose menu type is application_type_more opens ApplicationActivity instead
            // of launching an app; every other position launches its own application.
            if ("application_type_more".equals(mApplications.get(position).getMenuType())) {
                ApplicationActivity.startActivity(getActivity(), true);
            } else {
                openApplication(mApplications.get(position));
            }
        }
    };

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        // Maintenance state for a menu id is looked up in AppCenter's data.
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseFragment createView() {
        return null;
    }
}
