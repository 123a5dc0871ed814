/*
 * Stand-in for the news site's WordPress-style JSON API (the server behind the string resource baseUrl,
 * http://localhost:8089/). It answers on loopback every call the app makes (menu, homepage, full homepage with
 * slides, category posts by page, one post, related posts, static pages, live stream), plus placeholder images
 * under /images/ and the external-redirect page /ext/page.html. Every answer is computed at request time from
 * stubs/server/newsapi/news-data.json (categories, authors, tags, posts, sections); post dates are "now minus age".
 */
package newsapi;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class NewsApiServer {
    private static final String JSON = "application/json; charset=UTF-8";
    private static JsonObject data;
    private static byte[] png;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM (marked by a system property, which every class loader shares); its threads are daemons. */
    public static synchronized void start(final int port) {
        if (System.getProperty("newsapi.port") != null) return;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/newsapi/news-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) img.setRGB(x, y, 0x3A6EA5);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bytes);
            png = bytes.toByteArray();
            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
            server.createContext("/", NewsApiServer::handle);
            // The dispatcher thread inherits daemon status from the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("newsapi.port", String.valueOf(port));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            if (path.startsWith("/images/")) { send(ex, 200, "image/png", png); return; }
            if (path.equals("/ext/page.html")) { send(ex, 200, "text/html; charset=UTF-8", data.get("extPage").getAsString().getBytes(StandardCharsets.UTF_8)); return; }
            if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            JsonObject out = obj("status", "ok");
            switch (path) {
                case "/api/get_menu": out.add("menu", menu()); break;
                case "/api/get_homepage": homepage(out, "all".equals(q.get("display"))); break;
                case "/api/core/get_category_posts": out.add("posts", categoryPage(q.get("category_slug"), q.get("page"))); break;
                case "/api/get_post": {
                    JsonObject p = find(Integer.parseInt(q.containsKey("post_id") ? q.get("post_id") : q.get("id")));
                    if (p == null) { out.addProperty("status", "error"); out.addProperty("error", "Not found"); }
                    else out.add("post", post(p));
                    break;
                }
                case "/api/get_related_posts": related(out, Integer.parseInt(q.get("id"))); break;
                case "/api/get_staticpages": for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pages").entrySet()) out.add(e.getKey(), e.getValue()); break;
                case "/api/get_livestream": out.add("html_code", data.get("livestream")); break;
                default: send(ex, 404, JSON, json(obj("status", "error"))); return;
            }
            send(ex, 200, JSON, json(out));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, JSON, "{\"status\":\"error\"}".getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    private static JsonArray menu() {
        String site = data.get("site").getAsString();
        JsonArray menu = new JsonArray();
        JsonObject home = data.getAsJsonObject("home");
        menu.add(obj("id", home.get("id"), "label", home.get("label"), "url", site, "object_id", "0", "object_type", "custom", "parent_id", "0", "slug", ""));
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            int parent = c.get("parent").getAsInt();
            boolean live = c.has("live");
            menu.add(obj("id", 100 + c.get("id").getAsInt(), "label", c.get("title"), "url", site + c.get("slug").getAsString() + "/",
                    "object_id", live ? "0" : c.get("id").getAsString(), "object_type", live ? "custom" : "category",
                    "parent_id", parent == 0 ? "0" : String.valueOf(100 + parent), "slug", c.get("slug")));
        }
        return menu;
    }

    /** Builds an object from name, value pairs (values: JsonElement, Number, Boolean or text). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** display=homepage: one array per section and the number of sections; display=all: {"posts":[..]} per section and the slides. */
    private static void homepage(JsonObject out, boolean all) {
        if (!all) out.addProperty("home_sections", data.getAsJsonArray("sections").size());
        for (JsonElement s : data.getAsJsonArray("sections")) {
            JsonArray posts = new JsonArray();
            for (JsonObject p : sorted()) if (p.getAsJsonArray("sections").contains(s)) posts.add(post(p));
            out.add(s.getAsString(), all ? obj("posts", posts) : posts);
        }
        if (!all) return;
        JsonArray slides = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("slides")) {
            JsonObject p = post(find(id.getAsInt()));
            JsonArray images = new JsonArray();
            for (JsonElement a : p.getAsJsonArray("attachments")) {
                JsonObject att = a.getAsJsonObject(), im = att.deepCopy();
                im.add("parent", p.get("id"));
                im.add("description", att.get("caption"));
                im.addProperty("is_default", images.size() == 0);
                images.add(im);
            }
            slides.add(obj("id", p.get("id"), "title", p.get("title"), "description", p.get("excerpt"), "short_description", p.get("title_plain"),
                    "comment_count", p.get("comment_count"), "date_gmt", p.get("date"), "date", p.get("date"), "permalink", p.get("url"), "images", images));
        }
        out.add("slides", slides);
    }

    private static JsonArray categoryPage(String slug, String page) {
        int size = data.get("pageSize").getAsInt(), n = page == null ? 1 : Integer.parseInt(page);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : sorted()) if (slug != null && p.getAsJsonArray("cats").contains(new JsonPrimitive(slug))) list.add(p);
        JsonArray posts = new JsonArray();
        for (int i = (n - 1) * size; i >= 0 && i < Math.min(list.size(), n * size); i++) posts.add(post(list.get(i)));
        return posts;
    }

    private static void related(JsonObject out, int id) {
        JsonObject me = find(id);
        if (me == null) return;
        int k = 0;
        for (JsonObject p : sorted()) {
            if (p == me) continue;
            for (JsonElement c : p.getAsJsonArray("cats"))
                if (me.getAsJsonArray("cats").contains(c)) { out.add(String.valueOf(k++), post(p)); break; }
        }
    }

    private static List<JsonObject> sorted() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("posts")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingInt(p -> p.get("age").getAsInt()));
        return list;
    }

    private static JsonObject find(int id) {
        for (JsonElement e : data.getAsJsonArray("posts")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject byKey(String array, String key, JsonElement value) {
        for (JsonElement e : data.getAsJsonArray(array)) if (e.getAsJsonObject().get(key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The full post object, with every field the app's parsers read. */
    private static JsonObject post(JsonObject d) {
        String base = data.get("base").getAsString(), site = data.get("site").getAsString();
        int id = d.get("id").getAsInt();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = fmt.format(new Date(System.currentTimeMillis() - d.get("age").getAsLong() * 60000L));
        JsonArray body = d.getAsJsonArray("body");
        List<String> html = new ArrayList<>();
        for (int i = 0; i < body.size(); i++) {
            html.add("<p>" + body.get(i).getAsString() + "</p>");
            if (i == 0 && d.has("img")) html.add("<p><img src=\"" + base + "images/body-" + id + ".png\" alt=\"" + d.get("img").getAsString() + "\" /></p>");
        }
        if (d.has("embed")) html.add("<div class=\"embed\"><iframe src=\"https://www.youtube.com/embed/" + d.get("embed").getAsString() + "\"></iframe></div>");
        JsonObject p = obj("id", id, "title", d.get("title"), "title_plain", d.get("title"), "slug", "news-" + id, "type", "post", "status", "publish",
                "url", site + d.getAsJsonArray("cats").get(0).getAsString() + "/news-" + id + "/", "content", String.join("\n", html),
                "excerpt", "<p>" + body.get(0).getAsString() + "</p>\n", "date", date, "modified", date, "comment_status", "open");
        if (d.has("ext")) { p.addProperty("external_recirect", "Yes"); p.addProperty("external_url", base + d.get("ext").getAsString()); }
        JsonArray cats = new JsonArray(), tags = new JsonArray(), atts = new JsonArray(), comments = new JsonArray();
        for (JsonElement s : d.getAsJsonArray("cats")) {
            JsonObject c = byKey("categories", "slug", s);
            cats.add(obj("id", c.get("id"), "slug", s, "title", c.get("title"), "post_count", count("cats", s), "parent", c.get("parent")));
        }
        for (JsonElement s : d.getAsJsonArray("tags")) {
            JsonObject o = byKey("tags", "slug", s).deepCopy();
            o.addProperty("post_count", count("tags", s));
            tags.add(o);
        }
        JsonObject a = byKey("authors", "id", d.get("author"));
        String name = a.get("first").getAsString() + " " + a.get("last").getAsString();
        p.add("author", obj("id", a.get("id"), "slug", a.get("slug"), "name", name, "first_name", a.get("first"), "last_name", a.get("last"),
                "nickname", name, "url", site + "author/" + a.get("slug").getAsString() + "/"));
        for (int k = 1; k <= (d.has("att") ? d.get("att").getAsInt() : 1); k++) {
            String img = base + "images/p" + id + "-" + k;
            atts.add(obj("id", id * 10 + k, "slug", "image-" + id + "-" + k, "url", img + ".png", "caption", d.get("title"), "mime_type", "image/png",
                    "title", "image-" + id + "-" + k, "images", obj("large", obj("url", img + "-large.png"))));
        }
        JsonArray cs = d.getAsJsonArray("comments");
        for (int k = 0; k < cs.size(); k++) {
            JsonArray c = cs.get(k).getAsJsonArray();
            comments.add(obj("id", id * 100 + k + 1, "content", "<p>" + c.get(1).getAsString() + "</p>\n",
                    "parent", c.size() > 2 ? id * 100 + c.get(2).getAsInt() : 0, "name", c.get(0), "date", date, "url", ""));
        }
        p.add("categories", cats);
        p.add("tags", tags);
        p.add("attachments", atts);
        p.add("comments", comments);
        p.addProperty("comment_count", comments.size());
        p.add("custom_fields", new JsonObject());
        return p;
    }

    private static int count(String field, JsonElement slug) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("posts")) if (e.getAsJsonObject().getAsJsonArray(field).contains(slug)) n++;
        return n;
    }

    private static byte[] json(JsonObject o) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
