/*
 * Shows the signed-in user's profile and tenant memberships, lets the user edit avatar, name,
 * gender and region, and hands the edited records back to the caller. Edits go through the
 * presenter: a name or gender pick goes to updateKeyValue, while an avatar first goes through
 * uploadFile and the returned URL is then saved the same way. Each success lands in
 * onUpdateKeyValue, which patches userInfo, publishes it to the config and redraws. The region and
 * tenant screens report back through onActivityResult, and the changed flag decides on back
 * whether the records are returned.
 */
package com.zennomex.contacts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.bean.Region;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.utils.ImageLoadUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.BottomSheetListDialog;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.OrganizationView;
import com.zennomex.contacts.R;
import com.zennomex.contacts.presenter.MineActivityPresenter;

import java.util.ArrayList;

/**
 * Edit my profile: avatar, name, gender and region, the card background, and my organisations
 * (each opens its staff record). Going back returns the user and tenant records when anything
 * changed (request 1 of the me tab: "userInfo", "tenant_user_infos").
 */
public class MineActivity extends BaseActivity<MineActivityPresenter, IMineActivity> implements IMineActivity {
    /**
     * The same two keys carry the records in the starting intent and in the result, so the caller
     * reads back under the keys it sent.
     */
    private static final String EXTRA_USER_INFO = "userInfo";
    private static final String EXTRA_TENANT_USER_INFOS = "tenant_user_infos";
    /**
     * These request codes tell apart the screens whose results onActivityResult handles; this
     * screen's own launch uses request code 1.
     */
    private static final int REQUEST_PICK_IMAGE = 3;
    private static final int REQUEST_TENANT_USER = 5;
    private static final int REQUEST_REGION = 6;

    private UserInfo userInfo;
    private ArrayList<TenantUserInfo> tenantUserInfos;
    /**
     * Set by any successful edit or any change a sub-screen reports; only when true does going
     * back deliver a result.
     */
    private boolean changed;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvGender;
    private TextView tvPhone;
    private TextView tvRegion;
    private View ivOrgPoint;
    private LinearLayout lytOrganizations;

    /**
     * Started from a fragment with request code 1, so the fragment's own onActivityResult receives
     * the records when they changed.
     */
    public static void startActivity(Fragment fragment, UserInfo userInfo, ArrayList<TenantUserInfo> tenantUserInfos) {
        Intent intent = new Intent(fragment.getContext(), MineActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putParcelableArrayListExtra(EXTRA_TENANT_USER_INFOS, tenantUserInfos);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_mine;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }

    @Override
    protected MineActivityPresenter createPresenter() {
        return new MineActivityPresenter();
    }

    @Override
    protected IMineActivity createView() {
        return this;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // userInfo is required, since it is read below without a null check; a missing tenant list
        // becomes empty so the loops over it need no null checks.
        userInfo = getIntent().getParcelableExtra(EXTRA_USER_INFO);
        tenantUserInfos = getIntent().getParcelableArrayListExtra(EXTRA_TENANT_USER_INFOS);
        if (tenantUserInfos == null) {
            tenantUserInfos = new ArrayList<>();
        }
        HeaderBar headerBar = findViewById(R.id.header_bar);
        headerBar.setTitle(Utils.getString(R.string.contact_my_profile));
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvGender = findViewById(R.id.tv_gender);
        tvPhone = findViewById(R.id.tv_phone);
        tvRegion = findViewById(R.id.tv_region);
        ivOrgPoint = findViewById(R.id.iv_org_point);
        lytOrganizations = findViewById(R.id.lyt_organizations);

        findViewById(R.id.rlt_avatar).setOnClickListener(v -> onAvatarClick());
        findViewById(R.id.rlt_name).setOnClickListener(v -> onNameClick());
        findViewById(R.id.rlt_gender).setOnClickListener(v -> onGenderClick());
        findViewById(R.id.rlt_region).setOnClickListener(v -> RegionSelectActivity.startActivity(this));
        findViewById(R.id.rlt_card_bg).setOnClickListener(v -> onCardBackgroundClick());

        showUserInfo();
        showOrganizations();
        // Only the region id is stored on the user; its display name is fetched in the current
        // language and arrives in onRegion.
        if (!StringUtils.isEmpty(userInfo.getRegionId())) {
            getPresenter().getRegion(userInfo.getRegionId(), Utils.getLanguage());
        }
    }

    private void showUserInfo() {
        ImageLoadUtils.loadImage(ivAvatar, userInfo.getImageUrl(), "public", R.drawable.base_default_icon);
        tvName.setText(userInfo.getNickName());
        // Gender is stored as "1" for male and "0" for female; any other value, null included,
        // shows blank.
        if ("1".equals(userInfo.getGender())) {
            tvGender.setText(R.string.contact_male);
        } else if ("0".equals(userInfo.getGender())) {
            tvGender.setText(R.string.contact_female);
        } else {
            tvGender.setText("");
        }
        tvPhone.setText(userInfo.getPhone());
    }

    /**
     * One row per tenant; the point by the title shows while a tenant is still to be joined.
     */
    private void showOrganizations() {
        // Rows are rebuilt from scratch, so calling this again after a tenant record changes
        // replaces the old rows instead of adding to them.
        lytOrganizations.removeAllViews();
        for (TenantUserInfo info : tenantUserInfos) {
            OrganizationView row = new OrganizationView(this, info);
            // The listener captures this loop's record, so after a record is replaced the rows
            // must be rebuilt to open the new one.
            row.setOnClickListener(v -> TenantUserActivity.startActivity(this, info, REQUEST_TENANT_USER));
            lytOrganizations.addView(row);
        }
        ivOrgPoint.setVisibility(getPresenter().isAllJoined(tenantUserInfos) ? View.GONE : View.VISIBLE);
    }

    private void onAvatarClick() {
        String[] items = {Utils.getString(R.string.contact_pick_from_album)};
        // The one-element array lets the item listener reach the dialog it is being created for,
        // so it can dismiss it.
        BottomSheetListDialog[] dialog = new BottomSheetListDialog[1];
        dialog[0] = new BottomSheetListDialog(this, items, (parent, view, position, id) -> {
            dialog[0].dismiss();
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        });
        dialog[0].show();
    }

    private void onNameClick() {
        EditText editText = new EditText(this);
        editText.setId(R.id.edt_value);
        editText.setSingleLine();
        editText.setText(userInfo.getNickName());
        // The typed name is trimmed before the comparison in update, so adding only spaces around
        // the current name counts as no change.
        new AlertDialog.Builder(this)
                .setTitle(R.string.contact_name)
                .setView(editText)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_ok, (d, which) -> update("nickName", userInfo.getNickName(), editText.getText().toString().trim()))
                .show();
    }

