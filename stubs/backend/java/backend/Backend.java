/*
 * Stand-in for the app's server (the backend), which can't be had: a small HTTP server on this
 * machine (JDK httpserver, Gson) that answers every endpoint the app calls. Its state lives in
 * memory, seeded from the JSON files in stubs/backend/data, and every answer is computed from the
 * request and that state. Each area of the app has its own routes class; this class holds what
 * they share: the server, the accounts (a request's account comes from its "token" header),
 * the credits ledger, and the stored files.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    public static final int DEFAULT_PORT = 8089;
    private static Backend running;

    public final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;
    public final String baseUrl;

    /** Seeded state, rebuilt by reset(). */
    public List<JsonObject> accounts;
    public List<JsonObject> credits;
    public Map<String, byte[]> files;

    public StartRoutes start;
    public ClassifyRoutes classify;
    public OwnerRoutes owner;
    public CheckingRoutes checking;
    public TaskRoutes task;
    public NearbyRoutes nearby;
    public QuizRoutes quiz;
    public AccountRoutes account;

    public interface Route {
        /** The answer: a String is sent as it is, byte[] as a file, anything else as JSON. */
        Object handle(Request request) throws Exception;
    }

    private Backend(int port) throws IOException {
        baseUrl = "http://127.0.0.1:" + port;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The backend at the app's server address (system property lyclassify.server), started once. */
    public static synchronized Backend get() throws IOException {
        if (running == null) {
            String base = System.getProperty("lyclassify.server", "http://127.0.0.1:" + DEFAULT_PORT);
            running = new Backend(Integer.parseInt(base.replaceAll(".*:(\\d+).*", "$1")));
        }
        return running;
    }

    /** Back to the seeded state. */
    public synchronized void reset() {
        routes.clear();
        accounts = list(seed("accounts.json").getAsJsonArray("accounts"));
        credits = new ArrayList<>();
        files = new LinkedHashMap<>();
        FileRoutes.register(this);
        start = new StartRoutes(this);
        classify = new ClassifyRoutes(this);
        owner = new OwnerRoutes(this);
        checking = new CheckingRoutes(this);
        task = new TaskRoutes(this);
        nearby = new NearbyRoutes(this);
        quiz = new QuizRoutes(this);
        account = new AccountRoutes(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A seed file of stubs/backend/data. */
    public JsonObject seed(String name) {
        InputStream in = Backend.class.getResourceAsStream("/backend/" + name);
        return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }

    public static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The account whose field has that value, or null. */
    public JsonObject accountBy(String field, String value) {
        for (JsonObject account : accounts) {
            if (account.has(field) && account.get(field).getAsString().equals(value)) {
                return account;
            }
        }
        return null;
    }

    /** The account of the request's token, or null. */
    public JsonObject account(Request request) {
        String token = request.header("token");
        return token == null ? null : accountBy("token", token);
    }

    /** Books credits for an account; the score is their sum. */
    public void addCredit(String tenantaccountid, int amount, String reason, String date) {
        JsonObject credit = new JsonObject();
        credit.addProperty("tenantaccountid", tenantaccountid);
        credit.addProperty("amount", amount);
        credit.addProperty("reason", reason);
        credit.addProperty("date", date);
        credits.add(credit);
    }

    public int score(String tenantaccountid) {
        int sum = 0;
        for (JsonObject credit : credits) {
            if (credit.get("tenantaccountid").getAsString().equals(tenantaccountid)) {
                sum += credit.get("amount").getAsInt();
            }
        }
        return sum;
    }

    /** {"code": "000000", "data": data} */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "000000");
        answer.add("data", new Gson().toJsonTree(data));
        return answer;
    }

    /** {"code": code, "message": message} */
    public static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Route route = routes.get(request.path);
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Object answer;
            if (route == null) {
                status = 404;
                answer = fail("404", "no such endpoint: " + request.path);
            } else {
                synchronized (this) {
                    answer = route.handle(request);
                }
            }
            if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "application/octet-stream";
            } else if (answer instanceof String) {
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = gson.toJson(fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** One request: path, query, headers, body, and its multipart parts. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }

        private static String decode(String s) {
            try {
                return java.net.URLDecoder.decode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object ({} when empty). */
        public JsonObject json() {
            JsonObject json = new Gson().fromJson(text(), JsonObject.class);
            return json == null ? new JsonObject() : json;
        }

        /** A string field of the JSON body, or "" */
        public String field(String name) {
            JsonObject json = json();
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
        }

        /** The multipart parts: name, filename (null for a plain field) and content. */
        public List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            String type = header("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                return parts;
            }
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String section : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = section.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = section.substring(0, split);
                String content = section.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Part part = new Part();
                part.name = attribute(head, "name");
                part.filename = attribute(head, "filename");
                part.content = content.getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
            }
            return parts;
        }

        private static String attribute(String head, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }
    }

    public static class Part {
        public String name;
        public String filename;
        public byte[] content;

        public String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }
}
