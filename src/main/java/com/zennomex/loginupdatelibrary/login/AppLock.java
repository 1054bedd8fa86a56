package com.zennomex.loginupdatelibrary.login;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.loginbaselibrary.LoginActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * The app lock's state, per user: whether the fingerprint or pattern lock is on, and the
 * pattern's digest (the pattern itself is not kept).
 */
final class AppLock {
    static final String SP_FINGERPRINT_LOCK_ENABLE = LoginActivity.SP_FINGERPRINT_LOCK_ENABLE;
    static final String SP_PATTERN_LOCK_ENABLE = LoginActivity.SP_PATTERN_LOCK_ENABLE;
    static final String SP_PATTERN_LOCK = "sp_pattern_lock";
    /**
     * Wrong tries after which unlocking gives up and the user logs in again.
     */
    static final int MAX_TRIES = 5;

    private AppLock() {
    }

    static String userId() {
        return SPConfig.getString("sp_userid", "");
    }

    static void setFingerprintLock(boolean enable) {
        SPConfig.putBoolean(SP_FINGERPRINT_LOCK_ENABLE + userId(), enable);
    }

    static void setPatternLock(List<Integer> pattern) {
        if (pattern == null) {
            SPConfig.removeKey(SP_PATTERN_LOCK + userId());
            SPConfig.putBoolean(SP_PATTERN_LOCK_ENABLE + userId(), false);
        } else {
            SPConfig.putString(SP_PATTERN_LOCK + userId(), digest(pattern));
            SPConfig.putBoolean(SP_PATTERN_LOCK_ENABLE + userId(), true);
        }
    }

    static boolean isPattern(List<Integer> pattern) {
        return digest(pattern).equals(SPConfig.getString(SP_PATTERN_LOCK + userId(), null));
    }

    static String digest(List<Integer> pattern) {
        StringBuilder sb = new StringBuilder();
        for (Integer dot : pattern) {
            sb.append(dot).append('-');
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlocked (or the lock just set after login): on to the home screen.
     */
    static void openHome(Activity activity) {
        ARouter.getInstance().build("/home/homeactivity").navigation(activity);
        activity.finish();
    }

    /**
     * Too many wrong tries, or the user chose to: the session ends and the login page opens.
     */
    static void loginAgain() {
        Utils.logout();
    }
}
