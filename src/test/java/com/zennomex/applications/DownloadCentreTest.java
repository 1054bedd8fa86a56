package com.zennomex.applications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zennomex.applications.activity.DownloadActivity;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TApplication;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import host.Phone;
import host.Server;
import host.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sub-applications that run from a downloaded package: download, open, update, pause, uninstall. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCentreTest {
    /**
     * The unpacked index page of app m103, the app the tests tap as Field Notes; page() reads it
     * to tell which package version is on disk.
     */
    private final File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "apps/m103/index.html");

    /**
     * The stored record of app m103, which is null while it is not installed.
     */
    private static TApplication installed() {
        return installed("m103");
    }

    private static TApplication installed(String menuId) {
        return GreenDaoManager.getInstance().getDaoSession().getTApplicationDao().load(menuId);
    }

    /**
     * Checks the condition up to 100 times with a 100 ms wait after each miss, then fails the test
     * unless it finally holds.
     */
    private static void until(Phone phone, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            phone.waitMs(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The download centre's row of the app, scrolled into view. */
    private static View row(Phone phone, String name) {
        RecyclerView list = (RecyclerView) phone.find("rcv_apps");
        // The list only creates views for rows near the screen, so it is stepped one position at a
        // time until the name can be found or every position has been tried.
        for (int i = 0; phone.findOrNull("\"" + name + "\"") == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            phone.settle();
        }
        View v = phone.find("\"" + name + "\"");
        // Climbs from the view holding the name to the row that is a direct child of the list, so
        // callers can find that row's own buttons by id.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Whether the app's row offers to open it (it is installed at the server's version). */
    private static boolean opens(Phone phone, String name) {
        // Fetches the row anew on each call, since rows are rebound as the list changes while a
        // poll is running.
        return row(phone, name).findViewById(R.id.tv_open).getVisibility() == View.VISIBLE;
    }

    private static void tap(Phone phone, View view) {
        view.performClick();
        phone.settle();
    }

    private static TextView withText(View v, String text) {
        // A depth-first search for a shown TextView whose text equals text; contentEquals compares
        // a styled CharSequence by its characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String page() throws Exception {
        return new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void localAppDownloadsOpensFromItsFilesAndUninstalls() throws Exception {
        Server server = Standin.pointAppAtServer();
        Phone phone = WorkbenchTest.workbench(server);
        phone.tap("\"Field Notes\"");
        assertTrue(phone.hasDialog());
        phone.tap("base_widget_tv_ok");
        // installed, and the update reported as done
        until(phone, () -> installed() != null && server.find("hotfixSurveys", "successFlag", "1") != null);
        assertEquals("m103", server.find("hotfixSurveys", "successFlag", "1").get("menuId").getAsString());
        assertEquals("1.0.0", installed().getMenuVersion());
        assertTrue(page().contains("Offline copy 1.0.0"));

        phone.tap("item_signal");
        assertTrue(phone.top() instanceof DownloadActivity);
        View row = row(phone, "Field Notes");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_open).getVisibility());
        tap(phone, row.findViewById(R.id.tv_open));
        assertTrue(phone.top() instanceof WebActivity);
        // The installed app opens as a file URL pointing at its unpacked index page.
        assertEquals("file://" + index.getPath(), phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        // the local page loads its own scripts and styles; its script reads no file and no other site
        assertFalse(phone.webView().getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(phone.webView().getSettings().getAllowUniversalAccessFromFileURLs());
        phone.back();

        // the version notes open to the uninstall action
        row = row(phone, "Field Notes");
        // More reveals the row's extra actions; it is found by its shown text because it has no id
        // used here.
        tap(phone, withText(row, "More"));
        tap(phone, row.findViewById(R.id.tv_op_view_detail));
        assertEquals("https://docs.company.example/field-notes/1.0.0", phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        phone.back();
        row = row(phone, "Field Notes");
        tap(phone, row.findViewById(R.id.tv_op_remove));
        // Removing deletes both the stored record and the unpacked files, and the row offers the
        // download again.
        assertNull(installed());
        assertFalse(index.exists());
        assertEquals(View.VISIBLE, row(phone, "Field Notes").findViewById(R.id.iv_download).getVisibility());
    }

    @Test
    public void maintenanceUnknownTypePauseResumeAndForcedUpdate() throws Exception {
        Server server = Standin.pointAppAtServer();
        Phone phone = WorkbenchTest.workbench(server);
        // under maintenance: the notice, nothing opens
        phone.tap("\"Asset Check\"");
        assertTrue(phone.shows("Asset Check is being upgraded until 18:00 today."));
        assertTrue(phone.top() instanceof HomeActivity);
        phone.back();
        // a menu type the app has no runtime for: nothing happens
        phone.tap("\"Sales Board\"");
        assertTrue(phone.top() instanceof HomeActivity);
        assertFalse(phone.hasDialog());

        // paused while the network is still silent: nothing installed, it can start again
        phone.tap("item_signal");
        // Both taps happen while the test holds the server's lock, so the pause comes before the
        // download can finish.
        synchronized (server) {
            tap(phone, row(phone, "Field Notes").findViewById(R.id.iv_download));
            assertEquals(View.VISIBLE, row(phone, "Field Notes").findViewById(R.id.pv_progress).getVisibility());
            tap(phone, row(phone, "Field Notes").findViewById(R.id.pv_progress));
        }
        // A download paused before any data arrived leaves nothing installed, and the row shows
        // its download button again.
        until(phone, () -> row(phone, "Field Notes").findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
        assertNull(installed());
        tap(phone, row(phone, "Field Notes").findViewById(R.id.iv_download));
        until(phone, () -> opens(phone, "Field Notes"));
        assertEquals("1.0.0", installed().getMenuVersion());

        // update all: the other packaged apps, each opening in its runtime
        phone.tap("tv_update_all");
        until(phone, () -> opens(phone, "Meeting Rooms") && opens(phone, "Visitor Pass"));
        // (the runtimes are reached through the router, which starts them a moment later)
        tap(phone, row(phone, "Meeting Rooms").findViewById(R.id.tv_open));
        until(phone, () -> phone.shows("start_component: MeetingRooms"));
        assertTrue(phone.shows("apps/m105/index.android.bundle"));
        phone.back();
        tap(phone, row(phone, "Visitor Pass").findViewById(R.id.tv_open));
        until(phone, () -> phone.shows("config_path: app.json"));
        assertTrue(phone.shows("files: app.json, main.js"));
        phone.back().back();

        // a newer version may wait: "later" opens the installed copy
        JsonObject menu = server.find("menus", "menuId", "m103");
        // Raising the version on the server makes the next refresh offer an update; without
        // forceUpdateFlag the dialog keeps its cancel button.
        menu.addProperty("menuVersion", "1.1.0");
        menu.addProperty("menuResource", "field-notes-1.1.0.zip");
        // the workbench pulled down to refresh
        phone.swipe("refresh", 0.5f, 0.1f, 0.5f, 0.9f).tap("\"Field Notes\"").tap("base_widget_tv_cancel");
        // Choosing cancel opens the 1.0.0 copy already installed, through the same file URL.
        assertEquals("file://" + index.getPath(), phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        phone.back();
        // one that must be installed: no way around the update
        menu.addProperty("forceUpdateFlag", "1");
        phone.swipe("refresh", 0.5f, 0.1f, 0.5f, 0.9f).tap("\"Field Notes\"");
        assertTrue(phone.shows("This update is required before the application can be used"));
        // The forced dialog has no cancel button, so confirming is the only way on.
        assertNull(phone.findOrNull("base_widget_tv_cancel"));
        phone.tap("base_widget_tv_ok");
        until(phone, () -> "1.1.0".equals(installed().getMenuVersion()));
        phone.tap("\"Field Notes\"");
        // The new package replaces the files at the same path, so the URL stays the same while the
        // page text changes.
        assertEquals("file://" + index.getPath(), phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(page().contains("Offline copy 1.1.0"));

        // a package larger than the one the phone kept comes whole
        menu.addProperty("menuVersion", "1.2.0");
        menu.addProperty("menuResource", "field-notes-1.2.0.zip");
        // The update is confirmed at once; the wait on the stored version then makes sure the
        // 1.2.0 files are in place before the page is read.
        phone.back().swipe("refresh", 0.5f, 0.1f, 0.5f, 0.9f).tap("\"Field Notes\"").tap("base_widget_tv_ok");
        until(phone, () -> "1.2.0".equals(installed().getMenuVersion()));
        assertTrue(page().contains("Offline copy 1.2.0"));
    }
}
