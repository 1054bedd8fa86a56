package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The server stand-in's message service (hipsmsg): the channels (message groups) each user may see,
 * their messages, each user's state of a channel (subscribed, pinned, do not disturb, read up to),
 * search in a channel, push device registration and message recall.
 * State: "msgGroups" (groupId, groupName, groupIconUrl, groupDescription, tenantId,
 * compelSubscribe, userIds: who may see it), "messages" (messageId, groupId, sendTime, uiType,
 * title, summary, content, submenuId, urlMsgs, rtMsgs; recalled, batchId: one send to several
 * channels), "msgGroupStates" (groupId, userId, subscribed, toTop, topTime, dnd, readTime),
 * "pushDevices" (deviceId, pushName, token, userId), "urlMsgClicks" (urlMsgId, userId, time).
 */
public class MessageRoutes {
    private static final String GROUP = "hipsmsg/v1/message-groups/([^/]+)";
    /** Messages a channel page shows. */
    private static final int RECENT = 10;

    public static void register(Server s) {
        s.route("GET", "hipsmsg/v1/message-groups", r -> {
            String user = r.user();
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : s.table("msgGroups")) {
                if (visible(e.getAsJsonObject(), user)) {
                    groups.add(e.getAsJsonObject());
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject group : groups) {
                out.add(view(s, group, user, 1));
            }
            return out;
        });
        // Reading a channel reads its messages: its unread count drops to 0.
        s.route("GET", GROUP, r -> {
            String user = r.user();
            JsonObject group = group(s, r.group(1), user);
            JsonObject out = view(s, group, user, RECENT);
            state(s, group, user).addProperty("readTime", System.currentTimeMillis());
            return out;
        });
        s.route("POST", GROUP + "/subscribe", r -> {
            String user = r.user();
            JsonObject group = group(s, r.group(1), user);
            state(s, group, user).addProperty("subscribed", true);
            return view(s, group, user, 1);
        });
        s.route("DELETE", GROUP + "/subscribe", r -> {
            String user = r.user();
            JsonObject group = group(s, r.group(1), user);
            if (bool(group, "compelSubscribe")) {
                throw new Server.Fail(400, "hipsmsg.group.compel_subscribe", "Everyone must stay subscribed to this channel");
            }
            state(s, group, user).addProperty("subscribed", false);
            return view(s, group, user, 1);
        });
        s.route("PUT", GROUP + "/top", r -> {
            String user = r.user();
            JsonObject group = group(s, r.group(1), user);
            String toTop = r.param("toTop");
            if (!"0".equals(toTop) && !"1".equals(toTop)) {
                throw new Server.Fail(400, "hipsmsg.top.invalid", "toTop must be 0 or 1");
            }
            JsonObject state = state(s, group, user);
            state.addProperty("toTop", Integer.parseInt(toTop));
            if ("1".equals(toTop)) {
                state.addProperty("topTime", System.currentTimeMillis());
            } else {
                state.add("topTime", null);
            }
            return view(s, group, user, 1);
        });
        s.route("PUT", GROUP + "/dnd", r -> {
            String user = r.user();
            JsonObject group = group(s, r.group(1), user);
            String dnd = r.param("dnd");
            if (!"true".equals(dnd) && !"false".equals(dnd)) {
                throw new Server.Fail(400, "hipsmsg.dnd.invalid", "dnd must be true or false");
            }
            state(s, group, user).addProperty("dnd", Boolean.parseBoolean(dnd));
            JsonObject out = new JsonObject();
            out.addProperty("dnd", Boolean.parseBoolean(dnd));
            return out;
        });
        s.route("GET", GROUP + "/messages", r -> {
            String user = r.user();
            JsonObject group = group(s, r.group(1), user);
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim().toLowerCase(Locale.ROOT);
            int page = r.param("page") == null ? 0 : Integer.parseInt(r.param("page"));
            int size = r.param("size") == null ? 20 : Integer.parseInt(r.param("size"));
            JsonArray out = new JsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : messages(s, group.get("groupId").getAsString())) {
                if (keyword.isEmpty() || text(m).contains(keyword)) {
                    found.add(m);
                }
            }
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
                out.add(message(found.get(i)));
            }
            return out;
        });
        s.route("POST", "hipsmsg/v1/url-messages/([^/]+)/click", r -> {
            String user = r.user();
            String urlMsgId = r.group(1);
            boolean known = false;
            for (JsonElement e : s.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("urlMsgs")) {
                    for (JsonElement u : m.getAsJsonArray("urlMsgs")) {
                        known |= urlMsgId.equals(u.getAsJsonObject().get("urlMsgId").getAsString());
                    }
                }
            }
            if (!known) {
                throw new Server.Fail(404, "hipsmsg.url_msg.not_found", "No such link");
            }
            JsonObject click = new JsonObject();
            click.addProperty("urlMsgId", urlMsgId);
            click.addProperty("userId", user);
            click.addProperty("time", System.currentTimeMillis());
            s.table("urlMsgClicks").add(click);
            return null;
        });
        // One device, one registration: a device registering again (new token, other user)
        // replaces its old one.
        s.route("POST", "hipsmsg/v1/push/devices", r -> {
            String user = r.user();
            JsonObject body = r.json().getAsJsonObject();
            String deviceId = string(body, "deviceId");
            String token = string(body, "token");
            if (deviceId == null || deviceId.isEmpty() || token == null || token.isEmpty()) {
                throw new Server.Fail(400, "hipsmsg.device.invalid", "deviceId and token are required");
            }
            JsonObject device = s.find("pushDevices", "deviceId", deviceId);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("deviceId", deviceId);
                s.table("pushDevices").add(device);
            }
            device.addProperty("pushName", string(body, "pushName"));
            device.addProperty("token", token);
            device.addProperty("userId", user);
            return device;
        });
        // A recall withdraws a whole send: the ids of its messages in the channels the user sees.
        s.route("GET", "hipsmsg/v1/messages/([^/]+)/recall-ids", r -> {
            String user = r.user();
            JsonObject recalled = s.find("messages", "messageId", r.group(1));
            if (recalled == null) {
                throw new Server.Fail(404, "hipsmsg.message.not_found", "No such message");
            }
            JsonArray out = new JsonArray();
            if (!bool(recalled, "recalled")) {
                return out;
            }
            String batch = string(recalled, "batchId");
            for (JsonElement e : s.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                boolean sameSend = m == recalled || (batch != null && batch.equals(string(m, "batchId")));
                JsonObject group = s.find("msgGroups", "groupId", m.get("groupId").getAsString());
                if (sameSend && bool(m, "recalled") && group != null && visible(group, user)) {
                    out.add(m.get("messageId").getAsString());
                }
            }
            return out;
        });
    }

    private static boolean visible(JsonObject group, String user) {
        if (!group.has("userIds")) {
            return false;
        }
        for (JsonElement id : group.getAsJsonArray("userIds")) {
            if (id.getAsString().equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** The channel if the user may see it; a 404 otherwise (gone, or closed to the user). */
    private static JsonObject group(Server s, String groupId, String user) {
        JsonObject group = s.find("msgGroups", "groupId", groupId);
        if (group == null || !visible(group, user)) {
            throw new Server.Fail(404, "hipsmsg.group.not_found", "The channel no longer exists");
        }
        return group;
    }

    /** The user's state of the channel, made with the defaults on first use. */
    private static JsonObject state(Server s, JsonObject group, String user) {
        String groupId = group.get("groupId").getAsString();
        for (JsonElement e : s.table("msgGroupStates")) {
            JsonObject state = e.getAsJsonObject();
            if (groupId.equals(string(state, "groupId")) && user.equals(string(state, "userId"))) {
                return state;
            }
        }
        JsonObject state = new JsonObject();
        state.addProperty("groupId", groupId);
        state.addProperty("userId", user);
        state.addProperty("subscribed", true);
        state.addProperty("toTop", 0);
        state.add("topTime", null);
        state.addProperty("dnd", false);
        state.addProperty("readTime", 0L);
        s.table("msgGroupStates").add(state);
        return state;
    }

    /** The channel's shown messages, newest first (recalled ones are gone). */
    private static List<JsonObject> messages(Server s, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (groupId.equals(string(m, "groupId")) && !bool(m, "recalled")) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> m.get("sendTime").getAsLong()).reversed());
        return out;
    }

    /** A channel as the user sees it, with its newest messages (at most last). */
    private static JsonObject view(Server s, JsonObject group, String user, int last) {
        JsonObject state = state(s, group, user);
        boolean compel = bool(group, "compelSubscribe");
        // A user who never chose is subscribed by default; the answer then leaves the flag out.
        boolean subscribed = compel || !state.has("subscribed") || bool(state, "subscribed");
        List<JsonObject> messages = messages(s, group.get("groupId").getAsString());
        int unread = 0;
        if (subscribed) {
            long readTime = state.get("readTime").getAsLong();
            for (JsonObject m : messages) {
                if (m.get("sendTime").getAsLong() > readTime) {
                    unread++;
                }
            }
        }
        JsonObject out = new JsonObject();
        for (String field : new String[]{"groupId", "groupName", "groupIconUrl", "groupDescription", "tenantId"}) {
            out.add(field, group.get(field));
        }
        out.addProperty("compelSubscribe", compel);
        out.addProperty("subscribed", subscribed);
        if (!compel && !state.has("subscribed")) {
            out.remove("subscribed");
        }
        out.addProperty("dnd", bool(state, "dnd"));
        out.add("toTop", state.get("toTop"));
        out.add("topTime", state.get("topTime"));
        out.addProperty("unReadCount", unread);
        JsonArray lastMessage = new JsonArray();
        for (int i = 0; i < Math.min(last, messages.size()); i++) {
            lastMessage.add(message(messages.get(i)));
        }
        out.add("lastMessage", lastMessage);
        return out;
    }

    /** A message as the app reads it (without the server's own fields). */
    private static JsonObject message(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("groupId");
        out.remove("recalled");
        out.remove("batchId");
        return out;
    }

    /** What a search looks in: title, text and link titles, in lower case. */
    private static String text(JsonObject m) {
        StringBuilder sb = new StringBuilder();
        for (String field : new String[]{"title", "summary", "content"}) {
            if (string(m, field) != null) {
                sb.append(string(m, field)).append('\n');
            }
        }
        for (String list : new String[]{"urlMsgs", "rtMsgs"}) {
            if (m.has(list)) {
                for (JsonElement e : m.getAsJsonArray(list)) {
                    String title = string(e.getAsJsonObject(), "title");
                    sb.append(title == null ? "" : title).append('\n');
                }
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }
}
