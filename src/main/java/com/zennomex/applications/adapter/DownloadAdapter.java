/*
 * Lists downloadable applications plus one trailing empty row and keeps each row's buttons in step
 * with a per-app download state. getStatus yields a row's state: online apps are fixed, otherwise
 * an entry stored in statusMap by updateStatus wins, else the hosting IDownloadFragment decides
 * between initial download, update and complete. updateStatus takes download events, matches them
 * to rows by download URL, stores state and progress by position and redraws the holder found in
 * viewHolderSet by menu id. Button taps go to the OnDownloadItemClickListener with the row
 * position and application.
 */
package com.zennomex.applications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.applications.R;
import com.zennomex.applications.callback.OnDownloadItemClickListener;
import com.zennomex.applications.fragment.IDownloadFragment;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.DownloadProgressView;
import com.zennomex.baselibrary.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.Set;

/**
 * 下载列表适配器
 */
public class DownloadAdapter extends RecyclerView.Adapter {

    /**
     * Set by ARouter injection in the constructor; it may stay null, and onBindViewHolder then
     * skips the tenant lookup.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    private static final String TAG = "DownloadAdapter";

    /**
     * Adapter-only row states; they differ from the download event codes mapped in
     * convertEventStatus2AdapterStatus.
     */
    private static final int STATUS_NEED_INIT_DOWNLOAD = 0; // 需要下载
    private static final int STATUS_NEED_UPDATE = 1; // 需要升级
    private static final int STATUS_DOWNLOADING = 2; // 正在升级
    private static final int STATUS_COMPLETE = 3; // 下载完成
    private static final int STATUS_ONLINE = 4; // 线上应用

    /**
     * Stored states keyed by position in mData and written only by updateStatus, so they assume
     * the list keeps its order.
     */
    private ArrayMap<Integer, Integer> statusMap = new ArrayMap<>();
    /**
     * Last progress reported per position, stored only for downloading events; getProgress reads a
     * missing entry as 0.
     */
    private ArrayMap<Integer, Integer> progressMap = new ArrayMap<>();
    /**
     * Holds every bound holder, until it is recycled, so download events can find the row to
     * redraw by menu id.
     */
    private Set<DownloadViewHolder> viewHolderSet = new ArraySet<>();

    private Context mContext;
    private ArrayList<Application> mData;
    private IDownloadFragment mFragment;
    private OnDownloadItemClickListener mOnDownloadItemClickListener;
    /**
     * Colour reference that Utils.getColor turns into the tint for each holder's action buttons.
     */
    private int pageColor;

    /**
     * TYPE_EMPTY marks the extra row at index mData.size(); every real app row is TYPE_NORMAL.
     */
    private int TYPE_EMPTY = 0;
    private int TYPE_NORMAL = 1;

    /**
     * Injection runs before any field is set so iAppsProvider is ready by the first bind.
     */
    public DownloadAdapter(Context context, ArrayList<Application> data, IDownloadFragment fragment, int pageColor) {

        // 依赖注入
        ARouter.getInstance().inject(this);

        this.mContext = context;
        this.mData = data;
        this.mFragment = fragment;
        this.pageColor = pageColor;
    }

    /**
     * 获取可以升级的应用列表
     *
     * @return 可升级的应用列表
     */
    public ArrayList<Application> getUpdateAbleAppList() {
        ArrayList<Application> updateAbleApps = new ArrayList<>();
        for (int index = 0; index < mData.size(); index++) {
            // Keeps apps needing an initial download or an update; downloading, complete and
            // online rows are left out, and a state stored from an event overrides the computed
            // one.
            if (getStatus(index) == STATUS_NEED_INIT_DOWNLOAD || getStatus(index) == STATUS_NEED_UPDATE) {
                updateAbleApps.add(mData.get(index));
            }
        }
        return updateAbleApps;
    }

