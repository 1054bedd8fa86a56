/*
 * Renders contact search results in a RecyclerView from a flat list of EmployeeUnit items, each
 * carrying a type: 0 is an employee, 1 a department unit, 2 a section title with a result count, 3
 * a load-more row, and any other value a gray divider. onCreateViewHolder and onBindViewHolder
 * both switch on that type. Each bind helper reads the matching part of the item, passes its text
 * and the current keyword to Utils.highlightedText, and renders the result with Html.fromHtml.
 * Callers pass the keyword through notifyDataSetChanged(String), which stores it and then
 * refreshes every row. Taps and long presses report only the position to one listener.
 */
package com.zennomex.contacts.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.bean.ContactSearch;
import com.zennomex.baselibrary.bean.EmployeeUnit;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.contacts.R;

import java.util.ArrayList;

public class ContactSearchAdapter extends RecyclerView.Adapter {
    private static final String TAG = ContactSearchAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<EmployeeUnit> mData;
    /**
     * The keyword last passed to notifyDataSetChanged(String), read on every bind to mark matching
     * text.
     */
    private String keyword = "";
    /**
     * A single listener receives both plain clicks and long presses.
     */
    private OnItemLongClickListener onItemClickListener;

    public ContactSearchAdapter(Context context, ArrayList<EmployeeUnit> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is used directly as the view type, so it selects both the layout and
        // the bind helper.
        return mData.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_search, parent, false));
        }
        if (viewType == 1) {
            return new UnitViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_search_unit, parent, false));
        }
        if (viewType == 2) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_search_title, parent, false));
        }
        if (viewType == 3) {
            return new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_load_more, parent, false));
        }
        // Any type outside 0 to 3 falls through to the plain divider layout.
        return new DividerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.contact_item_gray_divider, parent, false));
    }

    /**
     * 传递关键字，用来高亮关键子
     *
     * @param keyword
     */
    public void notifyDataSetChanged(String keyword) {
        // The keyword is stored before the refresh because the rebinding it triggers reads this
        // field.
        this.keyword = keyword;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each type matches at most one of these checks, and divider rows match none, so they are
        // never bound.
        if (getItemViewType(position) == 0) {
            onBindEmpViewHolder(holder, position);
        }
        if (getItemViewType(position) == 1) {
            onBindUnitViewHolder(holder, position);
        }
        if (getItemViewType(position) == 2) {
            onBindTitleViewHolder(holder, position);
        }
        if (getItemViewType(position) == 3) {
            onBindLoadMoreViewHolder(holder, position);
        }

        // 单击与长按回调
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(position);
            }
            // Returning true consumes the long press, so the plain click does not also fire for
            // the same gesture.
            return true;
        });

    }

    private void onBindEmpViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactSearch.Employee employee = mData.get(position).getEmployee();
        SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
        // The name and number are joined before highlighting, so an employee "A" with number "12"
        // becomes "A(12)", and a keyword found inside the number is marked as well.
        String employeeNameNum = Utils.highlightedText(employee.getEmployeeName() + "(" + employee.getEmployeeNum() + ")", keyword, "#F96F68");
        searchViewHolder.tvName.setText(Html.fromHtml(employeeNameNum));
        String realName = Utils.highlightedText(employee.getRealName(), keyword, "#F96F68");
        searchViewHolder.tvNickName.setText(Html.fromHtml(realName));
        String unit = Utils.highlightedText(employee.getUnitPath(), keyword, "#F96F68");
        searchViewHolder.tvDept.setText(Html.fromHtml(unit));

        // The top border is hidden only on the very first row of the results.
        searchViewHolder.borderTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        ImageLoadUtils.loadImage(searchViewHolder.ivHead, employee.getAvatar(), "public", R.drawable.base_default_icon);

    }

    private void onBindUnitViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactSearch.Unit unit = mData.get(position).getUnit();
        UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
        String unitName = Utils.highlightedText(unit.getUnitName(), keyword, "#F96F68");
        unitViewHolder.tvDeptName.setText(Html.fromHtml(unitName));

        String unitPath = Utils.highlightedText(unit.getUnitPath(), keyword, "#F96F68");
        unitViewHolder.tvDeptPath.setText(Html.fromHtml(unitPath));
    }

    private void onBindTitleViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmployeeUnit.Title title = mData.get(position).getTitle();
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        String titleStr = Utils.highlightedText(title.getTitle(), keyword, "#F96F68");
        titleViewHolder.tvTitle.setText(Html.fromHtml(titleStr));
        // The title's result count is inserted into the base_num_search_result string with
        // String.format.
        String num = String.format(Utils.getString(R.string.base_num_search_result), title.getNum());
        titleViewHolder.tvNum.setText(num);
    }

    private void onBindLoadMoreViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmployeeUnit.LoadMore loadMore = mData.get(position).getLoadMore();
        LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
        // Load-more type 0 offers more contacts and type 1 offers more departments, and any other
        // type leaves the text unchanged.
        if (loadMore.getType() == 0) {
            viewHolder.tvText.setText(Utils.getString(R.string.base_search_more_contact));
        } else if (loadMore.getType() == 1) {
            viewHolder.tvText.setText(Utils.getString(R.string.base_search_more_dept));
        }


    }

    public void setOnItemClickListener(OnItemLongClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private final class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvNum;
        public TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            // The tv_des view shows the result count, not a description.
            tvNum = itemView.findViewById(R.id.tv_des);
        }
    }

    private final class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final class SearchViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        View borderTop;
        TextView tvNickName, tvName, tvDept;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            borderTop = itemView.findViewById(R.id.border_top);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDept = itemView.findViewById(R.id.tv_dept);
        }
    }

    private final class UnitViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeptName, tvDeptPath;

        public UnitViewHolder(View itemView) {
            super(itemView);
            tvDeptName = itemView.findViewById(R.id.tv_dept_name);
            tvDeptPath = itemView.findViewById(R.id.tv_dept);
        }
    }

    private final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_load_text);
        }
    }


}
