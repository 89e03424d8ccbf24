/*
 * Stand-in for the app's servers (license, comic, news and auth hosts), for runs and tests on this
 * machine only. One HTTP server on 127.0.0.1 answers every API of the app, told apart by path, from its
 * own state and its data files (stubs/server/data). The app reaches it through -Dweekly.server=baseUrl().
 * A run or a test switches its state with the methods below or with requests under /_stub/.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** The system property naming the data folder; by default stubs/server/data is looked for. */
    public static final String DATA_PROPERTY = "weekly.stub.data";

    /** app.status.model.Subscription.Status as the status API sends it. */
    static final String[] STATUS_NAMES = {"FREE_TRIAL", "FREE", "PAID", "EXPIRED"};

    private final HttpServer server;
    private final ExecutorService executor;
    final Path dataDir;
    final JsonObject config;
    final Packager packager;
    final Catalog catalog;
    final Tokens tokens;
    private final Api api;
    private final SecureRandom random = new SecureRandom();

    // state a run can switch
    private final Map<Integer, Integer> subscription = new HashMap<>();
    private boolean maintenance;
    private String maintenanceMessage;
    private final Map<String, byte[]> publicKeys = new HashMap<>();
    private final Map<String, String> salts = new HashMap<>();
    private final Map<String, String> linkedDevices = new LinkedHashMap<>();
    private final List<Map<String, Object>> reviews = new ArrayList<>();
    private final List<Map<String, Object>> enqueteAnswers = new ArrayList<>();

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.config = Catalog.read(dataDir, "config.json").getAsJsonObject();
        this.packager = new Packager(Catalog.string(config, "secret"));
        this.catalog = new Catalog(dataDir, packager, config);
        this.tokens = new Tokens(Catalog.integer(config, "app_token_lifetime", 86400),
                Catalog.integer(config, "web_token_lifetime", 3600),
                Catalog.integer(config, "refresh_token_lifetime", 2592000));
        this.api = new Api(this);
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port) with the data found by {@link #dataDirectory()}. */
    public static StubServer start(int port) {
        return start(port, dataDirectory());
    }

    public static StubServer start(int port, Path dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    /** e.g. http://127.0.0.1:8089/ : the value for -Dweekly.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer stub = start(port);
        System.out.println("stand-in server on " + stub.baseUrl() + " with data from " + stub.dataDir);
        System.out.println("point the app at it with -D" + "weekly.server=" + stub.baseUrl());
    }

    static Path dataDirectory() {
        String property = System.getProperty(DATA_PROPERTY);
        if (property != null && !property.isEmpty()) {
            return Paths.get(property);
        }
        Path fromWorkingDir = Paths.get("stubs", "server", "data");
        if (Files.isDirectory(fromWorkingDir)) {
            return fromWorkingDir.toAbsolutePath();
        }
        try {
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path dir = classes; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve("stubs").resolve("server").resolve("data");
                if (Files.isDirectory(candidate)) {
                    return candidate;
                }
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // falls through to the error below
        }
        throw new IllegalStateException("stand-in data not found: set -D" + DATA_PROPERTY + "=<dir>");
    }

    // ---- state switches

    /** Sets the MORNING course (1) to FREE_TRIAL, FREE, PAID or EXPIRED. */
    public void setSubscription(String status) {
        setSubscription(1, status);
    }

    public synchronized void setSubscription(int courseId, String status) {
        subscription.put(courseId, statusCode(status));
    }

    public synchronized String subscription(int courseId) {
        return STATUS_NAMES[subscription.getOrDefault(courseId, 1)];
    }

    static int statusCode(String status) {
        String name = status.trim().toUpperCase(Locale.ROOT);
        for (int i = 0; i < STATUS_NAMES.length; i++) {
            if (STATUS_NAMES[i].equals(name) || String.valueOf(i).equals(name)) {
                return i;
            }
        }
        throw Http.fail(400, ErrorCodes.INVALID_PARAMETER, "unknown subscription status: " + status);
    }

    synchronized int statusOf(int courseId) {
        return subscription.getOrDefault(courseId, 1);
    }

    /** FREE_TRIAL and PAID open the course's books and stories. */
    synchronized boolean isActive(int courseId) {
        int status = statusOf(courseId);
        return status == 0 || status == 2;
    }

    public void setMaintenance(boolean enabled) {
        setMaintenance(enabled, null);
    }

    public synchronized void setMaintenance(boolean enabled, String message) {
        maintenance = enabled;
        if (message != null) {
            maintenanceMessage = message;
        }
    }

    /** On by the switch, or by the window (maintenance.start/end in config.json) holding the given time. */
    synchronized boolean inMaintenance(long at) {
        if (maintenance) {
            return true;
        }
        JsonObject window = config.getAsJsonObject("maintenance");
        Long start = window == null ? null : catalog.time(Catalog.string(window, "start"));
        Long end = window == null ? null : catalog.time(Catalog.string(window, "end"));
        return start != null && end != null && start <= at && at < end;
    }

    synchronized String maintenanceMessage() {
        return maintenanceMessage;
    }

    /** Expires every access token, app and web: the next request gets 400202 / 40002. */
    public void expireTokens() {
        tokens.expireAppTokens();
        tokens.expireWebTokens();
    }

    public void expireAppTokens() {
        tokens.expireAppTokens();
    }

    public void expireWebTokens() {
        tokens.expireWebTokens();
    }

    /** Ends every web session: refreshing then answers 40001. */
    public void expireWebSessions() {
        tokens.expireWebSessions();
    }

    /** A login code for a user of config.json, as the authorize page would redirect with. */
    public String issueAuthCode(String userId) {
        if (!hasUser(userId)) {
            throw new IllegalArgumentException("unknown user: " + userId);
        }
        return tokens.issueCode(userId);
    }

    boolean hasUser(String userId) {
        return Catalog.list(config.get("users")).stream().anyMatch(u -> userId.equals(Catalog.string(u, "id")));
    }

    /**
     * Registers the app's RSA public key (X.509 DER, as Cryptor.getPublicKey(context).getEncoded()) for a
     * device uuid, or for every device when uuid is null or empty. Download keys are encrypted with it.
     */
    public synchronized void setClientPublicKey(String uuid, byte[] x509) {
        publicKeys.put(uuid == null ? "" : uuid, x509.clone());
    }

    synchronized byte[] publicKey(String uuid) {
        byte[] key = publicKeys.get(uuid);
        return key != null ? key : publicKeys.get("");
    }

    synchronized String salt(String uuid) {
        return salts.computeIfAbsent(uuid, u -> {
            byte[] bytes = new byte[12];
            random.nextBytes(bytes);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        });
    }

    synchronized String existingSalt(String uuid) {
        return salts.get(uuid);
    }

    synchronized void linkDevice(String userId, String uuid) {
        linkedDevices.put(userId, uuid);
    }

    /** Web users and the device uuid whose subscription they synced. */
    public synchronized Map<String, String> linkedDevices() {
        return new LinkedHashMap<>(linkedDevices);
    }

    /** Stores a reviewer's first review of an introduction; false (nothing stored) for a second one. */
    synchronized boolean storeReview(Map<String, Object> review) {
        boolean first = reviews.stream().noneMatch(r -> r.get("introduction_id").equals(review.get("introduction_id"))
                && r.get("reviewer").equals(review.get("reviewer")));
        if (first) {
            reviews.add(review);
        }
        return first;
    }

    /** The competition reviews posted so far (one per reviewer and introduction: a second one is refused). */
    public synchronized List<Map<String, Object>> reviews() {
        return new ArrayList<>(reviews);
    }

    synchronized void storeEnqueteAnswer(Map<String, Object> answer) {
        enqueteAnswers.add(answer);
    }

    public synchronized List<Map<String, Object>> enqueteAnswers() {
        return new ArrayList<>(enqueteAnswers);
    }

    /** Back to the state of the data files: subscription, maintenance, no tokens, keys, reviews or reads. */
    public synchronized void reset() {
        subscription.clear();
        JsonObject statuses = config.getAsJsonObject("subscription");
        if (statuses != null) {
            statuses.entrySet().forEach(e -> subscription.put(Integer.parseInt(e.getKey()), statusCode(e.getValue().getAsString())));
        }
        JsonObject window = config.getAsJsonObject("maintenance");
        maintenance = window != null && Catalog.flag(window, "enabled", false);
        maintenanceMessage = window == null ? null : Catalog.string(window, "message");
        publicKeys.clear();
        salts.clear();
        linkedDevices.clear();
        reviews.clear();
        enqueteAnswers.clear();
        tokens.clear();
        api.reset();
    }

    synchronized Map<String, Object> describe() {
        Map<String, Object> state = new LinkedHashMap<>();
        Map<String, String> courses = new LinkedHashMap<>();
        for (int courseId : catalog.courseIds()) {
            courses.put(String.valueOf(courseId), subscription(courseId));
        }
        state.put("base_url", baseUrl());
        state.put("subscription", courses);
        state.put("maintenance", inMaintenance(System.currentTimeMillis()));
        state.put("maintenance_message", maintenanceMessage);
        state.put("tokens", tokens.counts());
        state.put("public_keys", new ArrayList<>(publicKeys.keySet()));
        state.put("linked_devices", new LinkedHashMap<>(linkedDevices));
        state.put("reviews", reviews.size());
        state.put("enquete_answers", enqueteAnswers.size());
        return state;
    }

    // ---- routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Http.Request request = new Http.Request(exchange);
            String path = request.path;
            if (path.startsWith("/_stub/")) {
                control(request);
            } else {
                api.handle(request);
            }
        } catch (Http.Failure failure) {
            Http.error(exchange, failure);
        } catch (RuntimeException e) {
            Http.error(exchange, new Http.Failure(500, 50000, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /**
     * GET /_stub/state; POST /_stub/subscription?status=PAID[&course=1]; POST /_stub/maintenance?enabled=true[&message=..];
     * POST /_stub/expire_tokens[?kind=all|app|web|session]; POST /_stub/public_key[?uuid=..] with the Base64 X.509 key
     * as body or key=; GET /_stub/auth_code?user=reader1; GET /_stub/reviews; GET /_stub/enquete_answers; POST /_stub/reset.
     */
    private void control(Http.Request request) throws IOException {
        String action = request.path.substring("/_stub/".length()).replaceAll("/+$", "");
        switch (action) {
            case "state":
                break;
            case "subscription":
                setSubscription(request.intParam("course", 1), request.required("status"));
                break;
            case "maintenance":
                setMaintenance(Boolean.parseBoolean(request.required("enabled")), request.param("message"));
                break;
            case "expire_tokens": {
                String kind = request.param("kind") == null ? "all" : request.param("kind");
                switch (kind) {
                    case "app" -> expireAppTokens();
                    case "web" -> expireWebTokens();
                    case "session" -> expireWebSessions();
                    case "all" -> expireTokens();
                    default -> throw Http.fail(400, ErrorCodes.INVALID_PARAMETER, "kind is app, web, session or all.");
                }
                break;
            }
            case "public_key": {
                String text = request.param("key");
                if (text == null) {
                    text = new String(request.body, java.nio.charset.StandardCharsets.UTF_8);
                }
                try {
                    setClientPublicKey(request.param("uuid"), Base64.getMimeDecoder().decode(text.trim()));
                } catch (IllegalArgumentException e) {
                    throw Http.fail(400, ErrorCodes.INVALID_PARAMETER, "the key must be Base64 of an X.509 public key.");
                }
                break;
            }
            case "auth_code": {
                String user = request.required("user");
                if (!hasUser(user)) {
                    throw Http.fail(404, ErrorCodes.NOT_FOUND, "unknown user: " + user);
                }
                Map<String, String> body = new LinkedHashMap<>();
                body.put("code", issueAuthCode(user));
                Http.json(request.exchange, 200, body);
                return;
            }
            case "reviews":
                Http.json(request.exchange, 200, reviews());
                return;
            case "enquete_answers":
                Http.json(request.exchange, 200, enqueteAnswers());
                return;
            case "reset":
                reset();
                break;
            default:
                throw Http.fail(404, ErrorCodes.NOT_FOUND, "no such control: " + action);
        }
        Http.json(request.exchange, 200, describe());
    }
}