    public void setOnDownloadItemClickListener(OnDownloadItemClickListener listener) {
        mOnDownloadItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The index one past the data is the empty row that getItemCount adds, so even an empty
        // list shows one row.
        return position == mData.size() ? TYPE_EMPTY : TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_item_empty, parent, false));
        }
        return new DownloadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_item_download, parent, false));
    }

    /**
     * 更新列表更新说明下的展开操作项
     */
    private void onDescExpand(final DownloadViewHolder holder, int position) {
        // The operation bar hides only when it would have nothing to show: setDownloadStatus shows
        // the detail link only with a URL and the remove button only for NEED_UPDATE or COMPLETE.
        if (StringUtils.isEmpty(mData.get(position).getVersionDescUrl())
                && getStatus(position) != STATUS_NEED_UPDATE
                && getStatus(position) != STATUS_COMPLETE) {
            holder.lytOperation.setVisibility(View.GONE);
        } else {
            holder.lytOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The trailing empty row has no data to bind.
        if (position == mData.size()) return;
        final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
        Application application = mData.get(position);
        String tenantId = null;
        if (iAppsProvider != null) {
            // The tenant id found for the menu id goes to the icon loader; it stays null without a
            // provider.
            tenantId = iAppsProvider.getTenantIdByMenuId(application.getMenuId());
        }
        downloadViewHolder.ivAppIcon.setTag(R.id.glide_image_tag, position);
        ImageLoadUtils.loadImageWithOrgId(downloadViewHolder.ivAppIcon, application.getMenuIcon(),
                "hippius-submenu", tenantId, R.drawable.app_default_app_icon, position);
        downloadViewHolder.tvAppName.setText(application.getMenuName());
        downloadViewHolder.tvVersion.setText("" + application.getMenuVersion());
        // The condition matches the one under which onDescExpand shows the operation bar, and only
        // then is a newline appended to the description.
        if (getStatus(position) == STATUS_NEED_UPDATE || getStatus(position) == STATUS_COMPLETE || !StringUtils.isEmpty(application.getVersionDescUrl())) {
            downloadViewHolder.tvUpdateContent.setText(application.getVersionDesc() + "\n");
        } else {
            downloadViewHolder.tvUpdateContent.setText(application.getVersionDesc());
        }
        // The last app row drops its bottom border; the empty row below it is not counted.
        downloadViewHolder.borderBottom.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
        // setDownloadStatus also writes the description text with the same rule, so the text set
        // above is written twice with the same result.
        setDownloadStatus(downloadViewHolder, position);
        // Collapsing always hides the operation bar; expanding reruns the check in onDescExpand.
        downloadViewHolder.tvUpdateContent.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded) {
                    // 展开
                    onDescExpand(downloadViewHolder, position);
                } else {
                    // 收起
                    downloadViewHolder.lytOperation.setVisibility(View.GONE);
                }
            }
        });
        // Each listener captures the position at bind time and reads mData at that position when
        // tapped.
        downloadViewHolder.tvOpen.setOnClickListener((v) -> {
            if (mOnDownloadItemClickListener != null) {
                mOnDownloadItemClickListener.onOpenClick(position, mData.get(position));
            }
        });
        downloadViewHolder.tvUpdate.setOnClickListener((v) -> {
            if (mOnDownloadItemClickListener != null) {
                mOnDownloadItemClickListener.onUpdateClick(position, mData.get(position));
            }
        });
        // The download icon shares onUpdateClick with the update text, and tvOpRemove below shares
        // onUninstallClick with tvUnInstall.
        downloadViewHolder.ivDownload.setOnClickListener((v) -> {
            if (mOnDownloadItemClickListener != null) {
                mOnDownloadItemClickListener.onUpdateClick(position, mData.get(position));
            }
        });
        // Tapping the progress view is reported as a pause.
        downloadViewHolder.vProgress.setOnClickListener((v) -> {
            if (mOnDownloadItemClickListener != null) {
                mOnDownloadItemClickListener.onPauseClick(position, mData.get(position));
            }
        });
        downloadViewHolder.tvUnInstall.setOnClickListener((v) -> {
            if (mOnDownloadItemClickListener != null) {
                mOnDownloadItemClickListener.onUninstallClick(position, mData.get(position));
            }
        });

        downloadViewHolder.tvOpRemove.setOnClickListener((v) -> {
            if (mOnDownloadItemClickListener != null) {
                mOnDownloadItemClickListener.onUninstallClick(position, mData.get(position));
            }
        });

        downloadViewHolder.tvOpViewDetail.setOnClickListener((v) -> {
            if (mOnDownloadItemClickListener != null) {
                mOnDownloadItemClickListener.onViewVersionDetailUrl(position, mData.get(position));
            }
        });
        // getViewHolder matches download events to this holder by this menu id.
        downloadViewHolder.menuId = mData.get(position).getMenuId();
        // A holder already added is not added twice.
        viewHolderSet.add(downloadViewHolder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder keeps the menu id of a row it no longer shows.
        viewHolderSet.remove(holder);
    }

    /**
     * 设置下载管理器不同状态下的界面处理
     */
    private void setDownloadStatus(DownloadViewHolder holder, int position) {
        Application application = mData.get(position);
        // Each of these four widgets belongs to its own states: update for NEED_UPDATE, open for
        // COMPLETE or ONLINE, progress for DOWNLOADING, download icon for NEED_INIT_DOWNLOAD;
        // since getStatus returns only these values, exactly one of them shows per row.
        holder.tvUpdate.setVisibility(getStatus(position) == STATUS_NEED_UPDATE ? View.VISIBLE : View.GONE);
        holder.tvOpen.setVisibility((getStatus(position) == STATUS_COMPLETE | getStatus(position) == STATUS_ONLINE) ?
                View.VISIBLE : View.GONE);
        holder.vProgress.setVisibility(getStatus(position) == STATUS_DOWNLOADING ? View.VISIBLE : View.GONE);
        // Progress is set even while hidden, so a row entering DOWNLOADING starts from the stored
        // value or 0.
        holder.vProgress.setProgress(getProgress(position));
        holder.ivDownload.setVisibility(getStatus(position) == STATUS_NEED_INIT_DOWNLOAD ? View.VISIBLE : View.GONE);

        if (!StringUtils.isEmpty(mData.get(position).getVersionDescUrl())) {
            holder.tvOpViewDetail.setVisibility(View.VISIBLE);
        } else {
            holder.tvOpViewDetail.setVisibility(View.GONE);
        }

        // The remove button and its spacer view appear together, only for NEED_UPDATE or COMPLETE.
        if (getStatus(position) == STATUS_NEED_UPDATE || getStatus(position) == STATUS_COMPLETE) {
            holder.tvOpRemove.setVisibility(View.VISIBLE);
            holder.vOpEmpty.setVisibility(View.VISIBLE);
        } else {
            holder.tvOpRemove.setVisibility(View.GONE);
            holder.vOpEmpty.setVisibility(View.GONE);
        }

        if (getStatus(position) == STATUS_NEED_UPDATE || getStatus(position) == STATUS_COMPLETE || !StringUtils.isEmpty(application.getVersionDescUrl())) {
            holder.tvUpdateContent.setText(application.getVersionDesc() + "\n");
        } else {
            holder.tvUpdateContent.setText(application.getVersionDesc());
        }
    }

    /**
     * 获取应用状态
     */
    private int getStatus(int position) {
        Application application = mData.get(position);
        // The menu type is compared ignoring case; online apps ignore statusMap altogether.
        if ("online".equals(application.getMenuType().toLowerCase())) {
            return STATUS_ONLINE; // 线上应用
        } else {
            // A state stored from a download event takes precedence over the fragment's check.
            Integer status = statusMap.get(position);
            if (status != null) {
                return status;
            } else {
                if (needDownload(application)) {
                    // An app the fragment says needs downloading becomes NEED_UPDATE if an older
                    // version exists, else NEED_INIT_DOWNLOAD; an app needing nothing is COMPLETE.
                    return hasOldVersion(application.getMenuId()) ? STATUS_NEED_UPDATE : STATUS_NEED_INIT_DOWNLOAD;
                }
                return STATUS_COMPLETE;
            }
        }
    }

    /**
     * 获取下载进度
     */
    private int getProgress(int position) {
        Integer progress = progressMap.get(position);
        return progress == null ? 0 : progress;
    }

    /**
     * 更新下载状态
     */
    public void updateStatus(AppDownloadEvent downloadEvent) {
        // One URL can match several rows, and every match gets the same state and progress.
        ArrayList<Integer> positions = getPositionsByUrl(downloadEvent.getUrl());
        for (int position : positions) {
            // 转换下载管理器的状态到DownloadAdapter状态
            statusMap.put(position, convertEventStatus2AdapterStatus(downloadEvent.getStatus(), mData.get(position).getMenuId()));
            // 事件状态 0 表示下载中
            if (downloadEvent.getStatus() == 0) {
                // Other event statuses leave the last stored progress in place.
                progressMap.put(position, downloadEvent.getProgress());
            }
            // Only a currently bound holder is redrawn; other rows pick up the stored state the
            // next time they bind.
            DownloadAdapter.DownloadViewHolder downloadViewHolder = getViewHolder(mData.get(position).getMenuId());
            if (downloadViewHolder != null) {
                setDownloadStatus(downloadViewHolder, position);
            }

        }
    }

    /**
     * 通过菜单Id获取对应viewHolder
     *
     * @param appMenuId 菜单Id
     */
    private DownloadViewHolder getViewHolder(String appMenuId) {
        for (DownloadViewHolder downloadViewHolder : viewHolderSet) {
            // The first holder with an equal menu id wins, and a null id never matches.
            if (appMenuId != null && appMenuId.equals(downloadViewHolder.menuId)) {
                return downloadViewHolder;
            }
        }
        return null;
    }

    /**
     * 通过下载地址获取对应的列表位置
     */
    private ArrayList<Integer> getPositionsByUrl(String url) {
        ArrayList<Integer> positions = new ArrayList<>();
        for (int index = 0; index < mData.size(); index++) {
            Application application = mData.get(index);
            // Rows match on their menu resource; a null URL matches nothing and gives an empty
            // list.
            if (url != null && url.equals(application.getMenuResource())) {
                positions.add(index);
            }
        }
        return positions;
    }

    /**
     * 转换下载管理器的状态到DownloadAdapter状态
     *
     * @param eventStatus 下载管理器状态
     */
    private int convertEventStatus2AdapterStatus(int eventStatus, String menuId) {
        // Codes 1 and 3 fall back to update or initial download depending on an older version, 0
        // means downloading, 4 forces initial download, and any other code counts as complete;
        // event 3 for an app with an old version gives NEED_UPDATE.
        switch (eventStatus) {
            case 1:
            case 3:
                return hasOldVersion(menuId) ? STATUS_NEED_UPDATE : STATUS_NEED_INIT_DOWNLOAD;
            case 0:
                return STATUS_DOWNLOADING;
            case 4:
                return STATUS_NEED_INIT_DOWNLOAD;
            default:
                return STATUS_COMPLETE;
        }
    }

    /**
     * 检查应用是否存在
     *
     * @param appMenuId 应用ID
     */
    private boolean hasOldVersion(String appMenuId) {
        // The hosting fragment decides, here and in needDownload, since it knows what is
        // installed.
        return mFragment.hasOldVersion(appMenuId);
    }

    /**
     * 检查应用是否需要下载或升级
     *
     * @param application 应用信息
     */
    private boolean needDownload(Application application) {
        return mFragment.needUpdate(application);
    }

    @Override
    public int getItemCount() {
        // One more than the data, for the trailing empty row.
        return mData.size() + 1;
    }

    /**
     * Holder for an app row; menuId is set at bind time and read by getViewHolder.
     */
    private final class DownloadViewHolder extends RecyclerView.ViewHolder {

        ExpandableTextView tvUpdateContent;
        ImageView ivAppIcon;
        TextView tvAppName;
        TextView tvVersion;
        DownloadProgressView vProgress;
        View borderBottom;
        TextView tvUpdate;
        TextView tvOpen;
        TextView tvUnInstall;
        ImageView ivDownload;
        LinearLayout lytOperation;
        TextView tvOpRemove;
        TextView tvOpViewDetail;
        String menuId;
        View vOpEmpty;

        public DownloadViewHolder(View view) {
            super(view);
            tvUpdateContent = view.findViewById(R.id.expand_text_view);
            ivAppIcon = view.findViewById(R.id.iv_app_icon);
            tvAppName = view.findViewById(R.id.tv_app_name);
            tvVersion = view.findViewById(R.id.tv_version);
            vProgress = view.findViewById(R.id.pv_progress);
            borderBottom = view.findViewById(R.id.v_bottom);
            tvUpdate = view.findViewById(R.id.tv_update);
            tvOpen = view.findViewById(R.id.tv_open);
            tvUnInstall = view.findViewById(R.id.tv_remove);
            ivDownload = view.findViewById(R.id.iv_download);
            lytOperation = view.findViewById(R.id.lyt_operation);
            tvOpRemove = view.findViewById(R.id.tv_op_remove);
            tvOpViewDetail = view.findViewById(R.id.tv_op_view_detail);
            vOpEmpty = view.findViewById(R.id.tv_op_empty);

            // As an inner class the holder reads the adapter's pageColor, and the tint is applied
            // once at creation, not on each bind.
            tvOpen.setTextColor(Utils.getColor(pageColor));
            tvUnInstall.setTextColor(Utils.getColor(pageColor));
            tvUpdate.setTextColor(Utils.getColor(pageColor));
            ivDownload.setColorFilter(Utils.getColor(pageColor));
        }
    }

    /**
     * Holder for the trailing row, which onBindViewHolder leaves untouched.
     */
    private final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
