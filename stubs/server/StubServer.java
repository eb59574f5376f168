// Stands in for the app's backend (the REST API behind DataManager's two base URLs), which can't be
// had: one loopback port serves the login host's /app/** and the API host's /ajax/** paths from the
// in-memory state of Db, seeded from stubs/server/seed.json, plus the /stub/** hooks that stand in for
// the SMS gateway (GET /stub/sms?phone=P) and for the provider side (POST /stub/order/advance).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer http;
    private static Db db;

    private StubServer() {
    }

    /** A business error: answered with HTTP 200 and this respStatus. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static Fail fail(int code, String desc) {
        return new Fail(code, desc);
    }

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** Registers a handler; auth routes answer 3001 without a live token. */
    static void on(String method, String path, boolean auth, Handler h) {
        ROUTES.put(method + " " + path, new Route(auth, h));
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        db = Db.load(seedFile());
        if (ROUTES.isEmpty()) {
            Account.routes();
            Home.routes();
            Services.routes();
            Orders.routes();
            Mine.routes();
            Wallet.routes();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", StubServer::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The live state, for tests (e.g. to mark a recharge paid). */
    public static Db db() {
        return db;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + port + "/ (SMS codes: GET /stub/sms?phone=P)");
    }

    private static Path seedFile() {
        String p = System.getProperty("zhyl.stub.seed");
        if (p != null) return Paths.get(p);
        Path here = Paths.get("stubs", "server", "seed.json");
        if (Files.exists(here)) return here;
        try { // target/classes -> project root
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve(here);
        } catch (Exception e) {
            return here;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Route route = ROUTES.get(ex.getRequestMethod() + " " + path);
        Object answer;
        int httpStatus = 200;
        try {
            Req r = new Req(ex);
            if (route == null) {
                answer = null;
                httpStatus = 404;
            } else {
                synchronized (db) {
                    db.settlePaid();
                    r.token = ex.getRequestHeaders().getFirst("Authorization");
                    r.user = db.userOf(r.token);
                    answer = envelope(route, r, path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope(0, "服务器错误", null);
        }
        boolean plain = path.startsWith("/stub/");
        if (plain && answer instanceof Fail) httpStatus = 400;
        byte[] out = (httpStatus == 404 ? "no such path: " + path
                : plain ? (answer instanceof Fail ? ((Fail) answer).getMessage() : String.valueOf(answer))
                : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (plain || httpStatus != 200 ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private static Object envelope(Route route, Req r, String path) {
        try {
            if (route.auth && r.user == null) throw fail(3001, "登录已失效");
            Object body = route.handler.handle(r);
            return path.startsWith("/stub/") ? body : envelope(1, "成功", body);
        } catch (Fail f) {
            return path.startsWith("/stub/") ? f : envelope(f.code, f.getMessage(), null);
        }
    }

    private static Map<String, Object> envelope(int status, String desc, Object body) {
        return map("respStatus", status, "respDesc", desc, "respBody", body);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A page in the shape of PageHelper's PageInfo (pageNum is 1-based). */
    static Map<String, Object> page(List<?> all, Req r) {
        int n = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 20));
        int total = all.size(), pages = (total + size - 1) / size;
        int from = Math.min((n - 1) * size, total), to = Math.min(from + size, total);
        List<Integer> nums = new ArrayList<>();
        // Every page from 1 to pages goes into navigatepageNums, and navigateLastPage is always
        // pages. PageHelper's PageInfo differs once pages exceeds navigatePages (8): it lists only
        // a window of that many pages around pageNum and sets navigateFirstPage and
        // navigateLastPage to that window's ends.
        for (int i = 1; i <= pages; i++) nums.add(i);
        return map("pageNum", n, "pageSize", size, "size", to - from, "startRow", to > from ? from + 1 : 0,
                "endRow", to > from ? to : 0, "total", total, "pages", pages, "list", new ArrayList<>(all.subList(from, to)),
                "prePage", n > 1 ? n - 1 : 0, "nextPage", n < pages ? n + 1 : 0, "isFirstPage", n == 1,
                "isLastPage", n >= pages, "hasPreviousPage", n > 1, "hasNextPage", n < pages, "navigatePages", 8,
                "navigatepageNums", nums, "navigateFirstPage", pages > 0 ? 1 : 0, "navigateLastPage", pages);
    }

    /** One request: query, form and JSON body fields merged; the user of the Authorization token. */
    static final class Req {
        final JsonObject p = new JsonObject();
        final Db db = StubServer.db;
        Db.User user;
        String token;

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            String body = read(ex.getRequestBody()).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("x-www-form-urlencoded")) {
                form(body);
            } else if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                p.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }

        /** A field as text (numbers, booleans and nested JSON as their text); null when absent or null. */
        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The first of several names that is present and not blank, or "". */
        String any(String... keys) {
            for (String k : keys) {
                String v = s(k);
                if (v != null && !v.trim().isEmpty()) return v.trim();
            }
            return "";
        }

        String need(String k, int code, String desc) {
            String v = any(k);
            if (v.isEmpty()) throw fail(code, desc);
            return v;
        }

        double d(String k, double def) {
            String v = any(k);
            try {
                return v.isEmpty() ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw fail(8002, "参数错误：" + k);
            }
        }

        int i(String k, int def) {
            return (int) d(k, def);
        }

        boolean b(String k) {
            String v = any(k);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** A list field: a JSON array, or a comma-separated text. */
        JsonArray arr(String k) {
            JsonElement e = p.get(k);
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            String v = any(k);
            if (v.startsWith("[")) return new JsonParser().parse(v).getAsJsonArray();
            if (!v.isEmpty()) for (String x : v.split(",")) if (!x.trim().isEmpty()) a.add(new JsonPrimitive(x.trim()));
            return a;
        }
    }
}
