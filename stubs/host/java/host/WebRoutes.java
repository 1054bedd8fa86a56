package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Endpoints behind the web container's jobs:
 * - the company web site's documents (GET docs/NAME on www.company.example), the files pages hand
 *   to OfficeBridge and the web view downloads: the entries of "webDocs" in the state, each a
 *   file under standin/docs with its content type;
 * - a plain stand-in of the business card recognition service (aip.baidubce.com), which is
 *   outside: a client-credentials token for the clients in "baiduAip", and the recognition of a
 *   card picture among the documents (its "card" holds the words printed on it).
 */
public class WebRoutes {

    public static void register(Server s) {
        s.route("GET", "docs/([^/]+)", r -> {
            JsonObject doc = s.find("webDocs", "name", r.group(1));
            if (doc == null) {
                throw new Server.Fail(404, "error.not_found", "No document " + r.group(1));
            }
            return new Server.Reply(200, doc.get("type").getAsString(), read(doc.get("name").getAsString()))
                    .header("Content-Disposition", "attachment; filename=\"" + doc.get("name").getAsString() + "\"");
        });

        s.route("POST", "oauth/2.0/token", r -> {
            if (!"client_credentials".equals(r.param("grant_type"))) {
                return tokenError(400, "unsupported_grant_type", "The grant type is not supported");
            }
            JsonObject client = s.find("baiduAipClients", "clientId", String.valueOf(r.param("client_id")));
            if (client == null || !client.get("clientSecret").getAsString().equals(r.param("client_secret"))) {
                return tokenError(401, "invalid_client", "Unknown client id or wrong client secret");
            }
            // Tokens kept here never expire, though the reply states 2592000 seconds (30 days),
            // unlike the service, whose tokens run out.
            String token = "24." + java.util.UUID.randomUUID().toString().replace("-", "");
            tokens(s).addProperty(token, client.get("clientId").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 2592000);
            o.addProperty("scope", "public brain_ocr_business_card");
            return o;
        });

        s.route("POST", "rest/2.0/ocr/v1/business_card", r -> {
            String token = r.param("access_token");
            if (token == null || !tokens(s).has(token)) {
                return ocrError(110, "Access token invalid or no longer valid");
            }
            String url = r.param("url");
            if (url == null || url.isEmpty()) {
                return ocrError(216101, "param url not exist");
            }
            // The picture is never fetched, unlike the service, which reads it: the url's last
            // path segment, with any query or fragment cut off, names the document, whatever the
            // host.
            JsonObject doc = s.find("webDocs", "name", url.substring(url.lastIndexOf('/') + 1).replaceFirst("[?#].*", ""));
            if (doc == null || !doc.has("card")) {
                return ocrError(282102, "target detect error");
            }
            JsonObject words = doc.getAsJsonObject("card");
            int count = 0;
            for (java.util.Map.Entry<String, JsonElement> field : words.entrySet()) {
                count += field.getValue().getAsJsonArray().size();
            }
            JsonObject o = new JsonObject();
            o.addProperty("log_id", Math.abs(s.random.nextLong()));
            o.addProperty("words_result_num", count);
            o.add("words_result", words.deepCopy());
            return o;
        });
    }

    /** Tokens issued by the recognition service stand-in, each to its client id. */
    private static JsonObject tokens(Server s) {
        if (!s.db.has("_baiduAipTokens")) {
            s.db.add("_baiduAipTokens", new JsonObject());
        }
        return s.db.getAsJsonObject("_baiduAipTokens");
    }

    private static Server.Reply tokenError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Server.Reply(status, "application/json;charset=UTF-8", o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The service answers its errors with status 200 and an error code. */
    private static JsonObject ocrError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("log_id", 0);
        o.addProperty("error_code", code);
        o.addProperty("error_msg", message);
        return o;
    }

    private static byte[] read(String name) throws Exception {
        try (InputStream in = WebRoutes.class.getResourceAsStream("/standin/docs/" + name)) {
            if (in == null) {
                throw new Server.Fail(404, "error.not_found", "No document " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
