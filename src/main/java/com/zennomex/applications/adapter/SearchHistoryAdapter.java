/*
 * Shows search history strings as tappable tags, one per entry of the caller's list, and reports a
 * tap as the tag's position through OnItemClickListener. The listener is optional, and taps are
 * ignored while it is null. The list reference is kept as passed, so later changes to it show
 * after a notify call.
 */
package com.zennomex.applications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.applications.R;
import com.zennomex.applications.callback.OnItemClickListener;

import java.util.ArrayList;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private static final String TAG = "SearchHistoryAdapter";

    private Context mContext;
    private ArrayList<String> mData;
    private OnItemClickListener onItemClickListener;

    public SearchHistoryAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.app_item_search_history, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvTag.setText(mData.get(position));
        // A new listener is set on each bind and captures that bind's position, which is what a
        // tap reports.
        viewHolder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No extra rows, so an empty history gives an empty list.
        return mData.size();
    }

    /**
     * Holder caching the single tag view so binds skip the view lookup.
     */
    private final class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
