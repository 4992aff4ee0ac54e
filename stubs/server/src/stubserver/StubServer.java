/*
 * Replacement for the app's servers (they can't be reached here): one small HTTP server on 127.0.0.1,
 * ports 80 and 8080, answering the paths the app calls on its fixed hosts (stubs/hosts points those
 * names here). Its state lives in memory, seeded from stubs/server/seed.json; every answer is computed
 * from that state and the request.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    /** A request as the handlers see it: host, path, query and form parameters, raw body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = exchange.getRequestURI().getRawPath();
            headers = exchange.getRequestHeaders();
            parse(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JSONObject json() {
            return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** What a handler answers: JSON of a value, or bytes with a content type. */
    public static final class Response {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        public static Response json(Object value) {
            Response r = new Response();
            r.bytes = JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response html(String html) {
            Response r = new Response();
            r.type = "text/html;charset=utf-8";
            r.bytes = html.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response notFound() {
            Response r = json(Map.of("message", "not found"));
            r.status = 404;
            return r;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, Handler> PREFIXES = new LinkedHashMap<>();
    private static final Map<String, String> SMS = new HashMap<>();
    private static Store store;
    private static boolean started;
    private static final AtomicInteger inHand = new AtomicInteger();
    private static volatile long lastAnswered;

    /** Milliseconds since the server last answered a request; 0 while it holds one. */
    public static long quietMillis() {
        return inHand.get() > 0 ? 0 : System.currentTimeMillis() - lastAnswered;
    }

    private StubServer() {
    }

    /** Registers a handler for a path on any host, or for "host/path" where two hosts share a path. */
    static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Registers a handler for every path that starts with this one ("/show/" answers "/show/101"). */
    static void routePrefix(String prefix, Handler handler) {
        PREFIXES.put(prefix, handler);
    }

    /** A text message "sent" to the person with this key (identity number or user code); tests read it. */
    static void sendSms(String key, String text) {
        synchronized (SMS) {
            SMS.put(key, text);
        }
    }

    public static String lastSms(String key) {
        synchronized (SMS) {
            return SMS.get(key);
        }
    }

    /** A list the server keeps, as JSON text, read while no request changes it. */
    public static synchronized String list(String name) {
        return String.valueOf(store.list(name));
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (started) return;
        Path seed = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        // each module's own seed file (seed-<module>.json) beside seed.json: its lists join the same lists
        try (java.util.stream.Stream<Path> files = Files.list(seed.toAbsolutePath().getParent())) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                if (!file.getFileName().toString().matches("seed-.+\\.json")) continue;
                JSONObject more = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                for (Map.Entry<String, Object> e : more.entrySet()) {
                    if (data.get(e.getKey()) instanceof List && e.getValue() instanceof List) {
                        data.getJSONArray(e.getKey()).addAll((List<?>) e.getValue());
                    } else {
                        data.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        store = new Store(data);
        OaApi.register(store);

        // notices, news
        NewsApi.register(store);

        // contacts, chat
        ContactsApi.register(store);

        // moments
        CycleApi.register(store);

        // card, wallet, leadership
        CardApi.register(store);

        // meetings
        MeetingApi.register(store);

        // tasks
        TaskApi.register(store);

        // end tasks

        // attendance (13)
        AttendanceApi.register(store);

        // end attendance

        // overtime (14)
        OvertimeApi.register(store);

        // end overtime

        // door access (15)
        DoorApi.register(store);

        // end door access

        // gym (16)
        GymApi.register(store);

        // end gym

        // schedules, duty roster (17)
        ScheduleApi.register(store);
        DutyApi.register(store);

        // end schedules, duty roster

        // meals, gas alarms (18)
        MealsGasApi.register(store);

        // end meals, gas alarms

        // iron MES (19)
        IronApi.register(store);

        // end iron MES

        // mail (20)
        MailApi.register(store);

        // end mail

        // recruitment, car service, apps (21)
        RecruitApi.register(store);
        CarApi.register(store);
        AppsApi.register(store);

        // end recruitment, car service, apps

        // supervision (22)
        SupervisionApi.register(store);

        // end supervision

        // e-signature (23, 24)
        WellSignApi.register(store);

        // end e-signature

        // work bench (25)
        BenchApi.register(store);
        BenchApi.registerMenus(store);

        // end work bench

        // listens where stubs/hosts points the app's host names (127.0.0.1)
        InetAddress address = InetAddress.getByName("oa.example");
        for (int port : new int[]{80, 8080}) {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        started = true;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        inHand.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inHand.decrementAndGet();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Handler handler = ROUTES.get(request.host + request.path);
            if (handler == null) handler = ROUTES.get(request.path);
            for (Map.Entry<String, Handler> p : PREFIXES.entrySet()) {
                if (handler == null && request.path.startsWith(p.getKey())) handler = p.getValue();
            }
            synchronized (StubServer.class) {
                response = handler == null ? Response.notFound() : handler.handle(request);
            }
        } catch (Exception e) {
            response = Response.json(Map.of("message", String.valueOf(e)));
            response.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(response.status, response.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
