/*
 * Shows one level of an organisation's contact tree: the sub-units and employees under one unit,
 * with a breadcrumb of the path leading to it. The tenant and department ids come from the
 * launching intent, and the presenter is asked for that unit's info. The presenter answers through
 * onUnitInfo, which refills the list and rebuilds the breadcrumb. Tapping a sub-unit, tapping a
 * breadcrumb entry and pressing back all make the same presenter call with a different unit id, so
 * the screen stays open and only its data changes. Tapping an employee opens EmployeeActivity, and
 * the search bar opens ContactSearchActivity.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.ContactMain;
import com.zennomex.baselibrary.bean.UnitEmployee;
import com.zennomex.baselibrary.bean.UnitInfo;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.EmptyView;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.baselibrary.widget.WatermarkView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.adapter.OnItemClickListener;
import com.zennomex.contacts.adapter.UnitEmployeeAdapter;
import com.zennomex.contacts.presenter.ContactActivityPresenter;

import java.util.ArrayList;

public class ContactActivity extends BaseActivity<ContactActivityPresenter, IContactActivity> implements IContactActivity {
    private static final String TAG = "ContactActivity";
    /**
     * Intent keys that startActivity writes and readIntent reads back; a caller that builds its
     * own intent must use these same keys.
     */
    public static final String EXTRA_TENANT_ID = "tenantId";
    public static final String EXTRA_DEPT_ID = "deptId";

    @BindView(R2.id.hscrollview_contact_nav)
    HorizontalScrollView horizontalScrollView;
    @BindView(R2.id.header_bar)
    HeaderBar headerBar;
    @BindView(R2.id.lyt_nav_container)
    LinearLayout lytNavContainer;
    @BindView(R2.id.rcv_list)
    RecyclerView rcvList;
    @BindView(R2.id.empty_view)
    EmptyView emptyView;

    /**
     * Path from the root to the current unit, as given by the last successful reply. It is null
     * until that reply arrives, and back navigation uses it to find the parent unit.
     */
    private ArrayList<ContactMain.Unit> mUnits;
    private UnitEmployeeAdapter mUnitEmployeeAdapter;
    /**
     * Refilled in place and never reassigned, because the adapter was built from this instance in
     * init.
     */
    private ArrayList<UnitEmployee> mUnitEmployees = new ArrayList<>();

    private String tenantId;
    private String deptId;

    public static void startActivity(Activity activity, String tenantId, String deptId) {
        Intent intent = new Intent(activity, ContactActivity.class);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_DEPT_ID, deptId);
        activity.startActivity(intent);
    }

    @Override
    protected void onBindView(Bundle savedInstance) {
        // The intent has to be read before init, because init sends the first request with
        // tenantId and deptId.
        readIntent(getIntent());
        init();
    }

    private void init() {
        // Assigns a static field, so every WatermarkView sees this tenant id, not only the views
        // on this screen.
        WatermarkView.tenantId = tenantId;
        mUnitEmployeeAdapter = new UnitEmployeeAdapter(this, mUnitEmployees);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(mUnitEmployeeAdapter);
        mUnitEmployeeAdapter.setOnItemClickListener(onItemClickListener);
        // The loading indicator is dismissed at the top of onUnitInfo, whether the request
        // succeeded or failed.
        showLoading();
        getPresenter().getUnitInfo(tenantId, deptId);
    }

    private void readIntent(Intent intent) {
        tenantId = intent.getStringExtra(EXTRA_TENANT_ID);
        deptId = intent.getStringExtra(EXTRA_DEPT_ID);
    }

    @OnClick(R2.id.rlt_search)
    void onSearchClick() {
        ContactSearchActivity.startActivity(this);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A row holding a unit drills into that unit on this same screen; otherwise a row
            // holding an employee opens its details. A row with neither does nothing.
            UnitEmployee unitEmployee = mUnitEmployees.get(position);
            if (unitEmployee.getUnit() != null) {
                showLoading();
                getPresenter().getUnitInfo(tenantId, unitEmployee.getUnit().getUnitId());
            } else if (unitEmployee.getEmployee() != null) {
                EmployeeActivity.startActivity(ContactActivity.this, unitEmployee.getEmployee().getUserId(), tenantId, unitEmployee.getEmployee().getEmployeeId(), unitEmployee.getEmployee().getName(), false);
            }
        }
    };

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_contact;
    }

    @Override
    protected ContactActivityPresenter createPresenter() {
        return new ContactActivityPresenter();
    }

    @Override
    protected IContactActivity createView() {
        return this;
    }

    @Override
    public void onUnitInfo(boolean success, UnitInfo unitInfo, String err) {
        dismissLoading();
        if (success) {
            // If the current unit's name is empty, the title falls back to the first entry of the
            // path, but only when the path is not empty.
            headerBar.setTitle(unitInfo.getCurrentUnitName());
            if (StringUtils.isEmpty(unitInfo.getCurrentUnitName()) && unitInfo.getUnitInfos().size() > 0) {
                headerBar.setTitle(unitInfo.getUnitInfos().get(0).getUnitName());
            }

            // The presenter flattens the reply into rows, and they replace the previous level's
            // rows entirely.
            ArrayList<UnitEmployee> unitEmployees = getPresenter().getUnitEmployees(unitInfo);
            mUnitEmployees.clear();
            mUnitEmployees.addAll(unitEmployees);
            mUnitEmployeeAdapter.notifyDataSetChanged();
            onNaveBar(unitInfo.getUnitInfos(), err);
            // The empty view is shown when the new level has no rows and after any failed request,
            // so a failure leaves the empty view showing.
            setEmptyView(unitEmployees.size() == 0);
        } else {
            Toast(err);
            setEmptyView(true);
        }
    }

    private void setEmptyView(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the breadcrumb as a fixed root label followed by an arrow and a name for each unit.
     * For example, the path [A, B, C] becomes root, >A, >B, >C, with C drawn grey as the current
     * level and A and B in the page colour as tappable links.
     */
    private void onNaveBar(ArrayList<ContactMain.Unit> units, String currentUnitId) {
        mUnits = units;
        //多于一级时显示关闭按钮
        headerBar.setCloseVisibility(mUnits.size() > 1);

        //清空导航栏后重新构建
        lytNavContainer.removeAllViews();
        // The root label ends this screen instead of loading a unit, so it returns to whatever
        // opened the tree.
        TextView tvFirst = new TextView(this);
        tvFirst.setTextSize(14);
        tvFirst.setTextColor(getResources().getColor(R.color.contacts_page_color));
        tvFirst.setText(Utils.getString(R.string.base_contact_address) + "  ");
        tvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lytNavContainer.addView(tvFirst);

        for (int i = 0; i < mUnits.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.contact_right_arrow);
            lytNavContainer.addView(imageView);

            ContactMain.Unit unit = mUnits.get(i);
            TextView textView = new TextView(this);
            textView.setTextSize(14);
            if (i == mUnits.size() - 1) {
                textView.setTextColor(getResources().getColor(R.color.gray_9b));
            } else {
                textView.setTextColor(getResources().getColor(R.color.contacts_page_color));
            }
            textView.setText("  " + unit.getUnitName() + "  ");
            // The unit id is stored as the view tag so that onUnitClick can read it back without
            // keeping a separate index.
            textView.setTag(unit.getUnitId());
            lytNavContainer.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUnitClick(v);
                }
            });
        }

        // Posting defers the scroll until after layout, because measured widths are still stale
        // right after views are added.
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls to the end so the deepest level stays visible. For example, a 900 px
                // container in a 600 px scroll view gives offset 300 and a scroll to 360, which
                // HorizontalScrollView clamps to its maximum scroll.
                int offset = lytNavContainer.getMeasuredWidth() - horizontalScrollView.getMeasuredWidth();
                horizontalScrollView.scrollTo(offset + 60, 0);
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // At the root level, or before any data has arrived, back behaves normally and leaves the
        // screen.
        if (mUnits == null || mUnits.size() <= 1) {
            super.onBackPressedSupport();
            return;
        }
        // Back goes up one level instead of leaving. For the path [A, B, C], this reloads B, the
        // second-to-last entry.
        String unitId = mUnits.get(mUnits.size() - 2).getUnitId();
        showLoading();
        getPresenter().getUnitInfo(tenantId, unitId);
    }

    private void onUnitClick(View v) {
        // The tag set in onNaveBar is always the unit id string, so this cast matches it.
        String unitId = (String) v.getTag();
        showLoading();
        getPresenter().getUnitInfo(tenantId, unitId);
    }
}
