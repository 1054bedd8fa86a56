package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The server stand-in's contacts and "me" endpoints, over the seeded organisation: tenants, units
 * (a tree per tenant), employees (a tenant's staff records, some of them users of the app, with
 * units, positions and properties), choice lists, card backgrounds, regions and QR code settings.
 * Also the users' profile edits, uploaded files, bound third-party accounts and phone changes.
 */
public class ContactRoutes {
    private static final String PFM = "hipspfm/hippius/v1/";
    private static final String FILE_URL = "https://api.example/hfle/v1/files/";
    private static final String CARD_IMAGE_URL = "https://api.example/" + PFM + "businessCards/";
    private static final String QR_SCAN_URL = "https://api.example/" + PFM + "qrcode/scan/";
    /** How long a checked account may bind a new phone. */
    private static final long PHONE_CHECK_MS = 10 * 60 * 1000;

    public static void register(Server s) {
        // ---------------------------------------------------------------- organisation
        s.route("GET", PFM + "contact/main", r -> contactMain(s, r.user()));
        s.route("GET", PFM + "contact/search/employees", r -> searchEmployees(s, r.user(), r.param("keyword"), r.param("page"), r.param("size")));
        s.route("GET", PFM + "contact/search/units", r -> searchUnits(s, r.user(), r.param("keyword"), r.param("page"), r.param("size")));
        s.route("GET", PFM + "contact/(\\w+)/units", r -> unitInfo(s, r.user(), r.group(1), r.param("unitId")));
        s.route("GET", PFM + "users/(\\w+)/userInfo", r -> {
            r.user();
            return userInfo(userRow(s, r.group(1)));
        });
        s.route("GET", PFM + "contact/(detailV2|0/detail)", r -> tenantUserInfos(s, r.user(), r.param("organizationId"),
                r.param("employeeNum"), r.param("employeeId"), r.param("userId")));

        // ---------------------------------------------------------------- tenant membership
        s.route("POST", PFM + "contact/join", r -> joinTenant(s, r.user(), r.json().getAsJsonObject()));
        s.route("PUT", PFM + "contact/(\\w+)/employees/(\\w+)/property", r -> updateStaffProperty(s, r.user(), r.group(1), r.group(2), r.json().getAsJsonObject()));
        s.route("GET", PFM + "contact/employees/(\\w+)/choices", r -> {
            r.user();
            JsonObject employee = employee(s, r.group(1));
            return filter(s.table("choiceItems"), "tenantId", str(employee, "tenantId"));
        });

        // ---------------------------------------------------------------- my profile
        s.route("PUT", PFM + "users/self/userInfo", r -> updateUserInfo(s, r.user(), r.json().getAsJsonObject()));
        s.route("POST", "hfle/v1/files/multipart", r -> upload(s, r));
        s.route("GET", "hfle/v1/files/(\\w+)/(\\w+)/([^/]+)", r -> download(s, r.group(1), r.group(2)));

        // ---------------------------------------------------------------- regions
        s.route("GET", PFM + "regions/countries", r -> countries(s, lang(r.param("lang"))));
        s.route("GET", PFM + "regions", r -> regions(s, r.param("countryId"), r.param("regionId"), lang(r.param("lang"))));
        s.route("GET", PFM + "regions/([\\w-]+)", r -> region(s, r.group(1), lang(r.param("lang"))));
        s.route("PUT", PFM + "users/self/region", r -> updateRegion(s, r.user(), r.param("regionId")));

        // ---------------------------------------------------------------- card backgrounds
        s.route("GET", PFM + "businessCards", r -> {
            r.user();
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.table("businessCards")) {
                cards.add(card(e.getAsJsonObject()));
            }
            return cards;
        });
        s.route("GET", PFM + "businessCards/saved", r -> {
            String cardId = str(userRow(s, r.user()), "businessCardId");
            JsonObject card = cardId == null ? null : s.find("businessCards", "id", cardId);
            return card == null ? null : card(card);
        });
        s.route("POST", PFM + "businessCards/(\\w+)/save", r -> {
            JsonObject user = userRow(s, r.user());
            if (s.find("businessCards", "id", r.group(1)) == null) {
                throw new Server.Fail(404, "error.card.not_found", "No such card background");
            }
            user.addProperty("businessCardId", r.group(1));
            return null;
        });
        s.route("DELETE", PFM + "businessCards/saved", r -> {
            userRow(s, r.user()).remove("businessCardId");
            return null;
        });
        s.route("GET", PFM + "businessCards/(\\w+)/image", r -> cardImage(s, r.group(1)));

