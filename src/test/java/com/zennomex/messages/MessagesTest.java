/*
 * Tests the messages tab and ChannelDetailActivity for user 10001, along with the server commands
 * that change them. Before each test, onTheMessagesTab clears preferences and the database, sets
 * up a server, signs in, opens home by class name and selects the Messages tab. channels reads the
 * list as shown and badge looks for a count in the screen dump. state finds the user's per-channel
 * record on the server, and command pushes a message of type "command" to the app. Tests check
 * list order and unread counts, settings written back to the server, subscription state, how
 * messages open, and recall, close and create commands.
 */
package com.zennomex.messages;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.greendao.GreenDaoManager;
import com.zennomex.baselibrary.greendao.gen.TMessageGroupDao;
import com.zennomex.messages.activity.ChannelDetailActivity;
import com.zennomex.messages.activity.TextMsgContentActivity;
import com.zennomex.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.Phone;
import host.Server;
import host.Standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The messages tab and the channel pages behind a signed-in user, with the server's
 * commands that change them (recall, channel closed or opened).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /** The home screen (the start module's). */
    private static final String HOME = "com.zennomex.mainlibrary.activity.HomeActivity";
    private Server server;
    private Phone phone;

    @Before
    public void onTheMessagesTab() {
        SPConfig.clearAll();
        GreenDaoManager.getInstance().cleanDB();
        server = Standin.pointAppAtServer();
        Standin.signIn(server, "10001");
        // The intent names the home activity by its class-name string rather than by a class
        // reference.
        phone = new Phone().open(new Intent().setClassName(Hippius.getApplicationContext(), HOME));
        phone.tap("\"Messages\"");
    }

    /** The channel names in list order. */
    private List<String> channels() {
        // Only the rows currently laid out as children of rcv_channels are read.
        List<String> names = new ArrayList<>();
        ViewGroup list = (ViewGroup) phone.find("rcv_channels");
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private boolean badge(int count) {
        // True when the screen dump shows a BadgeView with exactly this count.
        return phone.screen().contains("BadgeView \"" + count + "\"");
    }

    private JsonObject state(String groupId) {
        // Returns the first record matching both the group and user 10001, or null when there is
        // none.
        for (JsonElement e : server.table("msgGroupStates")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("groupId").getAsString().equals(groupId) && s.get("userId").getAsString().equals("10001")) {
                return s;
            }
        }
        return null;
    }

    private void command(String body, String extra) {
        // Builds a JSON object with type "command", body and extra, where extra is itself a JSON
        // string, and pushes it on the "message" channel.
        JsonObject message = new JsonObject();
        message.addProperty("type", "command");
        message.addProperty("body", body);
        message.addProperty("extra", extra);
        phone.push("message", message.toString());
    }

    @Test
    public void tabListsTheChannelsNewestFirstWithTheUnreadOnTheBadge() {
        assertEquals(Arrays.asList("Company News", "Partner Bulletin", "Approvals", "IT Service Desk"), channels());
        assertTrue(phone.shows("Send your photo for the new staff badge by the end of the month."));
        assertTrue(phone.shows("Leave request from Li Si waits for you"));
        // Seven unread messages across all channels.
        assertTrue(badge(7));
    }

    @Test
    public void channelPageShowsItsMessagesAndKeepsTheUsersSettingsOnTheServer() {
        phone.tap("\"IT Service Desk\"");
        assertEquals(ChannelDetailActivity.class, phone.top().getClass());
        assertTrue(phone.shows("System maintenance and IT service notices"));
        assertTrue(phone.shows("Mail is down for maintenance on Saturday from 22:00 to 24:00."));
        // Each switch and the subscribe tap is written to the server record checked next.
        phone.tap("switch_to_top").tap("switch_no_disturb").tap("tv_subscribe");
        JsonObject state = state("102");
        assertEquals(1, state.get("toTop").getAsInt());
        assertTrue(state.get("dnd").getAsBoolean());
        assertFalse(state.get("subscribed").getAsBoolean());
        assertEquals("Subscribe", phone.text("tv_subscribe"));

        // Back on the tab: the pinned channel comes first, and its messages are read.
        phone.back();
        assertEquals("IT Service Desk", channels().get(0));
        // The badge drops from 7 to 6, so opening the channel marked its one unread message as
        // read.
        assertTrue(badge(6));
        // The pinned flag is also stored in the local group table.
        assertEquals(1, (int) GreenDaoManager.getInstance().getDaoSession().getTMessageGroupDao().queryBuilder()
                .where(TMessageGroupDao.Properties.GroupId.eq("102")).unique().getTop());

        // Everyone stays subscribed to Company News; its unread leave the badge on do not disturb.
        phone.tap("\"Company News\"");
        // This channel has no subscribe button.
        assertNull(phone.findOrNull("tv_subscribe"));
        phone.tap("switch_no_disturb").back();
        // Turning on do not disturb takes this channel's unread off the badge: 6 minus 3 leaves 3.
        assertTrue(badge(3));
    }

    @Test
    public void channelPageTakesTheSubscriptionFromTheServer() {
        // Unsubscribed on another device after the list came: the page follows the server.
        state("102").addProperty("subscribed", false);
        // The list loaded before the server changed, so only the detail page can pick up the
        // change.
        phone.tap("\"IT Service Desk\"");
        assertEquals("Subscribe", phone.text("tv_subscribe"));
        phone.tap("tv_subscribe");
        assertTrue(state("102").get("subscribed").getAsBoolean());
        assertEquals("Unsubscribe", phone.text("tv_subscribe"));

        // A user who never chose is subscribed, and the server leaves the flag out.
        phone.back();
        // With the flag removed, the page must fall back to treating the user as subscribed.
        state("102").remove("subscribed");
        phone.tap("\"IT Service Desk\"");
        assertEquals("Unsubscribe", phone.text("tv_subscribe"));
        phone.tap("tv_subscribe");
        assertFalse(state("102").get("subscribed").getAsBoolean());
        assertEquals("Subscribe", phone.text("tv_subscribe"));
    }

    @Test
    public void messagesOpenAsTheirKindAndTheChannelCanBeSearched() {
        // A link message opens WebActivity with its URL as an extra and records a click for
        // message id "u5002".
        phone.tap("\"Company News\"").tap("\"Read the annual report\"");
        assertEquals(WebActivity.class, phone.top().getClass());
        assertEquals("https://www.example.com/annual-report", phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("u5002", server.table("urlMsgClicks").get(0).getAsJsonObject().get("urlMsgId").getAsString());
        phone.back().back();
        // An app message opens its app (Leave Requests, a web app).
        phone.tap("\"Approvals\"").tap("\"Leave request from Li Si waits for you\"");
        // An app message opens its web app in WebActivity.
        assertEquals("https://hr.company.example/leave", phone.top().getIntent().getStringExtra(WebActivity.EXTRA_URL));
        // Two backs return to the tab before the channel is opened again.
        phone.back().back().tap("\"Company News\"");

        phone.tap("fl_search").type("et_search", "holiday").tap("tv_search");
        assertTrue(phone.shows("No messages found"));
        // A search term does not need to be in the message title to find it.
        phone.type("et_search", "inspection").tap("tv_search");
        phone.tap("\"Office closed on Friday\"");
        assertEquals(TextMsgContentActivity.class, phone.top().getClass());
        assertTrue(phone.shows("Please work from home; the help desk answers on 400-800-1234."));
    }

    @Test
    public void recallsAndClosedChannelsLeaveTheList() {
        // One send to two channels is recalled: both copies go.
        server.find("messages", "messageId", "5006").addProperty("recalled", true);
        // The server marks both copies recalled before the command, which names only 5006.
        server.find("messages", "messageId", "5007").addProperty("recalled", true);
        command("APP_MESSAGE_RECALL", "{\"messageId\":\"5006\"}");
        // Both copies are gone: Partner Bulletin moves to the end and the badge drops from 7 to 5.
        assertEquals(Arrays.asList("Company News", "Approvals", "IT Service Desk", "Partner Bulletin"), channels());
        assertFalse(phone.shows("Send your photo"));
        assertTrue(badge(5));

        // Approvals is closed to the user, a new channel opened.
        JsonArray users = server.find("msgGroups", "groupId", "103").getAsJsonArray("userIds");
        // Removes the channel's first member id on the server before the delete command arrives.
        users.remove(0);
        command("messageGroupDelete", "{\"groupId\":\"103\"}");
        assertFalse(channels().contains("Approvals"));
        // Closing Approvals takes its unread off: 5 becomes 4.
        assertTrue(badge(4));
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "104");
        group.addProperty("groupName", "Canteen");
        group.addProperty("tenantId", "1");
        group.add("userIds", new JsonArray());
        group.getAsJsonArray("userIds").add("10001");
        // The new channel with this user exists on the server before the create command asks for
        // it.
        server.table("msgGroups").add(group);
        command("messageGroupCreate", "{\"groupId\":\"104\"}");
        assertTrue(channels().contains("Canteen"));

        // A channel closed without a command still shows until the list reloads; opening it says so.
        server.find("msgGroups", "groupId", "102").getAsJsonArray("userIds").remove(0);
        // The list still holds the channel; opening it shows a toast and no channel page.
        phone.tap("\"IT Service Desk\"");
        assertTrue(phone.screen().contains("[toast] The channel no longer exists"));
        assertNull(phone.findOrNull("tv_subscribe"));
    }
}
