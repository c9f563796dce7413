// Stands in for the campus server that the app's ServiceGenerator.KCTClient calls, for tests and
// local runs. Serves the data in data.json (a class path resource next to this class) as JSON.
package campus;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

public class CampusServer implements HttpHandler {
    private static final Gson GSON = new Gson();
    private final JsonObject data;
    private final Map<String, String> gcmIds = new ConcurrentHashMap<String, String>();
    private final List<String> tokens = new CopyOnWriteArrayList<String>();
    private final Map<String, JsonArray> answers = new ConcurrentHashMap<String, JsonArray>();
    private HttpServer server;
    private ExecutorService pool;

    /** Thrown for a malformed request body; answered with 400. */
    private static class Bad extends RuntimeException { private static final long serialVersionUID = 1L; }

    private CampusServer() throws IOException {
        InputStream in = CampusServer.class.getResourceAsStream("data.json");
        if (in == null) throw new FileNotFoundException("data.json is not next to CampusServer.class");
        try {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    public static CampusServer start(int port) {
        try {
            CampusServer s = new CampusServer();
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.pool = Executors.newCachedThreadPool();
            s.server.setExecutor(s.pool);
            s.server.createContext("/", s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public String gcmIdOf(String email) { return gcmIds.get(email); }

    public List<String> deviceTokens() { return new ArrayList<String>(tokens); }

    public JsonArray answersOf(String email) { return answers.get(email); }

    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String m = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] p = path.split("/");
            if (m.equals("GET") && path.equals("api/events")) {
                out = data.get("events");
            } else if (m.equals("GET") && p.length == 3 && p[0].equals("api")
                    && p[1].matches("notifications|attendance|internals")) {
                JsonObject s = student("rollno", p[2]);
                out = s == null ? null : p[1].equals("notifications") ? data.get("notifications") : s.get(p[1]);
            } else if (m.equals("POST") && path.equals("api/users")) {
                JsonObject b = body(ex);
                String email = str(b, "email");
                gcmIds.put(email, str(b, "gcm_id"));
                JsonObject s = student("email", email);
                out = s == null ? type("error") : type("student");
                if (s != null) for (String k : new String[] {"name", "rollno", "email"}) ((JsonObject) out).add(k, s.get(k));
            } else if (m.equals("POST") && path.equals("api/devices")) {
                tokens.add(str(body(ex), "gcm_id"));
                out = type("ok");
            } else if (m.equals("POST") && path.equals("api/quiz")) {
                String email = str(body(ex), "email");
                out = null;
                if (student("email", email) != null && !answers.containsKey(email)) {
                    JsonArray qs = data.getAsJsonArray("quiz").deepCopy();
                    for (JsonElement q : qs) q.getAsJsonObject().remove("right_answer");
                    out = qs;
                }
            } else if (m.equals("POST") && path.equals("api/quiz/answers")) {
                JsonObject b = body(ex);
                String email = str(b, "email");
                JsonElement given = b.get("answers");
                if (given == null || !given.isJsonArray()) throw new Bad();
                boolean ok = student("email", email) != null && valid(given.getAsJsonArray())
                        && answers.putIfAbsent(email, given.getAsJsonArray().deepCopy()) == null;
                code = ok ? 200 : 400;
                out = type(ok ? "ok" : "error");
            } else {
                out = null;
            }
            if (out == null) {
                code = 404;
                out = type("error");
            }
        } catch (Bad e) {
            code = 400;
            out = type("error");
        } catch (RuntimeException e) {
            code = 500;
            out = type("error");
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    /** True if the answers name every quiz question exactly once, each with one of its own answers. */
    private boolean valid(JsonArray given) {
        JsonArray quiz = data.getAsJsonArray("quiz");
        if (given.size() != quiz.size()) return false;
        Set<String> seen = new HashSet<String>();
        for (JsonElement e : given) {
            if (!e.isJsonObject()) return false;
            String q = str(e.getAsJsonObject(), "question"), a = str(e.getAsJsonObject(), "answer");
            JsonObject question = null;
            for (JsonElement qe : quiz) if (qe.getAsJsonObject().get("id").getAsString().equals(q)) question = qe.getAsJsonObject();
            if (question == null || !seen.add(q)) return false;
            boolean known = false;
            for (JsonElement ae : question.getAsJsonArray("answers")) known |= ae.getAsJsonObject().get("id").getAsString().equals(a);
            if (!known) return false;
        }
        return true;
    }

    private JsonObject student(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("students"))
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new Bad();
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Bad();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) throw new Bad();
        return e.getAsString();
    }

    private static JsonObject type(String t) {
        JsonObject o = new JsonObject();
        o.addProperty("type", t);
        return o;
    }

    public static void main(String[] args) throws InterruptedException {
        CampusServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Campus server on http://127.0.0.1:" + s.getPort() + "/");
        Thread.currentThread().join();
    }
}
