/*
 * Edits the signed-in user's profile on the screen reached from the me tab, checking each change
 * against the server's user record read through me(). Tests either tap through the screen or feed
 * activity results directly as a picker would. To make the server refuse, they remove the session
 * token or delete server rows. Card background choices are also checked in a preferences file
 * named after the user id.
 */
package com.zennomex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.zennomex.baselibrary.bean.UserInfo;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.contacts.activity.BackGroundImageSetActivity;
import com.zennomex.contacts.activity.MineActivity;
import com.zennomex.contacts.activity.TenantUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import host.Phone;
import host.Server;
import host.Standin;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Editing my profile: fields, avatar, region, card background and my organisations. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Server server;
    private Phone phone;

    @Before
    public void openProfile() {
        // Every test starts on user 10001's profile screen, reached through HomeTabsTest.home from
        // a cleared device.
        server = Standin.pointAppAtServer();
        phone = HomeTabsTest.home(server, "10001").tap("\"Me\"").tap("card_business");
    }

    /**
     * Reads the live server row on each call, so it sees what the app or the test changed since.
     */
    private JsonObject me() {
        return server.find("users", "id", "10001");
    }

    private void editName(String name) {
        phone.tap("rlt_name").type("edt_value", name).tap("\"OK\"");
    }

    @Test
    public void editedNameReachesServerAndComesBack() {
        Activity mine = phone.top();
        editName("Zhang Sanfeng");
        assertEquals("Zhang Sanfeng", me().get("nickName").getAsString());
        assertTrue(phone.shows("Zhang Sanfeng"));

        // An unchanged value is not sent: the server keeps what it has meanwhile.
        me().addProperty("nickName", "Changed Elsewhere");
        // The same name again leaves the server's newer value in place, showing the app compared
        // against its own copy and sent nothing.
        editName("Zhang Sanfeng");
        assertEquals("Changed Elsewhere", me().get("nickName").getAsString());

        // The server refuses an empty name; the screen keeps the old one.
        editName("");
        assertTrue(phone.screen().contains("The name must have 1 to 30 characters"));
        assertTrue(phone.shows("Zhang Sanfeng"));

        // Back returns the edited UserInfo to the caller as the userInfo extra, carrying the last
        // accepted name, not the refused empty one.
        phone.back();
        UserInfo result = shadowOf(mine).getResultIntent().getParcelableExtra("userInfo");
        assertEquals("Zhang Sanfeng", result.getNickName());
    }

    @Test
    public void avatarUploadAndUploadFailure() throws Exception {
        Activity mine = phone.top();
        File text = file("notes.txt", "not an image".getBytes());
        // Answers request code 3 as a picker would; a text file fails the upload and no imageUrl
        // is stored.
        shadowOf(mine).callOnActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        phone.settle();
        assertTrue(phone.screen().contains("Failed to update the avatar"));
        assertFalse(me().has("imageUrl"));

        // A real PNG is accepted: the server keeps one file and imageUrl points into its public
        // files path.
        ByteArrayPng png = new ByteArrayPng();
        shadowOf(mine).callOnActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("me.png", png.bytes))));
        phone.settle();
        String url = me().get("imageUrl").getAsString();
        assertTrue(url, url.startsWith("https://api.example/hfle/v1/files/public/"));
        assertEquals(1, server.table("files").size());
        // With an avatar, the card's head opens it.
        phone.open(OrganisationTest.employee("10001", "1", "1001")).tap("iv_head");
        assertTrue(phone.top() instanceof com.zennomex.baselibrary.activity.BrowsePictureActivity);
    }

    /** China has a province level before the city; the pick is saved and shown again next time. */
    @Test
    public void pickedRegionPersists() {
        phone.tap("rlt_region");
        // China goes country, province, city; waitMs lets the picker close and return to the
        // profile.
        phone.tap("\"China\"").tap("\"Guangdong\"").tap("\"Shenzhen\"").waitMs(400);
        assertTrue(phone.top() instanceof MineActivity);
        assertEquals("Guangdong Shenzhen", phone.text("tv_region"));
        // The server stores the city's region id, while the screen shows the province and city
        // names.
        assertEquals("CN-GD-SZ", me().get("regionId").getAsString());
        // Reopening the profile from the me card shows the saved region again, so it is read back,
        // not only kept on screen.
        phone.back().tap("card_business");
        assertEquals("Guangdong Shenzhen", phone.text("tv_region"));
    }

    @Test
    public void cardBackgroundSavedOnServerOrLocally() {
        // A server background saves its id on the server and caches its image URL locally. Default
        // then removes the id and stores the built-in drawable in the same preferences.
        phone.tap("rlt_card_bg");
        phone.tap("\"Ocean\"").tap("tv_right");
        assertEquals("card1", me().get("businessCardId").getAsString());
        assertTrue(phone.top() instanceof MineActivity);
        assertTrue(bg().getString("bg_url", "").endsWith("/businessCards/card1/image"));

        phone.tap("rlt_card_bg");
        phone.tap("\"Default\"").tap("tv_right");
        assertFalse(me().has("businessCardId"));
        assertEquals(R.drawable.contact_business_card_bg, bg().getInt("bg_drawable", -1));
    }

    /** The server refuses to drop the saved card: its answer shows and the picker stays open. */
    @Test
    public void refusedBuiltInBackgroundIsNoSuccess() {
        phone.tap("rlt_card_bg").tap("\"Default\"");
        // Removing the access token makes the server refuse the save that tv_right sends.
        server.tokens().remove(Hippius.getAccessToken());
        phone.tap("tv_right");
        assertTrue(phone.screen().contains("Full authentication is required"));
        assertTrue(phone.top() instanceof BackGroundImageSetActivity);
    }

    /** A region the server no longer has is refused: its answer shows and the profile keeps none. */
    @Test
    public void refusedRegionIsNotTaken() {
        phone.tap("rlt_region").tap("\"Japan\"");
        // The region is removed after the list has loaded but before it is picked, so the app only
        // learns of it from the server's refusal.
        server.table("regions").remove(server.find("regions", "regionId", "JP-13"));
        phone.tap("\"Tokyo\"");
        assertTrue(phone.screen().contains("No such region"));
        phone.waitMs(400);
        assertTrue(phone.top() instanceof MineActivity);
        // The refused pick leaves no region on the profile.
        assertEquals("", phone.text("tv_region"));
    }

    /** Joining the tenant the user was added to, and changing an own staff property. */
    @Test
    public void joinTenantAndEditStaffProperty() {
        // The dot marks an organisation the user was added to but has not joined; after joining
        // and going back it is gone.
        assertTrue(phone.find("iv_org_point").isShown());
        phone.tap("\"Partner Works\"");
        assertTrue(phone.top() instanceof TenantUserActivity);
        phone.tap("tv_join");
        JsonObject record = server.find("employees", "employeeId", "2001");
        assertEquals("Y", record.get("haveJoin").getAsString());
        assertNull(phone.findOrNull("tv_join"));

        phone.tap("\"Shirt size\"");
        phone.tap("\"Medium\"");
        // Picking Medium stores M as the first property's value on the server's employee record.
        assertEquals("M", record.getAsJsonArray("properties").get(0).getAsJsonObject().get("propertyValue").getAsString());
        phone.back();
        assertNull(phone.findOrNull("iv_org_point"));
    }

    /** Back at once after Join, before its answer and its loading dialog: none opens over my profile. */
    @Test
    public void quickBackAfterJoinLeavesNoLoadingDialog() {
        phone.tap("\"Partner Works\"");
        // the server's answer is not in yet when the user goes back
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        phone.find("tv_join").performClick();
        RxJavaPlugins.setIoSchedulerHandler(null);
        phone.back();
        assertTrue(phone.top() instanceof MineActivity);
        assertFalse(phone.hasDialog());
    }

    /**
     * The preferences file for card backgrounds is the user id followed by bg_resource.
     */
    private android.content.SharedPreferences bg() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("10001bg_resource", Context.MODE_PRIVATE);
    }

    /**
     * Writes the data into the app's cache dir under the given name, replacing any earlier file,
     * and returns it.
     */
    private static File file(String name, byte[] data) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** A small PNG made on the device. */
    private static class ByteArrayPng {
        final byte[] bytes;

        ByteArrayPng() {
            // A 4x4 blank bitmap encoded as PNG; the format is lossless, so the quality argument
            // has no effect.
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bytes = out.toByteArray();
        }
    }
}
