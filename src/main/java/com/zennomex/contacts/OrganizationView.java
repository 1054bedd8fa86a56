/*
 * Builds one organization row for a TenantUserInfo by inflating contact_item_organization into
 * itself and filling it once in the constructor. It shows the tenant name and shows the master
 * flag only when getMasterOrganization() equals 1. The join notice and the point icon both appear
 * only when getHaveJoin() is "N". Later changes to the item are not reflected.
 */
package com.zennomex.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.bean.TenantUserInfo;

public class OrganizationView extends RelativeLayout {

    public OrganizationView(Context context, TenantUserInfo item) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.contact_item_organization, this);
        TextView tvCompany = view.findViewById(R.id.tv_company);
        tvCompany.setText(item.getTenantName());
        TextView tvMasterFlag = view.findViewById(R.id.tv_master_flag);
        tvMasterFlag.setVisibility(item.getMasterOrganization() == 1 ? VISIBLE : GONE);
        TextView tvNotification = view.findViewById(R.id.tv_need_join);
        // The constant-first equals is null-safe, so a null haveJoin hides both views. This
        // expression and the one for ivPoint always agree.
        tvNotification.setVisibility("N".equals(item.getHaveJoin()) ? VISIBLE : GONE);
        ImageView ivPoint = view.findViewById(R.id.iv_point);
        ivPoint.setVisibility(!"N".equals(item.getHaveJoin()) ? GONE : VISIBLE);
    }
}
