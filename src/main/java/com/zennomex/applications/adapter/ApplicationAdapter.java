package com.zennomex.applications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.callback.IApp;
import com.zennomex.applications.callback.OnItemClickListener;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.bean.MenuUnReadInfo;
import com.zennomex.baselibrary.communication.IAppsProvider;
import com.zennomex.baselibrary.rxbus.AppDownloadEvent;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.widget.AppProgressView;

import java.util.ArrayList;

/**
 * Grid of applications. Besides apps it shows category titles (menu type
 * application_category_title) and a trailing blank (application_blank) as full rows, and the
 * "more" entry (application_type_more). Each app shows its unread count, its download progress,
 * whether it is new or needs a download, and in edit mode the add or remove mark of its status.
 */
public class ApplicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_APP = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_BLANK = 2;

    protected Context mContext;
    protected ArrayList<Application> mApplications;
    protected IAppsProvider iAppsProvider;
    private IApp appManager;
    private OnItemClickListener onItemClickListener;
    private boolean editEnable;
    private int blankHeight;
    // download progress by package URL, while downloading
    private final ArrayMap<String, Integer> progressMap = new ArrayMap<>();
    private final ArrayMap<String, Integer> unReadMap = new ArrayMap<>();

    public ApplicationAdapter(Context context, ArrayList<Application> data) {
        this(context, data, null);
    }

    public ApplicationAdapter(Context context, ArrayList<Application> data, IAppsProvider iAppsProvider) {
        mContext = context;
        mApplications = data;
        this.iAppsProvider = iAppsProvider;
    }

    public void setAppManager(IApp appManager) {
        this.appManager = appManager;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isEditEnable() {
        return editEnable;
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
        notifyDataSetChanged();
    }

    /** Height of the trailing blank row, in pixels. */
    public void setBlankHeight(int blankHeight) {
        this.blankHeight = blankHeight;
    }

    /** The position of the app with the menu id, or -1. */
    public int getPositionByMenuId(String menuId) {
        for (int i = 0; i < mApplications.size(); i++) {
            if (menuId != null && menuId.equals(mApplications.get(i).getMenuId())) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the progress of a download (status 0) or ends it (any other status). */
    public void updateStatus(AppDownloadEvent event) {
        if (event.getUrl() == null) {
            return;
        }
        if (event.getStatus() == 0) {
            progressMap.put(event.getUrl(), event.getProgress());
        } else {
            progressMap.remove(event.getUrl());
        }
        for (int i = 0; i < mApplications.size(); i++) {
            if (event.getUrl().equals(mApplications.get(i).getMenuResource())) {
                notifyItemChanged(i);
            }
        }
    }

    public void onMenuUnReadInfos(ArrayList<MenuUnReadInfo> unReadInfos) {
        unReadMap.clear();
        if (unReadInfos != null) {
            for (MenuUnReadInfo info : unReadInfos) {
                unReadMap.put(info.getMenuId(), info.getMessageCount() == null ? 0 : info.getMessageCount());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        String type = mApplications.get(position).getMenuType();
        if ("application_category_title".equals(type)) {
            return TYPE_TITLE;
        }
        if ("application_blank".equals(type)) {
            return TYPE_BLANK;
        }
        return TYPE_APP;
    }

    @Override
    public long getItemId(int position) {
        String menuId = mApplications.get(position).getMenuId();
        return menuId == null ? position : menuId.hashCode() & 0xffffffffL | 1L << 32;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(inflater.inflate(R.layout.app_item_category_title, parent, false));
        }
        if (viewType == TYPE_BLANK) {
            return new BlankViewHolder(inflater.inflate(R.layout.app_item_blank, parent, false));
        }
        return new AppViewHolder(inflater.inflate(R.layout.app_item_application, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Application application = mApplications.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tvTitle.setText(application.getMenuName());
            return;
        }
        if (holder instanceof BlankViewHolder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = blankHeight;
            holder.itemView.setLayoutParams(params);
            return;
        }
        AppViewHolder vh = (AppViewHolder) holder;
        boolean more = "application_type_more".equals(application.getMenuType());
        if (more) {
            vh.ivIcon.setImageResource(R.drawable.app_more_icon);
            vh.tvName.setText(R.string.app_more);
        } else {
            vh.ivIcon.setImageResource(R.drawable.app_default_app_icon);
            String tenantId = iAppsProvider != null ? iAppsProvider.getTenantIdByMenuId(application.getMenuId())
                    : AppCenter.getInstance().getTenantIdByMenuId(application.getMenuId());
            vh.ivIcon.setTag(R.id.glide_image_tag, position);
            ImageLoadUtils.loadImageWithOrgId(vh.ivIcon, application.getMenuIcon(), "hippius-submenu", tenantId,
                    R.drawable.app_default_app_icon, position);
            vh.tvName.setText(application.getMenuName());
        }

        // edit mode: "+" adds to the common apps, "-" removes from them
        if (editEnable && "application_status_add".equals(application.getStatus())) {
            vh.tvStatus.setVisibility(View.VISIBLE);
            vh.tvStatus.setText("+");
            vh.tvStatus.setBackgroundResource(R.drawable.app_status_add_bg);
        } else if (editEnable && "application_status_sub".equals(application.getStatus())) {
            vh.tvStatus.setVisibility(View.VISIBLE);
            vh.tvStatus.setText("-");
            vh.tvStatus.setBackgroundResource(R.drawable.app_status_sub_bg);
        } else {
            vh.tvStatus.setVisibility(View.GONE);
        }

        Integer progress = application.getMenuResource() == null ? null : progressMap.get(application.getMenuResource());
        if (progress != null) {
            vh.pvProgress.setVisibility(View.VISIBLE);
            vh.pvProgress.setProgress(progress);
        } else {
            vh.pvProgress.setVisibility(View.GONE);
        }

        Integer unRead = unReadMap.get(application.getMenuId());
        if (!editEnable && application.getMessageShowFlag() == 1 && unRead != null && unRead > 0) {
            vh.tvUnread.setVisibility(View.VISIBLE);
            vh.tvUnread.setText(unRead > 99 ? "99+" : String.valueOf(unRead));
        } else {
            vh.tvUnread.setVisibility(View.GONE);
        }

        boolean isNew = appManager != null && appManager.isNewApp(application);
        vh.tvNew.setVisibility(!editEnable && isNew ? View.VISIBLE : View.GONE);
        // a dot on apps whose package is to be downloaded or updated
        boolean toDownload = !more && progress == null && appManager != null && application.getMenuType() != null
                && appManager.needUpdate(application);
        vh.vDot.setVisibility(!editEnable && !isNew && toDownload ? View.VISIBLE : View.GONE);

        vh.itemView.setOnClickListener(v -> {
            int current = vh.getAdapterPosition();
            if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApplications.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvStatus;
        TextView tvUnread;
        TextView tvNew;
        View vDot;
        AppProgressView pvProgress;

        AppViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvUnread = itemView.findViewById(R.id.tv_unread);
            tvNew = itemView.findViewById(R.id.tv_new);
            vDot = itemView.findViewById(R.id.v_dot);
            pvProgress = itemView.findViewById(R.id.pv_app_progress);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    static class BlankViewHolder extends RecyclerView.ViewHolder {
        BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
