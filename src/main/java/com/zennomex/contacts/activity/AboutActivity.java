/*
 * Shows the About screen: header title, app name, launcher icon and the current version string. A
 * dark overlay is shown when the device is in dark mode. No presenter or view contract is used, so
 * both factory methods return null. The service and privacy rows have click handlers that open
 * ProtocolActivity, but init hides both rows. The ButterKnife-bound fields must be set before
 * onBindView touches them.
 */
package com.zennomex.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennomex.baselibrary.activity.BaseActivity;
import com.zennomex.baselibrary.activity.BasePresenter;
import com.zennomex.baselibrary.activity.IBaseActivity;
import com.zennomex.baselibrary.activity.ProtocolActivity;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.baselibrary.widget.DarkLayer;
import com.zennomex.baselibrary.widget.HeaderBar;
import com.zennomex.contacts.R;
import com.zennomex.contacts.R2;

public class AboutActivity extends BaseActivity {

    @BindView(R2.id.header_bar)
    HeaderBar headerBar;
    @BindView(R2.id.iv_image)
    ImageView ivImage;
    @BindView(R2.id.app_name)
    TextView appName;
    @BindView(R2.id.app_version)
    TextView appVersion;
    @BindView(R2.id.rlt_service)
    RelativeLayout rltService;
    @BindView(R2.id.rlt_privace)
    RelativeLayout rltPrivace;
    @BindView(R2.id.dark_layer)
    DarkLayer darkLayer;

    /**
     * No extras are needed, because the screen reads everything from resources and DeviceUtil.
     */
    public static void startActivity(Context context){
        Intent intent  = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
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
    protected Object setLayout() {
        return R.layout.contact_activity_about;
    }


    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // The overlay is set explicitly in both directions, so its default visibility in the
        // layout does not matter.
        if(Utils.isDarkModeStatus(this)) {
            darkLayer.setVisibility(View.VISIBLE);
        }else {
            darkLayer.setVisibility(View.GONE);
        }
        init();
    }

    @Override
    protected int getThemeStyle() {
        // The light theme is always used; in dark mode the darkLayer overlay dims the screen
        // instead.
        return R.style.main_theme_light;
    }

    @Override
    protected int setStatusBarView() {
        return R.id.status_bar_view;
    }


    @OnClick(R2.id.rlt_service)
    void onServiceProtocol(View view) {
        ProtocolActivity.startActivity(this, ProtocolActivity.MINE_USER_SERVICE);
    }

    @OnClick(R2.id.rlt_privace)
    void onPrivacy(View view) {
        ProtocolActivity.startActivity(this, ProtocolActivity.MINE_PRIVACY);
    }

    private void init() {
        headerBar.setTitle(Utils.getString(R.string.base_about));
        appName.setText(Utils.getString(R.string.app_name));
        ivImage.setImageDrawable(Utils.getDrawable("ic_launcher",this));
        // String.format substitutes the version from DeviceUtil into the base_current_version
        // pattern.
        appVersion.setText(String.format(Utils.getString(R.string.base_current_version), DeviceUtil.getAppVersion()));

        // These rows are hidden after binding, so onServiceProtocol and onPrivacy cannot be
        // reached from this screen as it stands.
        rltPrivace.setVisibility(View.GONE);
        rltService.setVisibility(View.GONE);
    }
}
