/*
 * Shows one employee's profile screen. `onCreate` reads the intent extras into fields, then
 * `onBindView` calls `init`, which asks `EmployeeActPresenter.getUserInfo` for data if enough
 * identifiers are present. The presenter answers through `onUserInfo`. That callback fills the
 * header and rebuilds `mEmployeeProperties`, the list the adapter draws: separators of type 1,
 * value rows, an optional type-2 "other companies" row and a final type-3 "often contact" row.
 * Taps are routed by view type and property key to bottom-sheet dialogs for dialing, copying and
 * saving to the system contacts, or to other screens. `onActivityResult` writes back into the last
 * row, so it depends on the order `onUserInfo` builds.
 */
package com.zennomex.contacts.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BrowsePictureActivity;
import com.zennomex.baselibrary.bean.EmployeeProperty;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.communication.IMessageProvider;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.baselibrary.widget.WatermarkView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;
import com.zennomex.contacts.adapter.EmployeeInfoAdapter;
import com.zennomex.contacts.adapter.OnItemClickListener;
import com.zennomex.contacts.presenter.EmployeeActPresenter;

import java.util.ArrayList;

public class EmployeeActivity extends BaseActivity<EmployeeActPresenter, IEmployeeActivity> implements IEmployeeActivity {
    private static final String TAG = "EmployeeActivity";
    public static final String EXTRA_EMPLOYEE_NAME = "employeeName";
    public static final String EXTRA_EMPLOYEE_ID = "employeeId";
    public static final String EXTRA_TENANT_ID = "tenantId";
    /**
     * Used to refresh a user's info when the screen is opened from IM, and to start a
     * conversation; both actions are skipped while it is null.
     */
    IMessageProvider messageProvider;

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_EMPLOYEE_NUM = "employeeNum";
    public static final String EXTRA_FROM_IM = "extra_from_im";

