/*
 * Lists applications in a RecyclerView, highlighting the current search key in each name and, in
 * edit mode, showing either an add or a remove toggle per row. Which toggle shows depends on
 * mCommonAppMap, which is seeded by setCommonApps and updated in place when a toggle is tapped.
 * Row taps and toggle taps are forwarded to the OnItemClickListener with the bound position, and
 * toggle taps also pass OPERATION_ADD or OPERATION_REMOVE.
 */
package com.zennomex.applications.adapter;

import android.content.Context;
import android.text.Html;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.applications.R;
import com.zennomex.applications.callback.OnItemClickListener;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class AppSearchAdapter extends RecyclerView.Adapter {
    public static int OPERATION_ADD = 1;
    public static int OPERATION_REMOVE = 2;
    /**
     * Keyed by menu id; a removed app stays in the map with false instead of being deleted, and an
     * absent id counts as not common.
     */
    private Map<String, Boolean> mCommonAppMap = new ArrayMap<>();
    private String mKey;
    private Context mContext;
    private boolean editAble;
    private ArrayList<Application> mApplications;
    private OnItemClickListener onItemClickListener;

    public AppSearchAdapter(Context context, ArrayList<Application> applications) {
        mContext = context;
        mApplications = applications;
    }

    /**
     * Only adds true entries and never clears earlier ones; it also does not notify, so call it
     * before rows bind or refresh afterwards.
     */
    public void setCommonApps(ArrayList<Application> commonApps) {
        for (Application commonApp : commonApps) {
            mCommonAppMap.put(commonApp.getMenuId(), true);
        }
    }

    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
    }

    /**
     * Stores the key used for highlighting, then rebinds every row; a null key turns highlighting
     * off.
     */
    public void notifyDataSetChanged(String key) {
        this.mKey = key;
        super.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_app_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        String name = mApplications.get(position).getMenuName();
        // The name is always parsed by Html.fromHtml below, so the markup added by highlightedText
        // in colour #1F8CEB is rendered rather than shown as text.
        if (mKey != null) {
            name = Utils.highlightedText(name, mKey, "#1F8CEB");
        }
        vh.tvName.setText(Html.fromHtml(name));
        ImageLoadUtils.loadImage(vh.ivIcon, mApplications.get(position).getMenuIcon(), "hippius-submenu", R.drawable.app_default_app_icon);
        // A common app in edit mode shows remove, any other app in edit mode shows add; with
        // editing off, neither toggle's visibility is set here.
        if (editAble && isCommonApp(mApplications.get(position))) {
            vh.tvAdd.setVisibility(View.GONE);
            vh.tvRemove.setVisibility(View.VISIBLE);
        } else if (editAble) {
            vh.tvAdd.setVisibility(View.VISIBLE);
            vh.tvRemove.setVisibility(View.GONE);
        }
        // The lambda captures the position at bind time, so it reports that index even if the list
        // shifts without a rebind.
        vh.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        // Only when a listener is set does the tap notify it, record the new state in the map and
        // swap the toggles on this holder directly, without a rebind; the remove handler mirrors
        // this with false.
        vh.tvAdd.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onOperationClick(position, OPERATION_ADD);
                mCommonAppMap.put(mApplications.get(position).getMenuId(), true);
                vh.tvAdd.setVisibility(View.GONE);
                vh.tvRemove.setVisibility(View.VISIBLE);
            }
        });
        vh.tvRemove.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onOperationClick(position, OPERATION_REMOVE);
                mCommonAppMap.put(mApplications.get(position).getMenuId(), false);
                vh.tvAdd.setVisibility(View.VISIBLE);
                vh.tvRemove.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unboxes safely: a menu id missing from the map yields false instead of a
     * NullPointerException.
     */
    private boolean isCommonApp(Application application) {
        Boolean aBoolean = mCommonAppMap.get(application.getMenuId());
        return aBoolean == null ? false : aBoolean;
    }

    @Override
    public int getItemCount() {
        return mApplications.size();
    }

    private final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvAdd;
        TextView tvRemove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
