/*
 * Feeds an ExpandableListView with contact-directory rows built from a list of ContactBean, where
 * each bean's type picks both the layout and the children. Types 0 (other entries) and 3
 * (dividers) have no children, type 1 is a company whose children are its department units, and
 * type 2 is the frequent-contacts group whose children are OftenContact records. getGroupView and
 * getChildView both branch on getGroupType, which reads the bean type, and they reuse rows through
 * holders kept in each view's tag. A company logo is reloaded only when the URL tagged on its
 * image view changes. A top border separates consecutive groups except directly after a divider.
 */
package com.zennomex.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.contacts.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseExpandableListAdapter {
    private static final String TAG = ContactAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so group and child counts follow whatever
     * the caller has put into it when the list refreshes.
     */
    private ArrayList<ContactBean> mContactBeans;

    public ContactAdapter(Context context, ArrayList<ContactBean> contactBeans) {
        mContext = context;
        mContactBeans = contactBeans;
    }

    @Override
    public int getGroupCount() {
        return mContactBeans.size();
    }

    /**
     * The child count depends on the type: a company with 3 units reports 3, the frequent group
     * reports its contact count, and other entries and dividers report 0 so they cannot expand.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (mContactBeans.get(groupPosition).getType() == 0) {
            return 0;
        }
        if (3 == mContactBeans.get(groupPosition).getType()) {
            return 0;
        }
        if (1 == mContactBeans.get(groupPosition).getType()) {
            return mContactBeans.get(groupPosition).getContactCompany().getUnits().size();
        }
        if (2 == mContactBeans.get(groupPosition).getType()) {
            return mContactBeans.get(groupPosition).getContactOften().getOftenContacts().size();
        }
        // Reached only for a bean type outside 0 to 3.
        return -1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mContactBeans.get(groupPosition);
    }

    /**
     * Types 0 and 3 have no children, so they fall through to null.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (1 == mContactBeans.get(groupPosition).getType()) {
            return mContactBeans.get(groupPosition).getContactCompany().getUnits().get(childPosition);
        }
        if (2 == mContactBeans.get(groupPosition).getType()) {
            return mContactBeans.get(groupPosition).getContactOften().getOftenContacts().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, so group 2, child 5 gives 20005. Ids stay distinct
        // only while each group has fewer than 10000 children.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they are not reported as stable across data changes.
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        return 4;//0：其他，1：部门，2：常用联系人，3：分隔
    }

    /**
     * The bean type doubles as the view type, so it must stay between 0 and 3 to match
     * getGroupTypeCount and let the list recycle rows only within the same type.
     */
    @Override
    public int getGroupType(int groupPosition) {
        return mContactBeans.get(groupPosition).getType();
    }

    @Override
    public int getChildTypeCount() {
        return 8;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Dividers use their own layout and need no holder. Recycling is grouped by type, so a
        // convertView passed here is already a divider row.
        if (getGroupType(groupPosition) == 3) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_item_divider, parent, false);
            }
            return convertView;
        }
        // Rows are inflated once and their child views are cached in a holder on the tag. Later
        // binds only read the tag back.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_item_main_group, parent, false);
            groupViewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            groupViewHolder.ivIconUrl = convertView.findViewById(R.id.iv_icon_url);
            groupViewHolder.tvName = convertView.findViewById(R.id.tv_name);
            groupViewHolder.ivToggle = convertView.findViewById(R.id.iv_toggle);

            groupViewHolder.topBorder = convertView.findViewById(R.id.divider);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        if (getGroupType(groupPosition) == 1) {
            groupViewHolder.tvName.setText(mContactBeans.get(groupPosition).getContactCompany().getName());
            String logo = mContactBeans.get(groupPosition).getContactCompany().getLogo();
            //获取TAG值，判断
            Object tag = groupViewHolder.ivIconUrl.getTag(R.id.id_url);
            // The logo URL is stored on the view under id_url. Rebinding a row that already shows
            // the same logo skips the request, while a recycled row that showed another company's
            // logo starts a new load.
            if (tag == null || !tag.equals(logo)) {
                //refuse to load repeated images
                groupViewHolder.ivIconUrl.setTag(R.id.id_url, logo);
                // The group position is also tagged on the view under glide_image_tag and passed
                // to the loader together with the default company drawable.
                groupViewHolder.ivIconUrl.setTag(R.id.glide_image_tag, groupPosition);
                ImageLoadUtils.loadImageWithOrgId(groupViewHolder.ivIconUrl, logo, "public", null, R.drawable.base_company_default, groupPosition);
            }
            groupViewHolder.ivIconUrl.setVisibility(View.VISIBLE);
            groupViewHolder.ivIcon.setVisibility(View.GONE);
        } else if (getGroupType(groupPosition) == 0) {
            String title = mContactBeans.get(groupPosition).getContactOther().getTitle();
            groupViewHolder.tvName.setText(title);
            groupViewHolder.ivIcon.setImageResource(mContactBeans.get(groupPosition).getContactOther().getResIcon());
            groupViewHolder.ivIconUrl.setVisibility(View.GONE);
            groupViewHolder.ivIcon.setVisibility(View.VISIBLE);
        } else if (getGroupType(groupPosition) == 2) {
            groupViewHolder.tvName.setText(mContactBeans.get(groupPosition).getContactOften().getTitle());
            groupViewHolder.ivIcon.setImageResource(mContactBeans.get(groupPosition).getContactOften().getResId());
            groupViewHolder.ivIconUrl.setVisibility(View.GONE);
            groupViewHolder.ivIcon.setVisibility(View.VISIBLE);
        }

        // The toggle arrow animates over 200 ms to -180 degrees when the group is expanded and
        // back to 0 when it is collapsed.
        if (isExpanded) {
            groupViewHolder.ivToggle.animate().rotation(-180).setDuration(200);
        } else {
            groupViewHolder.ivToggle.animate().rotation(0).setDuration(200);
        }
        // Type 0 entries never expand, so their arrow is turned to -90 degrees after the animation
        // above is started, leaving it pointing sideways.
        if (getGroupType(groupPosition) == 0) {
            groupViewHolder.ivToggle.animate().rotation(-90);
        }

        // 为了展示分割线
        if (groupPosition != 0 && getGroupType(groupPosition - 1) != 3) {
            groupViewHolder.topBorder.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.topBorder.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_item_main_child, parent, false);
            childViewHolder.tvName = convertView.findViewById(R.id.tv_name);
            childViewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
            childViewHolder.ivRightArrow = convertView.findViewById(R.id.iv_right_arrow);
            childViewHolder.emptyView = convertView.findViewById(R.id.empty_view);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Department children show the unit name and the icon from the department's resource id
        // with no URL. They also show the right arrow and hide the empty placeholder.
        if (getGroupType(groupPosition) == 1) {
            ContactCompany.Dept dept = ((ContactBean) getGroup(groupPosition)).getContactCompany().getUnits().get(childPosition);
            childViewHolder.tvName.setText(dept.getName());
            ImageLoadUtils.loadImage(childViewHolder.ivIcon, null, null, dept.getResId());
            childViewHolder.ivRightArrow.setVisibility(View.VISIBLE);
            childViewHolder.emptyView.setVisibility(View.GONE);
        } else if (getGroupType(groupPosition) == 2) {
            OftenContact oftenContact = ((ContactBean) getGroup(groupPosition)).getContactOften().getOftenContacts().get(childPosition);
            // A frequent-contact entry whose owner id is "empty" only shows the empty placeholder,
            // and the name, icon and arrow are not set in that case.
            if ("empty".equals(oftenContact.getOwnerId())) {
                childViewHolder.emptyView.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.emptyView.setVisibility(View.GONE);
                childViewHolder.tvName.setText(oftenContact.getNickName());
                childViewHolder.ivRightArrow.setVisibility(View.GONE);
                ImageLoadUtils.loadImage(childViewHolder.ivIcon, oftenContact.getImageUrl(), "public", R.drawable.base_default_icon);
            }
        }

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so taps on both departments and frequent contacts reach the
        // list's child click handling.
        return true;
    }

    private final class GroupViewHolder {
        ImageView ivIconUrl;
        ImageView ivIcon;
        TextView tvName;
        ImageView ivToggle;
        View topBorder;
    }

    private final class ChildViewHolder {
        TextView tvName;
        ImageView ivIcon, ivRightArrow;
        LinearLayout emptyView;
    }
}
