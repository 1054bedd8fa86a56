package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The server stand-in's login endpoints: password, SMS-code, Microsoft, SSO and third-party tokens,
 * the account's own profile and device flag, codes sent by SMS or e-mail and their checks,
 * image captchas, registration, password reset and phone binding.
 *
 * State: users (seed) get phone, email, password, secondCheck; "appSettings"
 * (needSmsImageCaptcha, which the version check tells the app too); "forbiddenDevices"
 * [{userId, ime}]; "thirdPartBindings"
 * [{provider, openId, userId}]; and the server's own "_captchas", "_lastCheckKeys",
 * "_imageCaptchas", "_loginFailures", "_imTokens".
 */
public class LoginRoutes {
    /** A code sent by SMS or e-mail, and a check's key, are good for five minutes. */
    static final long CODE_LIFETIME = 5 * 60 * 1000;
    /** Wrong passwords in a row after which a login needs an image captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;
    static final int MIN_PASSWORD_LENGTH = 6;
    private static final Pattern PHONE_WITH_CODE = Pattern.compile("(\\+\\d+)-(\\d+)");

    public static void register(Server s) {
        s.route("POST", "oauth/oauth/token", r -> passwordToken(s, r));
        s.route("GET", "oauth/public/send-phone-captcha", r -> {
            String phone = require(r, "phone");
            if (s.find("users", "phone", phone) == null) {
                throw new Server.Fail(400, "login.phone.not_registered", "This phone number is not registered");
            }
            String code = r.param("internationalTelCode");
            return sent(newCode(s, phone, "login"), code == null ? "" : code, phone);
        });
        s.route("POST", "oauth/token/mobile", r -> {
            checkClient(r);
            String phone = require(r, "phone");
            useCode(s, r.param("captchaKey"), r.param("captcha"), "login", phone);
            return token(s, s.find("users", "phone", phone));
        });
        s.route("POST", "oauth/token/open", r -> {
            checkClient(r);
            String provider = require(r, "provider");
            String openId = require(r, "open_id");
            require(r, "open_access_token");
            JsonObject binding = binding(s, provider, openId);
            if (binding == null) {
                // The app tells this answer from a token by its code, so it is not an HTTP error.
                JsonObject o = new JsonObject();
                o.addProperty("code", "hoth.social.providerNotBindUser");
                o.addProperty("message", "This " + provider + " account is not bound to a user yet");
                return o;
            }
            return token(s, s.find("users", "id", binding.get("userId").getAsString()));
        });
        s.route("POST", "oauth/open-bind", r -> {
            String userId = r.user();
            checkClient(r);
            String provider = require(r, "provider");
            String openId = require(r, "open_id");
            require(r, "open_access_token");
            JsonObject binding = binding(s, provider, openId);
            if (binding != null && !binding.get("userId").getAsString().equals(userId)) {
                throw new Server.Fail(400, "hoth.social.providerBound", "This " + provider + " account is bound to another user");
            }
            if (binding == null) {
                binding = new JsonObject();
                binding.addProperty("provider", provider);
                binding.addProperty("openId", openId);
                binding.addProperty("userId", userId);
                s.table("thirdPartBindings").add(binding);
            }
            return token(s, s.find("users", "id", userId));
        });
        s.route("GET", "iam/hzero/v1/users/self", r -> {
            JsonObject user = s.find("users", "id", r.user());
            JsonObject o = new JsonObject();
            o.addProperty("failed", false);
            o.addProperty("userId", HomeRoutes.en(s, user.get("id").getAsString(), "iam"));
            o.addProperty("nickName", text(user, "realName"));
            o.addProperty("gender", text(user, "gender"));
            o.addProperty("imageUrl", text(user, "imageUrl"));
            o.addProperty("phone", text(user, "phone"));
            o.addProperty("secondCheck", user.has("secondCheck") && user.get("secondCheck").getAsBoolean());
            return o;
        });
        s.route("GET", "hipsdv/hippius/v1/deviceOperation/getFlagByUserAndDevice", r -> {
            String userId = r.user();
            String ime = require(r, "ime");
            boolean forbidden = false;
            for (JsonElement e : s.table("forbiddenDevices")) {
                JsonObject d = e.getAsJsonObject();
                forbidden |= userId.equals(d.get("userId").getAsString()) && ime.equals(d.get("ime").getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("failed", false);
            o.addProperty("flag", forbidden ? "Y" : "N");
            return o;
        });
        s.route("GET", "hipsmsg/v1/im/token", r -> {
            String userId = r.user();
            JsonObject tokens = object(s, "_imTokens");
            if (!tokens.has(userId)) {
                tokens.addProperty(userId, UUID.randomUUID().toString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("failed", false);
            o.addProperty("token", tokens.get(userId).getAsString());
            return o;
        });
        s.route("GET", "hipspfm/hippius/v1/users/public/image-captcha", r -> imageCaptcha(s));
        s.route("GET", "hipspfm/hippius/v1/users/register-phone/send-captcha", r -> {
            String phone = require(r, "phone");
            String type = require(r, "type");
            JsonObject owner = s.find("users", "phone", phone);
            if (("register".equals(type) || "bind".equals(type)) && owner != null) {
                throw new Server.Fail(400, "user.phone.exists", "This phone number is already registered");
            }
            if (("reset".equals(type) || "second_check".equals(type)) && owner == null) {
                throw new Server.Fail(400, "user.phone.not_found", "No account has this phone number");
            }
            if ("second_check".equals(type) || "bind".equals(type)) {
                checkImageCaptcha(s, r.param("captchaKey"), r.param("captcha"));
            }
            String code = r.param("internationalTelCode");
            return sent(newCode(s, phone, type), code == null ? "" : code, phone);
        });
        s.route("GET", "hipspfm/hippius/v1/users/register-email/send-captcha", r -> {
            String email = require(r, "email").toLowerCase();
            String type = require(r, "type");
            JsonObject owner = userByEmail(s, email);
            if ("register".equals(type) && owner != null) {
                throw new Server.Fail(400, "user.email.exists", "This e-mail address is already registered");
            }
            if ("reset".equals(type) && owner == null) {
                throw new Server.Fail(400, "user.email.not_found", "No account has this e-mail address");
            }
            return sent(newCode(s, email, type), "", email);
        });
        s.route("GET", "hipspfm/hippius/v1/users/captcha/pre-validate", r -> lastCheckKey(s, useCode(s, r.param("captchaKey"), r.param("captcha"), null, null)));
        s.route("GET", "iam/hippius/v1/users/public/mobile/phone-email/check-captcha", r ->
                lastCheckKey(s, useCode(s, r.param("captchaKey"), r.param("captcha"), null, require(r, "account"))));
        s.route("POST", "hipspfm/hippius/v1/users/register", r -> registerUser(s, r));
        s.route("PUT", "iam/hzero/v1/users/reset-password/by-account", r -> {
            JsonObject user = userByAccount(s, require(r, "account"));
            if (user == null) {
                throw new Server.Fail(400, "user.not_found", "The account does not exist");
            }
            JsonObject code = useCode(s, r.param("captchaKey"), r.param("captcha"), "reset", null);
            String to = code.get("to").getAsString();
            if (!to.equals(text(user, "phone")) && !to.equalsIgnoreCase(text(user, "email"))) {
                throw new Server.Fail(400, "captcha.validate.error", "The verification code was not sent to this account");
            }
            String password = s.decryptPassword(require(r, "password"));
            checkPassword(password);
            user.addProperty("password", password);
            object(s, "_loginFailures").remove(user.get("id").getAsString());
            return ok("Password changed");
        });
        s.route("GET", "hipspfm/hippius/v1/users/secondCheck/update", r -> {
            String userId = r.user();
            String phone = require(r, "phone");
            useCode(s, r.param("captchaKey"), r.param("captcha"), "bind", phone);
            JsonObject owner = s.find("users", "phone", phone);
            if (owner != null && !owner.get("id").getAsString().equals(userId)) {
                throw new Server.Fail(400, "user.phone.exists", "This phone number is already registered");
            }
            JsonObject user = s.find("users", "id", userId);
            user.addProperty("phone", phone);
            String code = r.param("internationalTelCode");
            user.addProperty("internationalTelCode", code == null || code.isEmpty() ? "+86" : code);
            return ok("Phone bound");
        });
        // The enterprise SSO sign-in page: its form sends the account and password back to it; right
        // ones redirect to an address carrying a new token, wrong ones show the page again.
        s.route("GET", "oauth/sso/login", r -> {
            JsonObject user = r.param("username") == null ? null : userByAccount(s, r.param("username"));
            if (user != null && text(user, "password").equals(r.param("password"))) {
                return new Server.Reply(302, "text/html", null)
                        .header("Location", "/oauth/sso/done#access_token=" + s.newToken(user.get("id").getAsString()) + "&token_type=bearer");
            }
            String page = "<html><body><p>" + (r.param("username") == null ? "" : "The account or password is wrong")
                    + "</p><form><input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button></form></body></html>";
            return new Server.Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    // ------------------------------------------------------------------ tokens

    private static Object passwordToken(Server s, Server.Request r) {
        checkClient(r);
        String username = require(r, "username");
        if (r.param("aptar") != null) {
            // Microsoft sign-in: the identity platform vouched for the work account, the username.
            JsonObject user = userByEmail(s, username);
            if (user == null) {
                throw new Server.Fail(400, "login.user.not_found", "No account has the work account " + username);
            }
            return token(s, user);
        }
        JsonObject user = userByAccount(s, username);
        if (user == null) {
            throw new Server.Fail(400, "login.user.not_found", "The account does not exist");
        }
        String userId = user.get("id").getAsString();
        JsonObject failures = object(s, "_loginFailures");
        int failed = failures.has(userId) ? failures.get(userId).getAsInt() : 0;
        if (failed >= FAILURES_BEFORE_CAPTCHA) {
            checkImageCaptcha(s, r.param("captchaKey"), r.param("captcha"), true);
        }
        String password = r.param("password") == null ? null : s.decryptPassword(r.param("password"));
        if (password == null || !password.equals(text(user, "password"))) {
            failures.addProperty(userId, failed + 1);
            JsonObject o = new JsonObject();
            o.addProperty("failed", true);
            o.addProperty("code", "login.password.error");
            o.addProperty("message", "The password is wrong");
            o.addProperty("errorTimes", failed + 1);
            return new Server.Reply(400, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
        failures.remove(userId);
        return token(s, user);
    }

    private static JsonObject token(Server s, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", s.newToken(user.get("id").getAsString()));
        return o;
    }

    private static void checkClient(Server.Request r) {
        if (!"client".equals(r.param("client_id")) || !"secret".equals(r.param("client_secret"))) {
            throw new Server.Fail(401, "invalid_client", "Unknown client");
        }
    }

    private static JsonObject binding(Server s, String provider, String openId) {
        for (JsonElement e : s.table("thirdPartBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (provider.equals(b.get("provider").getAsString()) && openId.equals(b.get("openId").getAsString())) {
                return b;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ accounts

    /**
     * The user an account name stands for: "+86-13800000001" or a bare phone number, an e-mail
     * address, or a login name.
     */
    static JsonObject userByAccount(Server s, String account) {
        account = account.trim();
        Matcher m = PHONE_WITH_CODE.matcher(account);
        if (m.matches()) {
            JsonObject user = s.find("users", "phone", m.group(2));
            String code = user == null ? null : text(user, "internationalTelCode");
            return user != null && (code.isEmpty() || code.equals(m.group(1))) ? user : null;
        }
        if (account.contains("@")) {
            return userByEmail(s, account);
        }
        JsonObject user = s.find("users", "loginName", account);
        return user != null ? user : s.find("users", "phone", account);
    }

