// Stand-in for the app's backend server, which can't be had: serves what api.box.BoxApi calls, on
// 127.0.0.1 only, keeping users, session tokens and boxes in memory while it runs.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.*;

public final class BackendServer {
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> usersByKey = new HashMap<>(); // Google subject (or token) -> User
    private final Map<String, Integer> sessions = new HashMap<>();      // issued token -> user id
    private final Map<Integer, JsonObject> boxes = new LinkedHashMap<>(); // box id -> Box, insertion order
    private int nextUserId = 1, nextBoxId = 1, failNext, requests;
    private String lastAuthorization;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); }

    /** The next request (any route) is answered with this status and an empty body. */
    public synchronized void failNext(int status) { failNext = status; }
    /** Forgets every issued session token, so the next authenticated call gets "Token expired". */
    public synchronized void expireTokens() { sessions.clear(); }
    /** The Authorization header of the last request (null if it had none). */
    public synchronized String lastAuthorization() { return lastAuthorization; }
    public synchronized int requestCount() { return requests; }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            requests++;
            lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (failNext != 0) { int s = failNext; failNext = 0; send(ex, s, null, null); return; }
            boolean post = method.equals("POST");
            if (path.equals("/users/google")) {
                if (!post) { send(ex, 405, null, null); return; }
                String idToken = parse(body, String.class);
                if (idToken == null || idToken.isEmpty()) { send(ex, 400, null, null); return; }
                JsonObject user = findOrCreateUser(idToken);
                String session = UUID.randomUUID().toString();
                sessions.put(session, user.get("id").getAsInt());
                ex.getResponseHeaders().add("Authorization", session);
                json(ex, 200, user);
                return;
            }
            if (!path.startsWith("/box/")) { send(ex, 404, null, null); return; }
            Integer owner = lastAuthorization == null ? null : sessions.get(lastAuthorization);
            if (owner == null) {
                ex.getResponseHeaders().add("Token expired", "expired");
                send(ex, 401, null, null);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (method + " " + path) {
                case "POST /box/add" -> {
                    JsonObject box = parse(body, JsonObject.class);
                    if (box == null) { send(ex, 400, null, null); return; }
                    int id = nextBoxId++;
                    box.addProperty("id", id);
                    if (!box.has("user") || !box.get("user").isJsonObject()) box.add("user", userById(owner));
                    boxes.put(id, box);
                    json(ex, 200, box);
                }
                case "POST /box/update" -> {
                    JsonObject box = parse(body, JsonObject.class);
                    Integer id = box == null ? null : intOf(box.get("id"));
                    if (id == null) { send(ex, 400, null, null); return; }
                    JsonObject old = boxes.get(id);
                    if (old == null) { send(ex, 404, null, null); return; }
                    if (!box.has("user") || !box.get("user").isJsonObject()) box.add("user", old.get("user"));
                    boxes.put(id, box);
                    json(ex, 200, box);
                }
                case "GET /box/get" -> {
                    Integer userId = intOf(q.get("userId"));
                    if (userId == null) { send(ex, 400, null, null); return; }
                    JsonArray list = new JsonArray();
                    for (JsonObject b : boxes.values()) if (userId.equals(userIdOf(b))) list.add(b);
                    json(ex, 200, list);
                }
                case "GET /box/remove" -> {
                    Integer id = intOf(q.get("id"));
                    if (id == null) { send(ex, 400, null, null); return; }
                    if (boxes.remove(id) == null) { send(ex, 404, null, null); return; }
                    send(ex, 200, "text/plain; charset=utf-8", String.valueOf(id));
                }
                default -> send(ex, path.matches("/box/(add|update|get|remove)") ? 405 : 404, null, null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The Google id token is a JWT: its payload names the account (sub, email, names, picture). */
    private JsonObject findOrCreateUser(String idToken) {
        JsonObject claims = new JsonObject();
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException notJwt) { /* an opaque token: nothing to derive from it */ }
        }
        String key = claims.has("sub") ? "sub:" + claims.get("sub").getAsString() : "token:" + idToken;
        JsonObject user = usersByKey.get(key);
        if (user == null) {
            String now = Instant.now().toString();
            user = new JsonObject();
            user.addProperty("id", nextUserId++);
            user.add("firstName", claims.get("given_name"));
            user.add("lastName", claims.get("family_name"));
            user.add("email", claims.get("email"));
            user.add("profileUrl", claims.get("picture"));
            user.addProperty("createdAt", now);
            user.addProperty("updatedAt", now);
            usersByKey.put(key, user);
        }
        return user;
    }

    private JsonObject userById(int id) {
        for (JsonObject u : usersByKey.values()) if (u.get("id").getAsInt() == id) return u;
        return null;
    }

    private <T> T parse(String body, Class<T> type) {
        try { return gson.fromJson(body, type); } catch (RuntimeException e) { return null; }
    }

    private static Integer userIdOf(JsonObject box) {
        JsonElement u = box.get("user");
        return u != null && u.isJsonObject() ? intOf(u.getAsJsonObject().get("id")) : null;
    }

    private static Integer intOf(Object v) {
        try {
            if (v instanceof JsonElement e) return e.isJsonPrimitive() ? e.getAsInt() : null;
            return v == null ? null : Integer.valueOf((String) v);
        } catch (RuntimeException e) { return null; }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private void json(HttpExchange ex, int status, JsonElement value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(value));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
