package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The server stand-in's endpoints of the start and home screens: version check (with the global
 * switches that come with it), user and tenant info, theme, options, device and usage records,
 * file downloads (hfle redirect-url) and third-party authorization. (The splash adverts come with
 * the banners, from AppRoutes: "banners" rows with showType "splash".)
 * State: "appVersions", "appSettings", "themes", "options" (seed), "employees" (read when
 * present), "devices", "userSurveys", "_authCodes" (written).
 */
public class HomeRoutes {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static void register(Server s) {
        s.route("GET", "hipsam/hippius/v1/(?:0/)?apps/checkUpdate", r -> {
            r.user();
            return checkUpdate(s, r);
        });
        s.route("GET", "hipsam/hippius/v1/apps/public/checkUpdate", r -> checkUpdate(s, r));
        s.route("GET", "hipspfm/hippius/v1/users/([^/]+)/userInfo", r -> userInfo(s, r));
        s.route("GET", "hipspfm/hippius/v1/contact/(?:detailV2|0/detail)", r -> tenantUserInfos(s, r));
        s.route("GET", "hipsam/hippius/v1/themes/checkStatus", r -> theme(s, r));
        s.route("GET", "hipspfm/hippius/v1/options", r -> options(s, r));
        s.route("POST", "hipsdv/hippius/v1/device/collectDevice", r -> collectDevice(s, r));
        s.route("GET", "hipsst/hippius/v1/userSurvey/collectUserSurvey", r -> {
            JsonObject survey = new JsonObject();
            survey.addProperty("userId", r.user());
            survey.addProperty("time", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));
            s.table("userSurveys").add(survey);
            return null;
        });
        s.route("GET", "hfle/v1(?:/[^/]+)?/files/redirect-url", r -> file(r));
        s.route("GET", "oauth/oauth/authorize", r -> authorize(s, r));
    }

    /**
     * The newest release of the app for the platform, forced when any release newer than the
     * caller's edition is, with the global switches of "appSettings".
     */
    private static Object checkUpdate(Server s, Server.Request r) {
        String bundleId = r.param("bundleId");
        String platform = r.param("platform");
        String edition = r.param("edition");
        JsonObject newest = null;
        boolean force = false;
        for (JsonElement e : s.table("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (!str(v, "bundleId").equals(bundleId) || !str(v, "platform").equals(platform)) {
                continue;
            }
            if (newest == null || compareVersions(str(v, "edition"), str(newest, "edition")) > 0) {
                newest = v;
            }
            if (compareVersions(str(v, "edition"), edition) > 0 && "Y".equals(str(v, "force"))) {
                force = true;
            }
        }
        if (newest == null) {
            throw new Server.Fail(404, "hipsam.app.not_found", "No release of " + bundleId + " for " + platform);
        }
        JsonObject out = new JsonObject();
        if (s.db.has("appSettings")) {
            for (java.util.Map.Entry<String, JsonElement> e : s.db.getAsJsonObject("appSettings").entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        out.addProperty("edition", str(newest, "edition"));
        out.addProperty("url", str(newest, "url"));
        out.addProperty("message", str(newest, "message"));
        out.addProperty("force", force ? "Y" : "N");
        return out;
    }

    /** Dotted versions compared part by part as numbers; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length ? parseLong(pa[i]) : 0;
            long y = i < pb.length ? parseLong(pb[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A user's profile; the id in the path is encoded with the key "iam". */
    private static Object userInfo(Server s, Server.Request r) {
        r.user();
        JsonObject user = s.find("users", "id", de(s, r.group(1), "iam"));
        if (user == null) {
            throw new Server.Fail(404, "hipspfm.user.not_found", "No such user");
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", en(s, str(user, "id"), "iam"));
        out.addProperty("nickName", user.has("nickName") ? str(user, "nickName") : str(user, "realName"));
        out.addProperty("gender", str(user, "gender"));
        out.add("imageUrl", user.get("imageUrl"));
        out.addProperty("phone", str(user, "phone"));
        return out;
    }

    /**
     * The signed-in user as an employee of each of the user's tenants (only of organizationId when
     * given). The employee record is taken from "employees" when it has one for the user and
     * tenant; otherwise it is the user's own name and mobile, numbered after the tenant.
     */
    private static Object tenantUserInfos(Server s, Server.Request r) {
        JsonObject user = userOf(s, r.user());
        String org = r.param("organizationId");
        JsonArray out = new JsonArray();
        for (JsonElement t : user.getAsJsonArray("tenantIds")) {
            String tenantId = t.getAsString();
            if (org != null && !org.isEmpty() && !"0".equals(org) && !org.equals(tenantId)) {
                continue;
            }
            JsonObject tenant = s.find("tenants", "tenantId", tenantId);
            JsonObject emp = employee(s, str(user, "id"), tenantId);
            JsonObject info = new JsonObject();
            info.addProperty("userId", str(user, "id"));
            info.addProperty("tenantId", tenantId);
            info.addProperty("tenantName", tenant == null ? "" : str(tenant, "tenantName"));
            String num = tenant == null ? str(user, "id") : str(tenant, "tenantNum") + str(user, "id");
            info.addProperty("employeeId", emp != null && emp.has("employeeId") ? str(emp, "employeeId") : tenantId + "-" + str(user, "id"));
            info.addProperty("employeeNum", emp != null && emp.has("employeeNum") ? str(emp, "employeeNum") : num);
            String name = emp != null && emp.has("name") ? str(emp, "name") : str(user, "realName");
            String mobile = emp != null && emp.has("mobile") ? str(emp, "mobile") : str(user, "phone");
            info.addProperty("employeeName", name);
            info.addProperty("mobile", mobile);
            info.addProperty("masterOrganization", tenantId.equals(str(user, "masterTenantId")) ? 1 : 0);
            info.addProperty("masterPosition", emp == null ? "" : str(emp, "position"));
            info.addProperty("haveQrCode", 1);
            info.addProperty("haveJoin", "Y");
            JsonArray properties = new JsonArray();
            properties.add(property("name", name));
            properties.add(property("mobile", mobile));
            info.add("propertyList", properties);
            out.add(info);
        }
        return out;
    }

    private static JsonObject employee(Server s, String userId, String tenantId) {
        for (JsonElement e : s.table("employees")) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(str(o, "userId")) && tenantId.equals(str(o, "tenantId"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject property(String key, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("key", key);
        p.addProperty("propertyKey", key);
        p.addProperty("propertyType", "text");
        p.addProperty("propertyValue", value);
        return p;
    }

    /** The theme of the organization, by default the user's main one; 404 when it has none. */
    private static Object theme(Server s, Server.Request r) {
        JsonObject user = userOf(s, r.user());
        String org = r.param("organizationId");
        String tenantId = org == null || org.isEmpty() ? str(user, "masterTenantId") : org;
        JsonObject theme = s.find("themes", "tenantId", tenantId);
        if (theme == null || !hasTenant(user, tenantId)) {
            throw new Server.Fail(404, "hipsam.theme.not_found", "No theme for the organization");
        }
        return theme;
    }

    /** The options of the user's main organization. */
    private static Object options(Server s, Server.Request r) {
        String tenantId = str(userOf(s, r.user()), "masterTenantId");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("options")) {
            JsonObject o = e.getAsJsonObject();
            if (tenantId.equals(str(o, "tenantId"))) {
                JsonObject option = new JsonObject();
                option.addProperty("optionType", str(o, "optionType"));
                option.addProperty("optionValue", str(o, "optionValue"));
                out.add(option);
            }
        }
        return out;
    }

    /** Records the device (by its "ime") for the user; answers the device's id. */
    private static Object collectDevice(Server s, Server.Request r) {
        String userId = r.user();
        JsonObject body = r.json().getAsJsonObject();
        String ime = str(body, "ime");
        if (ime.isEmpty()) {
            throw new Server.Fail(400, "hipsdv.device.ime_missing", "The device has no id");
        }
        JsonObject device = s.find("devices", "ime", ime);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("deviceId", String.valueOf(1000 + s.table("devices").size() + 1));
            device.addProperty("status", "normal");
            s.table("devices").add(device);
        }
        for (String field : new String[]{"ime", "platform", "brand", "model", "osVersion", "appVersion", "resolution"}) {
            device.addProperty(field, str(body, field));
        }
        device.addProperty("userId", userId);
        device.addProperty("lastCollectDate", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));
        JsonObject out = new JsonObject();
        out.addProperty("deviceId", str(device, "deviceId"));
        return out;
    }

    /**
     * A stored file (standin/files/NAME, NAME being the last part of the url asked for), for a
     * signed-in user; a Range header "bytes=FROM-" resumes it ("bytes=FROM-TO" ends at byte TO).
     */
    private static Object file(Server.Request r) throws Exception {
        r.user();
        String url = r.param("url");
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.startsWith(".")) {
            throw new Server.Fail(404, "hfle.file.not_found", "No such file");
        }
        byte[] data;
        try (InputStream in = HomeRoutes.class.getResourceAsStream("/standin/files/" + name)) {
            if (in == null) {
                throw new Server.Fail(404, "hfle.file.not_found", "No such file: " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        String range = r.header("Range");
        int from = 0;
        int to = data.length - 1;
        // Only a single range of the form "bytes=FROM-" or "bytes=FROM-TO" is honoured. HTTP also
        // defines suffix ranges ("bytes=-500", the last 500 bytes) and lists of ranges
        // ("bytes=0-1,5-6"). This stub does not match those, so they get the whole file with 200
        // rather than a partial reply.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (!range.endsWith("-")) {
                to = Math.min(to, Integer.parseInt(range.substring(range.indexOf('-') + 1)));
            }
        }
        // A start past the end falls through to a full 200 reply. For example, "bytes=150-" on a
        // 100-byte file gives from 150 and to 99. An HTTP server would answer 416 Range Not
        // Satisfiable instead.
        if ((from > 0 || to < data.length - 1) && from <= to) {
            byte[] part = new byte[to + 1 - from];
            System.arraycopy(data, from, part, 0, part.length);
            return new Server.Reply(206, type, part)
                    .header("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        return new Server.Reply(200, type, data);
    }

    /**
     * OAuth authorization for another app: asks the signed-in user, and on approval
     * (user_oauth_approval=true) sends an authorization code to the app's redirect_uri, keeping
     * the code with the user and the client ("_authCodes").
     */
    private static Object authorize(Server s, Server.Request r) throws Exception {
        String userId = r.user();
        String clientId = r.param("client_id");
        String redirect = r.param("redirect_uri");
        if (clientId == null || clientId.isEmpty() || redirect == null || redirect.isEmpty()) {
            throw new Server.Fail(400, "oauth.invalid_request", "client_id and redirect_uri are required");
        }
        String state = r.param("state");
        String sep = redirect.contains("?") ? "&" : "?";
        if ("true".equals(r.param("user_oauth_approval"))) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            JsonObject grant = new JsonObject();
            grant.addProperty("userId", userId);
            grant.addProperty("clientId", clientId);
            grant.addProperty("redirectUri", redirect);
            if (!s.db.has("_authCodes")) {
                s.db.add("_authCodes", new JsonObject());
            }
            s.db.getAsJsonObject("_authCodes").add(code, grant);
            String target = redirect + sep + "code=" + code + (state == null ? "" : "&state=" + enc(state));
            return new Server.Reply(302, "text/plain", new byte[0]).header("Location", target);
        }
        if ("false".equals(r.param("user_oauth_approval"))) {
            String target = redirect + sep + "error=access_denied" + (state == null ? "" : "&state=" + enc(state));
            return new Server.Reply(302, "text/plain", new byte[0]).header("Location", target);
        }
        JsonObject user = userOf(s, userId);
        String base = "authorize?client_id=" + enc(clientId) + "&redirect_uri=" + enc(redirect)
                + (state == null ? "" : "&state=" + enc(state)) + "&response_type=code";
        String html = "<html><body><h3>" + esc(clientId) + " asks to use the account of " + esc(str(user, "realName"))
                + "</h3><p><a href=\"" + esc(base) + "&user_oauth_approval=true\">Authorize</a> "
                + "<a href=\"" + esc(base) + "&user_oauth_approval=false\">Deny</a></p></body></html>";
        return new Server.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject userOf(Server s, String userId) {
        JsonObject user = s.find("users", "id", userId);
        if (user == null) {
            throw new Server.Fail(401, "error.unauthorized", "Unknown user");
        }
        return user;
    }

    private static boolean hasTenant(JsonObject user, String tenantId) {
        for (JsonElement t : user.getAsJsonArray("tenantIds")) {
            if (t.getAsString().equals(tenantId)) {
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean encrypting(Server s) {
        return s.db.has("appSettings") && "Y".equals(str(s.db.getAsJsonObject("appSettings"), "keyEncrypt"));
    }

    /** The app's Utils.en: URL-safe Base64 of id XOR key while appSettings.keyEncrypt is "Y". */
    static String en(Server s, String id, String key) {
        if (!encrypting(s) || id.isEmpty()) {
            return id;
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(xor(id.getBytes(StandardCharsets.UTF_8), key));
    }

    /** The app's Utils.de. */
    static String de(Server s, String id, String key) {
        if (!encrypting(s) || id == null || !id.matches("[A-Za-z0-9_-]+")) {
            return id;
        }
        try {
            return new String(xor(Base64.getUrlDecoder().decode(id), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return id;
        }
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
