/*
 * Each request is parsed into a Call that merges query and body form fields, then routed while
 * holding the lock on the shared State: first by exact method and path, then by regex patterns
 * whose capture groups give the ids in the path. A Bytes answer goes out with its own content
 * type, and any other answer is written as JSON by Gson, with status 201 for a POST to
 * payment-instruments and 200 otherwise. A Fail becomes its own status, and any other runtime
 * exception becomes a 500. The public voucher, paid-token and sent helpers take the same lock, so
 * tests can change or read the state while requests run.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's API server (the endpoints of io.ApiService): a small HTTP server on
 * loopback with its own in-memory state (State), seeded from catalog.json beside this class. Audio
 * and covers are served from the same address, made by the server (Media). Start it by hand with
 * main (port, default 8080); tests start it through testutil.ApiStandIn.
 */
public final class ApiServer {

    /** An error answer: the status and a message, sent as {"message":...}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A parsed request: query and form fields together (array fields repeat their key). */
    private static final class Call {
        final String method, path, bearer;
        final Map<String, List<String>> fields = new HashMap<>();

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new Fail(400, "bad encoding: " + s);
            }
        }

        String get(String key) {
            List<String> values = fields.get(key);
            return values == null ? null : values.get(0);
        }

        String[] all(String key) {
            List<String> values = fields.get(key);
            return values == null ? null : values.toArray(new String[0]);
        }

        int number(String key, int fallback) {
            String value = get(key);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Fail(400, key + " must be a number");
            }
        }
    }

    /** A binary answer. */
    private static final class Bytes {
        final String type;
        final byte[] body;

        Bytes(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static ApiServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final String url;
    private final State state;

    private ApiServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String host = loopback.getHostAddress();
        url = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
        try (Reader in = new InputStreamReader(ApiServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)) {
            state = new State(gson.fromJson(in, State.Catalog.class), url);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** The one server of this JVM, started on a free port (tests reach it through testutil.ApiStandIn). */
    public static synchronized ApiServer shared() throws IOException {
        if (shared == null) shared = start(0);
        return shared;
    }

    /** Starts a server on the given loopback port (0 picks a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** The base URL, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return url;
    }

    /**
     * Makes a voucher code redeemable for some days of premium. The data file ships none, so no
     * code makes a user premium unless a test's own call adds it.
     */
    public void addVoucher(String code, int days) {
        synchronized (state) {
            state.addVoucher(code, days);
        }
    }

    /**
     * Marks a payment token as paid, as the store would confirm it. Nothing is paid unless a
     * test's own call adds it.
     */
    public void addPaidToken(String token) {
        synchronized (state) {
            state.paidTokens.add(token);
        }
    }

    /** What the user of an access token has sent to /v2/events and /v2/logs, as "type song_id" (tests read it). */
    public List<String> sent(String token) {
        synchronized (state) {
            return state.sent(state.user(token));
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Call call = new Call(exchange);
            Object answer;
            synchronized (state) {
                answer = route(call);
            }
            if (answer instanceof Bytes) {
                type = ((Bytes) answer).type;
                body = ((Bytes) answer).body;
            } else {
                status = "POST".equals(call.method) && "/v2/payment-instruments".equals(call.path) ? 201 : 200;
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail fail) {
            status = fail.status;
            body = gson.toJson(State.obj("message", fail.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = gson.toJson(State.obj("message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object route(Call c) {
        String[] g;
        switch (c.method + " " + c.path) {
            case "POST /oauth2/register":
                return state.register(c.get("email"), c.get("password"));
            case "POST /oauth2/access-token":
                return state.login(c.get("username"), c.get("password"));
            case "DELETE /oauth2/access-token":
                return state.logout(c.bearer);
            case "GET /v2/moods/all":
                if (c.get("category_id") != null) return state.categoryData(user(c), c.get("category_id"));
                return state.moodData(user(c), c.number("limit_saved", 50), c.number("limit_recommended", 200),
                        c.number("limit_popular", 200), c.number("limit_genres", 50), c.number("limit_all", 200));
            case "POST /v2/playlist":
                return state.playlist(user(c), c.all("artist_id[]"), c.all("mood_id[]"), c.all("song_id[]"),
                        c.get("save"), c.get("name"), c.get("token"), c.get("public_token"));
            case "GET /v2/users":
            case "GET /v2/users/":
                return State.obj("user", state.userView(user(c)));
            case "PUT /v2/users":
            case "PUT /v2/users/":
                return state.editUser(user(c), c.get("deactivate"), c.get("name"), c.get("avatar_base64"), c.get("avatar_mime_type"));
            case "GET /v2/users/current/genres":
                return state.userGenres(user(c));
            case "POST /v2/users/current/genres":
                return state.saveGenres(user(c), c.all("genres[]") == null ? new String[0] : c.all("genres[]"));
            case "GET /v2/autocomplete":
                return state.autocomplete(user(c), c.get("query"), c.number("limit", 30), c.get("contains"));
            case "POST /v2/payment-instruments":
                return state.addPaymentInstrument(user(c), c.get("provider"), c.get("token"), c.get("service"));
            case "POST /v2/events":
                return state.event(user(c), c.get("event"), c.get("mood_token"), c.get("song_id"), c.get("played_time"), c.get("play_source"));
            case "GET /v2/notifications/mobile":
                return state.notifications(user(c), c.number("page", 1), c.number("on_page", 10), c.number("language_id", 1));
            case "GET /v2/notifications/count":
                return state.notificationCount(user(c), c.get("status"));
            default:
        }
        if ((g = match(c, "PUT", "/v2/playlist/([^/]+)/save")) != null) return state.saveSession(user(c), g[0]);
        if ((g = match(c, "PUT", "/v2/playlist/([^/]+)/properties")) != null) {
            return state.editMood(user(c), g[0], c.all("artist_id[]"), c.all("mood_id[]"), c.all("song_id[]"), c.get("name"));
        }
        if ((g = match(c, "DELETE", "/v2/playlist/([^/]+)")) != null) return state.deleteMood(user(c), g[0]);
        if ((g = match(c, "POST", "/v2/vouchers/?(.*)")) != null) return state.applyVoucher(user(c), g[0]);
        if ((g = match(c, "GET", "/v2/ads/([^/]+)")) != null) return state.ad(user(c), g[0]);
        if ((g = match(c, "POST", "/v2/logs/([^/]+)")) != null) return state.log(user(c), g[0], c.get("entity_id"));
        if ((g = match(c, "POST", "/v2/users/([^/]+)/password")) != null) return state.recoverPassword(g[0]);
        if ((g = match(c, "GET", "/v2/audio/([^/]+)")) != null) {
            return new Bytes("audio/wav", Media.wav(state.audioSeconds(g[0]), 220 + Math.floorMod(g[0].hashCode(), 440)));
        }
        if ((g = match(c, "GET", "/v2/covers/([^/]+)")) != null) {
            state.checkCover(g[0]);
            int side = Math.max(1, Math.min(c.number("width", 64), 64));
            return new Bytes("image/png", Media.png(side, 0x303030 + (g[0].hashCode() & 0x9f9f9f)));
        }
        if ((g = match(c, "GET", "/v2/avatars/(\\d+)")) != null) {
            byte[] avatar = state.avatar(Long.parseLong(g[0]));
            return new Bytes(state.avatarType(Long.parseLong(g[0])), avatar);
        }
        throw new Fail(404, "no endpoint " + c.method + " " + c.path);
    }

    private State.User user(Call c) {
        return state.user(c.bearer);
    }

    private static String[] match(Call c, String method, String regex) {
        Matcher m = Pattern.compile(regex).matcher(c.path);
        if (!method.equals(c.method) || !m.matches()) return null;
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
        return groups;
    }
}
