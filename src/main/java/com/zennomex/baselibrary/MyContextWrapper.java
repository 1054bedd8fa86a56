package com.zennomex.baselibrary;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * A context whose resources are in a given language; activities wrap their base context with it
 * in attachBaseContext.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        // Copies the configuration so the base context's own resources keep their language.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // This changes the process-wide default locale, which any locale-dependent formatting then
        // uses.
        Locale.setDefault(locale);
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        }
        return new MyContextWrapper(context.createConfigurationContext(config));
    }
}
