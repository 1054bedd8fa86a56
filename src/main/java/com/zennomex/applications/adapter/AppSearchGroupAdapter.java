/*
 * Renders a flat list of Application entries as three row kinds chosen from menuType: dividers,
 * section titles and application rows, each with its own layout and holder. Application rows load
 * their icon with a tenant id that AppCenter resolves from the menu id. Each application row
 * decides which bottom border to show by looking at the row that follows it. Taps on title and
 * application rows report the bound position to the OnItemClickListener, while divider rows get no
 * binding and no click handling.
 */
package com.zennomex.applications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.applications.AppCenter;
import com.zennomex.applications.R;
import com.zennomex.applications.callback.OnItemClickListener;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.utils.ImageLoadUtils;

import java.util.ArrayList;

public class AppSearchGroupAdapter extends RecyclerView.Adapter {
    private final int TYPE_DIVIDER = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_APPLICATION = 2;
    private Context mContext;
    private ArrayList<Application> mData;
    private OnItemClickListener mOnItemClickListener;

    public AppSearchGroupAdapter(Context context, ArrayList<Application> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Compares with the literal on the left, so a null menuType falls through to TYPE_APPLICATION;
     * for example, "application_title" gives 1 and "application_divider" gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if ("application_divider".equals(mData.get(position).getMenuType())) {
            return TYPE_DIVIDER;
        } else if ("application_title".equals(mData.get(position).getMenuType())) {
            return TYPE_TITLE;
        } else {
            return TYPE_APPLICATION;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DIVIDER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.app_search_item_divider, parent, false);
            return new DividerViewHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.app_search_item_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.app_search_item_app, parent, false);
            return new AppViewHolder(view);
        }
    }

    /**
     * Divider rows match neither branch because their layout needs no data.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_APPLICATION) {
            onBindAppViewHolder((AppViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_TITLE) {
            onBindTitleViewHolder((TitleViewHolder) holder, position);
        }
    }

    private void onBindTitleViewHolder(TitleViewHolder holder, int position) {
        holder.tvTitle.setText(mData.get(position).getMenuName());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    private void onBindAppViewHolder(AppViewHolder holder, int position) {
        // Stores the bound position on the icon view under glide_image_tag before the load starts;
        // the same position is also passed to the loader.
        holder.ivIcon.setTag(R.id.glide_image_tag, position);
        // The tenant id comes from the AppCenter singleton keyed by this row's menu id and is
        // passed along with the icon to loadImageWithOrgId.
        String tenantId = AppCenter.getInstance().getTenantIdByMenuId(mData.get(position).getMenuId());
        ImageLoadUtils.loadImageWithOrgId(holder.ivIcon,
                mData.get(position).getMenuIcon(),
                "hippius-submenu",
                tenantId,
                R.drawable.app_default_app_icon, position);
        holder.tvName.setText(mData.get(position).getMenuName());
        // The last row shows only borderBottomFull, a row followed by a divider shows neither
        // border, and any other row shows borderBottom; for [title, appA, appB, divider, appC],
        // appA gets borderBottom, appB gets none and appC gets borderBottomFull.
        if (position == mData.size() - 1) {
            holder.borderBottom.setVisibility(View.GONE);
            holder.borderBottomFull.setVisibility(View.VISIBLE);
        } else {
            // Safe to index position + 1 here because the last position was handled by the branch
            // above.
            if (getItemViewType(position + 1) == TYPE_DIVIDER) {
                holder.borderBottom.setVisibility(View.GONE);
                holder.borderBottomFull.setVisibility(View.GONE);
            } else {
                holder.borderBottom.setVisibility(View.VISIBLE);
                holder.borderBottomFull.setVisibility(View.GONE);
            }
        }
        // As with titles, the position captured at bind time is what the listener receives.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds no views because divider rows are never bound.
     */
    public class DividerViewHolder extends RecyclerView.ViewHolder {

        DividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        View borderBottom;
        View borderBottomFull;

        AppViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            borderBottom = itemView.findViewById(R.id.border_bottom);
            borderBottomFull = itemView.findViewById(R.id.border_bottom_full);
        }
    }
}
