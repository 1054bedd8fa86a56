/*
 * Tests HomeActivity as seen by a signed-in user: tabs built from the config, the server's theme
 * colours and icons, user info taken first from the cache and then from the server, update
 * dialogs, watermark and screenshot settings, and deep links. freshDevice clears the app's static
 * state and sets up a new server before each test. Each test then changes server tables or the
 * Hippius config as needed, signs in, and only then opens home, because home reads all of these
 * when it opens.
 */
package com.zennomex.mainlibrary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennomex.baselibrary.activity.ThirdAuthorizationActivity;
import com.zennomex.baselibrary.bean.HippiusConfig;
import com.zennomex.baselibrary.bean.Option;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.fragment.ErrorFragment;
import com.zennomex.baselibrary.rxbus.RxBus;
import com.zennomex.baselibrary.rxbus.UserInfoEvent;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.mainlibrary.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Phone;
import host.Server;
import host.Standin;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home screen behind a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Server server;

    @Before
    public void freshDevice() {
        // The app's static holders (preferences, database session, config) outlive a test in this
        // JVM; a new device starts without their contents.
        SPConfig.clearAll();
        // The local database is cleared too, so cached messages or groups from an earlier test
        // cannot show up.
        GreenDaoManager.getInstance().cleanDB();
        Hippius.clearAccessToken();
        // Each config key read by home is set back to null, so nothing cached carries over into
        // the next test.
        for (String key : new String[]{"options", "user_info", "tenant_user_info", "scheme_open_app", "scheme_third_party_auth"}) {
            Hippius.putConfig(key, null);
        }
        // The server is created only after the clearing, so nothing the clearing touches affects
        // it.
        server = Standin.pointAppAtServer();
    }

    /**
     * Opening HomeActivity directly skips the login page; callers sign in first.
     */
    private static Intent home() {
        return new Intent(Hippius.getApplicationContext(), HomeActivity.class);
    }

    /**
     * Builds one appVersions row, where force is "Y" or "N" and the url comes from the edition,
     * for example "0.0.11" gives a name ending "hippius-0.0.11.apk".
     */
    private static JsonObject release(String edition, String force) {
        JsonObject v = new JsonObject();
        v.addProperty("bundleId", "com.dorrero.hippius");
        v.addProperty("platform", "android");
        v.addProperty("edition", edition);
        v.addProperty("force", force);
        v.addProperty("url", "https://www.company.example/download/hippius-" + edition + ".apk");
        v.addProperty("message", "Fixes");
        return v;
    }

    @Test
    public void tabsFromTheConfigWithTheServersThemeAndUser() {
        Standin.signIn(server, "10001");
        Phone phone = new Phone().open(home());
        // The failing tab's name is passed as the assertion message.
        for (String tab : new String[]{"Apps", "Contacts", "Messages", "Me"}) {
            assertTrue(tab, phone.shows(tab));
        }
        ViewPager pager = (ViewPager) phone.find("vp_fragment");
        assertEquals(0, pager.getCurrentItem());
        phone.tap("\"Messages\"");
        // With the default four tabs, Messages is index 2: Apps 0, Contacts 1, Messages 2, Me 3.
        assertEquals(2, pager.getCurrentItem());
        TextView messages = (TextView) phone.find("\"Messages\"");
        // Only the tapped tab is marked selected.
        assertTrue(messages.isSelected());
        assertFalse(((TextView) phone.find("\"Apps\"")).isSelected());
        // Tab colours of tenant 1's theme.
        assertEquals(Color.parseColor("#E37400"), messages.getTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));

        assertEquals("Zhang San", ((UserInfo) Hippius.getConfig("user_info")).getNickName());
        // This user belongs to two tenants.
        assertEquals(2, ((ArrayList<?>) Hippius.getConfig("tenant_user_info")).size());
        // Device and usage records.
        assertEquals("10001", server.table("devices").get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals(1, server.table("userSurveys").size());

        // A tab page asks for a badge on the messages tab.
        ((HomeActivity) phone.top()).setBadgeViewCount("message", 3);
        // The badge appears in the screen dump as a BadgeView showing "3".
        assertTrue(phone.screen().contains("BadgeView \"3\""));
    }

    /** A tab icon of the theme that can't be had keeps its default; the other state still gets the server's. */
    @Test
    public void themeIconThatFailsToLoadKeepsTheDefaultAndTheOtherIsShown() throws Exception {
        // The theme row is edited before sign-in, so home reads the changed icons when it opens.
        JsonObject theme = server.table("themes").get(0).getAsJsonObject();
        theme.addProperty("mainIcon", "https://www.company.example/docs/missing.png");
        theme.addProperty("unSelectMainIcon", "https://www.company.example/docs/office.png");
        Standin.signIn(server, "10001");
        Phone phone = new Phone().open(home());
        // The tab's icon is a sibling of its title, found through the parent layout.
        ImageView apps = ((View) phone.find("\"Apps\"").getParent()).findViewById(R.id.iv_tab);
        // Selecting Messages leaves Apps unselected, so Apps should show the unselected icon,
        // which loads.
        phone.tap("\"Messages\"");
        // the pictures load on Glide's threads
        for (int i = 0; i < 30 && !(apps.getDrawable().getCurrent() instanceof BitmapDrawable
                && ((BitmapDrawable) apps.getDrawable().getCurrent()).getBitmap().getWidth() == 64); i++) {
            // Polls at most 30 times at 100 ms each, about 3 s, settling each time so a finished
            // load reaches the view.
            Thread.sleep(100);
            phone.settle();
        }
        // A 64-pixel-wide bitmap means the server's unselected icon was shown, even though the
        // selected one failed.
        assertEquals(64, ((BitmapDrawable) apps.getDrawable().getCurrent()).getBitmap().getWidth());
    }

    @Test
    public void unknownTabRouteShowsErrorPageAndNoThemeKeepsDefaults() {
        // The config has two native functions, and the first one's route leads to no page.
        Hippius.putConfig("hippius_config", new Gson().fromJson("{\"functions\":["
                + "{\"pageCode\":\"contact\",\"pageType\":\"native\",\"extra\":{\"routePath\":\"/nowhere/fragment\"}},"
                + "{\"pageCode\":\"me\",\"pageType\":\"native\",\"extra\":{\"routePath\":\"/contact/minefragment\"}}]}", HippiusConfig.class));
        // Tenant 2 has no theme on the server.
        Standin.signIn(server, "10003");
        Phone phone = new Phone().open(home());
        ViewPager pager = (ViewPager) phone.find("vp_fragment");
        // Two functions give two pages, even when one route is unknown.
        assertEquals(2, pager.getAdapter().getCount());
        // The unknown route gets an ErrorFragment at its position.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ErrorFragment);
        // The first tab (titled by position) is the contact page, in its default colour.
        TextView first = (TextView) phone.find("\"Apps\"");
        // With no theme for this tenant, the tab keeps the app's default contacts colour.
        assertEquals(Utils.getColor(R.color.contacts_page_color),
                first.getTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }

    @Test
    public void tabsAfterAPopPageTabShowTheirOwnPage() {
        // The pop page (a dialog) takes a tab but no page: the tabs after it are one page back.
        Hippius.putConfig("hippius_config", new Gson().fromJson("{\"functions\":["
                + "{\"pageCode\":\"app\",\"pageType\":\"native\",\"extra\":{\"routePath\":\"/application/appafragment\"}},"
                + "{\"pageCode\":\"scan\",\"pageType\":\"native\",\"isPopPage\":1,\"extra\":{\"routePath\":\"\"}},"
                + "{\"pageCode\":\"message\",\"pageType\":\"native\",\"extra\":{\"routePath\":\"/msg/messagefragment\"}},"
                + "{\"pageCode\":\"me\",\"pageType\":\"native\",\"extra\":{\"routePath\":\"/contact/minefragment\"}}]}", HippiusConfig.class));
        // Launches the app once and skips the splash before signing in, the same way
        // deepLinkSelectsItsTab does.
        new Phone().launch().tap("tv_skip_time");
        Standin.signIn(server, "10001");
        // In this config, message is the third function, but its page is index 1: app 0, message
        // 1, me 2.
        Phone phone = new Phone().open(new Intent(Intent.ACTION_VIEW, Uri.parse("hippius://openapp?menucode=message")));
        // The wait gives the deep link's tab selection time to run after the splash.
        phone.tap("tv_skip_time").waitMs(600);
        ViewPager pager = (ViewPager) phone.find("vp_fragment");
        assertEquals(1, pager.getCurrentItem());

        // Tapped again, the shown tab stays marked.
        phone.tap("\"Messages\"");
        // Tapping the tab that is already shown neither moves the pager nor clears the mark.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((TextView) phone.find("\"Messages\"")).isSelected());
        assertFalse(((TextView) phone.find("\"Apps\"")).isSelected());
    }

    @Test
    public void newerVersionAsksToUpdateForcedOrNot() {
        Standin.signIn(server, "10001");
        Phone phone = new Phone().open(home());
        // With no newer release on the server, no dialog is shown.
        assertFalse(phone.hasDialog());

        server.table("appVersions").add(release("0.0.11", "N"));
        phone = new Phone().open(home());
        assertTrue(phone.shows("New version found V0.0.11"));
        // On a non-forced release, "Update now" closes the dialog.
        phone.tap("\"Update now\"");
        assertFalse(phone.hasDialog());

        // A forced release between the app's and the newest one forces the update.
        server.table("appVersions").add(release("0.0.12", "N"));
        // Row 1 is marked forced, which changes the dialog to the required wording with an exit
        // option.
        server.table("appVersions").get(1).getAsJsonObject().addProperty("force", "Y");
        phone = new Phone().open(home());
        assertTrue(phone.shows("A required new version is available V0.0.12"));
        assertTrue(phone.shows("Exit app"));
        // The forced dialog survives back, and it stays open after "Update now".
        phone.back().tap("\"Update now\"");
        assertTrue(phone.hasDialog());
    }

    @Test
    public void userInfoFromCacheFirstThenFromServer() {
        Standin.signIn(server, "10001");
        // The cached info is keyed by "sp_user_info" plus the user id.
        SPConfig.putString("sp_user_info10001", "{\"nickName\":\"Cached Name\"}");
        List<String> names = new ArrayList<>();
        // Records the nickname from each UserInfoEvent, in order, or null when an event has no
        // user info.
        Disposable d = RxBus.get().register(UserInfoEvent.class, AndroidSchedulers.mainThread(),
                e -> names.add(e.getUserInfo() == null ? null : e.getUserInfo().getNickName()));
        new Phone().open(home());
        // The cached name arrives first, then the server's.
        assertEquals("[Cached Name, Zhang San]", names.toString());
        assertTrue(SPConfig.getString("sp_user_info10001", "").contains("Zhang San"));

        // The server failing leaves the cached info in place.
        names.clear();
        // Removing the first users row makes the server's user-info fetch fail.
        server.table("users").remove(0);
        new Phone().open(home());
        // The subscription is disposed before asserting, so no later event lands in the list.
        d.dispose();
        // Only the cached name, saved by the previous open, is sent; the failed fetch sends
        // nothing.
        assertEquals("[Zhang San]", names.toString());
        assertEquals("Zhang San", ((UserInfo) Hippius.getConfig("user_info")).getNickName());
    }

    @Test
    public void watermarkAndScreenshotBlockFromTheVersionCheck() {
        // The settings are changed before sign-in, so home's version check picks them up.
        JsonObject settings = server.db.getAsJsonObject("appSettings");
        settings.addProperty("watermark", "Y");
        settings.addProperty("waterMarkType", "EMPLOYEE_NUM_NAME");
        settings.addProperty("forbidScreenShot", true);
        Standin.signIn(server, "10001");
        Phone phone = new Phone().open(home());
        @SuppressWarnings("unchecked")
        ArrayList<Option> options = (ArrayList<Option>) Hippius.getConfig("options");
        assertEquals("EMPLOYEE_NUM_NAME", Option.getWaterMarkType(options));
        // The window must carry FLAG_SECURE, which blocks screenshots.
        assertTrue((phone.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals("Y", SPConfig.getString("sp_forbid_screen_shot", ""));
    }

    @Test
    public void deepLinkSelectsItsTab() {
        new Phone().launch().tap("tv_skip_time");
        Standin.signIn(server, "10001");
        // In the default four-tab config, menucode=message selects index 2.
        Phone phone = new Phone().open(new Intent(Intent.ACTION_VIEW, Uri.parse("hippius://openapp?menucode=message")));
        phone.tap("tv_skip_time").waitMs(600);
        ViewPager pager = (ViewPager) phone.find("vp_fragment");
        assertEquals(2, pager.getCurrentItem());

        // Another app asks for an authorization.
        phone.open(new Intent(Intent.ACTION_VIEW, Uri.parse("hippius://authorize?client_id=crm&redirect_uri=crm%3A%2F%2Fauth")));
        // Once the splash is skipped, the authorize link opens ThirdAuthorizationActivity instead
        // of home.
        phone.tap("tv_skip_time");
        assertEquals(ThirdAuthorizationActivity.class, phone.top().getClass());
    }
}
