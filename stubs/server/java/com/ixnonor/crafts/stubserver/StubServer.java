// A stand-in for the app's content servers (home feed, languages, articles, splash promo,
// premium ids, text-to-speech), which can't be reached here. A small plain-HTTP server on
// http://127.0.0.1:18080/ that answers the requests the app makes, computed from the data set in
// stubs/server/data/ (folder overridable with -Dstubserver.data=<dir>). The addresses the app
// fetches from are the settings in src/main/res/values/urls.xml and ApiService's base URLs.
// Start it from the project root with:
//   java stubs/server/java/com/ixnonor/crafts/stubserver/StubServer.java
// or from a test with StubServer.ensureStarted(). Needs only the JDK.
package com.ixnonor.crafts.stubserver;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int PORT = 18080;
    static final String BASE = "http://127.0.0.1:" + PORT;
    private static final String JSON = "application/json; charset=utf-8";
    private static final String ME = "StubServer";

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
        List<Object> categories = list("home.json");
        String lurl = q.get("lurl");
        if (lurl == null) {
            List<Object> out = new ArrayList<>();
            for (Object c : categories) {
                Map<String, Object> entry = new LinkedHashMap<>(map(c));
                entry.remove("tiles");
                out.add(entry);
            }
            sendJson(ex, out);
            return;
        }
        Object tiles = Collections.emptyList();
        for (Object c : categories) {
            if (lurl.equals(map(c).get("category"))) {
                tiles = map(c).get("tiles");
            }
        }
        sendJson(ex, Collections.singletonMap("tiles", tiles));
    }

    /** /languages/<package>?… → {"languages":[…]} for that app; unknown app → 404. */
    private static void languages(HttpExchange ex, String packageName) throws IOException {
        Object languages = map(read("languages.json")).get(packageName);
        if (languages == null) {
            notFound(ex);
        } else {
            sendJson(ex, Collections.singletonMap("languages", languages));
        }
    }

    /** ?page=<n>&num=<size> → that page of the article list (page 1 first). */
    private static void articlePage(HttpExchange ex, Map<String, String> q) throws IOException {
        List<Object> articles = list("articles.json");
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int num = Integer.parseInt(q.getOrDefault("num", "60"));
        if (page < 1 || num < 1) {
            throw new IllegalArgumentException("page and num start at 1");
        }
        long from = Math.min((long) (page - 1) * num, articles.size());
        sendJson(ex, articles.subList((int) from, (int) Math.min(from + num, articles.size())));
    }

    /** No id → all articles; ?id=<id> → [that article] or []; ?url=<link> → {"decsription":[…]}. */
    private static void articleJson(HttpExchange ex, Map<String, String> q) throws IOException {
        if (q.containsKey("url")) {
            Map<String, Object> article = articleByUrl(q.get("url"));
            if (article == null) {
                notFound(ex);
            } else {
                sendJson(ex, Collections.singletonMap("decsription", article.get("decsription")));
            }
            return;
        }
        List<Object> articles = list("articles.json");
        String id = q.get("id");
        if (id == null || id.isEmpty()) {
            sendJson(ex, articles);
            return;
        }
        List<Object> out = new ArrayList<>();
        for (Object a : articles) {
            if (id.equals(String.valueOf(map(a).get("id")))) {
                out.add(a);
            }
        }
        sendJson(ex, out);
    }

    /** Needs the "bolton" header; → {"splashes":[…]} for the page named by ?apppage=. */
    private static void splash(HttpExchange ex, Map<String, String> q) throws IOException {
        String token = ex.getRequestHeaders().getFirst("bolton");
        if (token == null || token.isEmpty()) {
            send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        List<Object> out = new ArrayList<>();
        for (Object s : list("splashes.json")) {
            Object page = map(s).get("page");
            if (page == null || page.equals(q.get("apppage"))) {
                out.add(s);
            }
        }
        sendJson(ex, Collections.singletonMap("splashes", out));
    }

    /** ?…&account=<name> → that account's premium product ids and onboarding flags; unknown → 404. */
    private static void grid(HttpExchange ex, Map<String, String> q) throws IOException {
        Object account = map(read("grid.json")).get(q.get("account"));
        if (account == null) {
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
            sendJson(ex, Collections.singletonMap("audio_url", BASE + "/audio/silence.wav"));
        }
    }

    private static Map<String, Object> articleByUrl(String url) throws IOException {
        for (Object a : list("articles.json")) {
            if (url != null && url.equals(map(a).get("url"))) {
                return map(a);
            }
        }
        return null;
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

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, JSON, write(value, new StringBuilder()).toString().getBytes(StandardCharsets.UTF_8));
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

    // A minimal JSON reader/writer for the data files (objects → LinkedHashMap, arrays → List,
    // numbers → Long or Double), so the server runs on the bare JDK.

    private static Object read(String file) throws IOException {
        String s = new String(Files.readAllBytes(dataDir().resolve(file)), StandardCharsets.UTF_8);
        int[] at = {0};
        Object value = value(s, at);
        if (skip(s, at) < s.length()) {
            throw new IOException(file + ": text after the JSON value at " + at[0]);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(String file) throws IOException {
        return (List<Object>) read(file);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    private static int skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
        return at[0];
    }

    private static Object value(String s, int[] at) throws IOException {
        char c = s.charAt(skip(s, at));
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            at[0]++;
            if (s.charAt(skip(s, at)) != (object ? '}' : ']')) {
                do {
                    if (object) {
                        String key = (String) value(s, at);
                        if (s.charAt(skip(s, at)) != ':') {
                            throw new IOException("':' expected at " + at[0]);
                        }
                        at[0]++;
                        m.put(key, value(s, at));
                    } else {
                        l.add(value(s, at));
                    }
                    c = s.charAt(skip(s, at));
                    at[0]++;
                } while (c == ',');
                if (c != (object ? '}' : ']')) {
                    throw new IOException("',' or end expected at " + (at[0] - 1));
                }
            } else {
                at[0]++;
            }
            return object ? m : l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            at[0]++;
            while ((c = s.charAt(at[0]++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(at[0]++);
                    switch (c) {
                        case 'n': c = '\n'; break;
                        case 't': c = '\t'; break;
                        case 'r': c = '\r'; break;
                        case 'b': c = '\b'; break;
                        case 'f': c = '\f'; break;
                        case 'u': c = (char) Integer.parseInt(s.substring(at[0], at[0] += 4), 16); break;
                        default: break;
                    }
                }
                b.append(c);
            }
            return b.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && "+-.0123456789eEtruefalsn".indexOf(s.charAt(at[0])) >= 0) {
            at[0]++;
        }
        String word = s.substring(start, at[0]);
        switch (word) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return null;
            default:
                try {
                    return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
                } catch (NumberFormatException e) {
                    throw new IOException("bad JSON value at " + start);
                }
        }
    }

    private static StringBuilder write(Object v, StringBuilder out) {
        if (v instanceof Map) {
            out.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                write(String.valueOf(e.getKey()), out.append(sep)).append(':');
                write(e.getValue(), out);
                sep = ",";
            }
            return out.append('}');
        }
        if (v instanceof List) {
            out.append('[');
            String sep = "";
            for (Object item : (List<?>) v) {
                write(item, out.append(sep));
                sep = ",";
            }
            return out.append(']');
        }
        if (v instanceof String) {
            out.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            return out.append('"');
        }
        return out.append(v);
    }
}