    @BindView(R2.id.app_bar)
    AppBarLayout appBar;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.iv_head_bg)
    ImageView ivHeadBg;
    @BindView(R2.id.rlt_top_container)
    RelativeLayout rltTopContainer;

    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.iv_gender)
    ImageView ivGender;
    @BindView(R2.id.rcv_employee_list)
    RecyclerView rcvList;
    @BindView(R2.id.v_bottom)
    View vBottom;
    @BindView(R2.id.rlt_dial)
    RelativeLayout rltDial;
    @BindView(R2.id.tv_name_bar)
    TextView tvNameBar;
    @BindView(R2.id.iv_head_bar)
    ImageView ivHeadBar;

    @BindView(R2.id.rlt_start_conversation)
    RelativeLayout rltStartConversation;
    @BindView(R2.id.iv_share)
    View ivShare;
    @BindView(R2.id.iv_share_bar)
    View ivShareBar;
    /**
     * Null until `onUserInfo` runs; `share`, `previewPhoto` and `onStartConversation` return or do
     * nothing before then.
     */
    private UserInfo userInfo;
    private String userId;
    private String tenantId;
    private String employeeId;
    private String employeeName;

    /**
     * Entry by tenant and employee number only; `init` accepts this pair as enough to load.
     */
    public static void startActivity(Activity activity, String tenantId, String employeeNum) {
        Intent intent = new Intent(activity, EmployeeActivity.class);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_EMPLOYEE_NUM, employeeNum);
        activity.startActivity(intent);
    }

    /**
     * Entry with every identifier; `fromIM` enables the refresh in `readIntent` and the IM-only
     * load paths in `init`.
     */
    public static void startActivity(Activity activity, String userId, String tenantId, String employeeId, String employeeName, boolean fromIM) {
        Intent intent = new Intent(activity, EmployeeActivity.class);
        intent.putExtra(EXTRA_TENANT_ID, tenantId);
        intent.putExtra(EXTRA_EMPLOYEE_ID, employeeId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_EMPLOYEE_NAME, employeeName);
        intent.putExtra(EXTRA_FROM_IM, fromIM);
        activity.startActivity(intent);
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_employee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before `super.onCreate`, so the fields are set before base-class
        // setup and the `onBindView` to `init` path use them.
        ARouter.getInstance().inject(this);
        readIntent(getIntent());
        // Static field, written from the freshly read tenant before `super.onCreate` runs.
        WatermarkView.tenantId = tenantId;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        init();
    }

    private void readIntent(Intent intent) {
        userId = intent.getStringExtra(EXTRA_USER_ID);
        fromIM = intent.getBooleanExtra(EXTRA_FROM_IM, false);
        // An empty userId is turned into null, so the later null checks in `init`,
        // `onStartConversation` and `onUserInfo` treat "" and a missing extra alike.
        if (StringUtils.isEmpty(userId)) {
            userId = null;
        }
        tenantId = intent.getStringExtra(EXTRA_TENANT_ID);
        employeeId = intent.getStringExtra(EXTRA_EMPLOYEE_ID);
        employeeName = intent.getStringExtra(EXTRA_EMPLOYEE_NAME);
        // Keeps `employeeName` non-null, because it serves as a fallback nickname and is written
        // into `userInfo` by `share`.
        if (employeeName == null) {
            employeeName = "";
        }
        employeeNum = intent.getStringExtra(EXTRA_EMPLOYEE_NUM);
        // The refresh key is the userId if there is one, else "tenantId-employeeId". For example,
        // tenant "A" and employee "7" give "A-7". `onStartConversation` builds the same composite
        // form.
        if (fromIM) {
            if (messageProvider != null) {
                if (!StringUtils.isEmpty(userId)) {
                    messageProvider.refreshUserInfo(userId);
                } else if (!StringUtils.isEmpty(tenantId) && !StringUtils.isEmpty(employeeId)) {
                    messageProvider.refreshUserInfo(tenantId + "-" + employeeId);
                }
            }
        }
    }

    /**
     * Adapter over `mEmployeeProperties`; the list is changed in place and the adapter is
     * notified, never replaced.
     */
    private EmployeeInfoAdapter employeeInfoAdapter;
    private ArrayList<EmployeeProperty> mEmployeeProperties = new ArrayList<>();
    private String employeeNum;
    private BottomSheetListDialog bottomContactDialog;
    private BottomSheetListDialog bottomValueDialog;
    /**
     * Current often-contact state, set in `onUserInfo` and updated from `onActivityResult`; passed
     * on when the often-contact row is tapped.
     */
    private boolean isOpen;
    private BottomSheetListDialog bottomMobileDialog;
    private boolean fromIM;

    private void init() {
        employeeInfoAdapter = new EmployeeInfoAdapter(this, mEmployeeProperties);
        employeeInfoAdapter.setOnItemClickListener(onItemClickListener);
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        rcvList.setAdapter(employeeInfoAdapter);

        // Loading starts when any one of four conditions holds: employeeId with tenantId,
        // employeeNum with tenantId, fromIM with a userId, or fromIM with an employeeId. For
        // example, fromIM false with tenant "t" and employeeNum "n" loads; fromIM false with only
        // employeeId only shows a toast.
        if ((employeeId == null || tenantId == null) && (employeeNum == null || tenantId == null)
                && !(fromIM && userId != null)
                && !(fromIM && employeeId != null)) {
            if (!fromIM) {
                // Outside IM the toast names employeeId when it is null, otherwise tenantId, even
                // if employeeNum was the field expected.
                Toast(employeeId == null ? "EmployeeId is null" : "TenantId is null");
            } else {
                Toast("from IM, userId is null");
            }

        } else {
            // The loading indicator is cleared by `dismissLoading` at the top of `onUserInfo`.
            showLoading();
            getPresenter().getUserInfo(userId, tenantId, employeeId, employeeNum, fromIM);
        }
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // This maps the collapse offset to an alpha of 0..1. For example, an offset of
                // -150 with a scroll range of 300 gives 150 / 300 = 0.5, so the toolbar fades in
                // as the header collapses.
                int dis = appBarLayout.getTotalScrollRange();
                int verticalOffsetN = Math.abs(verticalOffset);
                onToolBarAlpha((float) verticalOffsetN / (float) dis);
            }
        });
        // The conversation button is shown only when IM is enabled globally.
        rltStartConversation.setVisibility( Constants.IM_ENABLE ? View.VISIBLE : View.GONE);
        if ( StringUtils.isEmpty(userId)) {
            ivShare.setVisibility(View.GONE);
            ivShareBar.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.GONE);
            ivShareBar.setVisibility(View.GONE);
        }
    }

    private void onToolBarAlpha(float alpha) {
        toolbar.setAlpha(alpha);
    }

    @OnClick(R2.id.rlt_start_conversation)
    void onStartConversation(View v) {
        if (messageProvider != null && this.userInfo != null) {
            // Prefers the real userId. Otherwise it uses the same "tenantId-employeeId" key that
            // `readIntent` refreshes, and it falls back to `employeeName` when the nickname is
            // null.
            String userId = this.userId;
            if (userId == null) {
                userId = this.tenantId + "-" + this.employeeId;
            }
            String nickName = this.userInfo.getNickName() == null ? this.employeeName : this.userInfo.getNickName();
            messageProvider.startConversation(this, userId, nickName, 1, null);
        }
    }

    @OnClick({R2.id.iv_back, R2.id.iv_back_bar})
    void onBackClick() {
        onBackPressedSupport();
    }

    private BottomSheetListDialog bottomSheetListDialog;

    @OnClick(R2.id.rlt_dial)
    void onDialClick() {
        // The phone list comes from the presenter only once `onUserInfo` has stored
        // `tenantUserInfos`; before that, a tap shows nothing.
        String[] dialArray = null;
        if (tenantUserInfos != null) {
            ArrayList<String> dialList = getPresenter().getPhones(tenantUserInfos);
            dialArray = dialList.toArray(new String[dialList.size()]);
        }
        // The dialog is built on the first tap that has phones and reused afterwards. The lambda
        // indexes the array captured at that moment.
        if (bottomSheetListDialog == null && dialArray != null) {
            String[] phones = dialArray;
            bottomSheetListDialog = new BottomSheetListDialog(this, phones, (parent, view, position, id) -> {
                dial(phones[position]);
            });
        }
        if (bottomSheetListDialog != null) {
            bottomSheetListDialog.show();
        }
    }

    private void dial(String num) {
        Intent intent = new Intent();
        // `ACTION_DIAL` opens the dialer with the number filled in; it does not place the call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + num));
        startActivity(intent);
    }

    private void onEmployeeItemClick(EmployeeProperty employeeProperty) {
        // Rows keyed "mobile" get the dial/copy/save menu and "unit" rows open that unit's contact
        // list. Any other key gets a copy-only menu.
        if ("mobile".equals(employeeProperty.getKey())) {
            onMobileClick(employeeProperty);
        } else if ("unit".equals(employeeProperty.getKey())) {
            ContactActivity.startActivity(EmployeeActivity.this, employeeProperty.getTenantId(), employeeProperty.getUnitId());
        } else {
            onValueClick(employeeProperty);
        }
    }

    private void onMobileClick(EmployeeProperty employeeProperty) {
        String[] items = new String[]{
                Utils.getString(R.string.base_dial),
                Utils.getString(R.string.base_copy),
                Utils.getString(R.string.base_save_to_contact)};
        // The mobile menu is created once and then shown again on later taps.
        if (bottomMobileDialog == null) {
            bottomMobileDialog = new BottomSheetListDialog(EmployeeActivity.this, items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bottomMobileDialog.dismiss();
                    // Position 0 dials, 1 copies, and any other position leads to the second-level
                    // save menu.
                    if (position == 0) {
                        dial(employeeProperty.getPropertyValue());
                    } else if (position == 1) {
                        copy(employeeProperty.getPropertyValue());
                    } else {
                        addToContact(employeeProperty);
                    }
                }
            });
        }
        bottomMobileDialog.show();
    }

    private void addToContact(EmployeeProperty employeeProperty) {
        String[] item = new String[]{Utils.getString(R.string.base_add_new_contact), Utils.getString(R.string.base_save_to_exist_contact)};
        // Created once. Position 0 creates a new contact and position 1 edits an existing one;
        // other positions do nothing.
        if (bottomContactDialog == null) {
            bottomContactDialog = new BottomSheetListDialog(this, item, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bottomContactDialog.dismiss();
                    if (position == 0) {
                        addNewContact(employeeProperty);
                    } else if (position == 1) {
                        saveToExistContact(employeeProperty);
                    }
                }
            });
        }
        bottomContactDialog.show();
    }

    private void addNewContact(EmployeeProperty employeeProperty) {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        // An insert on the contacts URI opens the system editor prefilled with the loaded nickname
        // and this phone value.
        Intent intent = new Intent(Intent.ACTION_INSERT, uri);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, userInfo.getNickName());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, employeeProperty.getPropertyValue());
        startActivity(intent);
    }

    private void saveToExistContact(EmployeeProperty employeeProperty) {

        // 创建Intent对象，action名称为Intent.ACTION_INSERT_OR_EDIT
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);

        // 设置Intent中的数据类型
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        intent.setType("vnd.android.cursor.item/raw_contact");

        // 设置Intent中的其他数据
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, employeeProperty.getPropertyValue());
        // The phone is offered as a work number in the contact picker flow.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

        startActivity(intent);
    }


    private void onValueClick(final EmployeeProperty employeeProperty) {
        String[] items = new String[]{Utils.getString(R.string.base_copy)};
        // Rebuilt on every tap, so the listener always copies the value of the row just tapped.
        bottomValueDialog = new BottomSheetListDialog(this, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bottomValueDialog.dismiss();
                copy(employeeProperty.getPropertyValue());
            }
        });
        bottomValueDialog.show();
    }

    private void copy(String value) {
        // The copied value is also written to the error log before it goes on the clipboard.
        LogUtils.e(TAG, "copy：" + value);
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(value);
        Toast(getString(R.string.base_has_copy));
    }

    @Override
    protected EmployeeActPresenter createPresenter() {
        return new EmployeeActPresenter();
    }

    @Override
    protected IEmployeeActivity createView() {
        return this;
    }

    private ArrayList<TenantUserInfo> tenantUserInfos;

    @Override
    public void onUserInfo(UserInfo userInfo, ArrayList<TenantUserInfo> tenantUserInfos) {
        dismissLoading();
        // A null user gets a placeholder. Gender "-1" matches neither "1" nor "0", so no gender
        // icon is set, and the nickname comes from the presenter's master-name lookup. The first
        // tenant entry's userId is adopted only when none came in the intent.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setGender("-1");
            userInfo.setImageUrl("");
            if (tenantUserInfos.size() > 0 && userId == null) {
                userId = tenantUserInfos.get(0).getUserId();
            }
            userInfo.setNickName(getPresenter().getMasterName(tenantUserInfos));
        }
        this.userInfo = userInfo;

        ImageLoadUtils.loadImageBlur(ivHeadBg, userInfo.getImageUrl(), R.drawable.base_default_icon);
        ImageLoadUtils.loadImage(ivHead, userInfo.getImageUrl(), "public", R.drawable.base_default_icon);
        ImageLoadUtils.loadImage(ivHeadBar, userInfo.getImageUrl(), "public", R.drawable.base_default_icon);

        tvName.setText(userInfo.getNickName());
        tvNameBar.setText(userInfo.getNickName());
        if ("1".equals(userInfo.getGender())) {
            ivGender.setImageResource(R.drawable.male);
        } else if ("0".equals(userInfo.getGender())) {
            ivGender.setImageResource(R.drawable.female);
        }

        // The dial button is visible only if the presenter finds at least one phone.
        rltDial.setVisibility(getPresenter().getPhones(tenantUserInfos).size() > 0 ? View.VISIBLE : View.GONE);

        if (tenantUserInfos != null) {
            this.tenantUserInfos = tenantUserInfos;
            TenantUserInfo masterTenantUserInfo = getPresenter().getMasterTenantUserInfo(tenantUserInfos);
            // The master tenant record supplies employeeId and tenantId only when both are
            // missing, for example when the screen was opened by userId from IM.
            if (employeeId == null && tenantId == null && masterTenantUserInfo != null) {
                employeeId = masterTenantUserInfo.getEmployeeId();
                tenantId = masterTenantUserInfo.getTenantId();
            }
            ArrayList<EmployeeProperty> employeeProperties = getPresenter().getEmployeeProperties(userInfo, tenantUserInfos);
            // Rebuilds the rows in a fixed order: separator, presenter properties, then for
            // multi-tenant users a separator and the "other companies" row, then a separator and
            // the often-contact row. With one tenant and 3 properties that is 6 rows, with the
            // often-contact row at index 5. With two tenants it is 8 rows.
            mEmployeeProperties.clear();
            EmployeeProperty property = new EmployeeProperty();
            property.setType(1);
            mEmployeeProperties.add(property);
            mEmployeeProperties.addAll(employeeProperties);
            if (tenantUserInfos.size() > 1) {

                property = new EmployeeProperty();
                property.setType(1);
                mEmployeeProperties.add(property);
                property = new EmployeeProperty();
                property.setType(2);
                property.setPropertyKey(Utils.getString(R.string.base_other_company_infos));
                mEmployeeProperties.add(property);
            }
            property = new EmployeeProperty();
            property.setType(1);
            mEmployeeProperties.add(property);
            property = new EmployeeProperty();
            property.setType(3);
            property.setPropertyKey(Utils.getString(R.string.base_often_contact));
            // The often-contact state is looked up with the identifiers as completed just above.
            isOpen = getPresenter().isOftenContact(userId, employeeId, tenantId);
            property.setPropertyValue(isOpen ? Utils.getString(R.string.base_opened) : Utils.getString(R.string.base_un_open));
            property.setTipFlag(true);
            mEmployeeProperties.add(property);
        }
        employeeInfoAdapter.notifyDataSetChanged();
        setBottomView();
    }

    /**
     * 设置RecyclerView底部View高度
     * <p>
     * 手动计算内容高度（顶部+内容）
     * 底部View高度 = 屏幕高度 - 顶部 - 内容高度 + 1
     */
    private void setBottomView() {
        //屏幕总高度
        Point screen = DeviceUtil.getScreenSize();
        //总内容高度 = 列表内容高度 + 顶部View高度
        int contentHeight = employeeInfoAdapter.getHeight() + rltTopContainer.getHeight();
        // Fills the rest of the screen below the list. For example, a 1920 px screen, 1000 px of
        // rows and a 600 px header give 320, and the view is set to 321.
        int bottomHeight = screen.y - contentHeight;

        ((LinearLayout.LayoutParams) vBottom.getLayoutParams()).height = (bottomHeight + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with an OK result is handled. The "open" flag updates the last row,
        // which `onUserInfo` always makes the often-contact row.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            isOpen = data.getBooleanExtra("open", false);
            mEmployeeProperties.get(mEmployeeProperties.size() - 1).setPropertyValue(isOpen ? Utils.getString(R.string.base_opened) : Utils.getString(R.string.base_un_open));
            employeeInfoAdapter.notifyDataSetChanged();
        }
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // View types decide the action: 3 opens often-contact settings, 2 opens the
            // other-company list, and 0 is a value row handled by key. Separator rows of type 1
            // ignore taps.
            if (employeeInfoAdapter.getItemViewType(position) == 3) {
                // A blank nickname is filled with `employeeName` before `userInfo` is handed to
                // the settings screen.
                if (StringUtils.isEmpty(userInfo.getNickName())) {
                    userInfo.setNickName(employeeName);
                }
                OftenContactSetActivity.startActivity(EmployeeActivity.this, tenantId, getPresenter().getTenantIdList(tenantUserInfos), employeeId, userInfo, isOpen);
            } else if (employeeInfoAdapter.getItemViewType(position) == 2) {
                OtherTenantEmpInfoActivity.startActivity(EmployeeActivity.this, userInfo, getPresenter().getOtherTenantEps(tenantUserInfos));
            } else if (employeeInfoAdapter.getItemViewType(position) == 0) {
                onEmployeeItemClick(mEmployeeProperties.get(position));
            }
        }
    };

    @OnClick({R2.id.iv_share, R2.id.iv_share_bar})
    void share() {
        if (userInfo == null) {
            return;
        }
        TenantUserInfo tenantUserInfo = null;
        // The master tenant record is passed only when entries exist; otherwise the card screen
        // gets null.
        if (tenantUserInfos != null && tenantUserInfos.size() > 0) {
            tenantUserInfo = getPresenter().getMasterTenantUserInfo(tenantUserInfos);
        }
        // The nickname is overwritten with the name from the intent before the card is built,
        // which also changes the shown `userInfo` object.
        userInfo.setNickName(employeeName);
        ContactShareCallingCardActivity.startActivity(this, userInfo, tenantUserInfo, employeeId, tenantId);
    }

    @OnClick({R2.id.iv_head_bar, R2.id.iv_head})
    public void previewPhoto() {
        // A preview opens only when an image URL was loaded; index 0 selects that single image.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getImageUrl())) {
            BrowsePictureActivity.startActivity(this, 0, userInfo.getImageUrl());
        }
    }
}
