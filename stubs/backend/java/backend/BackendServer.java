// Stand-in for the app's backend (a replacement server for tests and local runs): HTTP plumbing and public API.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final String base;
    private final State state;
    private final Api api;
    private final byte[] png;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Path dir = dir();
        state = new State(dir.resolve("seed.json"), base);
        png = Files.readAllBytes(dir.resolve("files/placeholder.png"));
        api = new Api(state);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** The folder of seed.json: system property backend.dir, else stubs/backend or the working directory. */
    private static Path dir() {
        String d = System.getProperty("backend.dir");
        if (d != null) return Paths.get(d);
        return Files.exists(Paths.get("stubs/backend/seed.json")) ? Paths.get("stubs/backend") : Paths.get(".");
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String lastCode(String mobile) {
        synchronized (state) {
            State.Code c = state.codes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    public void advanceClock(Duration d) {
        synchronized (state) {
            state.offset = state.offset.plus(d);
        }
    }

    public void setVersion(String version) {
        synchronized (state) {
            state.version = version;
        }
    }

    /** Serves no banners from now on. */
    public void clearBanners() {
        synchronized (state) {
            state.seed.banners.clear();
        }
    }

    public List<String> feedback(String mobile) {
        synchronized (state) {
            return new ArrayList<>(state.member(mobile).feedback);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        System.out.println("Backend listening on " + start(port).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/pages/") && path.endsWith(".html")) {
                String[] page;
                synchronized (state) {
                    page = state.pages.get(path.substring(7, path.length() - 5));
                }
                if (page == null) send(ex, 404, null, new byte[0]);
                else send(ex, 200, "text/html; charset=utf-8", html(page[0], page[1]));
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7), apk;
                synchronized (state) {
                    apk = "newtrip-" + state.version + ".apk";
                }
                if (name.equals(apk)) send(ex, 200, "application/vnd.android.package-archive", apk(apk));
                else if (name.endsWith(".png") && !name.contains("/")) send(ex, 200, "image/png", png);
                else send(ex, 404, null, new byte[0]);
            } else if (api.routes.containsKey(path)) {
                send(ex, 200, "application/json; charset=utf-8", call(ex, path).getBytes(StandardCharsets.UTF_8));
            } else send(ex, 404, null, new byte[0]);
        } catch (RuntimeException e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        }
    }

    private String call(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject json = null;
        try {
            if (body.startsWith("{")) json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        if (json != null) {
            for (Map.Entry<String, JsonElement> e : json.entrySet())
                if (!e.getValue().isJsonNull())
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else p.putAll(params(body));
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (state) {
            try {
                state.tick();
                Object data = api.routes.get(path).call(new Api.Req(p, state.tokens.get(ex.getRequestHeaders().getFirst("auths"))));
                out.put("returnCode", "100");
                out.put("returnMsg", "成功");
                out.put("returnData", data);
            } catch (Api.Fail f) {
                out.put("returnCode", f.code);
                out.put("returnMsg", f.getMessage());
                out.put("returnData", null);
            } catch (Exception e) {
                throw new IllegalStateException(path, e);
            }
        }
        System.out.println(ex.getRequestMethod() + " " + path + " " + p + " -> " + out.get("returnCode"));
        return gson.toJson(out);
    }

    private static Map<String, String> params(String s) {
        Map<String, String> p = new HashMap<>();
        if (s == null || s.isEmpty()) return p;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return p;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static byte[] html(String title, String text) {
        String t = esc(title), body = esc(text).replace("\n", "</p><p>");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h1>" + t + "</h1><p>" + body + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** 64 KB of bytes standing in for the update package of that name. */
    private static byte[] apk(String name) {
        byte[] b = new byte[64 * 1024];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + name.hashCode() >> 3);
        return b;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
