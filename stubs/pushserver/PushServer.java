package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the outside delayed-push server ("fcmbull"), for this machine only, on the JDK
 * HttpServer (default port 8092, the app's ServerSettings.pushBaseUrl).
 * - POST /fcmbull/delaymsg, form pkg, modetype, version, data = {"token":..,"data":[{id,status,
 *   action,pushtime}..]} (plain JSON, see the PayloadEncryptor stand-in): keeps the token's list
 *   of pending pushes, replacing the previous one; answers "success", or 400 for a bad body.
 * - GET /fcmbull/pending?token=..: the token's pending pushes as a JSON array.
 * {@link #takeDue} hands out the pushes whose time has come, for the messaging stand-in to deliver
 * (as data message {"id": ..}) to the app's FirebaseMessagingService.
 * Start with `java pushserver.PushServer [port]` (org.json comes from the android-all jar: put it on
 * the class path); tests use start(0) (any free port).
 */
public final class PushServer {
    private final HttpServer server;
    private final Map<String, JSONArray> pending = new HashMap<>();

    private PushServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        PushServer push = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("push server on " + push.baseUrl());
    }

    public static PushServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        PushServer push = new PushServer(http);
        http.createContext("/fcmbull/delaymsg", push::delayMessage);
        http.createContext("/fcmbull/pending", push::listPending);
        http.start();
        return push;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The pushes of token due at nowMs, removed from the pending list (each is delivered once). */
    public synchronized List<Map<String, String>> takeDue(String token, long nowMs) {
        List<Map<String, String>> due = new ArrayList<>();
        JSONArray list = pending.get(token);
        if (list == null) return due;
        JSONArray rest = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject push = list.optJSONObject(i);
            if (push == null) continue;
            if (push.optLong("pushtime", Long.MAX_VALUE) <= nowMs) {
                Map<String, String> data = new HashMap<>();
                data.put("id", String.valueOf(push.optInt("id", -1)));
                due.add(data);
            } else {
                rest.put(push);
            }
        }
        pending.put(token, rest);
        return due;
    }

    private void delayMessage(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "POST only");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JSONObject payload = new JSONObject(form(body).getOrDefault("data", ""));
            String token = payload.getString("token");
            JSONArray list = payload.getJSONArray("data");
            synchronized (this) {
                pending.put(token, list);
            }
            answer(exchange, 200, "success");
        } catch (JSONException e) {
            answer(exchange, 400, "bad request: " + e.getMessage());
        }
    }

    private void listPending(HttpExchange exchange) throws IOException {
        String token = form(exchange.getRequestURI().getRawQuery()).getOrDefault("token", "");
        JSONArray list;
        synchronized (this) {
            list = pending.getOrDefault(token, new JSONArray());
        }
        answer(exchange, 200, list.toString());
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
