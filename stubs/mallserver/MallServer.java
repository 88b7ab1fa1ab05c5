/*
 * Stands in for the app's mall back end (comm/networks HostAddress and ApiService): a small HTTP
 * server on 127.0.0.1 with a free port, its state in memory, seeded from catalogue.json. It answers
 * the API paths at /<path> in the envelope {"status","msg","ok","data"}, the H5 pages at
 * /h5/<path> and images and files at /static/<path>. The system property zazx.server = baseUrl()
 * points the app at it. Endpoints are registered by path, one method each, by one class per area
 * (Accounts, Site, Mall, Goods, Orders, Stores, ...).
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MallServer {

    static final int OK = 200;
    static final int FAILED = 400;
    static final int NOT_LOGGED_IN = 401;
    /** The app logs out and tells the user: logged in on another device. */
    static final int OTHER_DEVICE = 804;
    /** How long a sent SMS code stays usable. */
    static final long CODE_LIFETIME_MILLIS = 5 * 60 * 1000L;

    /** One endpoint: computes the payload of a successful reply, or throws Call.Failure. */
    interface Endpoint {
        Object answer(Call call) throws IOException;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Catalog catalog = Catalog.load();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Site site;
    /** Each user's messages, to send one or read the unread counts. */
    public final Messages messages;
    /** Each user's delivery addresses. */
    public final Addresses addresses;
    /** Uploaded files, profiles, passwords and real-name records. */
    public final Profiles profiles;
    /** Store comments and each user's followed stores. */
    public final Stores stores;
    /** Balances with their flows, bank cards and AiCao withdrawals. */
    public final Assets assets;
    /** Pay codes, log-out and push registration ids. */
    public final Mine mine;
    /** Member cards, distribution and their payments, recommended users, accounts opened for friends. */
    public final Members members;
    /** Goods comments and each user's followed goods. */
    public final Goods goods;
    /** Carts and orders. */
    public final Orders orders;
    /** AiJia memberships, partner accounts, withdrawals, receipts and AiMiao gifts. */
    public final AiJia aiJia;
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    /** For tests: while true every request is dropped unanswered, as by a server that is down. */
    public volatile boolean down;

    private final Map<String, MallUser> users = new LinkedHashMap<>();
    private final Map<String, MallUser> tokens = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    /** Keyed by mobile + "#" + type. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    private Catalog.Version version;

    private static final class SmsCode {
        final String code;
        final long expires;
        boolean used;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    public MallServer() {
        version = catalog.version;
        site = new Site(this);
        new Accounts(this);
        messages = new Messages(this);
        addresses = new Addresses(this);
        profiles = new Profiles(this);
        stores = new Stores(this);
        assets = new Assets(this);
        members = new Members(this);
        new Mall(this);
        mine = new Mine(this);
        goods = new Goods(this);
        orders = new Orders(this);
        aiJia = new AiJia(this);
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** "http://127.0.0.1:PORT/"; the value for the system property zazx.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- for tests ----

    /** The last code sent to this mobile for this SMS type (1 register, 2 password, 3 log-in), as the phone shows it. */
    public synchronized String lastCode(String mobile, int type) {
        SmsCode sms = codes.get(mobile + "#" + type);
        return sms == null ? null : sms.code;
    }

    /** Replaces the version record that version/info answers with; the download URL follows the version. */
    public synchronized void setVersion(int versionCode, int force, String content) {
        Catalog.Version v = new Catalog.Version();
        v.version = versionCode;
        v.force = force;
        v.content = content;
        version = v;
    }

    public synchronized MallUser user(String mobile) {
        return users.get(mobile);
    }

    /** Registers a user directly, as if through account/register without a recommender. */
    public synchronized MallUser addUser(String mobile, String password) {
        return createUser(mobile, password, null);
    }

    // ---- for endpoints ----

    void endpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    Iterable<MallUser> users() {
        return users.values();
    }

    synchronized Catalog.Version version() {
        return version;
    }

    MallUser createUser(String mobile, String password, MallUser recommender) {
        MallUser user = new MallUser(users.size() + 1, mobile, password, recommender);
        users.put(mobile, user);
        return user;
    }

    /** A new token for the user; calls with the token it replaces get OTHER_DEVICE. */
    String logIn(MallUser user) {
        if (user.token != null) {
            tokens.remove(user.token);
            replacedTokens.add(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.token, user);
        return user.token;
    }

    /** The user's token stops working. */
    void logOut(MallUser user) {
        tokens.remove(user.token);
        user.token = null;
    }

    /** The user whose token the call carries. */
    MallUser loggedIn(Call call) {
        String token = call.token();
        if (token != null && replacedTokens.contains(token)) {
            throw Call.fail(OTHER_DEVICE, "您的账号已在其他设备登录");
        }
        MallUser user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw Call.fail(NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    /** Makes and keeps a new 6-digit code for mobile and type, replacing an earlier one. */
    String sendCode(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, new SmsCode(code, System.currentTimeMillis() + CODE_LIFETIME_MILLIS));
        return code;
    }

    /** Checks a code against the one sent for mobile and type and uses it up. */
    void useCode(String mobile, int type, String code) {
        checkCode(mobile, type, code);
        codes.get(mobile + "#" + type).used = true;
    }

    /** Checks a code against the one sent for mobile and type, leaving it usable. */
    void checkCode(String mobile, int type, String code) {
        SmsCode sms = codes.get(mobile + "#" + type);
        if (sms == null || sms.used || !sms.code.equals(code)) {
            throw Call.fail(FAILED, "验证码错误");
        }
        if (System.currentTimeMillis() > sms.expires) {
            throw Call.fail(FAILED, "验证码已过期");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (down) {
                return;
            }
            Call call = new Call(exchange);
            synchronized (this) {
                if (call.path.startsWith("h5/")) {
                    site.page(call);
                } else if (call.path.startsWith("static/")) {
                    site.file(call);
                } else {
                    answer(call);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void answer(Call call) throws IOException {
        Endpoint endpoint = endpoints.get(call.path);
        if (endpoint == null) {
            call.send(404, "application/json;charset=utf-8", envelope(404, "没有这个接口: " + call.path, null));
            return;
        }
        byte[] reply;
        try {
            reply = envelope(OK, "", endpoint.answer(call));
        } catch (Call.Failure failure) {
            reply = envelope(failure.status, failure.getMessage(), null);
        }
        call.send(200, "application/json;charset=utf-8", reply);
    }

    private byte[] envelope(int status, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("msg", msg);
        json.addProperty("ok", status == OK);
        json.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        return gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }
}
