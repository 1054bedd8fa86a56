/*
 * Shows one tenant staff record as a list of property rows and lets the user join the tenant or
 * edit their own text and choice properties. The record arrives in the intent, and showRecord
 * turns it into two index-aligned lists, the display rows for the adapter and the editable
 * property behind each row; it runs again after every accepted change. An edit goes to the
 * presenter while the pending property and value are kept in editing and editingValue, and
 * onUpdateResponse applies them to the record only on success. The tenant's choice list is loaded
 * once at start and filtered by property key when a choice row is tapped.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.ChoiceItem;
import com.zennomex.baselibrary.bean.EmployeeProperty;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.R;
import com.zennomex.contacts.adapter.EmployeeInfoAdapter;
import com.zennomex.contacts.presenter.TenantUserActPresenter;

import java.util.ArrayList;

/**
 * My staff record in one tenant: join the tenant when it is still to be joined, and edit my own
 * properties of type "text" (typed in) or "choice" (picked from the tenant's choice list). Going
 * back returns the changed record under EXTRA_TENANT_USER_INFO.
 */
public class TenantUserActivity extends BaseActivity<TenantUserActPresenter, ITenantUserActivity> implements ITenantUserActivity {
    public static final String EXTRA_TENANT_USER_INFO = "tenant_user_info";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_CHOICE = "choice";

    private TenantUserInfo tenantUserInfo;
    /**
     * rows and rowProperties are filled together in showRecord, so the same index refers to the
     * same property in both.
     */
    private final ArrayList<EmployeeProperty> rows = new ArrayList<>();
    /** The record's property behind each row, or null for rows that can't be edited. */
    private final ArrayList<TenantUserInfo.Property> rowProperties = new ArrayList<>();
    private EmployeeInfoAdapter adapter;
    private View tvJoin;
    /**
     * Null until the presenter's choice list arrives successfully; while it is null, choice rows
     * open nothing.
     */
    private ArrayList<ChoiceItem> choiceItems;
    /**
     * The property whose update is in flight and the value sent for it, kept so onUpdateResponse
     * can apply the value on success.
     */
    private TenantUserInfo.Property editing;
    private String editingValue;
    /**
     * Set by a join or a saved edit; only when true does going back return the record.
     */
    private boolean changed;

