/*
 * Drives the login screen through a simulated Phone against a Standin server, covering password
 * logins on the phone, account-name and e-mail pages, SMS-code login, and the paths that must
 * leave the user signed out. Before each test, openLogin sets up a new server and then opens
 * LoginActivity, so every test starts on the phone-number page. After a successful login,
 * assertSignedIn checks both the server's token table and the app's preferences. lastImageCode
 * reads the captcha the server stored, so a test can answer the image-code dialog.
 */
package com.zennomex.loginupdatelibrary.login;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.loginbaselibrary.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import host.Phone;
import host.Server;
import host.Standin;
import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Password logins (phone A0, e-mail A2, account name A1), SMS-code login, their errors.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Holds this test's accounts, tokens and sent codes; it is replaced before each test.
     */
    private Server server;
    private Phone phone;

    @Before
    public void openLogin() {
        // The server is set up before the activity opens, so the page starts against this test's
        // server.
        server = Standin.pointAppAtServer();
        phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** The login finished: the account's token is the app's, and the login page made way for home. */
    public static void assertSignedIn(Phone phone, Server server, String userId) {
        // The login page must no longer be the top activity.
        assertFalse(phone.top() instanceof LoginActivity);
        // server.tokens maps each issued token to its user id, so the app's current token must
        // resolve to userId, for example "10001".
        assertEquals(userId, server.tokens().get(Hippius.getAccessToken()).getAsString());
        assertEquals(userId, SPConfig.getString("sp_userid", null));
        // The stored time defaults to 0 when nothing was written, so any positive value proves the
        // login recorded a time.
        assertTrue(SPConfig.getLong("sp_last_login_time", 0) > 0);
        // the account is remembered, its password is not
        assertEquals("", SPConfig.getString("sp_login_password", ""));
    }

    /**
     * Pushes the page on the current activity's top fragment, then settles so its views exist
     * before a test types into them.
     */
    private void showPage(me.yokeyword.fragmentation.SupportFragment page) {
        ((SupportActivity) phone.top()).getTopFragment().start(page);
        phone.settle();
    }

    @Test
    public void phoneAndPassword() {
        phone.type("edt_account", "13800000001").type("edt_password", "Passw0rd").tap("btn_login");
        // First login of this account on the device: the privacy policy first.
        phone.tap("tv_disagree");
        // Disagreeing shows this toast and leaves the user signed out.
        assertEquals("You need to agree to the privacy policy to log in", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("", Hippius.getAccessToken());
        // The agreement was not stored, so tapping login again brings the policy up a second time;
        // agreeing lets the login finish.
        phone.tap("btn_login").tap("tv_agree");
        assertSignedIn(phone, server, "10001");
        assertEquals("13800000001", SPConfig.getString("sp_login_account", null));
        // The agreement key ends with the account, so it is kept per account: "sp_agree_privacy"
        // plus "13800000001".
        assertTrue(SPConfig.getBoolean("sp_agree_privacy13800000001", false));
    }

    @Test
    public void emailAndPassword() {
        showPage(LoginA2Fragment.newInstance());
        phone.type("et_account", "lisi").type("et_password", "Secret123").tap("btn_login");
        // An account not in e-mail form is rejected on the page, before any login.
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        phone.type("et_account", "lisi@company.example").tap("btn_login").tap("tv_agree");
        assertSignedIn(phone, server, "10002");
    }

    @Test
    public void accountNameAndPassword() {
        showPage(LoginA1Fragment.newInstance());
        phone.type("et_account", "zhangsan").type("et_password", "Passw0rd").tap("btn_login").tap("tv_agree");
        assertSignedIn(phone, server, "10001");
    }

    @Test
    public void passwordErrorsStayOnLogin() {
        // With both fields empty, the login button starts disabled.
        assertFalse(phone.find("btn_login").isEnabled());
        phone.type("edt_account", "zhangsan").type("edt_password", "Passw0rd").tap("btn_login");
        // On the phone page, a non-numeric account fails the local check.
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        phone.type("edt_account", "13900000000").tap("btn_login");
        assertEquals("The account does not exist", ShadowToast.getTextOfLatestToast());
        // The country code is part of the account: the same number under +852 is no one's.
        phone.tap("tv_country_code").item("lv_international_code", 1);
        // Item 1 of the code list is +852.
        assertEquals("+852", phone.text("tv_country_code"));
        phone.type("edt_account", "13800000001").tap("btn_login");
        assertEquals("The account does not exist", ShadowToast.getTextOfLatestToast());
        // Goes back to the first code, where this number exists, before trying a wrong password.
        phone.tap("tv_country_code").item("lv_international_code", 0);
        phone.type("edt_account", "13800000001").type("edt_password", "wrong1");
        // Three taps make three failed tries with the same wrong password.
        phone.tap("btn_login").tap("btn_login").tap("btn_login");
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("", Hippius.getAccessToken());
        // After three wrong passwords the server wants an image code with the next try.
        phone.type("edt_password", "Passw0rd").tap("btn_login");
        // The fourth try opens the image-code dialog instead of logging in.
        assertTrue(phone.hasDialog());
        phone.type("base_widget_edt_image_code", lastImageCode(server)).tap("base_widget_tv_ok").tap("tv_agree");
        assertSignedIn(phone, server, "10001");
    }

    @Test
    public void deviceEndedByServer() {
        JsonObject forbidden = new JsonObject();
        forbidden.addProperty("userId", "10002");
        forbidden.addProperty("ime", com.zennomex.baselibrary.utils.DeviceUtil.getDeviceID());
        server.table("forbiddenDevices").add(forbidden);
        phone.type("edt_account", "13800000002").type("edt_password", "Secret123").tap("btn_login");
        assertEquals("This device may not be used with your account", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("", Hippius.getAccessToken());
        // A push wiped the app's data: the login page says so once, with no account filled in.
        SPConfig.putString("sp_login_account", "13800000001");
        SPConfig.putInt("sp_device_status", 1);
        // back closes the current page, and a new LoginActivity is opened in its place.
        phone.back().open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("Your data on this device was erased by the administrator", ShadowToast.getTextOfLatestToast());
        assertEquals("", phone.text("edt_account"));
        // The status key is gone, since getInt returns the -1 default, so the message is shown
        // only once.
        assertEquals(-1, SPConfig.getInt("sp_device_status", -1));
    }

    @Test
    public void smsCode() {
        // A code typed before one was sent: no login call, and no spinner left waiting for one.
        phone.tap("tv_mobile_code").type("edt_phone", "13800000002").type("edt_captcha", "123456").tap("tv_next_step").waitMs(300);
        // The 300 ms wait gives any request or progress dialog time to appear.
        assertFalse(phone.hasDialog());
        phone.tap("tv_get_captcha");
        // After a code is requested, the get-code button stays disabled.
        assertFalse(phone.find("tv_get_captcha").isEnabled());
        String code = server.sentCodes().get("13800000002").getAsString();
        // Picks a code that cannot match the one sent: "111111" if the sent code is "000000",
        // otherwise "000000".
        phone.type("edt_captcha", code.equals("000000") ? "111111" : "000000").tap("tv_next_step");
        assertEquals("The verification code is wrong", ShadowToast.getTextOfLatestToast());
        phone.type("edt_captcha", code).tap("tv_next_step").tap("tv_agree");
        assertSignedIn(phone, server, "10002");
    }

    /** The code of the image captcha the server drew last. */
    public static String lastImageCode(Server server) {
        // Stays null if the server drew no captcha.
        String code = null;
        // Gson keeps a JsonObject's entries in insertion order, so the loop ends on the most
        // recently stored captcha.
        for (Map.Entry<String, com.google.gson.JsonElement> e : server.db.getAsJsonObject("_imageCaptchas").entrySet()) {
            code = e.getValue().getAsJsonObject().get("code").getAsString();
        }
        return code;
    }
}
