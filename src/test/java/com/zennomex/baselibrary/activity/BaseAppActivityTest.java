package com.zennomex.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennomex.baselibrary.R;
import com.zennomex.baselibrary.bean.AppMaintenanceList;
import com.zennomex.baselibrary.bean.Application;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.baselibrary.service.AppDownloadService;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import host.Server;
import host.Standin;

/** How a screen opens a sub-app: maintenance first, then by menu type against the installed copies. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppActivityTest {

    public static class AppsActivity extends BaseAppActivity {
        final Map<String, AppMaintenanceList.MaintenanceInfo> maintenance = new HashMap<>();

        @Override
        protected Object setLayout() {
            return new FrameLayout(this);
        }

        @Override
        protected void onBindView(Bundle savedInstanceState) {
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
        protected AppMaintenanceList.MaintenanceInfo getMaintenanceInfo(String menuId) {
            return maintenance.get(menuId);
        }
    }

    private static final Gson GSON = new Gson();

    private static Application app(String json) {
        return GSON.fromJson(json, Application.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void opensByTypeAfterMaintenanceAndVersionChecks() {
        Server server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        GreenDaoManager.getInstance().getDaoSession().getTApplicationDao()
                .insert(new TApplication("1", "leave", "Leave", "1.9.0", "/apps/leave"));
        AppsActivity activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Under maintenance: the notice shows and nothing opens.
        activity.maintenance.put("news", GSON.fromJson("{\"maintenanceDescribe\":\"Back at 6\"}",
                AppMaintenanceList.MaintenanceInfo.class));
        String news = "{\"menuId\":\"news\",\"menuType\":\"ONLINE\",\"menuResource\":\"https://news.example/\"}";
        activity.openApplication(app(news));
        assertEquals("Back at 6", text(ShadowDialog.getLatestDialog(), R.id.base_widget_tv_content));
        assertNull(shadow.getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // Online: its URL in the web container.
        activity.maintenance.clear();
        activity.openApplication(app(news));
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/", web.getStringExtra(WebActivity.EXTRA_URL));

        // Installed at the server's version: the installed entry page opens, no prompt.
        String leave = "{\"menuId\":\"leave\",\"menuType\":\"local\",\"menuVersion\":\"%s\",\"forceUpdateFlag\":\"%s\","
                + "\"menuResource\":\"https://api.example/leave.zip\",\"menuLocalPath\":\"index.html\"}";
        activity.openApplication(app(String.format(leave, "1.9.0", "0")));
        assertEquals("file:///apps/leave/index.html", shadow.getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));

        // A newer version (1.10 > 1.9): update prompt; "later" opens the installed copy.
        activity.openApplication(app(String.format(leave, "1.10.0", "0")));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(Utils.getString(R.string.base_find_new_version), text(prompt, R.id.base_widget_tv_title));
        prompt.findViewById(R.id.base_widget_tv_cancel).performClick();
        assertEquals("file:///apps/leave/index.html", shadow.getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));

        // A forced update offers no way around it.
        activity.openApplication(app(String.format(leave, "1.10.0", "1")));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.base_widget_tv_cancel).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        // Not installed and created this week: download prompt; OK hands the app to the download service.
        activity.openApplication(app("{\"menuId\":\"sign\",\"menuType\":\"cloud\",\"menuVersion\":\"1.0\","
                + "\"menuResource\":\"https://api.example/sign.zip\",\"creationTimestamp\":" + System.currentTimeMillis() + "}"));
        prompt = ShadowDialog.getLatestDialog();
        assertEquals(Utils.getString(R.string.base_find_new_submenu), text(prompt, R.id.base_widget_tv_title));
        prompt.findViewById(R.id.base_widget_tv_ok).performClick();
        Intent download = shadow.getNextStartedService();
        assertEquals(AppDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("sign", ((Application) download.getParcelableExtra("extra_app")).getMenuId());
        assertNull(shadow.getNextStartedActivity());
    }
}