    public static void startActivity(Activity activity, TenantUserInfo tenantUserInfo, int requestCode) {
        Intent intent = new Intent(activity, TenantUserActivity.class);
        intent.putExtra(EXTRA_TENANT_USER_INFO, tenantUserInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_tenant_user;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected TenantUserActPresenter createPresenter() {
        return new TenantUserActPresenter();
    }

    @Override
    protected ITenantUserActivity createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The record is required: its tenant name is read at once without a null check.
        tenantUserInfo = getIntent().getParcelableExtra(EXTRA_TENANT_USER_INFO);
        HeaderBar headerBar = findViewById(R.id.header_bar);
        headerBar.setTitle(tenantUserInfo.getTenantName());
        tvJoin = findViewById(R.id.tv_join);
        tvJoin.setOnClickListener(v -> {
            showLoading();
            getPresenter().joinTenant(tenantUserInfo.getTenantId(), tenantUserInfo.getEmployeeId());
        });
        RecyclerView rcvList = findViewById(R.id.rcv_list);
        adapter = new EmployeeInfoAdapter(this, rows);
        adapter.setOnItemClickListener(this::onRowClick);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(adapter);
        showRecord();
        // Choice items come back in onChoiceItemList; a choice row tapped before then opens
        // nothing.
        getPresenter().getChoiceListItem(tenantUserInfo.getEmployeeId());
    }

    private void showRecord() {
        // The join button shows only when haveJoin is exactly "N"; null or any other value hides
        // it.
        tvJoin.setVisibility("N".equals(tenantUserInfo.getHaveJoin()) ? View.VISIBLE : View.GONE);
        rows.clear();
        rowProperties.clear();
        if (tenantUserInfo.getPropertyList() != null) {
            for (TenantUserInfo.Property property : tenantUserInfo.getPropertyList()) {
                EmployeeProperty row = new EmployeeProperty();
                row.setPropertyKey(property.getPropertyKey());
                row.setPropertyValue(valueOf(property));
                // Rows that can't be edited are flagged for the adapter, and their rowProperties
                // slot is null so onRowClick ignores them.
                row.setTipFlag(!isEditable(property));
                rows.add(row);
                rowProperties.add(isEditable(property) ? property : null);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A unit or position property shows its values' names, the main one first.
     */
    private String valueOf(TenantUserInfo.Property property) {
        // A property without a value list shows its plain value.
        if (property.getPropertyValues() == null) {
            return property.getPropertyValue();
        }
        ArrayList<String> names = new ArrayList<>();
        for (TenantUserInfo.PropertyValue value : property.getPropertyValues()) {
            // Example: values A, B (primary) and C build [A], then [B, A], then [B, A, C], shown
            // as "B, A, C"; with several primaries, the last one ends up first.
            if (value.getPrimary() == 1) {
                names.add(0, value.getName());
            } else {
                names.add(value.getName());
            }
        }
        return TextUtils.join(", ", names);
    }

    private boolean isEditable(TenantUserInfo.Property property) {
        return TYPE_TEXT.equals(property.getPropertyType()) || TYPE_CHOICE.equals(property.getPropertyType());
    }

    private void onRowClick(int position) {
        TenantUserInfo.Property property = rowProperties.get(position);
        if (property == null) {
            return;
        }
        if (TYPE_TEXT.equals(property.getPropertyType())) {
            EditText editText = new EditText(this);
            editText.setId(R.id.edt_value);
            editText.setSingleLine();
            editText.setText(property.getPropertyValue());
            new AlertDialog.Builder(this)
                    .setTitle(property.getPropertyKey())
                    .setView(editText)
                    .setNegativeButton(R.string.base_cancel, null)
                    .setPositiveButton(R.string.base_ok, (d, which) -> update(property, editText.getText().toString().trim()))
                    .show();
        } else {
            ArrayList<ChoiceItem> choices = new ArrayList<>();
            if (choiceItems != null) {
                for (ChoiceItem item : choiceItems) {
                    // Choice items for all properties come in one list; an item belongs to this
                    // row when its key equals the property's key.
                    if (property.getKey().equals(item.getKey())) {
                        choices.add(item);
                    }
                }
            }
            // With no matching items, no dialog opens.
            if (choices.isEmpty()) {
                return;
            }
            String[] names = new String[choices.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = choices.get(i).getName();
            }
            BottomSheetListDialog[] dialog = new BottomSheetListDialog[1];
            dialog[0] = new BottomSheetListDialog(this, names, (parent, view, which, id) -> {
                dialog[0].dismiss();
                // The picked item's stored value is sent, not its shown name.
                update(property, choices.get(which).getValue());
            });
            dialog[0].show();
        }
    }

    /**
     * An unchanged value is not sent.
     */
    private void update(TenantUserInfo.Property property, String value) {
        if (value.equals(property.getPropertyValue())) {
            return;
        }
        // The pending edit is recorded before the call so onUpdateResponse knows which property
        // and value to apply.
        editing = property;
        editingValue = value;
        String old = property.getPropertyValue();
        // The presenter sends the property as it is, so it carries the new value while sending.
        property.setPropertyValue(value);
        showLoading();
        getPresenter().updateProperty(tenantUserInfo.getTenantId(), tenantUserInfo.getEmployeeId(), property);
        // The old value is restored at once, so the record only takes the new value in
        // onUpdateResponse after the server confirms it.
        property.setPropertyValue(old);
    }

    @Override
    public void onJoinTenant(boolean success, String message) {
        dismissLoading();
        if (success) {
            // Marking the record "Y" hides the join button when showRecord redraws.
            tenantUserInfo.setHaveJoin("Y");
            changed = true;
            showRecord();
            Toast(Utils.getString(R.string.contact_joined));
        } else {
            Toast(message);
        }
    }

    @Override
    public void onUpdateResponse(boolean success, String message) {
        dismissLoading();
        // A failure shows the message and leaves the record unchanged; a success with nothing
        // pending changes nothing.
        if (success && editing != null) {
            editing.setPropertyValue(editingValue);
            changed = true;
            showRecord();
        } else if (!success) {
            Toast(message);
        }
        // Cleared in every case, so a later response can't apply this edit again.
        editing = null;
    }

    @Override
    public void onChoiceItemList(boolean success, ArrayList<ChoiceItem> choiceItems, String message) {
        // On failure the earlier list, or null, is kept.
        if (success) {
            this.choiceItems = choiceItems;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Only a changed record is returned; MineActivity then replaces its copy by tenant id.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TENANT_USER_INFO, tenantUserInfo);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressedSupport();
    }
}
