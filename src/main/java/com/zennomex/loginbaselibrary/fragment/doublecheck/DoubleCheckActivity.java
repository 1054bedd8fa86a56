/*
 * A fragment starts this screen through the static starter with the held token and the account's
 * phone, and its onActivityResult later receives the outcome. onBindView reads the phone extra and
 * chooses the first page from it. onDoubleCheckSuccess is the only exit here that reports success.
 * Any other way out leaves the result at Android's default of RESULT_CANCELED, which the caller
 * treats as a cancelled check.
 */
package com.zennomex.loginbaselibrary.fragment.doublecheck;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.loginbaselibrary.R;

/**
 * The second check after a password login: a code sent to the account's phone
 * (CheckPhoneFragment), or binding a phone when the account has none (BindPhoneFragment).
 * RESULT_OK when it passed; backing out cancels it.
 */
public class DoubleCheckActivity extends BaseActivity<BasePresenter<IBaseActivity>, IBaseActivity> {
    /**
     * Both keys are written by the starter and read back in onBindView, so they must stay in step.
     */
    private static final String EXTRA_ACCESS_TOKEN = "extra_access_token";
    private static final String EXTRA_PHONE = "extra_phone";

    /**
     * Starting through the fragment rather than its activity sends the result to that fragment's
     * onActivityResult under the given requestCode.
     */
    public static void startActivityForResult(Fragment fragment, String accessToken, String phone, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), DoubleCheckActivity.class);
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        intent.putExtra(EXTRA_PHONE, phone);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Object setLayout() {
        return R.layout.login_base_activity_double_check;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // When the activity is restored, the fragment it added before comes back with the saved
        // state. Adding one again here would leave two in the container.
        if (savedInstanceState != null) {
            return;
        }
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        BaseFragment fragment;
        // Example: a null or empty phone opens BindPhoneFragment, which takes only the token. A
        // non-empty phone opens CheckPhoneFragment with that number and the literal type "phone",
        // and the token goes unused.
        if (StringUtils.isEmpty(phone)) {
            fragment = BindPhoneFragment.newInstance(getIntent().getStringExtra(EXTRA_ACCESS_TOKEN));
        } else {
            fragment = CheckPhoneFragment.newInstance(phone, "phone");
        }
        loadRootFragment(R.id.fl_double_check_container, fragment);
    }

    public void onDoubleCheckSuccess() {
        // The result must be set before finish() so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected BasePresenter<IBaseActivity> createPresenter() {
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
