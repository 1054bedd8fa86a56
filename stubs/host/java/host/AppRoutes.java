package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's application-centre endpoints: the signed-in user's sub-application menus
 * per tenant (categories, common and main areas, contact and "me" pages), their order, menus under
 * maintenance, unread counts, workbench banners and ads, and the open/update surveys.
 * State keys: menus, menuCategories, defaultMenuAreas, userMenuAreas, menuMaintenance,
 * subappMessages, banners, appAds, subMenuSurveys, hotfixSurveys.
 */
public class AppRoutes {
    public static void register(Server s) {
        s.route("GET", "hipssm/hippius/v1/submenu/appUpdateSceForOneToMany", r -> menus(s, r.user()));
        s.route("POST", "hipssm/hippius/v1/submenuAttach/sortCommonMenu", r -> sort(s, r, "common"));
        s.route("POST", "hipssm/hippius/v1/submenuAttach/sortMainMenu", r -> sort(s, r, "main"));
        s.route("GET", "hipssm/hippius/v1/menuMaintenance/getMenuMaintenance", r -> maintenance(s, r.user()));
        s.route("GET", "hipssm/hippius/v1/subapp-messages/list", r -> unread(s, r.user(), r.param("menuIds")));
        s.route("GET", "hipsam/hippius/v1/banner/getBannerOrSplash", r -> banners(s, r));
        s.route("GET", "hipsam/hippius/v1/ads/checkStatusV2", r -> ads(s, r.user(), r.param("organizationId")));
        s.route("POST", "hipsst/hippius/v1/subMenuSurvey/collectSubMenuSurvey", r -> subMenuSurvey(s, r));
        s.route("POST", "hipsst/hippius/v1/hotfixSurvey/collectHotfixSurvey", r -> hotfixSurvey(s, r));
    }

    private static JsonObject user(Server s, String userId) {
        JsonObject user = s.find("users", "id", userId);
        if (user == null) {
            throw new Server.Fail(401, "error.unauthorized", "Unknown user");
        }
        return user;
    }

