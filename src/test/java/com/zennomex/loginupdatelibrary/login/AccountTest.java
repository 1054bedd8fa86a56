/*
 * Robolectric tests of account flows on the login page: registering by phone or e-mail, resetting
 * a password, and binding a third-party login to an existing user. Each test opens LoginActivity
 * against a fresh server. Codes are read from the codes the server recorded as sent. Wrong codes
 * come from other(), so an error path is always taken whatever code was generated.
 */
package com.zennomex.loginupdatelibrary.login;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.loginbaselibrary.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Phone;
import host.Server;
import host.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Registration, password reset, third-party login and binding, declined agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Server server;
    private Phone phone;

    @Before
    public void openLogin() {
        server = Standin.pointAppAtServer();
        phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Returns the last code the server recorded for that phone or address; if none was sent,
     * Gson's get gives null and getAsString fails with a NullPointerException.
     */
    private String code(String to) {
        return server.sentCodes().get(to).getAsString();
    }

    /**
     * Gives a code sure to differ from the real one: "000000" maps to "111111", and any other code
     * maps to "000000".
     */
    private static String other(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void registerByPhone() {
        phone.tap("tv_regist").type("edt_account", "13900000009").tap("tv_get_code");
        phone.type("edt_code", other(code("13900000009"))).tap("tv_next_step");
        assertEquals("The verification code is wrong", ShadowToast.getTextOfLatestToast());
        phone.type("edt_code", code("13900000009")).tap("tv_next_step");
        // Mismatched confirmation must be refused on the client with a toast before anything is
        // saved.
        phone.type("edt_new_password", "Fresh2024").type("edt_confirm_password", "Fresh2025").tap("tv_password_done");
        assertEquals("The two passwords are not the same", ShadowToast.getTextOfLatestToast());
        phone.type("edt_confirm_password", "Fresh2024").tap("tv_password_done").tap("tv_agree");
        // The new user's id is not fixed, so it is read from the row found by phone and then used
        // for the sign-in check.
        JsonObject user = server.find("users", "phone", "13900000009");
        assertEquals("Fresh2024", user.get("password").getAsString());
        LoginTest.assertSignedIn(phone, server, user.get("id").getAsString());
    }

    @Test
    public void registerByEmailErrorsAndDeclinedAgreement() {
        phone.tap("tv_regist").tap("tv_by_email").type("edt_account", "lisi@company.example").tap("tv_get_code");
        assertEquals("This e-mail address is already registered", ShadowToast.getTextOfLatestToast());
        // After a refused address the get-code button stays enabled, meaning no resend countdown
        // was started.
        assertTrue(phone.find("tv_get_code").isEnabled());
        phone.type("edt_account", "new@company.example").tap("tv_get_code").type("edt_code", code("new@company.example")).tap("tv_next_step");
        phone.type("edt_new_password", "Mail2024").type("edt_confirm_password", "Mail2024").tap("tv_password_done");
        // Declining the agreement still leaves the account created, as the next lines check.
        phone.tap("tv_disagree");
        // The account is made, but not logged in: back on the login page.
        assertNotNull(server.find("users", "email", "new@company.example"));
        assertEquals("", Hippius.getAccessToken());
        assertTrue(phone.top() instanceof LoginActivity);
        assertNotNull(phone.findOrNull("btn_login"));
    }

    @Test
    public void resetPassword() {
        phone.tap("tv_forget_password").type("edt_account", "13800000002").tap("tv_get_code");
        // In the reset flow the wrong code is only refused after the new password is submitted, so
        // back returns to the code step to retry.
        phone.type("edt_code", other(code("13800000002"))).tap("tv_next_step");
        phone.type("edt_new_password", "Renewed99").type("edt_confirm_password", "Renewed99").tap("tv_password_done");
        assertEquals("The verification code is wrong", ShadowToast.getTextOfLatestToast());
        phone.back().type("edt_code", code("13800000002")).tap("tv_next_step");
        phone.type("edt_new_password", "Renewed99").type("edt_confirm_password", "Renewed99").tap("tv_password_done");
        assertEquals("Password changed, please log in with it", ShadowToast.getTextOfLatestToast());
        phone.type("edt_account", "13800000002").type("edt_password", "Secret123").tap("btn_login");
        // The old password must now be refused.
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());
        phone.type("edt_password", "Renewed99").tap("btn_login").tap("tv_agree");
        LoginTest.assertSignedIn(phone, server, "10002");
    }

    @Test
    public void thirdPartyBindThenLogin() {
        phone.tap("iv_login_weChat");
        assertEquals("This wechat account is not bound to a user yet", ShadowToast.getTextOfLatestToast());
        // An unbound third-party login opens the bind form, where an existing user's credentials
        // link it.
        phone.type("edt_bind_account", "zhangsan").type("edt_bind_password", "nope").tap("tv_bind_submit");
        assertEquals("The password is wrong", ShadowToast.getTextOfLatestToast());
        phone.type("edt_bind_password", "Passw0rd").tap("tv_bind_submit").tap("tv_agree");
        LoginTest.assertSignedIn(phone, server, "10001");
        JsonObject binding = server.find("thirdPartBindings", "provider", "wechat");
        assertEquals("10001", binding.get("userId").getAsString());
        // Once bound, WeChat logs in straight away.
        Hippius.clearAccessToken();
        phone.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).tap("iv_login_weChat");
        LoginTest.assertSignedIn(phone, server, "10001");
        // Only the provider that was used gets a binding row.
        assertNull(server.find("thirdPartBindings", "provider", "qq"));
    }
}
