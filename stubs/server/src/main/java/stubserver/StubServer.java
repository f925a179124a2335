// Stand-in for the app's backend, which can't be had: a small working server on the JDK's HTTP
// server that answers every path UserApi, GuestUserApi and BrandApi send, from in-memory data
// seeded from seed.json. Tests start it in-process with StubServer.start(port).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Where attachments are downloaded from: Azurite's container plus the folder the app uploads into. */
    public static final String DEFAULT_BLOB_BASE_URL = "http://127.0.0.1:10000/devstoreaccount1/licensingstaging/oaadocuments/";
    /** System property that replaces {@link #DEFAULT_BLOB_BASE_URL}. */
    public static final String BLOB_BASE_PROPERTY = "stubserver.blobBaseUrl";

    interface Route {
        /** Returns the reply body: an enveloped BaseModel, or for /login the bare User. */
        Object handle(Call call);
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Gson gson;
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port, String blobBaseUrl) throws IOException {
        this.gson = new GsonBuilder().disableHtmlEscaping().create();
        this.store = new Store(gson, blobBaseUrl);
        new AccountEndpoints().register(routes);
        new BrandEndpoints().register(routes);
        new SubmissionEndpoints().register(routes);
        new DetailEndpoints().register(routes);
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server with fresh seed data; port 0 picks a free port. */
    public static StubServer start(int port) {
        return start(port, System.getProperty(BLOB_BASE_PROPERTY, DEFAULT_BLOB_BASE_URL));
    }

    public static StubServer start(int port, String blobBaseUrl) {
        try {
            return new StubServer(port, blobBaseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, to which the API classes append their paths. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String body = readBody(ex.getRequestBody());
            String path = normalise(ex.getRequestURI().getPath());
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            Object reply;
            int http = 200;
            boolean challenge = false;
            if (route == null) {
                http = 404;
                reply = Call.fail(404, "No such endpoint: " + ex.getRequestURI().getPath(), null);
            } else {
                Call call = new Call(store, gson, path, ex.getRequestHeaders(), ex.getRequestURI().getRawQuery(), body);
                try {
                    synchronized (store) {
                        reply = route.handle(call);
                    }
                } catch (Call.ApiError e) {
                    http = e.httpStatus;
                    reply = e.body;
                    challenge = e.authChallenge;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    http = 500;
                    reply = Call.fail(500, "Server error: " + e, null);
                }
            }
            byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            if (challenge) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"eapproval\", error=\"invalid_token\"");
            ex.sendResponseHeaders(http, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The paths as the API classes write them; also tolerated: a trailing slash, and the base path's
     * own "/api" in front ("/api/api/...", "/api/login").
     */
    static String normalise(String path) {
        String p = path == null || path.isEmpty() ? "/" : path;
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String lower = p.toLowerCase(Locale.ROOT);
        if (lower.startsWith("/api/api/")) p = p.substring(4);
        else if (lower.equals("/api/login")) p = "/login";
        return p;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
