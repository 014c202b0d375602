// The replacement server standing in for the app's backend: it serves every *.example call of the
// app on 127.0.0.1:80 (and its https calls on :443) from state kept in memory, seeded from
// stubs/server/seed.json. Area handlers live in NewsCalls, UserCalls and ExamCalls.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json;charset=UTF-8";

    // State, always used under the class lock. Reseeded by reset().
    static JsonObject seed;
    static final Map<String, JsonObject> users = new LinkedHashMap<>();          // userCode -> user
    static final List<JsonObject> orgs = new ArrayList<>();
    static final List<JsonObject> notices = new ArrayList<>();                   // newest first
    static final List<JsonObject> news = new ArrayList<>();                      // newest first
    static final Map<String, LinkedHashMap<String, Long>> reads = new HashMap<>(); // userCode -> fileExpandCode -> ms
    static final Map<String, TreeSet<String>> signs = new HashMap<>();           // userCode -> yyyy-MM-dd
    static final Map<String, Map<String, JsonObject>> scores = new HashMap<>();  // userCode -> paperCode -> score record
    static final Map<String, JsonObject> awards = new HashMap<>();               // userCode/paperCode -> award
    static final Map<String, Integer> prizes = new HashMap<>();                  // paperCode -> prizes left
    static final Map<String, Set<String>> answered = new HashMap<>();            // questionCode -> userCodes
    static final Map<String, byte[]> files = new HashMap<>();                    // uploaded files by path
    static final List<String> analytics = new ArrayList<>();
    static boolean questionOn = true;
    static boolean refuseCommit;
    static final Map<String, String> answers = new HashMap<>();                 // route key -> body answered instead
    static int nextCode;

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, byte[]> PNGS = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static boolean started;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A parsed request: host, normalised path, query and form fields, multipart files. */
    static final class Req {
        String method, host, path, key, rest;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<Part>> files = new HashMap<>();

        /** The first non-empty value among the given names, or "". */
        String param(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        long num(String... names) {
            try {
                return Long.parseLong(param(names).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static final class Part {
        String fileName;
        byte[] data;
    }

    static final class Reply {
        final String type;
        final byte[] data;
        final int status;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    static {
        NewsCalls.register();
        UserCalls.register();
        ExamCalls.register();
        reset();
    }

    static void route(Handler h, String... keys) {
        for (String k : keys) {
            ROUTES.put(k, h);
        }
    }

    // ---- lifecycle ----

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        try {
            InetAddress local = InetAddress.getByName(System.getProperty("server.address", "127.0.0.1"));
            try {
                http = HttpServer.create(new InetSocketAddress(local, 80), 0);
                http.createContext("/", ReplacementServer::serve);
                http.setExecutor(pool);
                http.start();
            } catch (IOException e) {
                http = null;
                System.err.println("[server] port 80 not bound (" + e.getMessage() + "); another instance may serve it");
            }
            try {
                https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", ReplacementServer::serve);
                https.setExecutor(pool);
                https.start();
            } catch (IOException e) {
                https = null;
                System.err.println("[server] port 443 not bound (" + e.getMessage() + "); another instance may serve it");
            }
        } catch (Exception e) {
            throw new IllegalStateException("replacement server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
        started = false;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[server] replacement server on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
        new CountDownLatch(1).await();
    }

    private static SSLContext sslContext() throws Exception {
        File ks = new File(System.getProperty("server.keystore", "target/server.jks"));
        char[] pass = "changeit".toCharArray();
        if (!ks.exists()) {
            File dir = ks.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                    "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit",
                    "-dname", "CN=api.example", "-ext",
                    "SAN=dns:api.example,dns:cms.example,dns:server.example,dns:app-server.example,dns:api.analytics.example", "-validity", "3650")
                    .inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed for " + ks);
            }
        }
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---- state ----

    /** Reloads every piece of state from the seed file (system property server.seed). */
    public static synchronized void reset() {
        File file = new File(System.getProperty("server.seed", "stubs/server/seed.json"));
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + file.getAbsolutePath(), e);
        }
        users.clear();
        orgs.clear();
        reads.clear();
        signs.clear();
        scores.clear();
        awards.clear();
        answered.clear();
        files.clear();
        analytics.clear();
        questionOn = true;
        refuseCommit = false;
        answers.clear();
        nextCode = 2001;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "userCode"), UserCalls.withDefaults(u));
        }
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            orgs.add(e.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("reads").entrySet()) {
            LinkedHashMap<String, Long> marks = new LinkedHashMap<>();
            long t = now() - 86400000L;
            for (JsonElement code : e.getValue().getAsJsonArray()) {
                marks.put(code.getAsString(), t++);
            }
            reads.put(e.getKey(), marks);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("signInDaysAgo").entrySet()) {
            TreeSet<String> days = new TreeSet<>();
            for (JsonElement d : e.getValue().getAsJsonArray()) {
                days.add(LocalDate.now().minusDays(d.getAsLong()).toString());
            }
            signs.put(e.getKey(), days);
        }
        prizes.clear();
        for (JsonElement e : seed.getAsJsonArray("papers")) {
            prizes.put(str(e.getAsJsonObject(), "paperCode"), e.getAsJsonObject().get("prizes").getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("scores").entrySet()) {
            for (Map.Entry<String, JsonElement> s : e.getValue().getAsJsonObject().entrySet()) {
                ExamCalls.storeScore(e.getKey(), s.getKey(), s.getValue().getAsLong(), "300000");
            }
        }
        NewsCalls.load(seed);
    }

    // ---- accessors for tests ----

    public static synchronized List<String> analyticsUploads() {
        return new ArrayList<>(analytics);
    }

    /** fileExpandCodes the user has marked as read, oldest first. */
    public static synchronized List<String> readMarks(String userCode) {
        Map<String, Long> m = reads.get(userCode);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.keySet());
    }

    /** paperCode -> committed score. */
    public static synchronized Map<String, Long> scores(String userCode) {
        Map<String, Long> out = new LinkedHashMap<>();
        Map<String, JsonObject> m = scores.get(userCode);
        if (m != null) {
            for (Map.Entry<String, JsonObject> e : m.entrySet()) {
                out.put(e.getKey(), e.getValue().get("score").getAsLong());
            }
        }
        return out;
    }

    /** The news item's praise count, or -1 for an unknown newsCode. */
    public static synchronized int praiseCount(String newsCode) {
        JsonObject n = NewsCalls.newsByCode(newsCode);
        return n == null ? -1 : Integer.parseInt(str(n, "praiseCount"));
    }

    /** All notices as served, newest first. */
    public static synchronized List<Map<String, String>> notices() {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject n : notices) {
            out.add(map(n));
        }
        return out;
    }

    /** The stored avatar bytes of a user, or null. */
    public static synchronized byte[] userAvatar(String userCode) {
        JsonObject u = users.get(userCode);
        return u == null ? null : files.get(str(u, "userHeadImage"));
    }

    /** A user's stored fields (userCode, userPass, integral, orgCode, userHeadImage ...), or null. */
    public static synchronized Map<String, String> user(String userName) {
        JsonObject u = UserCalls.byName(userName);
        return u == null ? null : map(u);
    }

    /** A user's sign-in days (yyyy-MM-dd), in order. */
    public static synchronized List<String> signDates(String userCode) {
        Set<String> s = signs.get(userCode);
        return s == null ? new ArrayList<>() : new ArrayList<>(s);
    }

    /** false makes getTodayQuestion answer that there is no question today (until reset). */
    public static synchronized void setQuestionOfDay(boolean on) {
        questionOn = on;
    }

    /** The next insertExamScoreToInterface answers {"result":0} and stores nothing. */
    public static synchronized void refuseNextCommit() {
        refuseCommit = true;
    }

    /** Until reset, calls of the route (e.g. "fileInfo/getBatchFileListToInterface") answer 200 with this body. */
    public static synchronized void answerWith(String routeKey, String body) {
        answers.put(routeKey, body);
    }

    // ---- helpers shared by the area classes ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Map<String, String> map(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : o.keySet()) {
            m.put(k, str(o, k));
        }
        return m;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else {
                o.addProperty((String) keyValues[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    /** Sets "" for every listed key that is missing. */
    static JsonObject fill(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!o.has(k)) {
                o.addProperty(k, "");
            }
        }
        return o;
    }

    static Set<String> split(String commaJoined) {
        Set<String> s = new LinkedHashSet<>();
        for (String t : commaJoined.split(",")) {
            if (!t.trim().isEmpty()) {
                s.add(t.trim());
            }
        }
        return s;
    }

    /** One page (1-based pageNumber, pageSize) of a list, as a JSON array of copies. */
    static JsonArray page(List<JsonObject> all, Req r) {
        int size = (int) r.num("pageSize");
        if (size <= 0) {
            size = 20;
        }
        int number = (int) Math.max(1, r.num("pageNumber"));
        JsonArray a = new JsonArray();
        for (int i = (number - 1) * size; i < all.size() && i < number * size; i++) {
            a.add(all.get(i).deepCopy());
        }
        return a;
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    /** "yyyy-MM-dd HH:mm" in the default zone to epoch ms. */
    static long ms(String dateTime) {
        return LocalDateTime.parse(dateTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            Reply reply;
            synchronized (ReplacementServer.class) {
                reply = dispatch(r);
            }
            send(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
        if (reply.data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.data);
            }
        }
    }

    private static Reply dispatch(Req r) throws Exception {
        String answer = answers.get(r.key);
        if (answer != null) {
            return new Reply(200, answer.startsWith("<") ? "text/html;charset=UTF-8" : JSON,
                    answer.getBytes(StandardCharsets.UTF_8));
        }
        Handler h = ROUTES.get(r.key);
        if (h != null) {
            Object o = h.handle(r);
            if (o instanceof Reply) {
                return (Reply) o;
            }
            return new Reply(200, JSON, GSON.toJson((JsonElement) o).getBytes(StandardCharsets.UTF_8));
        }
        Reply file = staticFile(r.rest);
        if (file != null) {
            return file;
        }
        System.err.println("[server] no handler for " + r.method + " " + r.host + r.path);
        return new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Uploaded files, seeded images (solid-colour PNGs) and the HTML pages of notices and news. */
    private static Reply staticFile(String path) throws IOException {
        byte[] data = files.get(path);
        if (data != null) {
            boolean png = data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
            return new Reply(200, png ? "image/png" : "image/jpeg", data);
        }
        JsonObject images = seed.getAsJsonObject("images");
        if (images.has(path)) {
            data = PNGS.get(path);
            if (data == null) {
                boolean banner = path.contains("/rotate/");
                BufferedImage img = new BufferedImage(banner ? 480 : 160, banner ? 240 : 120, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(Color.decode(images.get(path).getAsString()));
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                data = out.toByteArray();
                PNGS.put(path, data);
            }
            return new Reply(200, "image/png", data);
        }
        String html = NewsCalls.htmlPage(path);
        return html == null ? null : new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        r.path = decode(ex.getRequestURI().getRawPath(), false).replaceAll("/{2,}", "/");
        int slash = r.path.indexOf('/', 1);
        r.rest = slash < 0 ? "" : r.path.substring(slash + 1);
        r.key = r.rest.endsWith(".action") ? r.rest.substring(0, r.rest.length() - 7) : r.rest;
        addParams(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(r, body, type.replaceFirst("(?i).*boundary=", "").replace("\"", "").trim());
        } else if (body.length > 0 && (type.isEmpty() || type.toLowerCase().contains("x-www-form-urlencoded"))) {
            addParams(r, new String(body, StandardCharsets.ISO_8859_1));
        }
        return r;
    }

    private static void addParams(Req r, String raw) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            r.params.putIfAbsent(k, v);
        }
    }

    /**
     * Percent-decodes as UTF-8. Chars below 256 are taken as the raw bytes the server read (raw
     * UTF-8 in a request line arrives that way), other chars as themselves.
     */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 256) {
                out.write(c);
            } else {
                int cp = s.codePointAt(i);
                out.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) {
                break;
            }
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            if (fileName != null) {
                Part part = new Part();
                part.fileName = fileName;
                part.data = data;
                r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(part);
            } else if (name != null) {
                r.params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static String headerValue(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
