package com.zennomex.micrologin;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennomex.baselibrary.communication.IIntuneProvider;

/**
 * Stand-in for Microsoft Intune app protection (MAM), which is outside code: it keeps the work
 * account registered for management in the SharedPreferences "intune_standin"; no policy is
 * enforced.
 */
public class IntuneProvider implements IIntuneProvider {

    private SharedPreferences preferences;

    @Override
    public void init(Context context) {
        preferences = context.getSharedPreferences("intune_standin", Context.MODE_PRIVATE);
    }

    @Override
    public void registerAccount(String account) {
        preferences.edit().putString("registered_account", account).apply();
    }
}
