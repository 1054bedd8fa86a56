/*
 * Shows a list of menu applications, with rows whose menu type is "application_blank" drawn as
 * divider rows and every other row drawn as an application row. Application rows show an icon, a
 * name, a capped unread badge and a download progress bar. Unread counts, download status and
 * progress are kept in maps keyed by menu id, separate from the list. Each bind reads those maps,
 * so pushing new counts or a download event updates rows without changing the list. Download
 * events are matched to rows by comparing the event URL with each item's menu resource, and the
 * holder map lets a visible row repaint at once.
 */
package com.zennomex.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.AppProgressView;
import com.zennomex.contacts.R;

import java.util.ArrayList;

public class MineFragmentAdapter extends RecyclerView.Adapter {
    private ArrayList<Application> mData;
    private Context mContext;
    private static final int TYPE_DIVIDER = 0;
    private static final int TYPE_APPLICATION = 1;
    //0:初始化,1:下载中,2:停止中
    private static final int STATUS_INIT = 0;
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_PAUSE = 2;
    /**
     * Adapter status per menu id, STATUS_INIT or STATUS_DOWNLOADING as produced by
     * convertEventStatus2AdapterStatus; a missing entry is read as STATUS_INIT.
     */
    private ArrayMap<String,Integer> statusMap = new ArrayMap<>();
    /**
     * Last progress per menu id, written only for events with status 0; a missing entry is read as
     * 0.
     */
    private ArrayMap<String,Integer> progressMap = new ArrayMap<>();
    /**
     * Holds the last holder bound for each menu id, so download events can repaint a visible row
     * without a full rebind. A recycled holder is listed only under the id it shows now.
     */
    private ArrayMap<String,ApplicationViewHolder> viewHolderMap = new ArrayMap<>();
    /**
     * Unread message count per menu id, filled by onMenuUnReadInfos and read while binding.
     */
    private ArrayMap<String, Integer> unReadMap = new ArrayMap<>();
    /**
     * Filled by the ARouter injection in the constructor and may stay null; binding then loads
     * icons with a null tenant id.
     */
    @Autowired
    IAppsProvider iAppsProvider;

    public MineFragmentAdapter(Context context, ArrayList<Application> data) {
        ARouter.getInstance().inject(this);
        mContext = context;
        mData = data;
    }

