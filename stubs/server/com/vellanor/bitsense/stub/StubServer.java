package com.vellanor.bitsense.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Stand-in for the servers the app talks to, which can't be had here: the app's own backend
 * (APIService, under /api/), the exchange ticker (/digifinex/), the SecuX server (/secux/), the
 * exchange-rate service (/rates) and the card-payment pages of Simplex (/simplex/). One in-process
 * HTTP server on localhost:8765, its state in memory, seeded from stubs/server/seed.json.
 *
 * This class is the core: routing, auth, JSON helpers, state and the calls tests make. Each group
 * of endpoints is a handler class with a static register(StubServer) listed in GROUPS.
 *
 * Robolectric may load this class in more than one class loader; the running instance is kept in
 * System properties and the static calls reach it by reflection, whichever loader made it.
 */
public final class StubServer {

    public static final int PORT = 8765;
    public static final String HOST = "http://localhost:" + PORT;
    private static final String KEY = StubServer.class.getName();
    /** Each group registers its routes. */
    private static final String[] GROUPS = {"UserHandlers", "WalletHandlers", "NewsHandlers",
            "NftHandlers", "HgoldHandlers", "DaoHandlers", "SimplexHandlers", "SecuxHandlers", "SecuxPayHandlers"};

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Random RANDOM = new Random();

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One request: query and form parameters, the JSON body, and the user its token names. */
    static final class Request {
        String method;
        String path;
        Map<String, String> params = new HashMap<>();
        JsonObject body = new JsonObject();
        String authorization;
        JsonObject user;

        String param(String name) {
            return params.get(name);
        }

        String str(String name) {
            return StubServer.str(body, name);
        }

        long num(String name) {
            return StubServer.num(body, name);
        }
    }

