package host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's REST server (it can't be had): an HTTPS server on loopback port 443 that
 * answers the endpoints the app's ApiService interfaces name, over in-memory state seeded from
 * standin/seed.json. The JVM reaches it through the hosts file and trust store that the build sets
 * (stubs/host/hosts, target/standin), not through any change to the app's URLs. Each area's
 * endpoints live in its own *Routes class, listed in AREAS.
 */
public class Server {
    /** Route classes, each with a static register(Server). */
    private static final String[] AREAS = {
            "host.LoginRoutes",
            "host.ContactRoutes",
            "host.AppRoutes",
            "host.MessageRoutes",
            "host.HomeRoutes",
            "host.WebRoutes",
    };

    private static Server instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The whole state, as loaded from seed.json (or a saved state) and changed by requests since. */
    public JsonObject db;
    /** The key pair whose public half the app encrypts passwords with (LoginPresenter.Key). */
    public final KeyPair rsa;
    /** Where the state is saved between device sessions, or null (tests start from the seed). */
    private File stateFile;
    public final SecureRandom random = new SecureRandom();

    private final List<Route> routes = new ArrayList<>();
    private HttpsServer https;

    /** Starts the server once per class loader and returns it. */
    public static synchronized Server start() {
        try {
            if (instance == null) {
                instance = new Server();
                instance.listen();
            } else if (System.getProperties().get("standin.server") != instance.https) {
                // a test in another sandbox (e.g. another graphics mode) took the port since: take it back
                instance.listen();
            }
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
        return instance;
    }

    private Server() throws Exception {
        reset(null);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        rsa = generator.generateKeyPair();
        for (String area : AREAS) {
            Class.forName(area).getMethod("register", Server.class).invoke(null, this);
        }
    }

    /**
     * Starts again from the seed data, or from the state saved in the file if there is one; later
     * changes are saved to that file by save().
     */
    public synchronized void reset(File state) throws IOException {
        stateFile = state;
        if (state != null && state.isFile()) {
            try (Reader in = new InputStreamReader(new FileInputStream(state), StandardCharsets.UTF_8)) {
                db = new JsonParser().parse(in).getAsJsonObject();
            }
        } else {
            try (InputStream in = Server.class.getResourceAsStream("/standin/seed.json")) {
                db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
    }

    public synchronized void save() throws IOException {
        if (stateFile != null) {
            stateFile.getParentFile().mkdirs();
            Files.write(stateFile.toPath(), gson.toJson(db).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Access tokens issued, each to its user id (kept in the state, so a restart keeps logins). */
    public synchronized JsonObject tokens() {
        if (!db.has("_tokens")) {
            db.add("_tokens", new JsonObject());
        }
        return db.getAsJsonObject("_tokens");
    }

    /** Codes "sent" by SMS or e-mail, by the phone number or address they went to. */
    public JsonObject sentCodes() {
        if (!db.has("_sentCodes")) {
            db.add("_sentCodes", new JsonObject());
        }
        return db.getAsJsonObject("_sentCodes");
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = "standin".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        // Each Robolectric sandbox loads its own copy of this class; the newest one takes the port.
        Object old = System.getProperties().get("standin.server");
        if (old instanceof HttpServer) {
            ((HttpServer) old).stop(0);
        }
        https = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.createContext("/", this::serve);
        https.start();
        System.getProperties().put("standin.server", https);
    }

    /** The public key in the form LoginPresenter.Key holds: Base64 of the X.509 encoding. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Undoes EncryptionUtils.RSA.encrypt of the app (RSA/ECB/PKCS1Padding, Base64). */
    public String decryptPassword(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Records a code as sent to the phone or address, and tells the person at the device. */
    public String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes().addProperty(to, code);
        System.out.println("[server] code " + code + " sent to " + to);
        return code;
    }

    public synchronized String newToken(String userId) {
        String token = java.util.UUID.randomUUID().toString();
        tokens().addProperty(token, userId);
        return token;
    }

    /** Adds an endpoint: method and a path regex (without the leading slash), groups in r.group(n). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** Array named key of the state, created when absent. */
    public JsonArray table(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    /** First object of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public interface Handler {
        /** Returns the reply body: a Reply, a JsonElement, a String (sent as JSON text) or null (204). */
        Object handle(Request r) throws Exception;
    }

    /** An error reply in the server's error format. */
    public static class Fail extends RuntimeException {
        final int status;
        final String code;

        public Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A reply with its own status, type and bytes. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        /** Text fields of a multipart or url-encoded form. */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** File parts of a multipart form, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        public Map<String, List<String>> headers;
        public Matcher match;
        /** The user whose bearer token came with the request, or null. */
        public String userId;

        public String group(int n) {
            return match.group(n);
        }

        /** A query or form field. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public JsonElement json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        }

        /** The signed-in user's id; a 401 reply when the request has no valid token. */
        public String user() {
            if (userId == null) {
                throw new Fail(401, "error.unauthorized", "Full authentication is required");
            }
            return userId;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private void serve(HttpExchange ex) {
        Reply reply;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Request r = parse(ex);
            reply = dispatch(r);
        } catch (Fail f) {
            reply = error(f.status, f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "error.server", String.valueOf(e));
        }
        if (Boolean.getBoolean("standin.log")) {
            System.out.println("[server] " + line + " -> " + reply.status);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            if (reply.status == 204 || reply.body == null) {
                ex.sendResponseHeaders(reply.status, -1);
            } else {
                ex.sendResponseHeaders(reply.status, reply.body.length);
                ex.getResponseBody().write(reply.body);
            }
        } catch (Exception ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Request r) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(r.method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(r.path);
            if (m.matches()) {
                r.match = m;
                Object out;
                synchronized (this) {
                    out = route.handler.handle(r);
                    save();
                }
                if (out instanceof Reply) {
                    return (Reply) out;
                }
                if (out == null) {
                    return new Reply(204, "application/json", null);
                }
                String text = out instanceof String ? (String) out : gson.toJson(out);
                return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return error(404, "error.not_found", "No endpoint " + r.method + " /" + r.path);
    }

    private Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("failed", true);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("type", "warn");
        return new Reply(status, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Request parse(HttpExchange ex) throws Exception {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        r.path = URLDecoder.decode(r.path, "UTF-8");
        r.headers = ex.getRequestHeaders();
        parseQuery(ex.getRequestURI().getRawQuery(), r.query);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        InputStream in = ex.getRequestBody();
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        r.body = out.toByteArray();
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(r, type);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(r.body, StandardCharsets.UTF_8), r.form);
        }
        String auth = r.header("Authorization");
        String token = r.query.get("access_token");
        if (auth != null && auth.toLowerCase().startsWith("bearer ")) {
            token = auth.substring(7).trim();
        }
        synchronized (this) {
            if (token != null && tokens().has(token)) {
                r.userId = tokens().get(token).getAsString();
            }
        }
        return r;
    }

    private static void parseQuery(String raw, Map<String, String> into) throws Exception {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(Request r, String type) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) {
            return;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), data);
                    r.fileNames.put(name.group(1), file.group(1));
                } else {
                    r.form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
