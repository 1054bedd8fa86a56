package com.zennomex.loginupdatelibrary.login;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.LoginActivity;

import java.util.List;

/**
 * The app lock's state, per user: whether the fingerprint or pattern lock is on, and the
 * pattern's dots.
 */
final class AppLock {
    /**
     * The same keys as LoginActivity's, so LoginProvider.mustStartFromLogin reads exactly what
     * this class writes.
     */
    static final String SP_FINGERPRINT_LOCK_ENABLE = LoginActivity.SP_FINGERPRINT_LOCK_ENABLE;
    static final String SP_PATTERN_LOCK_ENABLE = LoginActivity.SP_PATTERN_LOCK_ENABLE;
    static final String SP_PATTERN_LOCK = "sp_pattern_lock";

    private AppLock() {
    }

    /**
     * An empty id when none is stored; the keys are then the bare prefixes.
     */
    static String userId() {
        return SPConfig.getString("sp_userid", "");
    }

    static void setFingerprintLock(boolean enable) {
        SPConfig.putBoolean(SP_FINGERPRINT_LOCK_ENABLE + userId(), enable);
    }

    static void setPatternLock(List<Integer> pattern) {
        // Null turns the pattern lock off and removes the stored dots.
        if (pattern == null) {
            SPConfig.removeKey(SP_PATTERN_LOCK + userId());
            SPConfig.putBoolean(SP_PATTERN_LOCK_ENABLE + userId(), false);
        } else {
            // Stored as the list's text, e.g. [0, 4, 8]; isPattern compares the same text, so the
            // order of the dots matters.
            SPConfig.putString(SP_PATTERN_LOCK + userId(), pattern.toString());
            SPConfig.putBoolean(SP_PATTERN_LOCK_ENABLE + userId(), true);
        }
    }

    static boolean isPattern(List<Integer> pattern) {
        // With no stored pattern the stored value is null, and no pattern matches.
        return pattern.toString().equals(SPConfig.getString(SP_PATTERN_LOCK + userId(), null));
    }

    /**
     * Unlocked (or the lock just set after login): on to the home screen.
     */
    static void openHome(Activity activity) {
        ARouter.getInstance().build("/home/homeactivity").navigation(activity);
        activity.finish();
    }

    /**
     * The user chose to: the session ends and the login page opens.
     */
    static void loginAgain() {
        Utils.logout();
    }
}
