// Stand-in for the app's API server, which is not to be had: a small working replacement on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the endpoints the app calls by name. Each endpoint is registered with its HTTP method;
 * getconfiguration answers the configuration from data.json with a request map that points every
 * registered endpoint back at this server. Requests are kept in {@link #calls} so a caller can see
 * what reached the server.
 */
public final class ApiServer {

    /** One endpoint: answers a call with an object that is sent as JSON. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** One request: its endpoint name, method and parameters (query, form or multipart). */
    public static final class Call {
        public final String name;
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(String name, String method) {
            this.name = name;
            this.method = method;
        }

        public String param(String key) {
            return params.get(key);
        }

        public int intParam(String key, int fallback) {
            String value = params.get(key);
            try {
                return value == null ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** Thrown by an endpoint to answer {"error": {...}} with the given message. */
    public static final class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> methods = new LinkedHashMap<>();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final HttpServer http;

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        register("GET", "getconfiguration", this::configuration);
        Endpoints.registerAll(this);
    }

    /** Starts the server on 127.0.0.1 at the given port (0 takes a free one). */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http, Store.load());
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The host the app's settings take: address and port. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void register(String method, String name, Endpoint endpoint) {
        methods.put(name, method);
        endpoints.put(name, endpoint);
    }

    /** The endpoint registered under the name, or null: a later group may wrap an earlier one's. */
    public Endpoint endpoint(String name) {
        return endpoints.get(name);
    }

    /** The calls that reached the named endpoint, oldest first. */
    public List<Call> callsTo(String name) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.name.equals(name)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    /**
     * The user signed in with the call's auth_token (a "sessions" entry: auth_token, user_id), or
     * null for a guest.
     */
    public JsonObject user(Call call) {
        String token = call.param("auth_token");
        JsonObject session = token == null ? null : store.find("sessions", "auth_token", token);
        return session == null ? null : store.find("users", session.get("user_id").getAsString());
    }

    private JsonObject configuration(Call call) {
        JsonObject config = store.configuration();
        JsonObject user = user(call);
        if (user != null) {
            // The app restores the signed-in user from the configuration's first object.
            JsonArray objects = new JsonArray();
            objects.add(Store.out(user));
            config.add("objects", objects);
        }
        // A TV (its screen, 960x540dp, is "large") gets each section laid out for TV, as data/tv.json's is.
        if ("large".equals(call.param("device_type"))) {
            config.getAsJsonArray("sections").forEach(section -> section.getAsJsonObject().addProperty("layout_only", true));
        }
        // A request the data declares (with its parameters or file_parameters) keeps what it declares.
        JsonObject declared = config.has("requests") ? config.getAsJsonObject("requests") : new JsonObject();
        JsonObject requests = new JsonObject();
        for (Map.Entry<String, String> entry : methods.entrySet()) {
            JsonObject request = declared.has(entry.getKey()) ? declared.getAsJsonObject(entry.getKey()) : new JsonObject();
            request.addProperty("method", entry.getValue());
            request.addProperty("endpoint", entry.getKey());
            requests.add(entry.getKey(), request);
        }
        config.add("requests", requests);
        return config;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/") ? path.substring(1) : path;
        Call call = new Call(name, exchange.getRequestMethod());
        readQuery(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.read(body, type, call);
        } else if (body.length > 0) {
            readQuery(new String(body, StandardCharsets.UTF_8), call.params);
        }
        calls.add(call);

        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        Object answer;
        if (endpoint == null) {
            status = 404;
            answer = error(404, "no such endpoint: " + name);
        } else {
            try {
                synchronized (store) {
                    answer = endpoint.handle(call);
                }
            } catch (Failure failure) {
                answer = error(400, failure.getMessage());
            } catch (Exception e) {
                status = 500;
                answer = error(500, String.valueOf(e));
            }
        }
        // Media URLs in the data name this server as "{server}".
        byte[] out = (answer instanceof byte[]) ? (byte[]) answer
                : GSON.toJson(answer).replace("{server}", "http://" + host()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    static void readQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
