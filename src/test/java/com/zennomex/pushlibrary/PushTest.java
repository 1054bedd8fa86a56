/*
 * Robolectric tests of push handling, each run against a Server from Standin.pointAppAtServer with
 * the local database emptied and user "10001" signed in. Five of the six tests open the home
 * screen on a Phone, and three of them feed it a push: a notification, or a pass-through message
 * built by passThrough. They then check the screen text, the top activity, the notification list,
 * the access token or events on RxBus. The registration test and the Huawei test check SPConfig
 * flags, and the registration test also checks the server's pushDevices table after each launch.
 */
package com.zennomex.pushlibrary;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.zennomex.baselibrary.activity.PendingActivity;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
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
 * Push and what it opens: the device registers with its push token, and the
 * messages the push service delivers reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** The home screen (the start module's). */
    private static final String HOME = "com.zennomex.mainlibrary.activity.HomeActivity";
    /**
     * Replaced before every test by signedIn; tests read its tables to see what the app sent
     * (pushDevices) and add rows to them (messages) to change what the app will fetch.
     */
    private Server server;

    @Before
    public void signedIn() {
        // Empties the app's local database before signing in, so every test starts from the same
        // empty store.
        GreenDaoManager.getInstance().cleanDB();
        server = Standin.pointAppAtServer();
        // The registration test checks this same user id on the device row the server stores.
        Standin.signIn(server, "10001");
    }

    /**
     * Each call opens a new home screen on a new Phone; the registration test relies on this, as
     * its second launch must see the device id written after the first.
     */
    private static Phone home() {
        return new Phone().open(new Intent().setClassName(Hippius.getApplicationContext(), HOME));
    }

    /**
     * For example passThrough("logout") gives {"type":"command","body":"logout","extra":"{}"};
     * extra is the text "{}", not a nested object, since addProperty stores a string.
     */
    private static String passThrough(String body) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "command");
        message.addProperty("body", body);
        message.addProperty("extra", "{}");
        return message.toString();
    }

    private static String registrationId() {
        // Null when no registration id has been saved; the registration test compares this value
        // with the token the server stored.
        return Hippius.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("registration_id", null);
    }

    @Test
    public void homeScreenRegistersTheDeviceWithItsPushToken() {
        // A new push token asks to register (as JPush does on its first start, before these
        // preferences were cleared); until the login has the server's device id, it waits.
        SPConfig.putBoolean("sp_re_register_push_token", true);
        // First launch: registration is asked for, but no server device id is stored yet, so the
        // test expects no pushDevices row and the failure flag set; the default false makes the
        // check fail if the key is missing.
        home();
        assertEquals(0, server.table("pushDevices").size());
        assertTrue(SPConfig.getBoolean("sp_re_register_push_failed", false));

        // With the server's device id present, the second launch is expected to register, and the
        // row is then looked up by that id, dev-1.
        SPConfig.putString("sp_device_id_from_server", "dev-1");
        home();
        JsonObject device = server.find("pushDevices", "deviceId", "dev-1");
        assertEquals("JPUSH", device.get("pushName").getAsString());
        assertEquals(registrationId(), device.get("token").getAsString());
        assertEquals("10001", device.get("userId").getAsString());
        // The default true means this passes only if the flag was written back as false, not if
        // the key was removed.
        assertFalse(SPConfig.getBoolean("sp_re_register_push_failed", true));
    }

    @Test
    public void notificationRefreshesTheBadgeAndOpensTheMessageTab() {
        Phone phone = home();
        // The badge reads 7 before the push; the one message added below should raise it to 8.
        assertTrue(phone.screen().contains("BadgeView \"7\""));
        JsonObject message = new JsonObject();
        message.addProperty("messageId", "6001");
        message.addProperty("groupId", "102");
        message.addProperty("sendTime", System.currentTimeMillis());
        message.addProperty("uiType", 2);
        message.addProperty("title", "VPN");
        message.addProperty("summary", "The VPN works again.");
        // Added on the server before the push arrives, so the count the test expects afterwards
        // includes it.
        server.table("messages").add(message);

        phone.push("notification", "{\"title\":\"IT Service Desk\",\"content\":\"The VPN works again.\"}");
        assertTrue(phone.screen().contains("BadgeView \"8\""));
        // The notification is expected to show its title and content joined by a colon and a
        // space.
        assertTrue(phone.notifications().contains("IT Service Desk: The VPN works again."));
        phone.tapNotification("IT Service Desk");
        assertEquals(HOME, phone.top().getClass().getName());
        // Tapping is expected to bring HOME to the top with the pager vp_fragment on page index 2,
        // and the tapped notification is gone afterwards.
        assertEquals(2, ((ViewPager) phone.find("vp_fragment")).getCurrentItem());
        assertFalse(phone.notifications().contains("IT Service Desk: The VPN works again."));
    }

    @Test
    public void logoutCommandSignsTheUserOut() {
        Phone phone = home();
        phone.push("message", passThrough("logout"));
        // Signing out shows as an empty access token and a toast with the logout text.
        assertEquals("", Hippius.getAccessToken());
        assertTrue(phone.screen().contains("[toast] You have been logged out on this device"));
    }

    @Test
    public void unknownPassThroughIsKeptForLaterReaders() {
        Phone phone = home();
        // A command with no handler in the app: the screen must stay on HOME and the token must
        // survive.
        phone.push("message", passThrough("surveyPublished"));
        assertEquals(HOME, phone.top().getClass().getName());
        assertFalse(Hippius.getAccessToken().isEmpty());
        List<String> bodies = new ArrayList<>();
        // Registered only after the push, so the subscriber gets the body only if the event was
        // kept as sticky; the callback runs on the main thread, which settle() drains before
        // dispose().
        Disposable later = RxBus.get().registerSticky(PassThroughMessage.class, AndroidSchedulers.mainThread(), m -> bodies.add(m.getBody()));
        phone.settle();
        later.dispose();
        // Exactly one body is expected, so the message was posted once.
        assertEquals("[surveyPublished]", bodies.toString());
    }

    @Test
    public void keepAliveNotificationBringsTheAppBack() {
        Phone phone = home();
        // The keep-alive notification is present as soon as home opens; unlike the message
        // notification above, it is expected to remain after being tapped.
        assertTrue(phone.notifications().contains("在线中: 应用在线中，重要消息不错过"));
        phone.tapNotification("在线中");
        assertEquals(HOME, phone.top().getClass().getName());
        assertTrue(phone.notifications().contains("在线中: 应用在线中，重要消息不错过"));
    }

    @Test
    public void huaweiReceiverKeepsItsTokenAndAsksToRegisterAgainWhenItChanges() {
        // Removing the key first makes the later false check mean that the first token did not ask
        // to register, not that an old value stayed.
        SPConfig.removeKey("sp_re_register_push_token");
        Context app = Hippius.getApplicationContext();
        // The same Intent is sent twice; putExtra replaces the token bytes, so the second
        // broadcast carries only t2.
        Intent token = new Intent(PushReceiver.ACTION_TOKEN).setPackage(app.getPackageName());
        app.sendBroadcast(token.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, "t1".getBytes(StandardCharsets.UTF_8)));
        // The preferences are read only after a Phone has settled, so the receiver has handled the
        // broadcast first.
        new Phone().settle();
        assertEquals("t1", SPConfig.getString("sp_huawei_push_token", null));
        assertFalse(SPConfig.getBoolean("sp_re_register_push_token", false));
        app.sendBroadcast(token.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, "t2".getBytes(StandardCharsets.UTF_8)));
        new Phone().settle();
        assertEquals("t2", SPConfig.getString("sp_huawei_push_token", null));
        // A token different from the stored t1 is expected to set the re-register flag.
        assertTrue(SPConfig.getBoolean("sp_re_register_push_token", false));
    }
}
