// Stand-in for the app's backend (every https://…example host the app calls, and the one real operator host),
// for tests and the start command. A plain JDK com.sun.net.httpserver server on 127.0.0.1:80 and :443.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server. start() binds the ports once per JVM (later calls point them at this class loader); reset()
 * between tests restores the store, forgets the recorded requests and drops overrides. Every request is recorded (requests(),
 * lastRequest(pathSuffix)). Endpoints are registered by path in routes(); each API area keeps its
 * endpoints in its own class (StartApi, …). Unknown paths answer 404.
 *
 * Needs -Dbackend.keystore (PKCS12, password changeit) for TLS; the app's host names are pointed at
 * 127.0.0.1 by -Djdk.net.hosts.file, and the JVM trusts the certificate through javax.net.ssl.trustStore.
 */
public final class Backend {

    /** One endpoint. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static final Map<String, Handler> PREFIX_ROUTES = new LinkedHashMap<>();
    private static final Map<String, Handler> OVERRIDES = new ConcurrentHashMap<>();
    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<Request>());
    private static boolean started;

    private Backend() {
    }

    private static void routes() {
        StartApi.register();
        AuthApi.register();
        AccountAApi.register();
        AccountBApi.register();
        VasApi.register();
        TradeApi.register();
        ServiceOtherApi.register();
        OtherApi.register();
        MainAppsApi.register();
        ReserveApi.register();
        PREFIX_ROUTES.put("/img/", Backend::image);
    }

    /** Registers an endpoint for an exact path (any host). */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Serves a path ending in &lt;rrggbb&gt;.png as a 64x64 solid PNG of that colour. */
    public static void colourImage(String path) {
        int rgb = Integer.parseInt(path.replaceAll(".*/([0-9a-fA-F]{6})\\.png", "$1"), 16);
        route(path, r -> new Reply(200, "image/png", png(rgb, 64, 64)));
    }

    // ---------------------------------------------------------------- life cycle

    public static synchronized void start() {
        try {
            if (!started) {
                Store.reset();
                routes();
            }
            // The servers are kept in the system properties: a Robolectric sandbox loads this class again
            // in its own class loader, and each start() there points the ports at its own serve, as the
            // sandboxes of one JVM may take turns.
            Object shared = System.getProperties().get("backend.servers");
            if (shared instanceof HttpServer[]) {
                if (System.getProperties().get("backend.serving") != Backend.class) {
                    for (HttpServer server : (HttpServer[]) shared) {
                        server.removeContext("/");
                        server.createContext("/", Backend::serve);
                    }
                    System.getProperties().put("backend.serving", Backend.class);
                }
                started = true;
                return;
            }
            String ip = System.getProperty("backend.ip", "127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", Backend::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
            }
            // The dispatcher threads take their daemon flag from the thread that starts them, so a
            // daemon starter keeps the servers from holding the JVM open.
            Thread starter = new Thread(() -> {
                http.start();
                https.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.getProperties().put("backend.servers", new HttpServer[]{http, https});
            System.getProperties().put("backend.serving", Backend.class);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in cannot start on ports 80/443", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore");
        if (path == null) {
            throw new IllegalStateException("-Dbackend.keystore is not set");
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Restores store.json's data, forgets recorded requests and drops overrides. */
    public static void reset() {
        Store.reset();
        REQUESTS.clear();
        OVERRIDES.clear();
    }

    /** Answers a path with this handler instead of its endpoint until reset() (e.g. to make init fail). */
    public static void override(String path, Handler handler) {
        OVERRIDES.put(path, handler);
    }

    // ---------------------------------------------------------------- recorded requests

    /** Every request received since the last reset(), oldest first. */
    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The requests whose path ends with the suffix, oldest first. */
    public static List<Request> requests(String pathSuffix) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.endsWith(pathSuffix)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The latest request whose path ends with the suffix, or null. */
    public static Request lastRequest(String pathSuffix) {
        List<Request> found = requests(pathSuffix);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    // ---------------------------------------------------------------- dispatch

    private static void serve(HttpExchange exchange) {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            REQUESTS.add(request);
            reply = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, 500, "Server error: " + e, "服务器错误", "伺服器錯誤");
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    private static Reply dispatch(Request request) throws Exception {
        if (request.bodyError != null) {
            return Reply.error(400, 400, "Malformed body: " + request.bodyError, "请求格式错误", "請求格式錯誤");
        }
        Handler handler = OVERRIDES.get(request.path);
        if (handler == null) {
            handler = ROUTES.get(request.path);
        }
        if (handler == null) {
            for (Map.Entry<String, Handler> e : PREFIX_ROUTES.entrySet()) {
                if (request.path.startsWith(e.getKey())) {
                    handler = e.getValue();
                }
            }
        }
        if (handler == null) {
            return Reply.error(404, 404, "Not found: " + request.path, "找不到页面", "找不到頁面");
        }
        // A token the server never issued (or has revoked) is refused everywhere, as an expired session.
        String token = request.accessToken();
        if (token != null && Store.accountForToken(token) == null) {
            return Reply.unauthorized();
        }
        return handler.handle(request);
    }

    // ---------------------------------------------------------------- images

    /**
     * /img/&lt;rrggbb&gt;.png or /img/&lt;rrggbb&gt;/&lt;w&gt;x&lt;h&gt;.png: a solid PNG of that colour
     * (64x64 by default). Any other /img/ path gets a colour taken from the path.
     */
    private static Reply image(Request request) {
        String name = request.path.substring("/img/".length()).replace(".png", "");
        String[] parts = name.split("/");
        int rgb = parts[0].matches("[0-9a-fA-F]{6}") ? Integer.parseInt(parts[0], 16) : (name.hashCode() & 0xffffff);
        int w = 64;
        int h = 64;
        if (parts.length > 1 && parts[1].matches("\\d{1,4}x\\d{1,4}")) {
            w = Math.max(1, Math.min(2000, Integer.parseInt(parts[1].split("x")[0])));
            h = Math.max(1, Math.min(2000, Integer.parseInt(parts[1].split("x")[1])));
        }
        return new Reply(200, "image/png", png(rgb, w, h));
    }

    /** A solid-colour RGB PNG. */
    public static byte[] png(int rgb, int width, int height) {
        return png(width, height, (x, y) -> rgb);
    }

    /** An RGB PNG with the colour of each pixel given by x and y. */
    public static byte[] png(int width, int height, IntBinaryOperator rgbAt) {
        byte[] row = new byte[1 + width * 3];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = rgbAt.applyAsInt(x, y);
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        putInt(len, 0, (int) crc.getValue());
        out.write(len, 0, 4);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    // ---------------------------------------------------------------- request / reply

    /** One received request: method, host (no port), path, query, and the body as JSON or form fields. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        /** The raw query string ("" when none). */
        public final String query;
        public final Map<String, String> queryParams;
        /** The body as a JSON object; form fields become string members (a JSON-looking value is parsed). */
        public final JsonObject body;
        public final String rawBody;
        public final String contentType;
        final String bodyError;

        private Request(String method, String host, String path, String query, Map<String, String> queryParams,
                        JsonObject body, String rawBody, String contentType, String bodyError) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.queryParams = queryParams;
            this.body = body;
            this.rawBody = rawBody;
            this.contentType = contentType;
            this.bodyError = bodyError;
        }

        static Request read(HttpExchange exchange) throws Exception {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String query = exchange.getRequestURI().getRawQuery();
            query = query == null ? "" : query;
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = contentType == null ? "" : contentType;
            String raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = new String(readAll(in), StandardCharsets.UTF_8);
            }
            JsonObject body = new JsonObject();
            String error = null;
            String trimmed = raw.trim();
            if (contentType.contains("json") || trimmed.startsWith("{")) {
                if (!trimmed.isEmpty()) {
                    try {
                        JsonElement parsed = JsonParser.parseString(trimmed);
                        if (parsed.isJsonObject()) {
                            body = parsed.getAsJsonObject();
                        } else {
                            error = "not a JSON object";
                        }
                    } catch (Exception e) {
                        error = e.getMessage();
                    }
                }
            } else {
                for (Map.Entry<String, String> e : form(raw).entrySet()) {
                    body.add(e.getKey(), value(e.getValue()));
                }
            }
            return new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), query,
                    form(query), body, raw, contentType, error);
        }

        private static JsonElement value(String v) {
            String t = v.trim();
            if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    return JsonParser.parseString(t);
                } catch (Exception e) {
                    // kept as text
                }
            }
            return new com.google.gson.JsonPrimitive(v);
        }