    static JsonObject userByEmail(Server s, String email) {
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (email.equalsIgnoreCase(text(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private static Object registerUser(Server s, Server.Request r) {
        JsonObject check = object(s, "_lastCheckKeys").getAsJsonObject(require(r, "lastCheckKey"));
        if (check == null || check.get("expires").getAsLong() < System.currentTimeMillis()
                || !"register".equals(check.get("type").getAsString())) {
            throw new Server.Fail(400, "user.register.check_expired", "The verification has expired, please start again");
        }
        JsonObject info = r.json().getAsJsonObject();
        String phone = text(info, "phone");
        String email = text(info, "email").toLowerCase();
        String to = check.get("to").getAsString();
        if (!to.equals(phone) && !to.equals(email)) {
            throw new Server.Fail(400, "user.register.check_mismatch", "The account is not the one the code was sent to");
        }
        if ((!phone.isEmpty() && s.find("users", "phone", phone) != null) || (!email.isEmpty() && userByEmail(s, email) != null)) {
            throw new Server.Fail(400, "user.exists", "This account is already registered");
        }
        String password = text(info, "password");
        checkPassword(password);
        object(s, "_lastCheckKeys").remove(require(r, "lastCheckKey"));
        int id = 10000;
        for (JsonElement e : s.table("users")) {
            id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("loginName", phone.isEmpty() ? email : phone);
        user.addProperty("realName", phone.isEmpty() ? email.substring(0, email.indexOf('@')) : phone);
        if (!phone.isEmpty()) {
            user.addProperty("phone", phone);
            user.addProperty("internationalTelCode", text(info, "internationalTelCode").isEmpty() ? "+86" : text(info, "internationalTelCode"));
        }
        if (!email.isEmpty()) {
            user.addProperty("email", email);
        }
        user.addProperty("password", password);
        user.add("tenantIds", new JsonArray());
        s.table("users").add(user);
        JsonObject o = ok("Registered");
        o.addProperty("userId", user.get("id").getAsString());
        return o;
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            throw new Server.Fail(400, "user.password.too_short", "The password must have at least " + MIN_PASSWORD_LENGTH + " characters");
        }
    }

    // ------------------------------------------------------------------ codes sent by SMS / e-mail

    /** Sends a code to the phone or address and returns the key that the check will name. */
    static String newCode(Server s, String to, String type) {
        String key = UUID.randomUUID().toString();
        JsonObject c = new JsonObject();
        c.addProperty("to", to);
        c.addProperty("type", type);
        c.addProperty("code", s.sendCode(to));
        c.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME);
        object(s, "_captchas").add(key, c);
        return key;
    }

    /**
     * Checks a code against the one sent under the key (for that use and that phone or address,
     * when given) and uses it up.
     */
    static JsonObject useCode(Server s, String key, String code, String type, String to) {
        JsonObject captchas = object(s, "_captchas");
        JsonObject c = key == null ? null : captchas.getAsJsonObject(key);
        if (c == null || (type != null && !type.equals(c.get("type").getAsString()))
                || (to != null && !to.equalsIgnoreCase(c.get("to").getAsString()))) {
            throw new Server.Fail(400, "captcha.validate.key.invalid", "Please get a verification code first");
        }
        if (c.get("expires").getAsLong() < System.currentTimeMillis()) {
            captchas.remove(key);
            throw new Server.Fail(400, "captcha.validate.overdue", "The verification code has expired, please get a new one");
        }
        if (code == null || !code.trim().equals(c.get("code").getAsString())) {
            throw new Server.Fail(400, "captcha.validate.error", "The verification code is wrong");
        }
        captchas.remove(key);
        return c;
    }

    private static JsonObject lastCheckKey(Server s, JsonObject code) {
        String key = UUID.randomUUID().toString();
        JsonObject check = new JsonObject();
        check.addProperty("to", code.get("to").getAsString());
        check.addProperty("type", code.get("type").getAsString());
        check.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME);
        object(s, "_lastCheckKeys").add(key, check);
        JsonObject o = ok(null);
        o.addProperty("lastCheckKey", key);
        return o;
    }

    private static JsonObject sent(String key, String code, String to) {
        String shown = to.contains("@") || to.length() < 7 ? to
                : to.substring(0, 3) + "****" + to.substring(to.length() - 4);
        JsonObject o = ok("The verification code was sent to " + (code.isEmpty() ? "" : code + " ") + shown);
        o.addProperty("captchaKey", key);
        return o;
    }

    // ------------------------------------------------------------------ image captchas

    private static Object imageCaptcha(Server s) throws Exception {
        String code = String.format("%04d", s.random.nextInt(10000));
        String key = UUID.randomUUID().toString();
        JsonObject c = new JsonObject();
        c.addProperty("code", code);
        c.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME);
        object(s, "_imageCaptchas").add(key, c);
        System.out.println("[server] image code " + code);
        JsonObject o = new JsonObject();
        o.addProperty("captchaKey", key);
        o.addProperty("image", Base64.getEncoder().encodeToString(png(code)));
        return o;
    }

    /** Sending an SMS needs a right image captcha when the settings ask for one or one is given. */
    private static void checkImageCaptcha(Server s, String key, String code) {
        JsonElement settings = s.db.get("appSettings");
        boolean needed = settings != null && settings.getAsJsonObject().has("needSmsImageCaptcha")
                && settings.getAsJsonObject().get("needSmsImageCaptcha").getAsBoolean();
        checkImageCaptcha(s, key, code, needed || (key != null && !key.isEmpty()));
    }

    private static void checkImageCaptcha(Server s, String key, String code, boolean needed) {
        if (!needed) {
            return;
        }
        JsonObject captchas = object(s, "_imageCaptchas");
        JsonObject c = key == null ? null : captchas.getAsJsonObject(key);
        if (key != null) {
            captchas.remove(key);
        }
        if (c == null || c.get("expires").getAsLong() < System.currentTimeMillis()
                || code == null || !code.trim().equals(c.get("code").getAsString())) {
            throw new Server.Fail(400, "captcha.validate.captcha.notnull",
                    key == null ? "Please enter the image code" : "The image code is wrong");
        }
    }

    /** Dot patterns (5 wide, 7 high) of the digits 0-9. */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100",
    };

    /** The code drawn as a PNG, dark digits on a light ground. */
    private static byte[] png(String code) throws Exception {
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 6 + 1) * scale, 9 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xF2F4F7);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            for (int p = 0; p < 35; p++) {
                if (glyph.charAt(p) == '1') {
                    int left = (1 + i * 6 + p % 5) * scale;
                    int top = (1 + p / 5) * scale;
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            image.setRGB(left + dx, top + dy, 0x1F3A5F);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    private static String require(Server.Request r, String name) {
        String value = r.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Server.Fail(400, "error.param.missing", "Missing " + name);
        }
        return value.trim();
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static JsonObject object(Server s, String key) {
        if (!s.db.has(key)) {
            s.db.add(key, new JsonObject());
        }
        return s.db.getAsJsonObject(key);
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("failed", false);
        if (message != null) {
            o.addProperty("message", message);
        }
        return o;
    }
}
