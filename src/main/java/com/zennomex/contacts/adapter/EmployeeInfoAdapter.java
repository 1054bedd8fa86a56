/*
 * Lists an employee's properties as key/value rows in a RecyclerView, where each
 * EmployeeProperty's type picks the row. Type 1 is a spacer divider, types 2 and 3 use the common
 * property layout, and type 0 or any other type uses the plain property layout. getHeight adds up
 * a fixed height per row to give the list's total height. Only types 0, 2 and 3 are bound. These
 * rows draw their borders from their neighbours, show a right arrow as isRightIconEnable decides,
 * and forward taps by position to the listener set with setOnItemClickListener.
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

import com.zennomex.baselibrary.bean.EmployeeProperty;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.R;

import java.util.ArrayList;

public class EmployeeInfoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<EmployeeProperty> mEmployeeProperties;
    private OnItemClickListener mOnItemClickListener;

    public EmployeeInfoAdapter(Context context, ArrayList<EmployeeProperty> employeeProperties) {
        mContext = context;
        mEmployeeProperties = employeeProperties;
    }

    /**
     * 获取高度
     *
     * @return
     */
    public int getHeight() {
        // Each divider adds dp_10 and every other row adds dp_50, so types [0, 1, 2] add up to
        // dp_50 + dp_10 + dp_50. An empty list gives 0.
        int height = 0;
        for (EmployeeProperty employeeProperty : mEmployeeProperties) {
            height += employeeProperty.getType() == 1 ? Utils.getDimen(R.dimen.dp_10) : Utils.getDimen(R.dimen.dp_50);
        }
        return height;
    }

    @Override
    public int getItemViewType(int position) {
        return mEmployeeProperties.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new DividerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_divider, parent, false));
        }else if (viewType==2||viewType==3){
            return new PropertyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_tenant_user_common, parent, false));
        } else {
            return new PropertyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_tenant_user, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only rows of types 0, 2 and 3 are filled in; divider rows and rows of other types have
        // nothing bound here.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 3||getItemViewType(position) == 2) {
            PropertyViewHolder vh = (PropertyViewHolder) holder;
            // The bottom border appears only on the last row.
            vh.borderBottom.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            // The top border is hidden on the first row and on any row directly after a divider.
            // For types [0, 1, 0], row 1 is a divider and row 2 shows no top border.
            vh.borderTop.setVisibility(position == 0 || getItemViewType(position - 1) == 1 ? View.GONE : View.VISIBLE);
            vh.tvPropertyKey.setText(mEmployeeProperties.get(position).getPropertyKey());
            vh.tvPropertyValue.setText(mEmployeeProperties.get(position).getPropertyValue());
            if (getItemViewType(position) == 3||getItemViewType(position) == 2) {
                vh.ivRightArrow.setVisibility(View.VISIBLE);
            } else {
                vh.ivRightArrow.setVisibility(View.GONE);
            }

            // isRightIconEnable makes the final decision on the arrow, covering types 2 and 3 as
            // well as type 0 rows keyed "unit".
            if (isRightIconEnable(position)) {
                vh.ivRightArrow.setVisibility(View.VISIBLE);
            } else {
                vh.ivRightArrow.setVisibility(View.GONE);
            }
            // Values flagged as tips use the text_color_3 theme color, and all others use
            // text_color_1.
            vh.tvPropertyValue.setTextColor(mEmployeeProperties.get(position).isTipFlag() ?
                    Utils.getColorAttr(mContext, R.attr.text_color_3, false) :
                    Utils.getColorAttr(mContext, R.attr.text_color_1, false));
            // The listener captures this position, and taps are ignored until a listener has been
            // set.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    private boolean isRightIconEnable(int position) {

        // A type 0 row whose key is "unit" also gets an arrow even though it uses the plain
        // layout.
        if (getItemViewType(position) == 0 && "unit".equals(mEmployeeProperties.get(position).getKey())){
            return true;
        }

        return getItemViewType(position) == 3 ||getItemViewType(position) == 2;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mEmployeeProperties.size();
    }

    private class PropertyViewHolder extends RecyclerView.ViewHolder {
        View borderTop, borderBottom;
        TextView tvPropertyKey, tvPropertyValue;
        ImageView ivRightArrow;

        public PropertyViewHolder(@NonNull View itemView) {
            super(itemView);
            borderTop = itemView.findViewById(R.id.border_top);
            tvPropertyKey = itemView.findViewById(R.id.tv_property_key);
            tvPropertyValue = itemView.findViewById(R.id.tv_property_value);
            ivRightArrow = itemView.findViewById(R.id.iv_right_arrow);
            borderBottom = itemView.findViewById(R.id.border_bottom);
        }
    }

    private class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
