package com.zennomex.applications;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.zennomex.applications.fragment.ApplicationAFragment;

import org.robolectric.RuntimeEnvironment;

import me.yokeyword.fragmentation.SupportActivity;

import static org.robolectric.Shadows.shadowOf;

/** Hosts the workbench tab the way the home screen does, for tests until the home screen hosts it. */
public class WorkbenchHost extends SupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.main_theme_light);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, ApplicationAFragment.newInstance());
        }
    }

    /** An intent that opens it (the host is made known to the package manager first). */
    public static Intent intent() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.name = WorkbenchHost.class.getName();
        info.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        return new Intent(app, WorkbenchHost.class);
    }
}
