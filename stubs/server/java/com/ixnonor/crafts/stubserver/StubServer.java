// A stand-in for the app's content servers (home feed, languages, articles, splash promo,
// premium ids, text-to-speech, book lists, videos), which can't be reached here. A small plain-HTTP server on
// http://127.0.0.1:18080/ that answers the requests the app makes, computed from the data set in
// stubs/server/data/ (folder overridable with -Dstubserver.data=<dir>). The addresses the app
// fetches from are the settings in src/main/res/values/urls.xml and ApiService's base URLs.
// It reads and writes JSON with Gson, so it runs on the project's test class path: the tests and
// the README's start command (mvn -q test-compile exec:exec@start) start it with
// StubServer.ensureStarted(); by hand, from the project root after mvn test-compile, with
//   java -cp target/test-classes:<gson-2.10.1.jar> com.ixnonor.crafts.stubserver.StubServer
package com.ixnonor.crafts.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int PORT = 18080;
    static final String BASE = "http://127.0.0.1:" + PORT;
    private static final String JSON = "application/json; charset=utf-8";
    private static final String ME = "StubServer";
    private static final int BOOKS_PAGE = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static HttpServer server;

    private StubServer() {
    }

    /** Starts the server once; a no-op when it (or another instance of it) already listens. */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
        } catch (BindException e) {
            // Another instance (e.g. one started by another test class loader) is fine.
            if (!isRunningElsewhere()) {
                throw new IllegalStateException("port " + PORT + " is taken by something else", e);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println(ME + " on " + BASE + "/ serving " + dataDir());
        Thread.currentThread().join();
    }

    private static boolean isRunningElsewhere() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + "/ping").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return ME.equals(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data")).toAbsolutePath();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", new byte[0]);
            } else if (path.equals("/home.php")) {
                home(ex, q);
            } else if (path.startsWith("/languages/")) {
                languages(ex, path.substring("/languages/".length()));
            } else if (path.equals("/articles.php")) {
                articlePage(ex, q);
            } else if (path.equals("/otherapps/videoFeeds/article_json.php")) {
                articleJson(ex, q);
            } else if (path.equals("/splash.php")) {
                splash(ex, q);
            } else if (path.equals("/RIA/grid.php")) {
                grid(ex, q);
            } else if (path.equals("/videos.php")) {
                videos(ex, q);
            } else if (path.equals("/book-summaries-console/get-books-api.php")) {
                books(ex, q);
            } else if (path.equals("/texttospeech/convert-article-to-audio.php")) {
                audioUrl(ex, q);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", Files.readAllBytes(dataDir().resolve("placeholder.png")));
            } else if (path.equals("/audio/silence.wav")) {
                send(ex, 200, "audio/wav", Files.readAllBytes(dataDir().resolve("audio/silence.wav")));
            } else if (path.equals("/ping")) {
                send(ex, 200, "text/plain", ME.getBytes(StandardCharsets.UTF_8));
            } else {
                notFound(ex);
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchFileException e) {
            send(ex, 500, "text/plain", ("missing data file " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** ?versionCode=… → the category list; ?lurl=<category> → {"tiles":[…]} of that category. */
    private static void home(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonArray categories = read("home.json").getAsJsonArray();
        String lurl = q.get("lurl");
        if (lurl == null) {
            JsonArray out = new JsonArray();
            for (JsonElement c : categories) {
                JsonObject entry = c.getAsJsonObject().deepCopy();
                entry.remove("tiles");
                out.add(entry);
            }
            sendJson(ex, out);
            return;
        }
        JsonElement tiles = new JsonArray();
        for (JsonElement c : categories) {
            if (isText(c.getAsJsonObject().get("category"), lurl)) {
                tiles = c.getAsJsonObject().get("tiles");
            }
        }
        sendJson(ex, single("tiles", tiles));
    }

    /** /languages/<package>?… → {"languages":[…]} for that app; unknown app → 404. */
    private static void languages(HttpExchange ex, String packageName) throws IOException {
        JsonElement languages = read("languages.json").getAsJsonObject().get(packageName);
        if (languages == null || languages.isJsonNull()) {
            notFound(ex);
        } else {
            sendJson(ex, single("languages", languages));
        }
    }

    /** ?page=<n>&num=<size> → that page of the article list (page 1 first). */
    private static void articlePage(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonArray articles = read("articles.json").getAsJsonArray();
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int num = Integer.parseInt(q.getOrDefault("num", "60"));
        if (page < 1 || num < 1) {
            throw new IllegalArgumentException("page and num start at 1");
        }
        long from = Math.min((long) (page - 1) * num, articles.size());
        JsonArray out = new JsonArray();
        for (long i = from; i < Math.min(from + num, articles.size()); i++) {
            out.add(articles.get((int) i));
        }
        sendJson(ex, out);
    }

    /** No id → all articles; ?id=<id> → [that article] or []; ?url=<link> → {"decsription":[…]}. */
    private static void articleJson(HttpExchange ex, Map<String, String> q) throws IOException {
        if (q.containsKey("url")) {
            JsonObject article = articleByUrl(q.get("url"));
            if (article == null) {
                notFound(ex);
            } else {
                sendJson(ex, single("decsription", article.get("decsription")));
            }
            return;
        }
        JsonArray articles = read("articles.json").getAsJsonArray();
        String id = q.get("id");
        if (id == null || id.isEmpty()) {
            sendJson(ex, articles);
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement a : articles) {
            JsonElement aid = a.getAsJsonObject().get("id");
            if (aid != null && aid.isJsonPrimitive() && id.equals(aid.getAsString())) {
                out.add(a);
            }
        }
        sendJson(ex, out);
    }

    /** ?tag=<tag> → [the videos that carry the tag]; no tag → all videos. */
    private static void videos(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonPrimitive tag = q.containsKey("tag") ? new JsonPrimitive(q.get("tag")) : null;
        JsonArray out = new JsonArray();
        for (JsonElement v : read("videos.json").getAsJsonArray()) {
            JsonElement tags = v.getAsJsonObject().get("tags");
            if (tag == null || (tags != null && tags.isJsonArray() && tags.getAsJsonArray().contains(tag))) {
                out.add(v);
            }
        }
        sendJson(ex, out);
    }

    /** ?page=<n>&type=<type>&lang=<lang> → {"books":[…]}: that page of the books of that type and language. */
    private static void books(HttpExchange ex, Map<String, String> q) throws IOException {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        if (page < 1) {
            throw new IllegalArgumentException("page starts at 1");
        }
        JsonArray matching = new JsonArray();
        for (JsonElement b : read("books.json").getAsJsonArray()) {
            JsonObject book = b.getAsJsonObject();
            if (isText(book.get("type"), q.get("type")) && isText(book.get("lang"), q.get("lang"))) {
                matching.add(book);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * BOOKS_PAGE; i < Math.min(page * BOOKS_PAGE, matching.size()); i++) {
            out.add(matching.get(i));
        }
        sendJson(ex, single("books", out));
    }

    /** Needs the "bolton" header; → {"splashes":[…]} for the page named by ?apppage=. */
    private static void splash(HttpExchange ex, Map<String, String> q) throws IOException {
        String token = ex.getRequestHeaders().getFirst("bolton");
        if (token == null || token.isEmpty()) {
            send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement s : read("splashes.json").getAsJsonArray()) {
            JsonElement page = s.getAsJsonObject().get("page");
            if (page == null || page.isJsonNull() || isText(page, q.get("apppage"))) {
                out.add(s);
            }
        }
        sendJson(ex, single("splashes", out));
    }

    /** ?…&account=<name> → that account's premium product ids and onboarding flags; unknown → 404. */
    private static void grid(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonElement account = read("grid.json").getAsJsonObject().get(q.get("account"));
        if (account == null || account.isJsonNull()) {
            notFound(ex);
        } else {
            sendJson(ex, account);
        }
    }

    /** ?url=<article link>&… → {"audio_url": <the recording of that article>}; unknown → 404. */
    private static void audioUrl(HttpExchange ex, Map<String, String> q) throws IOException {
        if (articleByUrl(q.get("url")) == null) {
            notFound(ex);
        } else {
            sendJson(ex, single("audio_url", new JsonPrimitive(BASE + "/audio/silence.wav")));
        }
    }

    private static JsonObject articleByUrl(String url) throws IOException {
        for (JsonElement a : read("articles.json").getAsJsonArray()) {
            if (isText(a.getAsJsonObject().get("url"), url)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether value is a JSON string equal to text (a null text matches nothing). */
    private static boolean isText(JsonElement value, String text) {
        return text != null && new JsonPrimitive(text).equals(value);
    }

    private static JsonObject single(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                q.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, JsonElement value) throws IOException {
        // the bundled pages (file://) read the feeds too
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        send(ex, 200, JSON, GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JsonElement read(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir().resolve(file)), StandardCharsets.UTF_8));
    }
}