    /**
     * A null list leaves the previous counts in place. A non-null list replaces them all.
     */
    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> menuUnReadInfos){
        if(menuUnReadInfos == null){
            return;
        }
        unReadMap.clear();
        for(MenuUnReadInfo unReadInfo : menuUnReadInfos){
            unReadMap.put(unReadInfo.getMenuId(),unReadInfo.getMessageCount());
        }
        notifyDataSetChanged();
    }

    /**
     * One URL can belong to several menu items, so every matching id gets the same status. Event
     * status 0 is the only case that stores progress, and it converts to STATUS_DOWNLOADING. Rows
     * without a bound holder are repainted from the maps on their next bind.
     */
    public void updateStatus(AppDownloadEvent appDownloadStatus){
        ArrayList<String> menuIds = getMenuIdsByUrl(appDownloadStatus.getUrl());
        for(String menuId : menuIds){
            statusMap.put(menuId,convertEventStatus2AdapterStatus(appDownloadStatus.getStatus()));
            if(appDownloadStatus.getStatus() == 0){
                progressMap.put(menuId,appDownloadStatus.getProgress());
            }
            ApplicationViewHolder viewHolder = viewHolderMap.get(menuId);
            if(viewHolder != null){
                setProgressView(viewHolder,menuId);
            }
        }
    }

    /**
     * Compares with url.equals, so the URL must be non-null. Returns an empty list when no item's
     * menu resource matches.
     */
    private ArrayList<String> getMenuIdsByUrl(String url){
        ArrayList<String> menuIds = new ArrayList<>();
        for(Application application :mData){
            if(url.equals(application.getMenuResource())){
                menuIds.add(application.getMenuId());
            }
        }
        return menuIds;
    }

    @Override
    public int getItemViewType(int position) {
        if ("application_blank".equals(mData.get(position).getMenuType())) {
            return TYPE_DIVIDER;
        } else
            return TYPE_APPLICATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The two cases cover every value getItemViewType returns.
        switch (viewType) {
            case TYPE_DIVIDER:
                return new DividerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_divider,
                        null));
            case TYPE_APPLICATION:
                return new ApplicationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_app,
                        null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Divider rows need no data, so only application rows are filled.
        if (getItemViewType(position) == TYPE_APPLICATION) {
            ApplicationViewHolder holder = (ApplicationViewHolder) viewHolder;
            holder.tvName.setText(mData.get(position).getMenuName());
            int defaultResource = R.drawable.base_default_icon;
            // A menu icon that parses as an integer is used as the fallback drawable resource id.
            // Any other value keeps base_default_icon as the fallback.
            if(Utils.isInteger(mData.get(position).getMenuIcon())){
                defaultResource = Integer.valueOf(mData.get(position).getMenuIcon());
            }
            String tenantId = null;
            if(iAppsProvider != null){
                tenantId =  iAppsProvider.getTenantIdByMenuId(mData.get(position).getMenuId());
            }
            ImageLoadUtils.loadImageWithOrgId(holder.ivIcon, mData.get(position).getMenuIcon(),"hippius-submenu",
                    tenantId,defaultResource);
            // The top line shows only when the row above is also an application row. Example: rows
            // [app, app, blank, app] show it only at position 1, not at 0 or 3.
            if (position != 0 && getItemViewType(position - 1) != TYPE_DIVIDER) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            // Only the last row in the list draws the bottom line.
            if (position == mData.size() - 1) {
                holder.dividerBottom.setVisibility(View.VISIBLE);
            } else {
                holder.dividerBottom.setVisibility(View.GONE);
            }
            if ("native_id_about".equals(mData.get(position).getMenuId())) {
                holder.tvRightText.setVisibility(View.VISIBLE);
                holder.tvRightText.setText(mData.get(position).getMenuDesc());
            } else {
                holder.tvRightText.setVisibility(View.GONE);
            }
            // The listener keeps the position captured at bind time, so it reports the position
            // the row had when it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            Integer unReadCount =  unReadMap.get(mData.get(position).getMenuId());
            if(unReadCount != null && unReadCount > 0){
                holder.tvUnReadNum.setVisibility(View.VISIBLE);
                // Counts above 99 collapse to "99+", for example 150 → "99+" and 42 → "42". Zero
                // or missing counts hide the badge.
                holder.tvUnReadNum.setText(unReadCount > 99 ? "99+" : ""+unReadCount);
            }else{
                holder.tvUnReadNum.setVisibility(View.GONE);
            }
            setProgressView(holder,mData.get(position).getMenuId());
            // A recycled holder may still be listed under the id it showed before. Removing it
            // first stops download events for that old id from repainting this row.
            viewHolderMap.values().remove(holder);
            viewHolderMap.put(mData.get(position).getMenuId(), holder);
        }

    }

    /**
     * Missing map entries fall back to STATUS_INIT and 0. The bar is visible only while the status
     * is downloading.
     */
    private void setProgressView(ApplicationViewHolder holder , String menuId){
        int applicationStatus =  statusMap.get(menuId) == null ? STATUS_INIT :  statusMap.get(menuId);
        holder.appProgressView.setVisibility(applicationStatus == STATUS_DOWNLOADING ? View.VISIBLE : View.GONE);
        int progress = progressMap.get(menuId)  != null ? progressMap.get(menuId) : 0;
        holder.appProgressView.setProgress(progress);
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ApplicationViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvRightText;
        private View dividerBottom;
        private TextView tvUnReadNum;
        private  AppProgressView appProgressView;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            ivIcon = itemView.findViewById(R.id.iv_app_icon);
            tvName = itemView.findViewById(R.id.tv_app_name);
            tvUnReadNum = itemView.findViewById(R.id.tv_unread_num);
            dividerBottom = itemView.findViewById(R.id.divider_bottom);
            appProgressView = itemView.findViewById(R.id.pg_view);
            tvRightText = itemView.findViewById(R.id.tv_right_text);
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        private View dividerTop;
        private View dividerBottom;

        public DividerViewHolder(View itemView) {
            super(itemView);
            dividerTop = itemView.findViewById(R.id.divider_top);
            dividerBottom = itemView.findViewById(R.id.divider_bottom);
        }
    }



    /**
     * Event statuses 1 to 4 map to STATUS_INIT, and every other value, including 0, maps to
     * STATUS_DOWNLOADING.
     */
    private int convertEventStatus2AdapterStatus(int eventStatus){
        switch (eventStatus){
            case 1:
            case 2:
            case 3:
            case 4:
                return STATUS_INIT;
            default:
                return STATUS_DOWNLOADING;
        }
    }
}