    /** A reply with its own status or content type; handlers return plain JSON otherwise. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String text) {
            this(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    JsonObject state;
    private long clockOffset;

    // ---- calls for tests and the start ----

    /** Starts the one server of this JVM, or does nothing when it runs. */
    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) return;
        try {
            StubServer server = new StubServer();
            server.load();
            server.http = HttpServer.create(new InetSocketAddress("localhost", PORT), 50);
            server.http.createContext("/", server::serve);
            server.http.start();
            System.getProperties().put(KEY, server);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start on " + PORT, e);
        }
    }

    /** Reloads the seed: every change made since is gone. */
    public static void reset() {
        call("load");
    }

    /** The last code "sent by SMS" to the user (sign-up, phone update, SOX game), or null. */
    public static String otpFor(String username) {
        return (String) call("otp", username);
    }

    /** The last e-mail the server "sent" to the user (e.g. the new password after a reset). */
    public static String mailFor(String username) {
        return (String) call("mail", username);
    }

    /** The push registration ids the user's devices sent with add_device. */
    @SuppressWarnings("unchecked")
    public static List<String> devices(String username) {
        return (List<String>) call("deviceIds", username);
    }

    /** The user's balance of a coin in its smallest unit (phases not counted). */
    public static long balance(String username, String coin) {
        return (Long) call("balanceOf", username, coin);
    }

    /** Takes a coin out of the user's balances, as a server that lists only the coins held would. */
    public static void dropWallet(String username, String coin) {
        call("dropWalletOf", username, coin);
    }

    /** The balance of a token (e.g. "BEE") on a SecuX account, over its coin accounts, in whole units. */
    public static long secuxBalance(String account, String token) {
        return (Long) call("secuxBalanceOf", account, token);
    }

    /** SecuX billing: marks the account's latest unpaid payment paid; its id, or null. */
    public static String markSecuxPaid(String account) {
        return (String) call("secuxPaid", account);
    }

    /** Card payment: marks a pending payment paid, which credits the coin. False if unknown. */
    public static boolean markPaid(String paymentId) {
        return (Boolean) call("paid", paymentId);
    }

    /** Moves the server's clock forward (quotes expire, airdrops open and close). */
    public static void advanceSeconds(long seconds) {
        call("advance", seconds);
    }

    /** The version the server reports as the latest release. */
    public static void setLatestRelease(String version) {
        call("release", version);
    }

    private static Object call(String name, Object... args) {
        start();
        Object server = System.getProperties().get(KEY);
        try {
            for (Method m : server.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(server, args);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(name);
    }

    // ---- the instance behind those calls ----

    private synchronized void load() throws Exception {
        String file = System.getProperty("stub.seed", "stubs/server/seed.json");
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        clockOffset = 0;
        withImageHost(state);
        routes.clear();
        for (String group : GROUPS) {
            Class.forName(StubServer.class.getPackage().getName() + "." + group)
                    .getDeclaredMethod("register", StubServer.class).invoke(null, this);
        }
    }

    private synchronized String otp(String username) {
        JsonObject user = findUser(username);
        return user == null ? null : str(user, "otp");
    }

    private synchronized String mail(String username) {
        JsonObject user = findUser(username);
        return user == null ? null : str(user, "last_mail");
    }

    private synchronized List<String> deviceIds(String username) {
        List<String> ids = new ArrayList<>();
        JsonObject user = findUser(username);
        if (user != null && user.has("devices")) {
            for (JsonElement device : user.getAsJsonArray("devices")) {
                ids.add(str(device.getAsJsonObject(), "registration_id"));
            }
        }
        return ids;
    }

    private synchronized Long balanceOf(String username, String coin) {
        JsonObject wallet = wallet(findUser(username), coin);
        return wallet == null ? 0L : num(wallet, "amount");
    }

    private synchronized void dropWalletOf(String username, String coin) {
        object(findUser(username), "balances").remove(coin);
    }

    private synchronized Long secuxBalanceOf(String account, String token) {
        JsonObject secux = SecuxHandlers.account(this, account);
        if (secux == null) return 0L;
        BigDecimal sum = BigDecimal.ZERO;
        for (String coinType : object(secux, "balances").keySet()) sum = sum.add(SecuxHandlers.balance(secux, coinType, token));
        return sum.longValue();
    }

    private synchronized String secuxPaid(String account) {
        return SecuxPayHandlers.markPaid(this, account);
    }

    private synchronized Boolean paid(String paymentId) {
        return SimplexHandlers.pay(this, paymentId);
    }

    private synchronized void release(String version) {
        state.addProperty("latest_version", version);
    }

    private synchronized void advance(Long seconds) {
        clockOffset += seconds * 1000;
    }

    // ---- routing ----

    /** Adds a route; path is absolute, e.g. "/api/get_user/". */
    void route(String method, String path, boolean auth, Handler handler) {
        routes.put(method + " " + path, new Route(auth, handler));
    }

    private void serve(HttpExchange exchange) {
        Reply reply;
        try {
            Request request = read(exchange);
            synchronized (this) {
                Route route = routes.get(request.method + " " + request.path);
                if (route == null) {
                    reply = error(404, "not_found");
                } else if (route.auth && (request.user = userForAuthorization(request.authorization)) == null) {
                    reply = error(401, "invalid_token");
                } else {
                    Object result = route.handler.handle(request);
                    reply = result instanceof Reply ? (Reply) result
                            : new Reply(200, "application/json", GSON.toJson((JsonElement) result));
                }
            }
        } catch (Exception e) {
            reply = error(500, String.valueOf(e));
        }
        try {
            byte[] bytes = reply.body;
            exchange.getResponseHeaders().set("Content-Type", reply.type.startsWith("image/") ? reply.type : reply.type + "; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
        } finally {
            exchange.close();
        }
    }

    private static Request read(HttpExchange exchange) throws Exception {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        parseParams(exchange.getRequestURI().getRawQuery(), request.params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            request.body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            parseParams(text, request.params);
        }
        return request;
    }

    private static void parseParams(String raw, Map<String, String> into) throws Exception {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- replies ----

    static Reply error(int status, String error) {
        return new Reply(status, "application/json", GSON.toJson(obj("success", false, "error", error)));
    }

    /** A 200 reply whose body says it failed: the form most of the app's callers read. */
    static JsonObject fail(String error) {
        return obj("success", false, "error", error);
    }

    static JsonObject ok(Object... keysAndValues) {
        JsonObject reply = obj(keysAndValues);
        reply.addProperty("success", true);
        return reply;
    }

    static Reply html(String title, String body) {
        return new Reply(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + escape(title) + "</title></head><body>" + body + "</body></html>");
    }

    /** The seed's image paths (/images/NAME.png) as full addresses of this stand-in. */
    private static void withImageHost(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (isImagePath(array.get(i))) array.set(i, new JsonPrimitive(HOST + array.get(i).getAsString()));
                else withImageHost(array.get(i));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (isImagePath(entry.getValue())) entry.setValue(new JsonPrimitive(HOST + entry.getValue().getAsString()));
                else withImageHost(entry.getValue());
            }
        }
    }

    private static boolean isImagePath(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsString().startsWith("/images/");
    }

    /** A plain placeholder picture: a PNG of one solid colour (#RRGGBB), 2:1 like a banner. */
    static Reply png(String colour) throws Exception {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.substring(1), 16);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** A path of the stand-in as a full address; other text as it is. */
    static String url(String path) {
        return path != null && path.startsWith("/") ? HOST + path : path;
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- JSON helpers ----

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        return new JsonPrimitive(String.valueOf(value));
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static long num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    static JsonObject object(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonObject()) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    // ---- state ----

    JsonArray users() {
        return state.getAsJsonArray("users");
    }

    /** A user by user name, e-mail (any case) or phone. */
    JsonObject findUser(String login) {
        if (login == null) return null;
        for (JsonElement e : users()) {
            JsonObject user = e.getAsJsonObject();
            if (login.equals(str(user, "username")) || login.equalsIgnoreCase(str(user, "email"))
                    || login.equals(str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** "Token x" or "token x" (any case of the keyword). */
    JsonObject userForAuthorization(String authorization) {
        if (authorization == null) return null;
        String[] parts = authorization.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("token")) return null;
        return userForToken(parts[1]);
    }

    JsonObject userForToken(String token) {
        for (JsonElement e : users()) {
            if (token.equals(str(e.getAsJsonObject(), "token"))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject coin(String symbolOrName) {
        if (symbolOrName == null) return null;
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("coins").entrySet()) {
            JsonObject coin = e.getValue().getAsJsonObject();
            if (e.getKey().equalsIgnoreCase(symbolOrName) || symbolOrName.equalsIgnoreCase(str(coin, "name"))) {
                return coin;
            }
        }
        return null;
    }

    /** The coin as the app's CoinInfo reads it. */
    JsonObject coinInfo(String symbol) {
        JsonObject coin = coin(symbol);
        return obj("symbol", str(coin, "symbol"), "name", str(coin, "name"),
                "denominator", num(coin, "denominator"), "icon", url(str(coin, "icon")),
                "erc_20", bool(coin, "erc_20"), "trc_20", bool(coin, "trc_20"), "mainnet", str(coin, "mainnet"));
    }

    /** The user's wallet of a coin: {"amount", "address", "phases"?}, or null. */
    JsonObject wallet(JsonObject user, String coin) {
        JsonObject coinData = coin(coin);
        if (user == null || coinData == null) return null;
        JsonObject balances = object(user, "balances");
        JsonElement wallet = balances.get(str(coinData, "symbol"));
        return wallet == null ? null : wallet.getAsJsonObject();
    }

    /** The owner of a wallet address of a coin, or null. */
    JsonObject ownerOf(String coin, String address) {
        for (JsonElement e : users()) {
            JsonObject wallet = wallet(e.getAsJsonObject(), coin);
            if (wallet != null && address != null && address.equalsIgnoreCase(str(wallet, "address"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds to (or takes from, when negative) a balance. */
    void credit(JsonObject user, String coin, long amount) {
        JsonObject wallet = wallet(user, coin);
        wallet.addProperty("amount", num(wallet, "amount") + amount);
    }

    /** Adds a row, dated now, at the end of the user's history (its reply lists from the end). */
    void history(JsonObject user, JsonObject row) {
        row.addProperty("created_at", now());
        array(user, "history").add(row);
    }

    // ---- time and ids ----

    long nowMillis() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** ISO 8601 in Taipei time, e.g. "2024-05-20T10:30:00+08:00". */
    String now() {
        return date(nowMillis());
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return format;
    }

    static String date(long millis) {
        return isoFormat().format(new Date(millis));
    }

    static long parseDate(String iso) {
        try {
            return isoFormat().parse(iso).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException("seed date " + iso);
        }
    }

    static String randomHex(int length) {
        return random("0123456789abcdef", length);
    }

    static String randomDigits(int length) {
        return random("0123456789", length);
    }

    /** length characters drawn from alphabet. */
    static String random(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) text.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return text.toString();
    }
}
