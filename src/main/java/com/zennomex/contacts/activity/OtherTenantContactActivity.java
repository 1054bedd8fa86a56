/*
 * Lists contacts from other organizations, which the caller passes in as a parcelable list, in an
 * expandable list where every group starts expanded. The adapter and this activity share one list,
 * contactBeans, and group positions index into it directly. Tapping a child of a company group
 * (group type 1) opens ContactActivity for that company's organization and the tapped department;
 * taps on other group types are ignored here.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.ContactBean;
import com.zennomex.baselibrary.bean.ContactCompany;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.adapter.ContactAdapter;

import java.util.ArrayList;

/**
 * 其他组织的联系人
 */
public class OtherTenantContactActivity extends BaseActivity {
    private static final String TAG = "OtherTenantContactActiv";

    private static final String EXTRA_CONTACTS = "contacts";


    @BindView(R2.id.expandable_list_view)
    ExpandableListView expandableListView;

    private ContactAdapter contactAdapter;
    private ArrayList<ContactBean> contactBeans = new ArrayList<>();

    /**
     * items should not be null, because init passes them to addAll, which throws on a null list.
     */
    public static void startActivity(Activity activity, ArrayList<ContactBean> items) {
        Intent intent = new Intent(activity, OtherTenantContactActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CONTACTS, items);

        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_other_tenant;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // Passing null removes the default expand and collapse arrow drawn beside each group.
        expandableListView.setGroupIndicator(null);
        ArrayList<ContactBean> data = getIntent().getParcelableArrayListExtra(EXTRA_CONTACTS);
        // contactBeans is the same list instance the adapter receives, so it is cleared and
        // refilled in place rather than replaced.
        contactBeans.clear();
        contactBeans.addAll(data);

        contactAdapter = new ContactAdapter(this, contactBeans);
        expandableListView.setAdapter(contactAdapter);
        expandableListView.setOnChildClickListener(onChildClickListener);
        // Expands every group index from 0 to size minus 1 with animation. For example, three
        // beans expand groups 0, 1 and 2, which assumes one group per bean.
        for (int i = 0; i < contactBeans.size(); i++) {
            expandableListView.expandGroup(i, true);
        }
    }

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            // group type 1: company group
            if (contactAdapter.getGroupType(groupPosition) == 1) {
                // groupPosition indexes contactBeans and childPosition indexes the company's
                // units, so the adapter must list the children in the same order as getUnits.
                ContactBean contactBean = contactBeans.get(groupPosition);
                ContactCompany company = contactBean.getContactCompany();
                ContactCompany.Dept dept = company.getUnits().get(childPosition);

                ContactActivity.startActivity(OtherTenantContactActivity.this, company.getOrganizationId(), dept.getDeptId());
            }
            // Returning false leaves the click unconsumed, so the list's default child-click
            // handling still runs after the department screen is started.
            return false;
        }
    };
}
