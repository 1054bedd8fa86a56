/*
 * Robolectric tests of app start-up: the splash countdown, the first-run guide, where the splash
 * leads, and the splash advert. Each test starts from a wiped device state and a fresh server. The
 * advert tests open HomeActivity to fetch the banner list and download the picture into the
 * GreenDao TAdsInfo table. They then launch again to see what the splash does with that cached
 * row.
 */
package com.zennomex.hippius;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.bean.TAdsInfo;
import com.zennomex.hippius.activity.SplashActivity;
import com.zennomex.mainlibrary.activity.GuideActivity;
import com.zennomex.mainlibrary.activity.HomeActivity;
import com.zennomex.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import host.Phone;
import host.Server;
import host.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start: splash with its countdown and advert, the first-run guide, and
 * where the splash leads afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Server server;

    /**
     * Launching alone leaves the preferences, database and config as earlier tests left them. They
     * must be cleared first, or the guide would be skipped and an old advert or token reused.
     */
    @Before
    public void freshDevice() {
        // The app's static holders (preferences, database session, config) outlive a test in this
        // JVM; a new device starts without their contents.
        SPConfig.clearAll();
        GreenDaoManager.getInstance().cleanDB();
        Hippius.clearAccessToken();
        for (String key : new String[]{"options", "user_info", "tenant_user_info", "scheme_open_app", "scheme_third_party_auth"}) {
            Hippius.putConfig(key, null);
        }
        server = Standin.pointAppAtServer();
    }

    /**
     * Resolves LOGIN_ROUTE through LogisticsCenter.completion to the activity class it maps to, so
     * the assertions compare with whatever class the route table holds.
     */
    private static Class<?> loginPage() {
        Postcard postcard = ARouter.getInstance().build(Constants.LOGIN_ROUTE);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    @Test
    public void firstStartGoesThroughGuideToLogin() {
        Phone phone = new Phone().launch();
        assertEquals(SplashActivity.class, phone.top().getClass());
        // The plain countdown starts at 3 and drops one per second, so after the 1000 ms wait it
        // reads "Skip 2".
        assertEquals("Skip 3", phone.text("tv_skip_time"));
        phone.waitMs(1000);
        assertEquals("Skip 2", phone.text("tv_skip_time"));

        phone.tap("tv_skip_time");
        assertEquals(GuideActivity.class, phone.top().getClass());
        assertFalse(phone.shows("Log in now"));
        // Four left swipes reach the last guide page, the only one asserted to show "Log in now".
        for (int i = 0; i < 4; i++) {
            phone.swipe("vp_guide", "left");
        }
        assertTrue(phone.shows("Log in now"));
        phone.tap("v_click");
        assertEquals(loginPage(), phone.top().getClass());
    }

    @Test
    public void laterStartsSkipTheGuide() {
        // This first launch, skipped into the guide, marks the first run as done, so the next
        // launch goes from the splash straight to its target.
        new Phone().launch().tap("tv_skip_time");

        // Nobody signed in: the countdown ends on the login page.
        Phone phone = new Phone().launch();
        assertEquals(SplashActivity.class, phone.top().getClass());
        // The full 3-second countdown has to run out for the splash to move on by itself.
        phone.waitMs(3000);
        assertEquals(loginPage(), phone.top().getClass());

        // Signed in: home.
        Standin.signIn(server, "10001");
        phone = new Phone().launch().tap("tv_skip_time");
        assertEquals(HomeActivity.class, phone.top().getClass());
    }

    @Test
    public void advertFromTheServerShowsAtTheNextStart() {
        new Phone().launch().tap("tv_skip_time");
        Standin.signIn(server, "10001");
        // The picture's address reaches the files service whole, a plus sign in it too.
        for (String size : new String[]{"splash1080x1920", "splash1080x2340"}) {
            // Both screen-size fields get the same address, so whichever size the device picks,
            // the download goes through the plus sign.
            server.find("banners", "id", "501").addProperty(size, "https://files.company.example/hipsam/spring+kick-off.png");
        }
        // Home fetches the splash list and downloads the advert's picture for the next start.
        new Phone().open(new Intent(Hippius.getApplicationContext(), HomeActivity.class));
        List<TAdsInfo> ads = GreenDaoManager.getInstance().getDaoSession().getTAdsInfoDao().loadAll();
        assertEquals(1, ads.size());
        assertEquals("501", ads.get(0).getId());
        // A non-zero length shows the picture file was actually written, not just that the row was
        // saved.
        assertTrue(new File(ads.get(0).getFileName()).length() > 0);

        Phone phone = new Phone().launch();
        // With a cached advert the countdown starts at 4 instead of 3.
        assertEquals("Skip 4", phone.text("tv_skip_time"));
        ImageView picture = (ImageView) phone.find("img_adds");
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(192, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());

        // "Don't show again" goes on and keeps the advert away.
        phone.tap("tv_no_show_again");
        // Tapping "Don't show again" both leaves the splash at once and, being signed in, lands on
        // home.
        assertEquals(HomeActivity.class, phone.top().getClass());
        phone = new Phone().launch();
        assertFalse(phone.shows("Don't show again"));
        // Without the advert the countdown is back at 3 and the opt-out text is gone.
        assertEquals("Skip 3", phone.text("tv_skip_time"));
    }

    @Test
    public void advertGoneFromTheServerIsDroppedAndExpiredOneNotShown() {
        new Phone().launch().tap("tv_skip_time");
        Standin.signIn(server, "10001");
        Intent home = new Intent(Hippius.getApplicationContext(), HomeActivity.class);
        new Phone().open(home);
        TAdsInfo ad = GreenDaoManager.getInstance().getDaoSession().getTAdsInfoDao().loadAll().get(0);

        // Past its end date, the cached advert is not shown.
        ad.setValidDateTo("2021-01-01 00:00:00");
        // The changed end date must be written back through the DAO, since the next launch reads
        // the table, not this object.
        GreenDaoManager.getInstance().getDaoSession().getTAdsInfoDao().update(ad);
        // "Skip 3" rather than "Skip 4" shows that the expired advert was passed over.
        assertEquals("Skip 3", new Phone().launch().text("tv_skip_time"));

        // Taken off the server, it leaves the cache and its file is deleted.
        server.table("banners").remove(server.find("banners", "id", "501"));
        // Opening home again re-fetches the banners; the list without 501 makes it drop the row
        // and delete the picture.
        new Phone().open(home);
        assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getTAdsInfoDao().loadAll().size());
        assertFalse(new File(ad.getFileName()).exists());
    }

    @Test
    public void advertTapOpensItsPage() {
        new Phone().launch().tap("tv_skip_time");
        Standin.signIn(server, "10001");
        new Phone().open(new Intent(Hippius.getApplicationContext(), HomeActivity.class));

        // The advert tap opens the web page with the advert's link passed in EXTRA_URL.
        Phone phone = new Phone().launch().tap("img_adds");
        assertEquals(WebActivity.class, phone.top().getClass());
        assertEquals("https://www.company.example/kickoff", phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
    }
}