        private static Map<String, String> form(String text) throws Exception {
            Map<String, String> map = new LinkedHashMap<>();
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            }
            return map;
        }

        private static byte[] readAll(InputStream in) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** A body member (or, failing that, a query parameter) as text; null when absent or JSON null. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return queryParams.get(key);
        }

        /** A body member that is a JSON object, or null. */
        public JsonObject obj(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }

        /** The session token the client sent (v2 "access_token", old UI "accesstoken"), or null. */
        public String accessToken() {
            for (String key : new String[]{"access_token", "accesstoken"}) {
                String t = str(key);
                if (t != null && !t.isEmpty() && !t.equals("null")) {
                    return t;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : "?" + query) + " " + body;
        }
    }

    /** A reply: status, content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonObject json) {
            // Gson's compact form: one line, which the client's line-reading readStream needs.
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with the fields given (copied) plus "result": {"returnCode": 0}. */
        public static Reply ok(JsonObject fields) {
            JsonObject json = new JsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("returnCode", 0);
            json.add("result", result);
            if (fields != null) {
                for (Map.Entry<String, JsonElement> e : fields.deepCopy().entrySet()) {
                    if (!e.getKey().equals("result")) {
                        json.add(e.getKey(), e.getValue());
                    }
                }
            }
            return json(200, json);
        }

        public static Reply ok() {
            return ok(null);
        }

        /**
         * The error shape the client reads (BaseAppCompatActivity.checkResponseCode):
         * "result": {"returnCode": n, "returnDescEN"/"SC"/"TC": text}.
         */
        public static Reply error(int httpStatus, int returnCode, String en, String sc, String tc) {
            JsonObject result = new JsonObject();
            result.addProperty("returnCode", returnCode);
            result.addProperty("returnDescEN", en);
            result.addProperty("returnDescSC", sc);
            result.addProperty("returnDescTC", tc);
            JsonObject json = new JsonObject();
            json.add("result", result);
            return json(httpStatus, json);
        }

        /** 400 for a required field that is missing or empty. */
        public static Reply missing(String field) {
            return error(400, 400, "Missing field: " + field, "缺少字段：" + field, "缺少欄位：" + field);
        }

        /** 401: the client logs out ("authentication failed"). */
        public static Reply unauthorized() {
            return error(401, 401, "Please log in again.", "请重新登入。", "請重新登入。");
        }
    }
}
