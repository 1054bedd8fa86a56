/*
 * Hosts SettingFragment and holds the user's profile passed in by the caller. Results for request
 * code 2 with RESULT_OK carry a key and a new value, which are written into the held UserInfo and
 * mark it as changed. On back, a changed UserInfo is returned to the caller; otherwise no result
 * is set.
 */
package com.zennomex.contacts.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.contacts.R;
import com.zennomex.contacts.fragment.SettingFragment;
import com.umeng.socialize.UMShareAPI;

public class SettingActivity extends BaseActivity {
    private static final String EXTRA_USER_INFO = "userInfo";

    private boolean userInfoChangeFlag = false;
    private UserInfo userInfo;

    /**
     * The extra is left out when userInfo is null. In that case getPhone returns "", and an edit
     * that comes back changes no local copy.
     */
    public static void startActivity(Fragment fragment, UserInfo userInfo) {
        Intent intent = new Intent(fragment.getContext(), SettingActivity.class);
        if (userInfo != null) {
            intent.putExtra(EXTRA_USER_INFO, userInfo);
        }

        // Uses request code 2, which the calling fragment must match to receive the updated
        // profile.
        fragment.startActivityForResult(intent, 2);
    }

    @Override
    protected Object setLayout() {
        return R.layout.contact_activity_setting;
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
        readIntent(getIntent());
        loadRootFragment(R.id.flt_container, SettingFragment.newInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to UMShareAPI first, before the request code is checked, so results
        // for other codes still reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // data is read without a null check, so a RESULT_OK result for code 2 must carry an
            // intent. The flag is set even when userInfo is null and the update is dropped.
            updateKeyValue(data.getStringExtra("key"), data.getStringExtra("newValue"));
            userInfoChangeFlag = true;
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (userInfoChangeFlag) {
            Intent intent = new Intent();
            // This extra may hold null when no profile was passed in, even though the flag was
            // set.
            intent.putExtra(EXTRA_USER_INFO, userInfo);

            setResult(RESULT_OK, intent);
        }
        super.onBackPressedSupport();
    }

    private void updateKeyValue(String key, String value) {
        if (userInfo != null) {
            userInfo.setKeyValue(key, value);
        }
    }

    private void readIntent(Intent intent) {
        userInfo = intent.getParcelableExtra(EXTRA_USER_INFO);
    }

    public String getPhone() {
        if (userInfo == null || userInfo.getPhone() == null) {
            return "";
        }
        return userInfo.getPhone();
    }
}