    private static List<String> tenantIds(JsonObject user) {
        List<String> ids = new ArrayList<>();
        if (user.has("tenantIds")) {
            for (JsonElement e : user.getAsJsonArray("tenantIds")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    /** The enabled menus of a tenant, by sequence. */
    private static List<JsonObject> tenantMenus(Server s, String tenantId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (tenantId.equals(str(m, "tenantId")) && num(m, "enabledFlag") == 1) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingInt(m -> num(m, "sequence")));
        return list;
    }

    private static boolean onPage(JsonObject menu, String page) {
        if (!menu.has("pages")) {
            return "app".equals(page);
        }
        for (JsonElement p : menu.getAsJsonArray("pages")) {
            if (page.equals(p.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A menu as the app reads it (Application): the stored fields minus the server's own. */
    private static JsonObject view(JsonObject menu) {
        JsonObject o = menu.deepCopy();
        o.remove("tenantId");
        o.remove("categoryId");
        o.remove("pages");
        o.remove("sequence");
        o.remove("enabledFlag");
        return o;
    }

    /** The ids of an area (common or main) for the user: the user's own order, else the tenant's default. */
    private static List<String> areaIds(Server s, String userId, String tenantId, String area) {
        JsonObject chosen = null;
        for (JsonElement e : s.table("userMenuAreas")) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(str(o, "userId")) && tenantId.equals(str(o, "tenantId")) && area.equals(str(o, "area"))) {
                chosen = o;
            }
        }
        if (chosen == null) {
            for (JsonElement e : s.table("defaultMenuAreas")) {
                JsonObject o = e.getAsJsonObject();
                if (tenantId.equals(str(o, "tenantId")) && area.equals(str(o, "area"))) {
                    chosen = o;
                }
            }
        }
        List<String> ids = new ArrayList<>();
        if (chosen != null) {
            for (JsonElement id : chosen.getAsJsonArray("menuIds")) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    private static JsonArray area(Server s, String userId, String tenantId, String area, List<JsonObject> menus) {
        JsonArray out = new JsonArray();
        for (String id : areaIds(s, userId, tenantId, area)) {
            for (JsonObject m : menus) {
                if (id.equals(str(m, "menuId")) && onPage(m, "app")) {
                    out.add(view(m));
                }
            }
        }
        return out;
    }

    private static JsonArray page(List<JsonObject> menus, String page) {
        JsonArray out = new JsonArray();
        for (JsonObject m : menus) {
            if (onPage(m, page)) {
                out.add(view(m));
            }
        }
        return out;
    }

    /** Menus of every tenant of the user: one entry per tenant, the master tenant flagged. */
    static JsonObject menus(Server s, String userId) {
        JsonObject user = user(s, userId);
        JsonArray tenants = new JsonArray();
        for (String tenantId : tenantIds(user)) {
            JsonObject tenant = s.find("tenants", "tenantId", tenantId);
            List<JsonObject> menus = tenantMenus(s, tenantId);
            JsonObject t = new JsonObject();
            t.addProperty("organizationId", tenantId);
            t.addProperty("organizationName", tenant == null ? tenantId : str(tenant, "tenantName"));
            t.addProperty("masterFlag", tenantId.equals(str(user, "masterTenantId")) ? 1 : 0);
            JsonArray categories = new JsonArray();
            List<JsonObject> cats = new ArrayList<>();
            for (JsonElement e : s.table("menuCategories")) {
                if (tenantId.equals(str(e.getAsJsonObject(), "tenantId"))) {
                    cats.add(e.getAsJsonObject());
                }
            }
            cats.sort(Comparator.comparingInt(c -> num(c, "sequence")));
            for (JsonObject c : cats) {
                JsonArray apps = new JsonArray();
                for (JsonObject m : menus) {
                    if (str(c, "categoryId").equals(str(m, "categoryId")) && onPage(m, "app")) {
                        apps.add(view(m));
                    }
                }
                if (apps.size() > 0) {
                    JsonObject category = new JsonObject();
                    category.addProperty("categoryId", str(c, "categoryId"));
                    category.addProperty("categoryName", str(c, "categoryName"));
                    category.add("menuVersionDTOList", apps);
                    categories.add(category);
                }
            }
            t.add("categoryMenus", categories);
            t.add("commonMenus", area(s, userId, tenantId, "common", menus));
            t.add("mainMenus", area(s, userId, tenantId, "main", menus));
            t.add("contactMenus", page(menus, "contact"));
            t.add("mineMenus", page(menus, "me"));
            tenants.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("tenantMenus", tenants);
        return out;
    }

    /** Keeps the user's order of an area of one tenant; every menu must be one of the tenant's. */
    static Object sort(Server s, Server.Request r, String area) {
        String userId = r.user();
        JsonObject body = r.json().getAsJsonObject();
        String tenantId = str(body, "organizationId");
        if (tenantId == null || !tenantIds(user(s, userId)).contains(tenantId)) {
            throw new Server.Fail(403, "error.tenant", "Not a member of organization " + tenantId);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : body.has("items") ? body.getAsJsonArray("items") : new JsonArray()) {
            items.add(e.getAsJsonObject());
        }
        items.sort(Comparator.comparingInt(i -> num(i, "sequence")));
        List<JsonObject> menus = tenantMenus(s, tenantId);
        JsonArray ids = new JsonArray();
        for (JsonObject item : items) {
            String menuId = str(item, "menuId");
            boolean known = false;
            for (JsonObject m : menus) {
                known |= menuId != null && menuId.equals(str(m, "menuId"));
            }
            if (!known) {
                throw new Server.Fail(400, "error.menu", "Unknown menu " + menuId);
            }
            ids.add(menuId);
        }
        JsonArray table = s.table("userMenuAreas");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject o = table.get(i).getAsJsonObject();
            if (userId.equals(str(o, "userId")) && tenantId.equals(str(o, "tenantId")) && area.equals(str(o, "area"))) {
                table.remove(i);
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("tenantId", tenantId);
        row.addProperty("area", area);
        row.add("menuIds", ids);
        table.add(row);
        JsonObject out = new JsonObject();
        out.addProperty("failed", false);
        out.addProperty("message", "Order saved");
        return out;
    }

    private static boolean usersMenu(Server s, List<String> tenants, String menuId) {
        JsonObject menu = s.find("menus", "menuId", menuId);
        return menu != null && tenants.contains(str(menu, "tenantId"));
    }

    /** Maintenance notices of the menus of the user's tenants. */
    static JsonArray maintenance(Server s, String userId) {
        List<String> tenants = tenantIds(user(s, userId));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("menuMaintenance")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "enabledFlag") == 1 && usersMenu(s, tenants, str(m, "menuId"))) {
                JsonObject info = new JsonObject();
                info.addProperty("maintenanceDescribe", str(m, "maintenanceDescribe"));
                JsonObject o = new JsonObject();
                o.addProperty("menuId", str(m, "menuId"));
                o.add("maintenanceInfo", info);
                out.add(o);
            }
        }
        return out;
    }

    /** Unread counts of the user for each of the given menus (comma separated). */
    static JsonArray unread(Server s, String userId, String menuIds) {
        JsonArray out = new JsonArray();
        if (menuIds == null || menuIds.isEmpty()) {
            return out;
        }
        for (String id : menuIds.split(",")) {
            int count = 0;
            for (JsonElement e : s.table("subappMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (id.equals(str(m, "menuId")) && userId.equals(str(m, "userId"))) {
                    count += num(m, "messageCount");
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("menuId", id);
            o.addProperty("messageCount", count);
            out.add(o);
        }
        return out;
    }

    /**
     * Banners (showType banner) or splash screens (showType splash, optionally of one splashType)
     * of an organization, by sequence; organization "0" or none means every organization.
     */
    static JsonArray banners(Server s, Server.Request r) {
        String showType = r.param("showType");
        String splashType = r.param("splashType");
        String org = r.param("organizationId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (showType != null && !showType.equals(str(b, "showType"))) {
                continue;
            }
            if (splashType != null && b.has("splashType") && !splashType.equals(str(b, "splashType"))) {
                continue;
            }
            if (org != null && !org.isEmpty() && !"0".equals(org) && !org.equals(str(b, "tenantId"))) {
                continue;
            }
            rows.add(b);
        }
        rows.sort(Comparator.comparingInt(b -> num(b, "sequence")));
        JsonArray out = new JsonArray();
        for (JsonObject b : rows) {
            JsonObject o = b.deepCopy();
            o.remove("sequence");
            o.remove("showType");
            out.add(o);
        }
        return out;
    }

    /** The enabled ads of one of the user's organizations. */
    static JsonArray ads(Server s, String userId, String org) {
        if (org == null || !tenantIds(user(s, userId)).contains(org)) {
            throw new Server.Fail(403, "error.tenant", "Not a member of organization " + org);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("appAds")) {
            JsonObject a = e.getAsJsonObject();
            if (org.equals(str(a, "tenantId")) && num(a, "enabledFlag") == 1) {
                JsonObject o = a.deepCopy();
                o.remove("tenantId");
                o.remove("enabledFlag");
                o.addProperty("organizationId", org);
                out.add(o);
            }
        }
        return out;
    }

    /** Counts one opening of a sub-application by the user. */
    static Object subMenuSurvey(Server s, Server.Request r) {
        String userId = r.user();
        String menuId = str(r.json().getAsJsonObject(), "menuId");
        if (!usersMenu(s, tenantIds(user(s, userId)), menuId)) {
            throw new Server.Fail(400, "error.menu", "Unknown menu " + menuId);
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("menuId", menuId);
        row.addProperty("time", System.currentTimeMillis());
        s.table("subMenuSurveys").add(row);
        return null;
    }

    /**
     * Records a package update: without an id it starts a record (menu, device, version) and
     * answers its id; with an id it sets that record's result.
     */
    static Object hotfixSurvey(Server s, Server.Request r) {
        String userId = r.user();
        JsonObject body = r.json().getAsJsonObject();
        String id = str(body, "id");
        JsonObject row;
        if (id == null) {
            String menuId = str(body, "menuId");
            if (!usersMenu(s, tenantIds(user(s, userId)), menuId)) {
                throw new Server.Fail(400, "error.menu", "Unknown menu " + menuId);
            }
            id = "h" + (s.table("hotfixSurveys").size() + 1);
            row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("userId", userId);
            row.addProperty("menuId", menuId);
            row.addProperty("deviceId", str(body, "deviceId"));
            row.addProperty("menuVersionId", str(body, "menuVersionId"));
            row.addProperty("successFlag", str(body, "successFlag"));
            row.addProperty("startTime", System.currentTimeMillis());
            s.table("hotfixSurveys").add(row);
        } else {
            row = s.find("hotfixSurveys", "id", id);
            if (row == null || !userId.equals(str(row, "userId"))) {
                throw new Server.Fail(404, "error.not_found", "No update record " + id);
            }
            row.addProperty("successFlag", str(body, "successFlag"));
            row.addProperty("errorMessage", str(body, "errorMessage"));
            row.addProperty("endTime", System.currentTimeMillis());
        }
        JsonObject out = new JsonObject();
        out.addProperty("failed", false);
        out.addProperty("id", id);
        return out;
    }
}
