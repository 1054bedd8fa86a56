/*
 * Chooses one page and loads it as the root fragment of the login container. A TYPE extra naming
 * an unlock or lock-setup page picks it directly. The default path looks for an access token and
 * then the current user's lock flags. Fingerprint is checked before pattern, so a user with both
 * locks on unlocks by fingerprint. Every page comes from FragmentProvider's singleton.
 */
package com.zennomex.loginbaselibrary;

import android.os.Bundle;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.BaseFragment;
import com.zennomex.baselibrary.utils.StringUtils;

/**
 * The login page (route /login/loginactivity). Constants.LoginPage.TYPE says what it shows: the
 * login (default), unlocking the app by fingerprint or pattern, or setting one of these locks.
 * The pages come from FragmentProvider. Opened by default while someone is signed in and has a
 * lock on, it shows the unlock page.
 */
public class LoginActivity extends BaseActivity<BasePresenter<IBaseActivity>, IBaseActivity> {

    /**
     * Both keys are stored per user by appending the user id. For example, the user with id 42 has
     * the flag sp_fingerprint_lock_enable42.
     */
    public static final String SP_FINGERPRINT_LOCK_ENABLE = "sp_fingerprint_lock_enable";
    public static final String SP_PATTERN_LOCK_ENABLE = "sp_pattern_lock_enable";

    @Override
    protected Object setLayout() {
        return R.layout.login_base_activity_login;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the page already shown, so loading is
        // skipped to avoid adding a second one.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extra gives TYPE_DEFAULT. Any value that matches none of the four cases, known
        // or not, takes the default branch.
        int type = getIntent().getIntExtra(Constants.LoginPage.TYPE, Constants.LoginPage.TYPE_DEFAULT);
        loadRootFragment(R.id.fl_login_container, getPage(type));
    }

    private BaseFragment getPage(int type) {
        FragmentProvider provider = FragmentProvider.getInstance();
        switch (type) {
            case Constants.LoginPage.TYPE_UNLOCK_FINGERPRINT:
                return provider.getFingerprintFragment(Constants.FingerFrgPage.TYPE_UN_LOCK);
            case Constants.LoginPage.TYPE_UNLOCK_PATTERN:
                return provider.getPatternFragment(Constants.PatternFrgPage.TYPE_UN_LOCK);
            case Constants.LoginPage.TYPE_PATTERN_SET:
                return provider.getPatternFragment(Constants.PatternFrgPage.TYPE_SET_LOCK_FROM_SETTING);
            case Constants.LoginPage.TYPE_FINGERPRINT_SET:
                return provider.getFingerprintFragment(Constants.FingerFrgPage.TYPE_SET_LOCK_FROM_SETTING);
            default:
                // With an empty access token the lock flags are never read and the login page is
                // returned.
                if (!StringUtils.isEmpty(Hippius.getAccessToken())) {
                    String userId = SPConfig.getString("sp_userid", "");
                    if (SPConfig.getBoolean(SP_FINGERPRINT_LOCK_ENABLE + userId, false)) {
                        return provider.getFingerprintFragment(Constants.FingerFrgPage.TYPE_UN_LOCK);
                    }
                    // Read only when the fingerprint flag is off for this user.
                    if (SPConfig.getBoolean(SP_PATTERN_LOCK_ENABLE + userId, false)) {
                        return provider.getPatternFragment(Constants.PatternFrgPage.TYPE_UN_LOCK);
                    }
                }
                return provider.getLoginFragment();
        }
    }

    @Override
    protected BasePresenter<IBaseActivity> createPresenter() {
        // The page hosts fragments only; it creates neither a presenter nor a view, and createView
        // below likewise returns null.
        return null;
    }

    @Override
    protected IBaseActivity createView() {
        return null;
    }
}
