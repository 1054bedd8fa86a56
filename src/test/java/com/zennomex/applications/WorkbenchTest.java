package com.zennomex.applications;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennomex.applications.activity.AppSearchActivity;
import com.zennomex.applications.activity.ApplicationActivity;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.Phone;
import host.Server;
import host.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The workbench tab, the application list with its editing, and the search. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    /** The app names a list shows, in order. */
    static List<String> names(Phone phone, String list) {
        List<String> names = new ArrayList<>();
        collect(phone.find(list), names);
        return names;
    }

    /**
     * Depth-first walk in view order, so for a list the names come out in on-screen order; only
     * attached and shown tv_name views count.
     */
    private static void collect(View v, List<String> names) {
        if (v.getId() == R.id.tv_name && v.isShown()) {
            names.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), names);
            }
        }
    }

    static Phone workbench(Server server) {
        // a fresh phone: the preferences and database of earlier tests (kept by the app's
        // singletons in this process) are emptied
        SPConfig.clearAll();
        GreenDaoManager.getInstance().cleanDB();
        Standin.signIn(server, "10001");
        return new Phone().open(home());
    }

    /** The home screen, whose first tab is the workbench. */
    static Intent home() {
        return new Intent(Hippius.getApplicationContext(), HomeActivity.class);
    }

    @Test
    public void showsTheOrganizationsBannersAndAppsAndOpensAnOnlineApp() {
        Server server = Standin.pointAppAtServer();
        Phone phone = workbench(server);
        assertEquals("Example Company", phone.text("tv_org_name"));
        assertEquals("Welcome to the workbench", phone.text("tv_banner_title"));
        assertEquals("Team outing sign-up", phone.text("tv_mid_ads_title"));
        // "More" is always the last tile; the six apps before it are the user's frequent apps in
        // server order.
        assertEquals(Arrays.asList("Expense Claims", "Field Notes", "Notices", "Leave Requests", "Asset Check", "Sales Board", "More"),
                names(phone, "rcv_common_apps"));
        // the unread count of the app that shows one
        assertEquals("3", phone.text("tv_unread"));

        phone.tap("\"Notices\"");
        assertTrue(phone.top() instanceof WebActivity);
        assertEquals("https://notices.company.example/inbox", phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        // Opening an online app records one report row, here for Notices (m107).
        JsonObject survey = server.table("subMenuSurveys").get(0).getAsJsonObject();
        assertEquals("m107", survey.get("menuId").getAsString());
        phone.back();

        // pulled down: the apps as the server has them now
        server.find("menus", "menuId", "m102").addProperty("menuName", "Time Off");
        phone.swipe("refresh", 0.5f, 0.1f, 0.5f, 0.9f);
        assertTrue(names(phone, "rcv_common_apps").contains("Time Off"));

        // the other organization: its banners and apps
        phone.tap("rlt_org_name").tap("\"Partner Works\"");
        assertEquals("Partner Works", phone.text("tv_org_name"));
        assertEquals("Partner summit", phone.text("tv_banner_title"));
        assertEquals(Arrays.asList("Partner Portal", "More"), names(phone, "rcv_common_apps"));
    }

    @Test
    public void editingKeepsTheNewOrderOnTheServer() {
        Server server = Standin.pointAppAtServer();
        Phone phone = workbench(server);
        phone.tap("\"More\"");
        assertTrue(phone.top() instanceof ApplicationActivity);
        phone.tap("iv_edit");
        // out of the frequent apps and back in: it goes last
        phone.tap("\"Expense Claims\"");
        // Expense Claims is row 0 of the full list; adding it back appends it after the others.
        phone.item("rcv_apps", 0);
        // removed from the search of the edit mode
        phone.tap("ll_search").type("base_widget_edt_search", "board").tap("\"Remove\"").back();
        // picked up and dropped on the next one
        phone.drag("rcv_common_apps", 0.1f, 0.5f, 0.1f, 0.5f, 0.4f, 0.5f);
        assertEquals(Arrays.asList("Notices", "Field Notes", "Leave Requests", "Asset Check", "Expense Claims"),
                names(phone, "rcv_common_apps"));
        // Gives the save request time to reach the server before its table is read.
        phone.tap("tv_finish").waitMs(1000);

        JsonObject area = server.table("userMenuAreas").get(0).getAsJsonObject();
        assertEquals("common", area.get("area").getAsString());
        // The ids follow the shown order: m107 Notices, m103 Field Notes, m102 Leave Requests,
        // m104 Asset Check, m101 Expense Claims.
        assertEquals("[\"m107\",\"m103\",\"m102\",\"m104\",\"m101\"]", area.get("menuIds").toString());
        // the workbench shows the order the server now answers
        phone.back();
        assertEquals(Arrays.asList("Notices", "Field Notes", "Leave Requests", "Asset Check", "Expense Claims", "More"),
                names(phone, "rcv_common_apps"));
    }

    @Test
    public void anAppInTwoCategoriesIsAddedOnce() {
        Server server = Standin.pointAppAtServer();
        // Meeting Rooms is listed under Finance too
        JsonObject copy = server.find("menus", "menuId", "m105").deepCopy();
        copy.addProperty("categoryId", "c11");
        copy.addProperty("sequence", 3);
        server.table("menus").add(copy);
        Phone phone = workbench(server);
        phone.tap("\"More\"").tap("iv_edit");
        // added from Finance (row 2), then tapped under Office (row 10)
        phone.item("rcv_apps", 2).item("rcv_apps", 10);
        // Counts occurrences rather than checking membership, since a second copy is what must not
        // appear.
        assertEquals(1, Collections.frequency(names(phone, "rcv_common_apps"), "Meeting Rooms"));
    }

    @Test
    public void searchFindsAppsByPartOfTheirNameInEveryOrganization() {
        Server server = Standin.pointAppAtServer();
        Phone phone = workbench(server);
        phone.tap("img_search");
        assertTrue(phone.top() instanceof AppSearchActivity);
        // Matching ignores case: "NOT" finds "Notices" and "Field Notes".
        phone.type("base_widget_edt_search", "NOT");
        assertEquals(Arrays.asList("Notices", "Field Notes"), names(phone, "rcv_result"));
        assertTrue(phone.shows("Example Company"));
        // "port" matches only an app of the other organization, whose name is shown with the
        // result.
        phone.type("base_widget_edt_search", "port");
        assertEquals(Arrays.asList("Partner Portal"), names(phone, "rcv_result"));
        assertTrue(phone.shows("Partner Works"));
        phone.type("base_widget_edt_search", "payroll");
        assertTrue(phone.shows("No application matches"));

        // an opened result keeps its word in the history
        phone.type("base_widget_edt_search", "port").tap("\"Partner Portal\"");
        assertEquals("https://portal.partner.example/home", phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        // An empty search shows the history instead of results.
        phone.back().type("base_widget_edt_search", "");
        assertEquals("port", phone.text("tv_tag"));
        phone.tap("tv_clear_history");
        assertFalse(phone.shows("port"));
    }
}
