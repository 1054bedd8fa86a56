/*
 * Shows a test screen whose button handler displays the result of the injected IAppsProvider's
 * getCommonApps call for a fixed id as a short toast.
 */
package com.zennomex.applications.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.applications.R;
import com.zennomex.baselibrary.communication.IAppsProvider;

public class TestActivity extends AppCompatActivity {

    @Autowired
    IAppsProvider appsProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Injection runs after setContentView, and it must complete before goTestB runs, because
        // appsProvider stays null until ARouter fills it.
        ARouter.getInstance().inject(this);
    }


    /**
     * Takes a View argument, the signature of a layout onClick handler, and calls appsProvider
     * directly.
     */
    public void goTestB(View view) {
        Toast.makeText(this, appsProvider.getCommonApps("ssss-1111-22222"), Toast.LENGTH_SHORT).show();
    }
}
