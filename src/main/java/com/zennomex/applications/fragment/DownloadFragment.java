/*
 * Lists downloadable applications with per-app update, pause, open, uninstall and version-note
 * actions, plus an update-all action. The list and a theme color arrive through the arguments set
 * by newInstance. onBindView reads them, sorts the list so apps needing an update come first, and
 * hands it to a DownloadAdapter. Download work goes to AppDownloadService through one reused
 * Intent, and progress reaches the adapter through onDownloadUpdate. The comparator and the
 * adapter ask this fragment, through IDownloadFragment, whether an app needs an update or has an
 * old version.
 */
package com.zennomex.applications.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.R2;
import com.zennomex.applications.adapter.DownloadAdapter;
import com.zennomex.applications.callback.OnDownloadItemClickListener;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.fragment.BaseAppFragment;
import com.zennomex.baselibrary.fragment.BasePresenter;
import com.zennomex.baselibrary.fragment.IBaseFragment;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.service.AppDownloadService;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DownloadFragment extends BaseAppFragment implements IDownloadFragment {

    public static final String ARGS_APPS = "args_app";
    public static final String ARGS_COLOR = "args_color";
    @BindView(R2.id.rcv_apps) RecyclerView rcvApps;
    @BindView(R2.id.tv_update_all) TextView tvUpdateAll;

    /**
     * Filled from the arguments. It is the same list the comparator sorts and the adapter is built
     * with.
     */
    public ArrayList<Application> mApplications;
    private DownloadAdapter mAdapter;

    /**
     * Read from the arguments with 0 as the fallback. It tints the update-all text and is passed
     * to the adapter.
     */
    private int pageColor;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static DownloadFragment newInstance(ArrayList<Application> applications,int color) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARGS_APPS,applications);
        bundle.putInt(ARGS_COLOR,color);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object setLayout() {
        return R.layout.app_fragment_download;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Order matters: init needs the list from readArguments, and setThemeColor needs
        // pageColor.
        readArguments();
        init();
        setThemeColor();
    }

    private void setThemeColor() {
        tvUpdateAll.setTextColor(Utils.getColor(pageColor));
    }

    protected int getPageColor() {
        return pageColor;
    }

    @OnClick({R2.id.tv_update_all})
    void onUpdateAll() {
        // The shared Intent may still carry a single app from an earlier onUpdate or onAppPause.
        // That extra is removed so the service receives only the list.
        ArrayList<Application> updateAbleAppList = mAdapter.getUpdateAbleAppList();
        Intent downIntent = getDownIntent();
        downIntent.removeExtra(AppDownloadService.EXTRA_APP);
        downIntent.putExtra(AppDownloadService.EXTRA_APP_LIST,updateAbleAppList);
        getActivity().startService(downIntent);
        // One event per app, with both numbers zero, is posted on RxBus so that subscribers learn
        // each listed app's download was requested.
        for (Application application : updateAbleAppList) {
            AppDownloadEvent appDownloadEvent = new AppDownloadEvent(0, application.getMenuResource(), 0);
            RxBus.get().post(appDownloadEvent);
        }
    }



    private void readArguments() {
        // getArguments is null unless the fragment was made through newInstance, so creating it
        // that way is a precondition here.
        Bundle args = getArguments();
        mApplications = args.getParcelableArrayList(ARGS_APPS);
        pageColor = args.getInt(ARGS_COLOR,0);
    }

    private void init() {
        // Sorting before the adapter is built means the first layout already shows the updatable
        // apps at the top.
        Collections.sort(mApplications,new AppDownloadComparator(this));
        mAdapter = new DownloadAdapter(getContext(), mApplications, this,pageColor);
        rcvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvApps.setAdapter(mAdapter);
        mAdapter.setOnDownloadItemClickListener(onDownloadItemClickListener);
    }

    @Override
    public void onDownloadUpdate(AppDownloadEvent event) {
        super.onDownloadUpdate(event);
        mAdapter.updateStatus(event);
    }

    @Override
    protected ArrayList<Application> getApplicationsByUrl(String url) {
        return AppCenter.getInstance().getApplicationsByUrl(url);
    }

    private OnDownloadItemClickListener onDownloadItemClickListener = new OnDownloadItemClickListener() {
        @Override
        public void onUpdateClick(int position, Application application) {
            onUpdate(position, application);
        }

        @Override
        public void onOpenClick(int position, Application application) {
            onOpen(position, application);
        }

        @Override
        public void onPauseClick(int position, Application application) {
           onAppPause(position,application);
        }

        @Override
        public void onUninstallClick(int position, Application application) {
            unInstallApp(application);
        }

        @Override
        public void onViewVersionDetailUrl(int position, Application application) {
            String versionDetailUrl = application.getVersionDescUrl();
            WebActivity.startActivity(getActivity(),versionDetailUrl,true, Utils.getString(R.string.base_version_detail),null,null);
        }
    };

    private void onUpdate(int position,Application application) {
        // Nothing happens for an app with no menu resource; the progress event below is built from
        // that resource.
        if (application.getMenuResource() == null) {
            return;
        }

        Intent downIntent = getDownIntent();
        downIntent.putExtra(AppDownloadService.EXTRA_APP,application);
        downIntent.putExtra(AppDownloadService.EXTRA_ACTION,AppDownloadService.ACTION_START);
        getActivity().startService(downIntent);
        // The zero event is applied directly rather than through RxBus, so this list shows the
        // change at once.
        AppDownloadEvent appDownloadEvent = new AppDownloadEvent(0, application.getMenuResource(), 0);
        this.onDownloadUpdate(appDownloadEvent);
    }

    private void onOpen(int position, Application application) {
        openApplication(application);
    }

    @Override
    protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
        return AppCenter.getInstance().getMaintenanceInfoByMenuId(menuId);
    }

    private void onAppPause(int position, Application application) {
        Intent downIntent = getDownIntent();
        downIntent.putExtra(AppDownloadService.EXTRA_APP,application);
        downIntent.putExtra(AppDownloadService.EXTRA_ACTION,AppDownloadService.ACTION_PAUSE);
        getActivity().startService(downIntent);
    }


    private Intent downloadIntent;

    /**
     * One Intent is created lazily and reused, so extras set by an earlier call stay on it until
     * they are overwritten or removed.
     */
    private Intent getDownIntent() {
        if (downloadIntent == null) {
            downloadIntent = new Intent(getActivity(), AppDownloadService.class);
        }
        return downloadIntent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Orders apps by weight, highest first. An app that needs an update and has an old version
     * weighs 2, one that only needs an update weighs 1, and all others weigh 0. For example, A
     * with weight 2, B with 1 and C with 0 sort as A, B, C. Apps of equal weight keep their
     * relative order because Collections.sort is stable.
     */
    public static class AppDownloadComparator implements Comparator<Application> {

        private DownloadFragment mDownloadFragment;

        public AppDownloadComparator(DownloadFragment downloadFragment) {
            mDownloadFragment = downloadFragment;
        }

        @Override
        public int compare(Application o1, Application o2) {

            int weightO1 = 0; //权重
            if (mDownloadFragment.needUpdate(o1)) {
                weightO1 = 1;
            }
            if (mDownloadFragment.needUpdate(o1) && mDownloadFragment.hasOldVersion(o1.getMenuId())) {
                weightO1 ++;
            }

            int weightO2 = 0; //权重
            if (mDownloadFragment.needUpdate(o2)) {
                weightO2 = 1;
            }
            if (mDownloadFragment.needUpdate(o2) && mDownloadFragment.hasOldVersion(o2.getMenuId())) {
                weightO2 ++;
            }

            if (weightO1 > weightO2) {
                return -1;
            } else if (weightO1 == weightO2) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Public override that exposes the base check through IDownloadFragment to the comparator and
     * the adapter.
     */
    @Override
    public boolean needUpdate(Application application) {
        return super.needUpdate(application);
    }

    @Override
    public boolean hasOldVersion(String menuId) {
        return super.hasOldVersion(menuId);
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
