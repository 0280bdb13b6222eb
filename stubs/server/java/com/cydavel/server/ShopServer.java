// Stand-in for the shop's server: HTTP plumbing, sessions, state, images and web pages.
package com.cydavel.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    static final String ROOT = "/agl_community/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface H { Object h(Req q) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        HttpExchange x;
        JsonObject me;
        String next;
        String p(String k) { String v = p.get(k); return v == null || v.isEmpty() ? null : v; }
        String need(String k) { String v = p(k); if (v == null) throw new Fail(300, "缺少参数" + k); return v; }
        int i(String k, int def) { try { return Integer.parseInt(p(k)); } catch (Exception e) { return def; } }
    }

    private record Route(boolean login, H h) {}

    final JsonObject db;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, JsonArray> pending = new HashMap<>();
    final LinkedList<String> recent = new LinkedList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private int seq = 100;

    public static ShopServer start(int port) throws IOException { return new ShopServer(port); }

    private ShopServer(int port) throws IOException {
        db = seed();
        recent.addAll(db.getAsJsonObject("searches").keySet());
        uploads.put("tea.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        Routes.install(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://" + http.getAddress().getHostString() + ":" + port(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.getInteger("server.port", 8080)).baseUrl());
    }

    static JsonObject seed() throws IOException {
        try (Reader r = new InputStreamReader(ShopServer.class.getResourceAsStream("/seed.json"), UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
    }

    void on(String path, boolean login, H h) { routes.put(path, new Route(login, h)); }

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), rest = path.startsWith(ROOT) ? path.substring(ROOT.length()) : "";
            if (rest.startsWith("img/")) { send(x, 200, "image/png", png(rest.substring(4))); return; }
            if (rest.startsWith("upload/")) {
                byte[] b;
                synchronized (this) { b = uploads.get(rest.substring(7)); }
                if (b == null) send(x, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(x, 200, rest.endsWith(".png") ? "image/png" : rest.endsWith(".mp4") ? "video/mp4" : "image/jpeg", b);
                return;
            }
            Req q = parse(x);
            if (rest.startsWith("m/html/") && rest.endsWith(".html")) {
                String query = x.getRequestURI().getQuery();
                send(x, 200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(path)
                        + "</title></head><body><h3>" + esc(path) + "</h3><p>" + esc(query == null ? "" : query) + "</p></body></html>").getBytes(UTF_8));
                return;
            }
            Route rt = routes.get(rest);
            if (rt == null) { send(x, 404, "text/plain", "not found".getBytes(UTF_8)); return; }
            JsonObject reply = new JsonObject(), other = new JsonObject();
            reply.add("other", other);
            String text = null, json = null;
            synchronized (this) {
                q.me = member(x, q);
                try {
                    if (rt.login && q.me == null) throw new Fail(401, "请先登录");
                    Object data = rt.h.h(q);
                    other.addProperty("code", 200);
                    other.addProperty("message", "成功");
                    if (q.next != null) other.addProperty("next", q.next);
                    if (data instanceof String) text = (String) data;
                    else if (data != null) reply.add("data", (JsonElement) data);
                } catch (Fail f) {
                    other.addProperty("code", f.code);
                    other.addProperty("message", f.getMessage());
                }
                if (text == null || other.get("code").getAsInt() != 200) json = GSON.toJson(reply); // under the lock: the reply may hold live state
            }
            if (json == null) send(x, 200, "text/plain;charset=UTF-8", text.getBytes(UTF_8));
            else send(x, 200, "application/json;charset=UTF-8", json.getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) { out.write(body); }
    }

    private static Req parse(HttpExchange x) throws IOException {
        Req q = new Req();
        q.x = x;
        form(q.p, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            String b = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b))) {
                int h = part.indexOf("\r\n\r\n");
                String name = h < 0 ? null : attr(part.substring(0, h), "name");
                if (name == null) continue;
                String c = part.substring(h + 4), fn = attr(part.substring(0, h), "filename");
                byte[] bytes = (c.endsWith("\r\n") ? c.substring(0, c.length() - 2) : c).getBytes(ISO_8859_1);
                if (fn != null) q.files.put(name, bytes);
                q.p.put(name, fn != null ? fn : new String(bytes, UTF_8));
            }
        } else if (body.length > 0) form(q.p, new String(body, UTF_8));
        return q;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(Map<String, String> m, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private JsonObject member(HttpExchange x, Req q) {
        String id = q.p("token") == null ? null : sessions.get(q.p("token")), cookie = x.getRequestHeaders().getFirst("Cookie");
        if (cookie != null)
            for (String c : cookie.split(";")) if (id == null && c.trim().startsWith("JSESSIONID=")) id = sessions.get(c.trim().substring(11));
        return id == null ? null : find("members", id);
    }

    String login(HttpExchange x, JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(m, "id"));
        x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
        return token;
    }

    // ---- state helpers ----
    JsonArray a(String k) { return db.getAsJsonArray(k); }

    List<JsonObject> all(String k, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a(k)) if (f.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String k, String id) {
        for (JsonElement e : a(k)) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject must(String k, String id, String what) {
        JsonObject o = id == null ? null : find(k, id);
        if (o == null) throw new Fail(300, what + "不存在");
        return o;
    }

    String newId() { return String.valueOf(++seq); }

    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsString());
        return out;
    }

    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static <T> JsonArray map(Iterable<T> c, Function<T, ?> f) { JsonArray r = new JsonArray(); c.forEach(t -> r.add(GSON.toJsonTree(f.apply(t)))); return r; }

    List<JsonObject> list(String k) { return all(k, o -> true); }

    String img(String name) {
        return name == null ? null : baseUrl() + ROOT + (name.contains("/") ? name : "img/" + name + ".png");
    }

    String page(String name, String query) { return baseUrl() + ROOT + "m/html/" + name + ".html?" + query; }

    String store(String prefix, Req q) {
        byte[] b = q.files.get("file");
        if (b == null || b.length == 0) throw new Fail(300, "请选择图片");
        String fn = q.p.get("file"), ext = fn != null && fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
        String name = prefix + "_" + newId() + ext.toLowerCase(Locale.ROOT);
        uploads.put(name, b);
        return "upload/" + name;
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** One solid colour per image name: the first two bytes of the name's MD5 pick the hue and one of four brightnesses. */
    private static byte[] png(String name) {
        try {
            BufferedImage im = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(name.getBytes(UTF_8));
            int rgb = Color.HSBtoRGB((md5[0] & 0xff) / 256f, 0.6f, 0.55f + 0.15f * (md5[1] & 3));
            for (int y = 0; y < 8; y++) for (int x = 0; x < 8; x++) im.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
