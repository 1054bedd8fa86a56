package com.zennomex.baselibrary.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks.
 */
public class PermissionCheckUtil {
    /**
     * Request code used when permissions are asked for on behalf of a fragment.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * True when all the permissions are granted already; otherwise asks the user for the missing
     * ones through the fragment and returns false (the caller acts again once they are granted).
     */
    public static boolean requestPermissions(Fragment fragment, String[] permissions) {
        if (fragment == null || fragment.getContext() == null) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_ASK_PERMISSIONS);
        return false;
    }
}
