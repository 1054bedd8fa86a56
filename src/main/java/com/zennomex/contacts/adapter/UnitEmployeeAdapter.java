/*
 * Lists the rows of one unit, where each row holds either a sub-unit or an employee. One layout
 * serves both kinds, and its icon, name and arrow are switched per row at bind time. Taps on
 * either kind go to a single listener that receives only the position, not the kind, so the
 * listener has to look the row up in the same list.
 */
package com.zennomex.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.contacts.R;

import java.util.ArrayList;

/**
 * The rows of one unit: sub-units (with an arrow, they open the next level) and employees.
 */
public class UnitEmployeeAdapter extends RecyclerView.Adapter<UnitEmployeeAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<UnitEmployee> mData;
    private OnItemClickListener onItemClickListener;

    public UnitEmployeeAdapter(Context context, ArrayList<UnitEmployee> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_unit_employee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UnitEmployee row = mData.get(position);
        // A row holding both a unit and an employee is shown as a unit. A row holding neither
        // keeps the name, icon and arrow that the recycled holder showed last.
        if (row.getUnit() != null) {
            holder.tvName.setText(row.getUnit().getUnitName());
            holder.ivIcon.setImageResource(R.drawable.contact_icon_dept);
            holder.ivRightArrow.setVisibility(View.VISIBLE);
        } else if (row.getEmployee() != null) {
            holder.tvName.setText(row.getEmployee().getName());
            holder.ivIcon.setImageResource(R.drawable.base_default_icon);
            holder.ivRightArrow.setVisibility(View.GONE);
        }
        // The top border is hidden only on the first row, so borders appear between rows without a
        // line above the list. It is set on every bind because holders are reused at other
        // positions.
        holder.borderTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the click happens, so it stays right after the list
                // shifts, and may be NO_POSITION while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View borderTop;
        final ImageView ivIcon;
        final TextView tvName;
        final ImageView ivRightArrow;

        ViewHolder(View itemView) {
            super(itemView);
            borderTop = itemView.findViewById(R.id.border_top);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            ivRightArrow = itemView.findViewById(R.id.iv_right_arrow);
        }
    }
}
