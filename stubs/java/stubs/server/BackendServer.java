// 后台替身：stands in for the app's backend server, which can't be had. A small HTTP server (the JDK's HttpServer):
// POST <base><x>Phone.action with form fields method=<m>&content=<request JSON> answers {"method":m,"content":"<reply JSON>"};
// GET /files/<name>, /picture/<code>.png and /download/houseworkhelper.apk serve the placeholder files.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class BackendServer {
    public final Store store;
    private final HttpServer http;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with fresh state from /backend.json. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer s = new BackendServer(http, Store.load());
            http.createContext("/", s::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    public void setVersion(String v) {
        synchronized (store) { store.apk_version = v; }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith(".action")) {
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String action = path.substring(path.lastIndexOf('/') + 1, path.length() - ".action".length());
                String method = form.getOrDefault("method", "");
                JsonElement q = JsonParser.parseString(form.getOrDefault("content", "{}"));
                Object out;
                synchronized (store) {
                    out = store.call(action, method, q.isJsonObject() ? q.getAsJsonObject() : new JsonObject(), base);
                }
                if (out == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", ("no operation " + action + "/" + method).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("method", method);
                reply.addProperty("content", Store.GSON.toJson(out));
                send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod())) {
                String res = path.startsWith("/files/") ? path : path.startsWith("/picture/") ? "/files" + path
                        : path.equals("/download/houseworkhelper.apk") ? "/files/houseworkhelper.apk" : null;
                try (InputStream in = res == null || res.contains("..") ? null : BackendServer.class.getResourceAsStream(res)) {
                    if (in == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, res.endsWith(".png") ? "image/png"
                            : res.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", in.readAllBytes());
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> r = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Port from args[0] or -Dbackend.port, default 8080. */
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }
}
