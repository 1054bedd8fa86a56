/*
 * Shows the profile fields of an employee from another organization as a list, and gives each
 * field actions based on its key. A "mobile" field offers dial, copy and save-to-contacts in a
 * bottom sheet. A "unit" field opens ContactActivity for that tenant and unit, and any other field
 * offers copy only. Both sheets are built once and reused, and clickedProperty, set just before
 * each show, tells the shared click handler which field to act on. Saving a contact needs both
 * contact permissions; until they are granted, the number waits in tempPhone for the result of
 * request code 2.
 */
package com.zennomex.contacts.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.EmployeeProperty;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.adapter.EmployeeInfoAdapter;
import com.zennomex.contacts.adapter.OnItemClickListener;

import java.util.ArrayList;

/**
 * 其他组织的员工资料
 */
public class OtherTenantEmpInfoActivity extends BaseActivity {

    private static final String EXTRA_EMPLOYEE_PROPERTIES = "employee_property";
    private static final String EXTRA_STAFF_INFO = "staff_info";

    @BindView(R2.id.rcv_list)
    RecyclerView rcvList;

    /**
     * Filled from the intent in init and handed to the adapter. Click positions index straight
     * into this list.
     */
    private ArrayList<EmployeeProperty> mEmployeeProperties = new ArrayList<>();
    private UserInfo userInfo;
    private EmployeeInfoAdapter employeeInfoAdapter;
    private BottomSheetListDialog bottomMobileDialog;
    private BottomSheetListDialog bottomValueDialog;
    // property the currently shown dialog acts on
    private EmployeeProperty clickedProperty;
    /**
     * Holds the number to save while the permission request is pending, and
     * onRequestPermissionsResult reads it back.
     */
    private String tempPhone = "";

    public static void startActivity(Activity activity, UserInfo userInfo, ArrayList<EmployeeProperty> properties) {
        Intent intent = new Intent(activity, OtherTenantEmpInfoActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_EMPLOYEE_PROPERTIES, properties);
        intent.putExtra(EXTRA_STAFF_INFO, userInfo);

        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_other_tenant_emp_info;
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
        // Both extras are needed: a null property list makes addAll throw, and userInfo supplies
        // the contact name when saving.
        ArrayList<EmployeeProperty> data = getIntent().getParcelableArrayListExtra(EXTRA_EMPLOYEE_PROPERTIES);
        userInfo = getIntent().getParcelableExtra(EXTRA_STAFF_INFO);
        mEmployeeProperties.clear();
        mEmployeeProperties.addAll(data);

        employeeInfoAdapter = new EmployeeInfoAdapter(this, mEmployeeProperties);
        employeeInfoAdapter.setOnItemClickListener(onItemClickListener);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(employeeInfoAdapter);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // view type 0: property item
            if (employeeInfoAdapter.getItemViewType(position) == 0) {
                // The adapter position is used directly as an index into mEmployeeProperties, so
                // each view-type-0 row must sit at the same position as its property.
                onEmployeeItemClick(mEmployeeProperties.get(position));
            }

        }
    };
    private void onEmployeeItemClick(EmployeeProperty employeeProperty) {
        // The literal comes first in each equals call, so a null key falls through to the
        // copy-only sheet instead of throwing.
        if ("mobile".equals(employeeProperty.getKey())) {
            onMobileClick(employeeProperty);
        } else if ("unit".equals(employeeProperty.getKey())) {
            ContactActivity.startActivity(this,
                    employeeProperty.getTenantId(), employeeProperty.getUnitId());
        } else {
            onValueClick(employeeProperty);
        }
    }

    private void onMobileClick(final EmployeeProperty employeeProperty) {
        // The labels are built on every call but used only when the sheet is first created. Their
        // order is fixed: position 0 dials, 1 copies and any other position saves to contacts.
        String[] itemDatas = new String[]{
                Utils.getString(R.string.base_dial),
                Utils.getString(R.string.base_copy),
                Utils.getString(R.string.base_save_to_contact)};

        // Assigned before show because the listener is created only once, on the first tap.
        // Reading clickedProperty at click time makes the sheet act on the field tapped most
        // recently, not the first one.
        clickedProperty = employeeProperty;
        if (bottomMobileDialog == null) {
            bottomMobileDialog = new BottomSheetListDialog(this, itemDatas, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    bottomMobileDialog.dismiss();
                    if (position == 0) {
                        //拨号
                        dial(clickedProperty.getPropertyValue());
                    } else if (position == 1) {
                        copy(clickedProperty.getPropertyValue());
                    } else {
                        preContact(clickedProperty);
                    }
                }
            });
        }
        bottomMobileDialog.show();
    }

    private void onValueClick(final EmployeeProperty employeeProperty) {
        String[] itemDatas = new String[]{
                Utils.getString(R.string.base_copy)};

        // Same reuse rule as the mobile sheet: the handler copies whichever field was tapped last.
        clickedProperty = employeeProperty;
        if (bottomValueDialog == null) {
            bottomValueDialog = new BottomSheetListDialog(this, itemDatas, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    bottomValueDialog.dismiss();
                    copy(clickedProperty.getPropertyValue());
                }
            });
        }
        bottomValueDialog.show();
    }

    private void preContact(EmployeeProperty employeeProperty) {
        // Saves at once only if both contact permissions are already held. Otherwise the number is
        // kept and permissions are requested with code 2, which onRequestPermissionsResult checks.
        // In both paths the name comes from userInfo.
        if (hasPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
            addContact(userInfo.getNickName(), employeeProperty.getPropertyValue());
        } else {
            tempPhone = employeeProperty.getPropertyValue();
            requestPermissions(2, new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS});
        }
    }

    private void copy(String data) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(data);
        Toast(getString(R.string.base_has_copy));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the requested permissions through hasPermissions instead of reading
        // grantResults. On denial nothing is saved and no message is shown.
        if (requestCode == 2 && hasPermissions(permissions)) {
            addContact(userInfo.getNickName(), tempPhone);
        }
    }

    /**
     * Inserts an empty raw contact, then a name row and a mobile phone row, each linked to it
     * through RAW_CONTACT_ID. Any exception along the way, including a null URI from an insert,
     * ends in the permission message.
     */
    public void addContact(String name, String number) {
        try {
            ContentValues values = new ContentValues();
            Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            // parseId reads the last path segment of the returned URI as the new raw contact's id.
            long rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();
            // 向联系人的姓名表中插入数据
            values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
            Uri uri = getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            //表示没有权限
            if (uri.toString().endsWith("/0")) {
                Toast(Utils.getString(R.string.base_permission_contact));
            } else {
                // 向联系人的手机插入数据
                values.clear();
                values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
                // TYPE_MOBILE labels the stored number as a mobile number in the contacts app.
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                // 清一下数据，为下一次插入数据做准备
                values.clear();
                // 插入完毕后，toast提示，添加完毕
                Toast(Utils.getString(R.string.base_has_save));
            }
        } catch (Exception e) {
            Toast(Utils.getString(R.string.base_permission_contact));
        }
    }

    private void dial(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
