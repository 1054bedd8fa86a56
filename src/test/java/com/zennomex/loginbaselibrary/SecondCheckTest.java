package com.zennomex.loginbaselibrary;

import android.content.Intent;
import android.widget.TextView;

import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.loginbaselibrary.fragment.doublecheck.DoubleCheckActivity;
import com.zennomex.loginupdatelibrary.login.LoginA1Fragment;
import com.zennomex.loginupdatelibrary.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.Phone;
import host.Server;
import host.Standin;
import me.yokeyword.fragmentation.SupportActivity;

import static com.zennomex.loginupdatelibrary.login.LoginTest.assertSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The second check after a password login (wangwu has it on): a code to the account's
 * phone, or binding a phone when it has none; an image code before the SMS when the server wants one.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondCheckTest {
    private Server server;
    private Phone phone;

    @Before
    public void openLogin() {
        server = Standin.pointAppAtServer();
        phone = new Phone().open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void checkByPhone() {
        // The server wants an image code before it sends an SMS; the version check tells the app.
        server.db.getAsJsonObject("appSettings").addProperty("needSmsImageCaptcha", true);
        phone.type("edt_account", "13800000003").type("edt_password", "Hello456").tap("btn_login");
        // The password is right, but the check screen comes before any token.
        assertTrue(phone.top() instanceof DoubleCheckActivity);
        // No token is stored until the second check passes.
        assertEquals("", Hippius.getAccessToken());
        // The image code is answered before any SMS goes out; the phone number is shown only after
        // it.
        phone.type("base_widget_edt_image_code", LoginTest.lastImageCode(server)).tap("base_widget_tv_ok");
        assertEquals("13800000003", phone.text("tv_phone_num"));
        // A wrong code keeps the check screen open with a message rather than a toast.
        phone.type("edt_captcha", "000").tap("tv_next_step");
        assertEquals("The verification code is wrong", phone.text("tv_content"));
        phone.type("edt_captcha", server.sentCodes().get("13800000003").getAsString()).tap("tv_next_step");
        phone.tap("tv_agree");
        assertSignedIn(phone, server, "10003");
    }

    @Test
    public void bindPhoneThenCancelledCheck() {
        // With no phone on record, the check for 10003 offers binding one instead of sending a
        // code.
        server.find("users", "id", "10003").remove("phone");
        ((SupportActivity) phone.top()).getTopFragment().start(LoginA1Fragment.newInstance());
        phone.settle().type("et_account", "wangwu").type("et_password", "Hello456").tap("btn_login");
        // This number already belongs to another account, so binding it is refused before any code
        // is sent.
        phone.type("edt_phone", "13800000001").tap("tv_get_code");
        assertEquals("This phone number is already registered", ShadowToast.getTextOfLatestToast());
        phone.type("edt_phone", "13900000077").tap("tv_get_code");
        // The view is kept so it can still be read after its screen has closed.
        TextView bindCountdown = (TextView) phone.find("tv_get_code");
        phone.type("edt_code", server.sentCodes().get("13900000077").getAsString()).tap("tv_bind_now").tap("tv_agree");
        assertSignedIn(phone, server, "10003");
        // the countdown of the screen left behind stops with it
        String shown = bindCountdown.getText().toString();
        // Any countdown still running would change this text during the two seconds.
        phone.waitMs(2000);
        assertEquals(shown, bindCountdown.getText().toString());
        assertEquals("13900000077", server.find("users", "id", "10003").get("phone").getAsString());
        // Next time the check goes to the bound phone; backing out of it leaves no one signed in.
        Hippius.clearAccessToken();
        phone.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The newly bound number now works as this account's login name.
        phone.type("edt_account", "13900000077").type("edt_password", "Hello456").tap("btn_login");
        TextView checkCountdown = (TextView) phone.find("tv_get_captcha");
        // Backing out before any code is typed.
        phone.back();
        assertEquals("The login was not confirmed", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("", Hippius.getAccessToken());
        shown = checkCountdown.getText().toString();
        phone.waitMs(2000);
        assertEquals(shown, checkCountdown.getText().toString());
    }
}