    private void onGenderClick() {
        String[] items = {Utils.getString(R.string.contact_male), Utils.getString(R.string.contact_female)};
        BottomSheetListDialog[] dialog = new BottomSheetListDialog[1];
        dialog[0] = new BottomSheetListDialog(this, items, (parent, view, position, id) -> {
            dialog[0].dismiss();
            // Position 0 is the male item and maps to "1", position 1 maps to "0", matching how
            // showUserInfo reads the value.
            update("gender", userInfo.getGender(), position == 0 ? "1" : "0");
        });
        dialog[0].show();
    }

    /**
     * An unchanged value is not sent.
     */
    private void update(String key, String oldValue, String newValue) {
        if (newValue.equals(oldValue)) {
            return;
        }
        // Loading stays up until onUpdateKeyValue dismisses it.
        showLoading();
        getPresenter().updateKeyValue(key, newValue);
    }

    private void onCardBackgroundClick() {
        // If several records are marked as master organisation, the loop keeps the last; with
        // none, the card background screen gets no company or position.
        TenantUserInfo master = null;
        for (TenantUserInfo info : tenantUserInfos) {
            if (info.getMasterOrganization() == 1) {
                master = info;
            }
        }
        Intent intent = new Intent(this, BackGroundImageSetActivity.class);
        intent.putExtra("name", userInfo.getNickName());
        intent.putExtra("userPhotoImgUrl", userInfo.getImageUrl());
        if (master != null) {
            intent.putExtra("company", master.getTenantName());
            intent.putExtra("position", master.getMasterPosition());
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            Uri uri = data.getData();
            // The picked content URI is turned into a file path for the upload; a null path stops
            // here with a toast.
            String path = Utils.getPath(this, uri);
            if (path == null) {
                Toast(Utils.getString(R.string.base_update_avatar_failed));
                return;
            }
            // Loading shown here stays up across the upload and the save that follows;
            // onUploadFile dismisses it on failure, onUpdateKeyValue otherwise.
            showLoading();
            getPresenter().uploadFile(path);
        } else if (requestCode == REQUEST_REGION) {
            // The picker saved the region on the server already.
            userInfo.setKeyValue("regionId", data.getStringExtra("regionId"));
            String region = data.getStringExtra("region");
            // Each "|" becomes a space, so "A|B|C" shows as "A B C"; a missing name shows blank.
            tvRegion.setText(region == null ? "" : region.replace("|", " "));
            changed = true;
        } else if (requestCode == REQUEST_TENANT_USER) {
            TenantUserInfo updated = data.getParcelableExtra(TenantUserActivity.EXTRA_TENANT_USER_INFO);
            // The returned record replaces the one with the same tenant id; it is read without a
            // null check, so the result must carry it.
            for (int i = 0; i < tenantUserInfos.size(); i++) {
                if (tenantUserInfos.get(i).getTenantId().equals(updated.getTenantId())) {
                    tenantUserInfos.set(i, updated);
                }
            }
            // Rebuilding the rows lets their click listeners capture the new record.
            showOrganizations();
            changed = true;
        }
    }

    @Override
    public void onUploadFile(boolean success, String result) {
        if (!success) {
            dismissLoading();
            Toast(result);
            return;
        }
        // The uploaded file's URL becomes the user's imageUrl; loading is still showing, and
        // onUpdateKeyValue ends it.
        getPresenter().updateKeyValue("imageUrl", result.trim());
    }

    @Override
    public void onUpdateKeyValue(boolean success, String key, String value, String message) {
        dismissLoading();
        if (!success) {
            Toast(message);
            return;
        }
        // The accepted value is written into the local record under the same key, for example key
        // "gender" with value "0".
        userInfo.setKeyValue(key, value);
        // Pages that read the signed-in user from the config (e.g. my QR code) show the edit too.
        com.zennomex.baselibrary.config.Hippius.putConfig("user_info", userInfo);
        changed = true;
        showUserInfo();
    }

    @Override
    public void onRegion(boolean success, Region region) {
        // On failure the region text stays as it was.
        if (success) {
            tvRegion.setText(region.getShowName());
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Without changes no result is set, so the caller gets the default cancelled result and
        // keeps its own copies.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_USER_INFO, userInfo);
            intent.putParcelableArrayListExtra(EXTRA_TENANT_USER_INFOS, tenantUserInfos);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressedSupport();
    }
}
