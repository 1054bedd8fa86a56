package com.zennomex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.contacts.activity.BindPhoneActivity;
import com.zennomex.contacts.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import host.Server;
import host.Standin;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The settings page: changing the bound phone, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Server server;
    private Phone phone;

    @Before
    public void openSettings() {
        server = Standin.pointAppAtServer();
        phone = HomeTabsTest.home(server, "10001").tap("\"Me\"").tap("\"Settings\"");
    }

    /**
     * The server keeps the last code sent to each number. Reading it lets the right code be typed.
     */
    private String code(String to) {
        return server.sentCodes().get(to).getAsString();
    }

    /** The account is checked by a code to the bound phone before a new phone is bound. */
    @Test
    public void changeBoundPhone() {
        assertEquals("13800000001", phone.text("tv_phone"));
        phone.tap("rlt_bind_phone");
        assertTrue(phone.top() instanceof BindPhoneActivity);
        // The bind screen groups the digits 3-4-4.
        assertEquals("138 0000 0001", phone.text("tv_phone"));
        phone.tap("tv_check_account").tap("tv_get_captcha");
        // A wrong code first: the screen stays put, and the right code follows.
        phone.type("edt_captcha", "000000").tap("tv_next_step");
        assertTrue(phone.screen().contains("Wrong verification code"));
        // The account is checked with a code to the old number before the new one is entered.
        phone.type("edt_captcha", code("13800000001")).tap("tv_next_step");

        phone.type("edt_phone", "13900001111").tap("tv_get_captcha");
        phone.type("edt_captcha", code("13900001111")).tap("tv_next_step");
        assertTrue(phone.top() instanceof SettingActivity);
        assertEquals("13900001111", server.find("users", "id", "10001").get("phone").getAsString());
        assertEquals("13900001111", phone.text("tv_phone"));
    }

    /** No phone yet, and settings opened while the server failed the user's details: one binds. */
    @Test
    public void bindPhoneBeforeUserDetailsCame() {
        JsonObject me = server.find("users", "id", "10001");
        me.remove("phone");
        // With the row gone, home and settings fail to load the user's details. It is added back
        // before binding so the server can store the phone.
        server.table("users").remove(me);
        phone = HomeTabsTest.home(server, "10001").tap("\"Me\"").tap("\"Settings\"");
        server.table("users").add(me);
        phone.tap("rlt_bind_phone").tap("tv_check_account");
        phone.type("edt_phone", "13900001111").tap("tv_get_captcha");
        phone.type("edt_captcha", code("13900001111")).tap("tv_next_step");
        assertTrue(phone.top() instanceof SettingActivity);
        // This is the same object put back into the table, so it shows the server's write.
        assertEquals("13900001111", me.get("phone").getAsString());
    }

    /** Back at once on the third-party page, before its answer and its loading dialog: no dialog stays. */
    @Test
    public void quickBackFromThirdPartyAccountsLeavesNoLoadingDialog() {
        // the server's answer is not in yet when the user goes back
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        phone.find("rlt_third_part").performClick();
        // Runs the click's posted work so the page opens before the real io scheduler comes back.
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.setIoSchedulerHandler(null);
        phone.back();
        assertTrue(phone.top() instanceof SettingActivity);
        assertFalse(phone.hasDialog());
    }

    @Test
    public void logOut() {
        // One notification is up while signed in.
        assertEquals(1, phone.notifications().size());
        phone.tap("tv_logout");
        assertTrue(com.zennomex.baselibrary.utils.StringUtils.isEmpty(Hippius.getAccessToken()));
        // The keep-alive notification goes with the session.
        assertEquals(0, phone.notifications().size());
        // After logging out, the settings page is no longer on top; there may be no activity at
        // all.
        assertTrue(phone.top() == null || !(phone.top() instanceof SettingActivity));
    }
}