        // ---------------------------------------------------------------- QR code
        s.route("GET", PFM + "qrcode/(\\w+)/settings", r -> {
            membership(s, r.user(), r.group(1));
            JsonArray settings = new JsonArray();
            for (JsonElement e : filter(s.table("qrCodeSettings"), "tenantId", r.group(1))) {
                JsonObject o = new JsonObject();
                o.addProperty("apiUrl", str(e.getAsJsonObject(), "apiUrl"));
                o.addProperty("params", str(e.getAsJsonObject(), "params"));
                settings.add(o);
            }
            return settings;
        });
        s.route("POST", PFM + "qrcode/(\\w+)/card", r -> qrCode(s, r.user(), r.group(1), str(r.json().getAsJsonObject(), "payload")));

        // ---------------------------------------------------------------- bound accounts and phone
        s.route("GET", PFM + "users/self/open-accounts", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(s.table("openAccounts"), "userId", r.user())) {
                JsonObject o = new JsonObject();
                o.addProperty("appCode", str(e.getAsJsonObject(), "appCode"));
                o.addProperty("openName", str(e.getAsJsonObject(), "openName"));
                out.add(o);
            }
            return out;
        });
        s.route("POST", PFM + "users/self/open-accounts", r -> bindOpenAccount(s, r.user(), r.param("appCode"), r.param("openId"), r.param("accessToken")));
        s.route("DELETE", PFM + "users/self/open-accounts/(\\w+)", r -> {
            String userId = r.user();
            for (JsonElement e : s.table("openAccounts")) {
                JsonObject o = e.getAsJsonObject();
                if (userId.equals(str(o, "userId")) && r.group(1).equals(str(o, "appCode"))) {
                    s.table("openAccounts").remove(e);
                    return null;
                }
            }
            throw new Server.Fail(404, "error.open_account.not_found", "This account is not bound");
        });
        s.route("GET", PFM + "users/self/phone/send-captcha", r -> sendPhoneCaptcha(s, r.user(), r.param("phone")));
        s.route("PUT", PFM + "users/self/phone", r -> checkPhone(s, r.user(), r.param("type"), r.param("phone"), r.param("captcha")));
    }

    // ==================================================================== organisation

    private static JsonArray contactMain(Server s, String userId) {
        JsonObject user = userRow(s, userId);
        JsonArray out = new JsonArray();
        for (String tenantId : tenantIdsOf(s, userId)) {
            JsonObject tenant = s.find("tenants", "tenantId", tenantId);
            JsonObject o = new JsonObject();
            o.addProperty("tenantId", tenantId);
            o.addProperty("tenantName", str(tenant, "tenantName"));
            o.addProperty("logo", str(tenant, "logo"));
            o.addProperty("masterOrganization", tenantId.equals(str(user, "masterTenantId")) ? 1 : 0);
            o.add("units", unitRefs(childUnits(s, tenantId, null)));
            out.add(o);
        }
        return out;
    }

    /** A unit with its path from the top, its sub-units and its staff; without a unit, the top level. */
    private static JsonObject unitInfo(Server s, String userId, String tenantId, String unitId) {
        membership(s, userId, tenantId);
        JsonObject o = new JsonObject();
        JsonArray employees = new JsonArray();
        if (unitId == null || unitId.isEmpty()) {
            o.addProperty("currentUnitName", str(s.find("tenants", "tenantId", tenantId), "tenantName"));
            o.add("unitInfos", new JsonArray());
            o.add("units", unitRefs(childUnits(s, tenantId, null)));
        } else {
            JsonObject unit = s.find("units", "unitId", unitId);
            if (unit == null || !tenantId.equals(str(unit, "tenantId"))) {
                throw new Server.Fail(404, "error.unit.not_found", "No such department");
            }
            o.addProperty("currentUnitName", str(unit, "unitName"));
            o.add("unitInfos", unitRefs(unitPath(s, unit)));
            o.add("units", unitRefs(childUnits(s, tenantId, unitId)));
            for (JsonElement e : s.table("employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (tenantId.equals(str(emp, "tenantId")) && inUnit(emp, unitId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", str(emp, "userId"));
                    row.addProperty("employeeId", str(emp, "employeeId"));
                    row.addProperty("name", str(emp, "name"));
                    employees.add(row);
                }
            }
        }
        o.add("employees", employees);
        return o;
    }

    private static JsonObject searchEmployees(Server s, String userId, String keyword, String page, String size) {
        String key = keyword(keyword);
        List<JsonObject> found = new ArrayList<>();
        for (String tenantId : tenantIdsOf(s, userId)) {
            for (JsonElement e : s.table("employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (!tenantId.equals(str(emp, "tenantId"))) {
                    continue;
                }
                String realName = realName(s, emp);
                if (contains(str(emp, "name"), key) || contains(str(emp, "employeeNum"), key) || contains(realName, key)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", str(emp, "userId"));
                    row.addProperty("tenantId", tenantId);
                    row.addProperty("employeeId", str(emp, "employeeId"));
                    row.addProperty("employeeName", str(emp, "name"));
                    row.addProperty("employeeNum", str(emp, "employeeNum"));
                    row.addProperty("realName", realName);
                    row.addProperty("unitPath", pathText(s, tenantId, primaryUnit(s, emp)));
                    JsonObject user = str(emp, "userId") == null ? null : s.find("users", "id", str(emp, "userId"));
                    row.addProperty("avatar", str(user, "imageUrl"));
                    found.add(row);
                }
            }
        }
        return page(found, page, size);
    }

    private static JsonObject searchUnits(Server s, String userId, String keyword, String page, String size) {
        String key = keyword(keyword);
        List<JsonObject> found = new ArrayList<>();
        for (String tenantId : tenantIdsOf(s, userId)) {
            for (JsonElement e : s.table("units")) {
                JsonObject unit = e.getAsJsonObject();
                if (tenantId.equals(str(unit, "tenantId")) && contains(str(unit, "unitName"), key)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("tenantId", tenantId);
                    row.addProperty("unitId", str(unit, "unitId"));
                    row.addProperty("unitName", str(unit, "unitName"));
                    row.addProperty("unitPath", pathText(s, tenantId, unit));
                    found.add(row);
                }
            }
        }
        return page(found, page, size);
    }

    /**
     * The tenant records of an employee (by id or number) or of a user; when the employee is a
     * user of the app, all of that user's records. Without any of them, the caller's own.
     */
    private static JsonArray tenantUserInfos(Server s, String me, String tenantId, String employeeNum, String employeeId, String userId) {
        JsonObject employee = null;
        if (!empty(employeeId)) {
            employee = employee(s, employeeId);
            if (!empty(tenantId) && !tenantId.equals(str(employee, "tenantId"))) {
                throw new Server.Fail(404, "error.employee.not_found", "No such employee");
            }
        } else if (!empty(employeeNum)) {
            for (String t : tenantIdsOf(s, me)) {
                for (JsonElement e : filter(s.table("employees"), "tenantId", t)) {
                    if (employeeNum.equals(str(e.getAsJsonObject(), "employeeNum")) && (empty(tenantId) || tenantId.equals(t))) {
                        employee = e.getAsJsonObject();
                    }
                }
            }
            if (employee == null) {
                throw new Server.Fail(404, "error.employee.not_found", "No such employee");
            }
        }
        JsonArray out = new JsonArray();
        if (employee != null && str(employee, "userId") == null) {
            out.add(tenantUserInfo(s, employee));
            return out;
        }
        String owner = employee != null ? str(employee, "userId") : !empty(userId) ? userId : me;
        userRow(s, owner);
        for (JsonElement e : filter(s.table("employees"), "userId", owner)) {
            out.add(tenantUserInfo(s, e.getAsJsonObject()));
        }
        return out;
    }

    private static JsonObject tenantUserInfo(Server s, JsonObject emp) {
        String tenantId = str(emp, "tenantId");
        JsonObject user = str(emp, "userId") == null ? null : s.find("users", "id", str(emp, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(emp, "userId"));
        o.addProperty("tenantId", tenantId);
        o.addProperty("tenantName", str(s.find("tenants", "tenantId", tenantId), "tenantName"));
        o.addProperty("employeeId", str(emp, "employeeId"));
        o.addProperty("employeeNum", str(emp, "employeeNum"));
        o.addProperty("employeeName", str(emp, "name"));
        o.addProperty("mobile", str(emp, "mobile"));
        o.addProperty("masterOrganization", user == null || tenantId.equals(str(user, "masterTenantId")) ? 1 : 0);
        String masterPosition = null;
        JsonArray units = new JsonArray();
        JsonArray positions = new JsonArray();
        for (JsonElement e : emp.getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            units.add(propertyValue(str(u, "unitId"), str(s.find("units", "unitId", str(u, "unitId")), "unitName"), u.get("primary").getAsInt()));
        }
        for (JsonElement e : emp.getAsJsonArray("positions")) {
            JsonObject p = e.getAsJsonObject();
            positions.add(propertyValue(str(p, "unitId"), str(p, "name"), p.get("primary").getAsInt()));
            if (p.get("primary").getAsInt() == 1) {
                masterPosition = str(p, "name");
            }
        }
        o.addProperty("masterPosition", masterPosition);
        o.addProperty("haveQrCode", filter(s.table("qrCodeSettings"), "tenantId", tenantId).size() > 0 ? 1 : 0);
        o.addProperty("haveJoin", str(emp, "haveJoin"));
        JsonArray list = new JsonArray();
        list.add(property("name", "Name", str(emp, "name")));
        list.add(property("employeeNum", "Employee number", str(emp, "employeeNum")));
        list.add(property("mobile", "Mobile", str(emp, "mobile")));
        list.add(property("email", "Email", str(emp, "email")));
        JsonObject unit = property("unit", "Department", null);
        unit.add("propertyValues", units);
        list.add(unit);
        JsonObject position = property("position", "Position", null);
        position.add("propertyValues", positions);
        list.add(position);
        for (JsonElement e : emp.getAsJsonArray("properties")) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        o.add("propertyList", list);
        return o;
    }

    // ==================================================================== tenant membership

    private static Object joinTenant(Server s, String userId, JsonObject body) {
        JsonObject emp = ownEmployee(s, userId, str(body, "tenantId"), str(body, "employeeId"));
        if (!"N".equals(str(emp, "haveJoin"))) {
            throw new Server.Fail(400, "error.tenant.joined", "You have joined this organization already");
        }
        emp.addProperty("haveJoin", "Y");
        return null;
    }

    private static JsonObject updateStaffProperty(Server s, String userId, String tenantId, String employeeId, JsonObject body) {
        JsonObject emp = ownEmployee(s, userId, tenantId, employeeId);
        String key = str(body, "key");
        String value = str(body, "propertyValue");
        for (JsonElement e : emp.getAsJsonArray("properties")) {
            JsonObject p = e.getAsJsonObject();
            if (!key.equals(str(p, "key"))) {
                continue;
            }
            String type = str(p, "propertyType");
            if ("choice".equals(type)) {
                boolean known = false;
                for (JsonElement c : filter(s.table("choiceItems"), "tenantId", tenantId)) {
                    known |= key.equals(str(c.getAsJsonObject(), "key")) && str(c.getAsJsonObject(), "value").equals(value);
                }
                if (!known) {
                    throw new Server.Fail(400, "error.property.choice", "Pick one of the listed values");
                }
            } else if (!"text".equals(type)) {
                break;
            }
            p.addProperty("propertyValue", value == null ? "" : value.trim());
            return ok();
        }
        throw new Server.Fail(400, "error.property.readonly", "This field can't be changed");
    }

    // ==================================================================== my profile

    private static JsonObject userInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(user, "id"));
        o.addProperty("nickName", str(user, "nickName") != null ? str(user, "nickName") : str(user, "realName"));
        o.addProperty("gender", str(user, "gender"));
        o.addProperty("imageUrl", str(user, "imageUrl"));
        o.addProperty("phone", str(user, "phone"));
        o.addProperty("regionId", str(user, "regionId"));
        return o;
    }

    private static JsonObject updateUserInfo(Server s, String userId, JsonObject body) {
        JsonObject user = userRow(s, userId);
        String key = str(body, "propertyKey");
        String value = str(body, "propertyValue");
        value = value == null ? "" : value.trim();
        if ("nickName".equals(key)) {
            if (value.isEmpty() || value.length() > 30) {
                throw new Server.Fail(400, "error.user.name", "The name must have 1 to 30 characters");
            }
        } else if ("gender".equals(key)) {
            if (!"0".equals(value) && !"1".equals(value)) {
                throw new Server.Fail(400, "error.user.gender", "Unknown gender");
            }
        } else if ("imageUrl".equals(key)) {
            if (!value.startsWith(FILE_URL)) {
                throw new Server.Fail(400, "error.user.avatar", "The avatar must be an uploaded file");
            }
        } else {
            throw new Server.Fail(400, "error.user.field", "This field can't be changed");
        }
        user.addProperty(key, value);
        return ok();
    }

    /** Keeps an uploaded image and answers its address as plain text. */
    private static Server.Reply upload(Server s, Server.Request r) {
        String userId = r.user();
        byte[] data = r.files.get("file");
        String bucket = r.param("bucketName") == null ? "public" : r.param("bucketName");
        String type = imageType(data);
        if (type == null) {
            throw new Server.Fail(400, "error.file.type", "Only PNG, JPEG or GIF images can be uploaded");
        }
        String name = r.fileNames.get("file").replaceAll("[^\\w.-]", "_");
        String fileId = UUID.randomUUID().toString().replace("-", "");
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("bucketName", bucket);
        file.addProperty("fileName", name);
        file.addProperty("contentType", type);
        file.addProperty("owner", userId);
        file.addProperty("data", Base64.getEncoder().encodeToString(data));
        s.table("files").add(file);
        String url = FILE_URL + bucket + "/" + fileId + "/" + name;
        return new Server.Reply(200, "text/plain;charset=UTF-8", url.getBytes(StandardCharsets.UTF_8));
    }

    private static Server.Reply download(Server s, String bucket, String fileId) {
        JsonObject file = s.find("files", "fileId", fileId);
        if (file == null || !bucket.equals(str(file, "bucketName"))) {
            throw new Server.Fail(404, "error.file.not_found", "No such file");
        }
        return new Server.Reply(200, str(file, "contentType"), Base64.getDecoder().decode(str(file, "data")));
    }

    // ==================================================================== regions

    private static JsonArray countries(Server s, String lang) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("countries")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("countryId", str(c, "countryId"));
            o.addProperty("showName", name(c, lang));
            o.addProperty("quickIndex", str(c, "quickIndex"));
            rows.add(o);
        }
        return sortedByIndex(rows);
    }

    private static JsonArray regions(Server s, String countryId, String parentId, String lang) {
        if (s.find("countries", "countryId", countryId) == null) {
            throw new Server.Fail(404, "error.region.not_found", "No such country");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : filter(s.table("regions"), "countryId", countryId)) {
            JsonObject region = e.getAsJsonObject();
            String parent = str(region, "parentId");
            if (empty(parentId) ? parent == null : parentId.equals(parent)) {
                rows.add(regionRow(region, name(region, lang)));
            }
        }
        return sortedByIndex(rows);
    }

    /** The region as the profile shows it: the last two names of its path from the country. */
    private static JsonObject region(Server s, String regionId, String lang) {
        JsonObject region = s.find("regions", "regionId", regionId);
        if (region == null) {
            throw new Server.Fail(404, "error.region.not_found", "No such region");
        }
        List<String> names = new ArrayList<>();
        for (JsonObject r = region; r != null; r = str(r, "parentId") == null ? null : s.find("regions", "regionId", str(r, "parentId"))) {
            names.add(0, name(r, lang));
        }
        names.add(0, name(s.find("countries", "countryId", str(region, "countryId")), lang));
        JsonObject o = regionRow(region, names.get(names.size() - 2) + " " + names.get(names.size() - 1));
        o.addProperty("failed", false);
        return o;
    }

    /** Only a region with nothing further down can be the user's region. */
    private static JsonObject updateRegion(Server s, String userId, String regionId) {
        JsonObject user = userRow(s, userId);
        if (regionId == null || s.find("regions", "regionId", regionId) == null) {
            throw new Server.Fail(404, "error.region.not_found", "No such region");
        }
        if (s.find("regions", "parentId", regionId) != null) {
            throw new Server.Fail(400, "error.region.level", "Choose a region further down");
        }
        user.addProperty("regionId", regionId);
        return ok();
    }

    private static JsonObject regionRow(JsonObject region, String showName) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 2);
        o.addProperty("countryId", str(region, "countryId"));
        o.addProperty("regionId", str(region, "regionId"));
        o.addProperty("showName", showName);
        o.addProperty("quickIndex", str(region, "quickIndex"));
        return o;
    }

    /** "#" first, then the letters; by name within a letter. */
    private static JsonArray sortedByIndex(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> "#".equals(str(o, "quickIndex")) ? "" : str(o, "quickIndex"))
                .thenComparing(o -> str(o, "showName")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    // ==================================================================== card backgrounds and QR

    private static JsonObject card(JsonObject card) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(card, "id"));
        o.addProperty("cardName", str(card, "cardName"));
        o.addProperty("cardImage", CARD_IMAGE_URL + str(card, "id") + "/image");
        o.addProperty("textColor", str(card, "textColor"));
        return o;
    }

    /** The card's image: a plain field of its colour. */
    private static Server.Reply cardImage(Server s, String id) throws Exception {
        JsonObject card = s.find("businessCards", "id", id);
        if (card == null) {
            throw new Server.Fail(404, "error.card.not_found", "No such card background");
        }
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(str(card, "color").substring(1), 16);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Server.Reply(200, "image/png", out.toByteArray());
    }

    /**
     * Issues the user's card QR code in the tenant for the payload the app filled in; the same user
     * and tenant keep the same code.
     */
    private static JsonObject qrCode(Server s, String userId, String tenantId, String payload) {
        JsonObject emp = membership(s, userId, tenantId);
        if (filter(s.table("qrCodeSettings"), "tenantId", tenantId).size() == 0) {
            throw new Server.Fail(404, "error.qrcode.off", "This organization gives out no QR code");
        }
        String employeeNum = null;
        String payloadUser = null;
        for (String pair : payload == null ? new String[0] : payload.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && "employeeNum".equals(kv[0])) {
                employeeNum = kv[1];
            } else if (kv.length == 2 && "userId".equals(kv[0])) {
                payloadUser = kv[1];
            }
        }
        if (!userId.equals(payloadUser) || !str(emp, "employeeNum").equals(employeeNum)) {
            throw new Server.Fail(400, "error.qrcode.payload", "The QR code details don't match your account");
        }
        JsonObject code = null;
        for (JsonElement e : filter(s.table("qrCodes"), "userId", userId)) {
            if (tenantId.equals(str(e.getAsJsonObject(), "tenantId"))) {
                code = e.getAsJsonObject();
            }
        }
        if (code == null) {
            code = new JsonObject();
            code.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            code.addProperty("userId", userId);
            code.addProperty("tenantId", tenantId);
            code.addProperty("employeeId", str(emp, "employeeId"));
            s.table("qrCodes").add(code);
        }
        JsonObject o = new JsonObject();
        o.addProperty("payload", QR_SCAN_URL + str(code, "code"));
        return o;
    }

    // ==================================================================== bound accounts and phone

    private static Object bindOpenAccount(Server s, String userId, String appCode, String openId, String accessToken) {
        if (!"qq".equals(appCode) && !"wechat".equals(appCode) && !"sina".equals(appCode)) {
            throw new Server.Fail(400, "error.open_account.platform", "Unknown platform");
        }
        if (empty(openId) || empty(accessToken)) {
            throw new Server.Fail(400, "error.open_account.auth", "The platform did not sign in");
        }
        for (JsonElement e : filter(s.table("openAccounts"), "appCode", appCode)) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(str(o, "userId"))) {
                throw new Server.Fail(400, "error.open_account.bound", "An account of this platform is bound already");
            }
            if (openId.equals(str(o, "openId"))) {
                throw new Server.Fail(400, "error.open_account.taken", "This account is bound to another user");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("appCode", appCode);
        o.addProperty("openId", openId);
        o.addProperty("openName", appCode + " " + openId.substring(0, Math.min(6, openId.length())));
        s.table("openAccounts").add(o);
        return null;
    }

    /** Sends a code to the new phone, or without a phone to the bound one. */
    private static JsonObject sendPhoneCaptcha(Server s, String userId, String phone) {
        JsonObject user = userRow(s, userId);
        if (empty(phone)) {
            phone = str(user, "phone");
            if (empty(phone)) {
                throw new Server.Fail(400, "error.phone.none", "No phone is bound to your account");
            }
        } else {
            checkNewPhone(s, userId, phone);
        }
        s.sendCode(phone);
        return ok();
    }

    /**
     * Type 0 checks the code sent to the bound phone; type 1 binds the new phone its code was sent
     * to, after such a check when a phone was bound.
     */
    private static JsonObject checkPhone(Server s, String userId, String type, String phone, String captcha) {
        JsonObject user = userRow(s, userId);
        if ("0".equals(type)) {
            useCode(s, str(user, "phone"), captcha);
            user.addProperty("_phoneCheckedUntil", System.currentTimeMillis() + PHONE_CHECK_MS);
            return ok();
        }
        checkNewPhone(s, userId, phone);
        if (!empty(str(user, "phone")) && (!user.has("_phoneCheckedUntil")
                || user.get("_phoneCheckedUntil").getAsLong() < System.currentTimeMillis())) {
            throw new Server.Fail(403, "error.phone.unchecked", "Check your account first");
        }
        useCode(s, phone, captcha);
        user.addProperty("phone", phone);
        user.remove("_phoneCheckedUntil");
        return ok();
    }

    private static void checkNewPhone(Server s, String userId, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Server.Fail(400, "error.phone.format", "Please enter a valid phone number");
        }
        JsonObject owner = s.find("users", "phone", phone);
        if (owner != null && !userId.equals(str(owner, "id"))) {
            throw new Server.Fail(400, "error.phone.taken", "This phone number is bound to another account");
        }
    }

    private static void useCode(Server s, String phone, String captcha) {
        if (phone == null || captcha == null || !s.sentCodes().has(phone) || !s.sentCodes().get(phone).getAsString().equals(captcha)) {
            throw new Server.Fail(400, "error.captcha.wrong", "Wrong verification code");
        }
        s.sentCodes().remove(phone);
    }

    // ==================================================================== helpers

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("failed", false);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonArray filter(JsonArray table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject userRow(Server s, String userId) {
        JsonObject user = s.find("users", "id", userId);
        if (user == null) {
            throw new Server.Fail(404, "error.user.not_found", "No such user");
        }
        return user;
    }

    private static JsonObject employee(Server s, String employeeId) {
        JsonObject emp = s.find("employees", "employeeId", employeeId);
        if (emp == null) {
            throw new Server.Fail(404, "error.employee.not_found", "No such employee");
        }
        return emp;
    }

    /** The user's staff record of the tenant, or a 403 for a tenant the user is not in. */
    private static JsonObject membership(Server s, String userId, String tenantId) {
        for (JsonElement e : filter(s.table("employees"), "userId", userId)) {
            if (e.getAsJsonObject().get("tenantId").getAsString().equals(tenantId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Server.Fail(403, "error.tenant.forbidden", "You are not a member of this organization");
    }

    private static JsonObject ownEmployee(Server s, String userId, String tenantId, String employeeId) {
        JsonObject emp = membership(s, userId, tenantId);
        if (!str(emp, "employeeId").equals(employeeId)) {
            throw new Server.Fail(403, "error.employee.forbidden", "This is not your staff record");
        }
        return emp;
    }

    /** The tenants the user has a staff record in, the master one first. */
    private static List<String> tenantIdsOf(Server s, String userId) {
        String master = str(userRow(s, userId), "masterTenantId");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : filter(s.table("employees"), "userId", userId)) {
            String tenantId = str(e.getAsJsonObject(), "tenantId");
            if (tenantId.equals(master)) {
                ids.add(0, tenantId);
            } else {
                ids.add(tenantId);
            }
        }
        return ids;
    }

    private static String realName(Server s, JsonObject emp) {
        JsonObject user = str(emp, "userId") == null ? null : s.find("users", "id", str(emp, "userId"));
        return user == null ? str(emp, "name") : str(user, "realName");
    }

    private static List<JsonObject> childUnits(Server s, String tenantId, String parentId) {
        List<JsonObject> units = new ArrayList<>();
        for (JsonElement e : filter(s.table("units"), "tenantId", tenantId)) {
            String parent = str(e.getAsJsonObject(), "parentId");
            if (parentId == null ? parent == null : parentId.equals(parent)) {
                units.add(e.getAsJsonObject());
            }
        }
        return units;
    }

    /** The units from the top down to this one. */
    private static List<JsonObject> unitPath(Server s, JsonObject unit) {
        List<JsonObject> path = new ArrayList<>();
        for (JsonObject u = unit; u != null; u = str(u, "parentId") == null ? null : s.find("units", "unitId", str(u, "parentId"))) {
            path.add(0, u);
        }
        return path;
    }

    private static String pathText(Server s, String tenantId, JsonObject unit) {
        StringBuilder sb = new StringBuilder(str(s.find("tenants", "tenantId", tenantId), "tenantName"));
        if (unit != null) {
            for (JsonObject u : unitPath(s, unit)) {
                sb.append(" / ").append(str(u, "unitName"));
            }
        }
        return sb.toString();
    }

    private static JsonArray unitRefs(List<JsonObject> units) {
        JsonArray out = new JsonArray();
        for (JsonObject u : units) {
            JsonObject o = new JsonObject();
            o.addProperty("unitId", str(u, "unitId"));
            o.addProperty("unitName", str(u, "unitName"));
            out.add(o);
        }
        return out;
    }

    private static boolean inUnit(JsonObject emp, String unitId) {
        for (JsonElement e : emp.getAsJsonArray("units")) {
            if (unitId.equals(str(e.getAsJsonObject(), "unitId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject primaryUnit(Server s, JsonObject emp) {
        for (JsonElement e : emp.getAsJsonArray("units")) {
            if (e.getAsJsonObject().get("primary").getAsInt() == 1) {
                return s.find("units", "unitId", str(e.getAsJsonObject(), "unitId"));
            }
        }
        return null;
    }

    private static JsonObject property(String key, String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("propertyKey", label);
        o.addProperty("propertyType", "system");
        o.addProperty("propertyValue", value);
        return o;
    }

    private static JsonObject propertyValue(String unitId, String name, int primary) {
        JsonObject o = new JsonObject();
        o.addProperty("unitId", unitId);
        o.addProperty("name", name);
        o.addProperty("primary", primary);
        return o;
    }

    private static String keyword(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new Server.Fail(400, "error.search.keyword", "Enter something to search for");
        }
        return keyword.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** One page (from 0) of the matches, with the number of matches in all. */
    private static JsonObject page(List<JsonObject> found, String page, String size) {
        int p = page == null ? 0 : Integer.parseInt(page);
        int n = size == null ? 20 : Integer.parseInt(size);
        JsonArray content = new JsonArray();
        for (int i = p * n; i < Math.min(found.size(), (p + 1) * n); i++) {
            content.add(found.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalElements", found.size());
        o.add("content", content);
        return o;
    }

    private static String lang(String lang) {
        return lang != null && lang.startsWith("zh") ? "zh" : "en";
    }

    private static String name(JsonObject o, String lang) {
        return o.getAsJsonObject("name").get(lang).getAsString();
    }

    private static String imageType(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if ((data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8) {
            return "image/jpeg";
        }
        if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "image/gif";
        }
        return null;
    }
}
