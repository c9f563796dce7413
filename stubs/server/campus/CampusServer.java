// Stands in for the campus server that the app's ServiceGenerator.KCTClient calls, for tests and
// local runs. Serves the data in data.json (a class path resource next to this class) as JSON.
package campus;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CampusServer implements HttpHandler {
    private static final Gson GSON = new Gson();
    private final JsonObject data;
    private final Map<String, String> gcmIds = new ConcurrentHashMap<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();
    private final Map<String, JsonArray> answers = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    /** Thrown for a malformed request body; answered with 400. */
    private static class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    private CampusServer() throws IOException {
        InputStream in = CampusServer.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new FileNotFoundException("data.json is not next to CampusServer.class");
        }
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

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public String gcmIdOf(String email) {
        return gcmIds.get(email);
    }

    public List<String> deviceTokens() {
        return new ArrayList<>(tokens);
    }

    public JsonArray answersOf(String email) {
        return answers.get(email);
    }

    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        // Left null when nothing matches, which is answered with 404.
        JsonElement out = null;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] parts = path.split("/");
            if (method.equals("GET") && path.equals("api/events")) {
                out = data.get("events");
            } else if (method.equals("GET") && parts.length == 3 && parts[0].equals("api")
                    && parts[1].matches("notifications|attendance|internals")) {
                // api/{notifications|attendance|internals}/{rollno}
                JsonObject student = student("rollno", parts[2]);
                if (student != null) {
                    out = parts[1].equals("notifications") ? data.get("notifications") : student.get(parts[1]);
                }
            } else if (method.equals("POST") && path.equals("api/users")) {
                JsonObject body = body(ex);
                String email = str(body, "email");
                gcmIds.put(email, str(body, "gcm_id"));
                JsonObject student = student("email", email);
                if (student == null) {
                    out = type("error");
                } else {
                    JsonObject user = type("student");
                    for (String key : new String[] {"name", "rollno", "email"}) {
                        user.add(key, student.get(key));
                    }
                    out = user;
                }
            } else if (method.equals("POST") && path.equals("api/devices")) {
                tokens.add(str(body(ex), "gcm_id"));
                out = type("ok");
            } else if (method.equals("POST") && path.equals("api/quiz")) {
                // Only students who have not answered yet get the questions, without the right answers.
                String email = str(body(ex), "email");
                if (student("email", email) != null && !answers.containsKey(email)) {
                    JsonArray questions = data.getAsJsonArray("quiz").deepCopy();
                    for (JsonElement question : questions) {
                        question.getAsJsonObject().remove("right_answer");
                    }
                    out = questions;
                }
            } else if (method.equals("POST") && path.equals("api/quiz/answers")) {
                JsonObject body = body(ex);
                String email = str(body, "email");
                JsonElement given = body.get("answers");
                if (given == null || !given.isJsonArray()) {
                    throw new Bad();
                }
                boolean ok = student("email", email) != null && valid(given.getAsJsonArray())
                        && answers.putIfAbsent(email, given.getAsJsonArray().deepCopy()) == null;
                code = ok ? 200 : 400;
                out = type(ok ? "ok" : "error");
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
        if (given.size() != quiz.size()) {
            return false;
        }
        Set<String> seen = new HashSet<>();
        for (JsonElement e : given) {
            if (!e.isJsonObject()) {
                return false;
            }
            String questionId = str(e.getAsJsonObject(), "question");
            String answerId = str(e.getAsJsonObject(), "answer");
            JsonObject question = null;
            for (JsonElement q : quiz) {
                if (q.getAsJsonObject().get("id").getAsString().equals(questionId)) {
                    question = q.getAsJsonObject();
                }
            }
            if (question == null || !seen.add(questionId)) {
                return false;
            }
            boolean known = false;
            for (JsonElement a : question.getAsJsonArray("answers")) {
                known |= a.getAsJsonObject().get("id").getAsString().equals(answerId);
            }
            if (!known) {
                return false;
            }
        }
        return true;
    }

    private JsonObject student(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                throw new Bad();
            }
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Bad();
        }
    }

    /** The string value of {@code key}; a missing or non-primitive value is a bad request. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            throw new Bad();
        }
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
