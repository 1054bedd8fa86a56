/*
 * Shows one switch that marks a contact as an often-used contact for the signed-in user and keeps
 * a local greenDAO table in step with it. The launcher passes tenant, employee and user data plus
 * the switch's starting state. readIntent copies these into fields, and onBindView adds the owner
 * id from shared preferences and opens the DAO session. Each toggle writes or deletes the row at
 * once, and changeOpen follows the latest state. On back, the state is returned to the caller only
 * when it differs from the starting one.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.OftenContact;
import com.zennomex.baselibrary.greendao.gen.DaoSession;
import com.zennomex.baselibrary.greendao.gen.OftenContactDao;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.SwitchView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 设为常用联系人
 */
public class OftenContactSetActivity extends BaseActivity {
    private static final String TAG = "OftenContactSetActivity";

    @BindView(R2.id.switch_often)
    SwitchView switchOften;

    private static final String EXTRA_TENANT_ID = "tenantId";
    private static final String EXTRA_TENANT_ID_LIST = "tenant_id_list";
    private static final String EXTRA_EMPLOYEE_ID = "employeeId";
    private static final String EXTRA_USER_INFO = "userInfo";
    private static final String EXTRA_OPENED = "opened";

    private DaoSession mDaoSession;
    private String tenantIdList;
    private String tenantId;
    private String ownerId;
    private String employeeId;
    private UserInfo userInfo;
    private boolean opened;
    private boolean changeOpen;

    /**
     * Starts for a result with request code 1. The caller should read the boolean extra "open",
     * which is set only when the switch ends in a different state from the one passed in.
     */
    public static void startActivity(Activity activity, String tenantId, String tenantIdList, String employeeId, UserInfo userInfo, boolean open) {
        Intent intent = new Intent(activity, OftenContactSetActivity.class);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_TENANT_ID_LIST, tenantIdList);
        intent.putExtra(EXTRA_EMPLOYEE_ID, employeeId);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_OPENED, open);

        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_often_set;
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
        // readIntent sets the switch's initial state before any state listener is attached, so
        // that first setOpened call reaches neither toggleToOn nor toggleToOff and writes nothing
        // to the database.
        readIntent(getIntent());
        // ownerId must be read before any toggle, because the saved row and the delete query both
        // key on it; a missing preference yields "".
        ownerId = SPConfig.getString("sp_userid", "");

        mDaoSession = GreenDaoManager.getInstance().getDaoSession();
        switchOften.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // changeOpen records the most recent choice for onBackPressedSupport to compare
                // against the starting state.
                changeOpen = true;
                saveOftenContact();
                view.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                changeOpen = false;
                removeOftenContact();
                view.setOpened(false);
            }
        });
    }

    /**
     * Builds a new row from the intent fields and the user's profile. userInfo already carries the
     * user id produced by Utils.de in readIntent, not the raw extra. insertOrReplace replaces an
     * existing row only when the primary key matches, and no id is set here.
     */
    private void saveOftenContact() {
        OftenContact oftenContact = new OftenContact();
        oftenContact.setOwnerId(ownerId);
        oftenContact.setTenantId(tenantId);
        oftenContact.setTenantIdList(tenantIdList);
        oftenContact.setEmployeeId(employeeId);

        oftenContact.setUserId(userInfo.getUserId());
        oftenContact.setGender(userInfo.getGender());
        oftenContact.setImageUrl(userInfo.getImageUrl());
        oftenContact.setNickName(userInfo.getNickName());
        oftenContact.setPhone(userInfo.getPhone());

        mDaoSession.getOftenContactDao().insertOrReplace(oftenContact);
    }

    private void removeOftenContact() {
        // Matches on employee, tenant and owner together, so rows saved by another owner or for
        // another tenant are never touched.
        QueryBuilder<OftenContact> builder = mDaoSession
                .getOftenContactDao()
                .queryBuilder();
        builder
                .where(OftenContactDao.Properties.EmployeeId.eq(employeeId),
                        OftenContactDao.Properties.TenantId.eq(tenantId),
                        OftenContactDao.Properties.OwnerId.eq(ownerId));

        // unique() returns null when no row matches, and then nothing is deleted; greenDAO's
        // unique() throws if more than one row matches.
        OftenContact oftenContact = builder.build().unique();
        if (oftenContact != null) {
            mDaoSession.getOftenContactDao().deleteByKey(oftenContact.getId());
        }
    }

    private void readIntent(Intent intent) {
        tenantId = intent.getStringExtra(EXTRA_TENANT_ID);
        tenantIdList = intent.getStringExtra(EXTRA_TENANT_ID_LIST);
        employeeId = intent.getStringExtra(EXTRA_EMPLOYEE_ID);
        userInfo = intent.getParcelableExtra(EXTRA_USER_INFO);
        // A missing "opened" extra counts as false, so the switch starts off.
        opened = intent.getBooleanExtra(EXTRA_OPENED, false);

        switchOften.setOpened(opened);
        // changeOpen starts equal to opened, so leaving without toggling sets no result.
        changeOpen = opened;

        // employeeId and the user's id are replaced by what Utils.de returns for them, so the
        // stored row and the delete query both use the converted values. userInfo must be present
        // in the intent, because getUserId is called on it unchecked.
        employeeId = Utils.de(employeeId, "hipspfm");
        String userId = Utils.de(userInfo.getUserId(), "hipspfm");
        userInfo.setUserId(userId);
    }

    @Override
    public void onBackPressedSupport() {
        // Example: the screen opens with true, and the user toggles off and then on again.
        // changeOpen is true again, so no result is set and the caller gets the default
        // RESULT_CANCELED.
        if (opened != changeOpen) {
            Intent intent = new Intent();
            intent.putExtra("open", changeOpen);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressedSupport();
    }

}
