package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API server (and the push servers), which can't be had here: a plain HTTP
 * server on 127.0.0.1 that keeps its state in memory, seeded from the JSON files of stubs/data. Each area
 * installs its paths (see the *Api classes beside this one); every request is kept in {@link #log}.
 */
public final class ApiServer {
    /** The port the app's settings point at by default (see ImageUrlBuilder.baseUrl). */
    public static final int DEFAULT_PORT = Integer.getInteger("stub.port", 18090);

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The body as a JSON object (an empty one when there is none). */
        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** The body as form fields (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            return parseQuery(body);
        }
    }

    public interface Handler {
        /** Returns a JsonElement, a String (sent as is) or any object (sent as JSON). */
        Object handle(Request request) throws Exception;
    }

    private static ApiServer running;

    public final JsonObject data;
    public final List<Request> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public ApiServer(JsonObject data) {
        this.data = data;
        MainApi.install(this);
        PushReceiverApi.install(this);
        WebApi.install(this);
        BarcodeApi.install(this);
        PushSdkApi.install(this);
        ShortsApi.install(this);
    }

    /** Starts the server once per process on 127.0.0.1:DEFAULT_PORT and returns it. */
    public static synchronized ApiServer startDefault() throws IOException {
        if (running == null) {
            ApiServer s = new ApiServer(loadData());
            s.start(DEFAULT_PORT);
            running = s;
        }
        return running;
    }

    /** The top-level keys of every stubs/data/*.json (or the folder named by stub.data), merged. */
    public static JsonObject loadData() throws IOException {
        JsonObject data = new JsonObject();
        Path dir = Paths.get(System.getProperty("stub.data", "stubs/data"));
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
                }
            }
        }
        return data;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The requests received on a path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (log) {
            for (Request r : log) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = ex.getRequestURI().getPath();
        Request req = new Request(ex.getRequestMethod(), path, parseQuery(ex.getRequestURI().getRawQuery()), body);
        log.add(req);
        Handler h = routes.get(path);
        int status = 200;
        String out;
        String type = "application/json; charset=utf-8";
        try {
            if (h == null) {
                status = 404;
                out = "{\"message\":\"no such path\"}";
            } else {
                Object result;
                synchronized (this) {
                    result = h.handle(req);
                }
                if (result instanceof byte[]) {
                    send(ex, 200, "application/octet-stream", (byte[]) result);
                    return;
                }
                out = result instanceof String ? (String) result
                        : result instanceof JsonElement ? result.toString() : gson.toJson(result);
            }
        } catch (Exception e) {
            status = 500;
            out = "{\"message\":" + gson.toJson(String.valueOf(e)) + "}";
        }
        send(ex, status, type, out.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Runs the server alone until killed: java ... stubserver.ApiServer */
    public static void main(String[] args) throws Exception {
        startDefault();
        System.out.println("API stub on http://127.0.0.1:" + DEFAULT_PORT);
        Thread.currentThread().join();
    }
}
