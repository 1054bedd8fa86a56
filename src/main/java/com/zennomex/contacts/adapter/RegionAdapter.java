/*
 * Shows a flat list of Region rows in a RecyclerView, using one of two layouts per row, chosen
 * from each row's type. The adapter reads the caller's list object itself, so the caller must
 * notify the adapter after changing it. getLetterPosition maps a letter to the first row whose
 * quick index matches it. Only region rows pass taps on to the listener.
 */
package com.zennomex.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.bean.Region;
import com.zennomex.contacts.R;

import java.util.ArrayList;

/**
 * Countries or regions, each run headed by its index row (type 0), which is not tappable.
 */
public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ViewHolder> {
    private static final int TYPE_INDEX = 0;
    private static final int TYPE_REGION = 1;

    private final Context mContext;
    private final ArrayList<Region> mData;
    private OnItemClickListener onItemClickListener;

    public RegionAdapter(Context context, ArrayList<Region> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The position of the index row of the letter, or -1 when no row is listed under it.
     */
    public int getLetterPosition(String letter) {
        // Linear scan, so the first match wins. With rows [index A, Albania, index B] and letter
        // "B" it returns 2. A null letter throws NullPointerException.
        for (int i = 0; i < mData.size(); i++) {
            if (letter.equals(mData.get(i).getQuickIndex())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any row type other than 0 is drawn as a region row.
        return mData.get(position).getType() == 0 ? TYPE_INDEX : TYPE_REGION;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_INDEX ? R.layout.contact_item_region_index : R.layout.contact_item_region;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getShowName());
        if (getItemViewType(position) == TYPE_INDEX) {
            // Holders are recycled, so a listener left over from an earlier region row must be
            // cleared here, or the index row would become tappable.
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time rather than captured at bind time, so the
                // listener gets the right row after insertions or moves. It can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
