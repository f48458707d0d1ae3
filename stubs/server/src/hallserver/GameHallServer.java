// Stand-in of the game-hall server (the maker's server is not rebuilt): the HTTP endpoints of api/HttpService.kt in the
// {code,msg,data} envelope, from stubs/server/data.json, plus the push channel (Pusher protocol 7 over a WebSocket).
package hallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.imageio.ImageIO;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class GameHallServer {
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    /** Endpoints answered without a token (used before login, or by the machine's devices with its machine_no). */
    private static final Set<String> OPEN = Set.of("api/v1/getDomain", "mini/app_update", "mini/dj_app_update",
            "mini/jjk_app_update", "mini/get_app_config", "mini/check_lock_screen_pwd", "mini/login", "mini/get_u_p",
            "mini/refresh_token", "api/machine/banknote/getData", "api/machine/down_score", "api/machine/request_log");

    private record Session(JsonObject member, String machineNo, String refresh) {}

    private final MockWebServer server = new MockWebServer();
    private Path dataFile;
    private JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();                 // "Bearer <access_token>" -> session
    private final Map<Integer, Map<String, Double>> wallets = new HashMap<>();     // member id -> platform -> points
    private final Set<String> orders = new HashSet<>();                            // uuids already used
    private final Map<WebSocket, Set<String>> sockets = new ConcurrentHashMap<>(); // push socket -> channels
    private final Map<String, Integer> served = new ConcurrentHashMap<>();         // path -> requests answered
    private int nextId = 10000;
    private boolean verbose;

    private GameHallServer() {}

    /** Starts a fresh instance from the data file (port 0 = any free port). */
    public static GameHallServer start(int port, Path dataFile) throws IOException {
        MWS_LOG.setLevel(Level.WARNING);
        GameHallServer s = new GameHallServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest req) {
                return s.dispatch(req);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        s.dataFile = dataFile;
        s.reset();
        return s;
    }

    /** Back to the data file's state: members, games and machines as shipped, no logins, wallets, orders or push sockets. */
    public synchronized void reset() throws IOException {
        String text = Files.readString(dataFile).replace("{base}", url())
                .replace("{ws}", "ws://127.0.0.1:" + server.getPort());
        data = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> d : data.getAsJsonObject("defaults").entrySet())
            for (JsonElement item : data.getAsJsonArray(d.getKey())) fill(item.getAsJsonObject(), d.getValue().getAsJsonObject());
        sessions.clear();
        wallets.clear();
        orders.clear();
        for (WebSocket ws : sockets.keySet()) ws.close(1001, "reset");
        sockets.clear();
        served.clear();
    }

    public static GameHallServer start(int port) throws IOException {
        return start(port, Path.of(DEFAULT_DATA));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** The live data (members, games, ...) for a run to read or change. */
    public JsonObject data() {
        return data;
    }

    /** How many requests for the path (e.g. "mini/app_update") were answered since the last reset. */
    public int served(String path) {
        return served.getOrDefault(path, 0);
    }

    /** Sends a Pusher event to every socket subscribed to the channel; dataJson goes as a JSON string. */
    public int push(String channel, String event, String dataJson) {
        int n = 0;
        for (Map.Entry<WebSocket, Set<String>> e : sockets.entrySet())
            if (e.getValue().contains(channel)) { send(e.getKey(), event, channel, dataJson); n++; }
        return n;
    }

    public void shutdown() throws IOException {
        for (WebSocket ws : sockets.keySet()) ws.cancel();
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        GameHallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899,
                Path.of(args.length > 1 ? args[1] : DEFAULT_DATA));
        s.verbose = true;
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private MockResponse dispatch(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath().replaceFirst("^/+", "");
        // Any path under app/ is upgraded and the app key and protocol version in the URL are
        // ignored, whereas Pusher closes a connection for an unknown app key with error code 4001.
        if (path.startsWith("app/") && "websocket".equalsIgnoreCase(req.getHeader("Upgrade")))
            return new MockResponse().withWebSocketUpgrade(new PusherSocket());
        MockResponse r;
        synchronized (this) {
            try {
                r = handle(req, path);
            } catch (RuntimeException e) {
                r = reply(500, "server error: " + e, null).setResponseCode(500);
            }
        }
        if (verbose) System.out.println(req.getMethod() + " /" + path + " -> " + r.getStatus());
        served.merge(path, 1, Integer::sum);
        return r;
    }

    private MockResponse handle(RecordedRequest req, String path) {
        if (path.startsWith("_stub/") && !path.equals("_stub/push")) return file(path.substring(6));
        String body = req.getBody().readUtf8();
        Map<String, String> p = new HashMap<>();
        HttpUrl u = req.getRequestUrl();
        for (String n : u.queryParameterNames()) p.put(n, u.queryParameter(n));
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        Session s = sessions.get(req.getHeader("Authorization"));
        if (s == null && !OPEN.contains(path) && !path.startsWith("_stub/"))
            return reply(401, "Unauthenticated.", null).setResponseCode(401);
        String uid = p.get("uid");
        if (s != null && uid != null && !uid.isEmpty() && !uid.equals(s.member.get("id").getAsString()))
            return fail("用戶不符");
        switch (req.getMethod() + " " + path) {
            // Triggers events through an unsigned POST that takes "event", "channel" and "data",
            // whereas Pusher's HTTP API takes "name" and requires a signed request.
            case "POST _stub/push": {
                JsonObject m = JsonParser.parseString(body).getAsJsonObject();
                JsonElement d = m.get("data");
                String text = d == null ? "{}" : d.isJsonPrimitive() ? d.getAsString() : GSON.toJson(d);
                JsonObject n = new JsonObject();
                n.addProperty("delivered", push(m.get("channel").getAsString(), m.get("event").getAsString(), text));
                return ok(n);
            }
            case "POST api/v1/getDomain": {
                JsonObject d = data.getAsJsonObject("domain").deepCopy();
                d.addProperty("data", GSON.toJson(d.remove("hosts")));
                return ok(d);
            }
            case "POST mini/app_update", "POST mini/dj_app_update", "POST mini/jjk_app_update":
                return ok(data.get("app_update"));
            case "POST mini/get_app_config": {
                JsonArray list = data.getAsJsonArray("app_config");
                JsonObject c = find(list, "id", p.get("type"));
                return ok(c != null ? c : list.get(0));
            }
            case "POST mini/check_lock_screen_pwd":
                return data.get("lock_screen_password").getAsString().equals(p.get("machine_password"))
                        ? ok(new JsonPrimitive("ok")) : fail("密碼錯誤");
            case "GET mini/get_index_banner":
                return ok(data.get("await_banners"));
            case "GET mini/get_banner":
                return ok(data.get("banners"));
            case "POST mini/get_u_p": {
                JsonObject m = bound(p.getOrDefault("machine_no", ""));
                if (m == null) return fail("本機台未綁定賬號");
                JsonObject o = new JsonObject();
                o.add("phone", m.get("phone"));
                o.add("password", m.get("password"));
                return ok(o);
            }
            case "POST mini/login":
                return login(p.get("phone"), p.get("password"), p.getOrDefault("machine_no", ""));
            case "POST mini/refresh_token": {
                String auth = req.getHeader("Authorization");
                for (Map.Entry<String, Session> e : sessions.entrySet())
                    if (e.getKey().equals(auth) || ("Bearer " + e.getValue().refresh).equals(auth)) {
                        sessions.remove(e.getKey());
                        return ok(token(e.getValue().member, e.getValue().machineNo));
                    }
                return reply(401, "Unauthenticated.", null).setResponseCode(401);
            }
            case "POST mini/logoff":
                sessions.remove(req.getHeader("Authorization"));
                return ok(null);
            case "POST mini/get_member_info", "GET mini/sync_user_score":
                return ok(member(s));
            case "GET mini/get_notice": {
                JsonObject o = new JsonObject();
                o.add("notice", data.get("notice"));
                return ok(o);
            }
            case "GET mini/index/index":
                return ok(data.get("index"));
            case "GET mini/index/aj_score_list":
                return ok(data.get("score_options"));
            case "POST api/machine/banknote/getData": {
                String no = p.getOrDefault("machine_no", "");
                JsonObject m = machineMember(no);
                int amount = num(p.get("amount"));
                if (m == null) return fail("機台不存在");
                if (amount <= 0) return fail("金額錯誤");
                if (!newOrder(p.get("uuid"))) return fail("重複的訂單");
                addScore(m, amount, "1".equals(p.get("currency_type")) ? "紙鈔上分" : "手動上分");
                return ok(coin(no, amount));
            }
            case "POST api/machine/down_score": {
                String no = p.getOrDefault("machine_no", "");
                JsonObject m = machineMember(no);
                if (m == null) return fail("機台不存在");
                double amount = m.get("score").getAsDouble();
                if (amount > 0) addScore(m, -amount, "下分");
                return reply(0, amount > 0 ? "下分成功" : "當前沒有可下分的點數", coin(no, amount));
            }
            case "POST api/machine/request_log":
                return machineMember(p.getOrDefault("machine_no", "")) == null ? fail("機台不存在") : ok(null);
            case "POST mini/ranking/get_top_list":
                return ranking(s, p.getOrDefault("type", ""), p.getOrDefault("date", ""));
            case "POST mini/game/get_gameCate": {
                JsonObject o = new JsonObject();
                o.add("list", data.get("game_categories"));
                return ok(o);
            }
            case "GET mini/game_list":
                return ok(data.get("game_types"));
            case "POST mini/game/get_gameList":
                return gameList(num(p.get("type")), num(p.get("cate_id")), Math.max(1, num(p.get("pagenum"))),
                        p.containsKey("pagesize") ? num(p.get("pagesize")) : 20, num(p.get("hot")));
            case "GET mini/game/get_gamer":
                return ok(data.get("real_games"));
            case "POST mini/game/playGame": {
                for (JsonElement e : data.getAsJsonArray("games")) {
                    JsonObject g = e.getAsJsonObject(), pg = g.getAsJsonObject("platform_game");
                    if (g.get("game_id").getAsString().equals(p.get("id")) && pg.get("platform").getAsString().equals(p.get("type"))) {
                        if (g.get("maintenance").getAsInt() == 0) return fail("遊戲維護中");
                        JsonObject o = new JsonObject();
                        o.addProperty("url", url() + "_stub/page/game-" + pg.get("code").getAsString() + "?screen=" + p.get("screen"));
                        return ok(o);
                    }
                }
                return fail("遊戲不存在");
            }
            case "POST mini/game/getLobbyURLToken": {
                JsonObject g = find(data.getAsJsonArray("real_games"), "name", p.get("type"));
                if (g == null) return fail("平台不存在");
                if (g.get("maintenance").getAsInt() == 0) return fail("平台維護中");
                JsonObject o = new JsonObject();
                o.addProperty("lobby_url", url() + "_stub/page/lobby-" + p.get("type"));
                return ok(o);
            }
            case "POST mini/game/transfer_points": {
                String type = p.getOrDefault("type", "");
                if (!platformKnown(type)) return fail("平台不存在");
                double have = s.member.get("score").getAsDouble();
                String sc = p.getOrDefault("score", "");
                double amount = sc.isEmpty() ? have : dbl(sc);
                if (amount <= 0 || amount > have) return fail("點數不足");
                if (!newOrder(p.get("uuid"))) return fail("重複的訂單");
                addScore(s.member, -amount, "轉入" + type);
                wallet(s).merge(type, amount, Double::sum);
                return ok(null);
            }
            case "POST mini/game/transfer_out": {
                if (!newOrder(p.get("uuid"))) return fail("重複的訂單");
                String type = p.get("type");
                double amount = 0;
                for (String k : Set.copyOf(wallet(s).keySet()))
                    if (type == null || type.equals(k)) amount += wallet(s).remove(k);
                if (amount > 0) addScore(s.member, amount, "轉出" + (type == null ? "" : type));
                JsonObject o = new JsonObject();
                o.add("balance", s.member.get("score"));
                return ok(o);
            }
            case "POST mini/game/receive_red_bag": {
                JsonObject rb = data.getAsJsonObject("red_bag");
                if (rb.get("count").getAsInt() <= 0) return fail("紅包已領完");
                rb.addProperty("count", rb.get("count").getAsInt() - 1);
                double amount = rb.get("amount").getAsDouble();
                addScore(s.member, amount, "紅包");
                return ok(coin(s.machineNo, amount));
            }
            case "GET mini/game/play_history": {
                int type = num(p.get("type")), skip = (Math.max(1, num(p.get("pagenum"))) - 1) * Math.max(1, num(p.get("pagesize")));
                for (JsonElement e : data.getAsJsonArray("game_history")) {
                    JsonObject h = e.getAsJsonObject();
                    if (h.get("user_id").equals(s.member.get("id")) && (type == 0 || h.get("type").getAsInt() == type) && skip-- == 0)
                        return ok(h);
                }
                return fail("暫無記錄");
            }
            case "POST mini/get_member_score_bill": {
                JsonArray list = new JsonArray();
                int max = p.containsKey("pagesize") ? num(p.get("pagesize")) : 999;
                JsonArray all = data.getAsJsonArray("bills");
                for (int i = all.size() - 1; i >= 0 && list.size() < max; i--)
                    if (all.get(i).getAsJsonObject().get("member_id").equals(s.member.get("id"))) list.add(all.get(i));
                JsonObject o = new JsonObject();
                o.add("data", list);
                return ok(o);
            }
            case "POST api/machine/machineCate":
                return ok(filter("machine_cates", "type", p.get("type"), null, null));
            case "POST api/machine/machine_label_list": {
                String cate = p.getOrDefault("cate_id", "0");
                JsonArray list = filter("machine_labels", "type", p.get("type"), "0".equals(cate) ? null : "cate_id", cate);
                for (JsonElement e : list) {
                    JsonObject l = e.getAsJsonObject();
                    JsonArray ms = filter("machines", "label_id", l.get("id").getAsString(), null, null);
                    int used = 0;
                    for (JsonElement m : ms) if (m.getAsJsonObject().get("gaming_user_id").getAsInt() != 0) used++;
                    l.addProperty("total_machine", ms.size());
                    l.addProperty("use_machine", used);
                }
                return ok(list);
            }
            case "POST api/machine/machineList":
                return ok(filter("machines", "label_id", p.get("label_id"), "type", p.get("type")));
            case "POST api/machine/machineInfo": {
                JsonObject m = find(data.getAsJsonArray("machines"), "id", p.get("machine_id"));
                return m == null ? fail("機台不存在") : ok(m);
            }
            case "POST api/machine/slot-action":
                return slotAction(s, p.getOrDefault("action", ""), p.get("machine_id"), p.getOrDefault("open_point", ""));
            default:
                return reply(404, "Not Found", null).setResponseCode(404);
        }
    }

    private MockResponse login(String phone, String password, String machineNo) {
        JsonObject m = find(data.getAsJsonArray("members"), "phone", phone);
        if (m == null) return fail("賬號不存在");
        if (!m.get("password").getAsString().equals(password)) return fail("密碼錯誤");
        String bound = m.get("machine_no").getAsString();
        if (!bound.equals("*") && !bound.equals(machineNo)) return fail("此賬號未綁定本機台");
        sessions.values().removeIf(x -> x.member == m); // one login per member: an older token gets 401
        m.addProperty("last_login_time", now());
        return ok(token(m, machineNo));
    }

    private JsonObject token(JsonObject m, String machineNo) {
        String access = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session(m, machineNo, refresh);
        sessions.put("Bearer " + access, s);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        t.addProperty("token_type", "Bearer");
        t.addProperty("expires_in", 86400);
        JsonObject user = member(s);
        user.add("password", m.get("password"));
        t.add("user", user);
        t.add("agent", data.get("agent"));
        return t;
    }

    /** The member as the app sees it: no password, the machine number it logged in from. */
    private JsonObject member(Session s) {
        JsonObject o = s.member.deepCopy();
        o.remove("password");
        if (o.get("machine_no").getAsString().equals("*")) o.addProperty("machine_no", s.machineNo);
        return o;
    }

    /** The account bound to a machine number: its own binding first, else the one bound to any machine ("*"). */
    private JsonObject bound(String machineNo) {
        JsonObject m = find(data.getAsJsonArray("members"), "machine_no", machineNo);
        return m != null ? m : find(data.getAsJsonArray("members"), "machine_no", "*");
    }

    /** The member playing on a machine: the one logged in from it, else its bound account. */
    private JsonObject machineMember(String machineNo) {
        for (Session s : sessions.values()) if (s.machineNo.equals(machineNo)) return s.member;
        return bound(machineNo);
    }

    private MockResponse ranking(Session s, String type, String date) {
        JsonObject r = data.getAsJsonObject("ranking");
        if (!r.has(type)) return fail("排行類型錯誤");
        LocalDate d;
        try {
            d = date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
        } catch (RuntimeException e) {
            return fail("日期格式錯誤");
        }
        LocalDate from = type.equals("week") ? d.with(DayOfWeek.MONDAY) : type.equals("month") ? d.withDayOfMonth(1) : d;
        LocalDate to = type.equals("week") ? from.plusDays(6) : type.equals("month") ? d.withDayOfMonth(d.lengthOfMonth()) : d;
        JsonArray list = r.getAsJsonArray(type);
        int mine = 0;
        for (JsonElement e : list) if (e.getAsJsonObject().get("user_id").equals(s.member.get("id"))) mine = e.getAsJsonObject().get("rank").getAsInt();
        JsonObject o = new JsonObject();
        JsonArray range = new JsonArray();
        range.add(from.toString());
        range.add(to.toString());
        o.add("rank_date_range", range);
        o.add("ranking_list", list);
        o.add("ranking_open", r.get("open"));
        o.add("ranking_rules_info", r.get("rules"));
        o.addProperty("user_ranking", mine);
        o.add("platform", r.get("platform"));
        return ok(o);
    }

    private MockResponse gameList(int type, int cate, int page, int size, int hot) {
        JsonArray hits = new JsonArray(), pageData = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            if ((type == 0 || g.get("platform_id").getAsInt() == type) && (hot == 0 || g.get("hot").getAsInt() == 1)
                    && (cate == 0 || g.getAsJsonObject("platform_game").get("cate_id").getAsInt() == cate)) hits.add(g);
        }
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) pageData.add(hits.get(i));
        JsonObject game = new JsonObject(), o = new JsonObject();
        game.addProperty("current_page", page);
        game.addProperty("pagesize", size);
        game.addProperty("total", hits.size());
        game.add("data", pageData);
        o.add("game", game);
        return ok(o);
    }

    /** Physical machine: open points moves the member's points onto the machine, down/leave washes them back. */
    private MockResponse slotAction(Session s, String action, String machineId, String openPoint) {
        JsonObject m = find(data.getAsJsonArray("machines"), "id", machineId);
        if (m == null) return fail("機台不存在");
        int me = s.member.get("id").getAsInt(), user = m.get("gaming_user_id").getAsInt();
        if (user != 0 && user != me) return fail("此機台有人使用中");
        int credit = num(m.get("seven_display").getAsString());
        switch (action) {
            case "plc_open_times" -> {
                int n = num(openPoint);
                if (n <= 0 || n > s.member.get("score").getAsDouble()) return fail("點數不足");
                addScore(s.member, -n, "實體機開分 " + m.get("code").getAsString());
                m.addProperty("gaming_user_id", me);
                m.addProperty("is_use", 1);
                m.addProperty("gaming", 1);
                m.addProperty("open_point", m.get("open_point").getAsInt() + n);
                m.addProperty("seven_display", String.valueOf(credit + n));
            }
            case "start", "stop_1", "stop_2", "stop_3", "stop_auto" -> {
                if (user != me) return fail("請先開分");
            }
            case "pressure_score" -> {
                if (user != me) return fail("請先開分");
                m.addProperty("gaming_score", credit - m.get("open_point").getAsInt() + m.get("total_wash_point").getAsInt());
            }
            case "down", "leave" -> {
                if (credit > 0) addScore(s.member, credit, "實體機洗分 " + m.get("code").getAsString());
                m.addProperty("wash_point", credit);
                m.addProperty("total_wash_point", m.get("total_wash_point").getAsInt() + credit);
                m.addProperty("seven_display", "0");
                if (action.equals("leave")) {
                    m.addProperty("gaming_user_id", 0);
                    m.addProperty("is_use", 0);
                    m.addProperty("gaming", 0);
                    m.addProperty("open_point", 0);
                    m.addProperty("total_wash_point", 0);
                }
            }
            default -> {
                return fail("未知操作");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        for (String k : new String[]{"gaming_pressure", "gaming_score", "gift_point", "open_point", "pressure", "seven_display",
                "total_wash_point", "wash_point"}) o.add(k, m.get(k));
        return ok(o);
    }

    private void addScore(JsonObject m, double amount, String remark) {
        m.addProperty("score", Math.round((m.get("score").getAsDouble() + amount) * 100) / 100.0);
        JsonObject b = new JsonObject();
        b.add("member_id", m.get("id"));
        b.addProperty("id", ++nextId);
        b.addProperty("remark", remark);
        b.addProperty("score_amount", (amount > 0 ? "+" : "") + java.math.BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString());
        b.addProperty("created_at", now());
        data.getAsJsonArray("bills").add(b);
    }

    private Map<String, Double> wallet(Session s) {
        return wallets.computeIfAbsent(s.member.get("id").getAsInt(), k -> new HashMap<>());
    }

    private boolean platformKnown(String type) {
        if (find(data.getAsJsonArray("real_games"), "name", type) != null) return true;
        for (JsonElement e : data.getAsJsonArray("games"))
            if (e.getAsJsonObject().getAsJsonObject("platform_game").get("platform").getAsString().equals(type)) return true;
        return false;
    }

    private boolean newOrder(String uuid) {
        return uuid == null || uuid.isEmpty() || orders.add(uuid);
    }

    private static JsonObject coin(String machineNo, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("machineId", machineNo);
        o.addProperty("amount", amount);
        return o;
    }

    /** Served files the data points at: placeholder pictures, game and lobby pages, the update package. */
    private MockResponse file(String name) {
        try {
            if (name.startsWith("img/")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = img.getGraphics();
                g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
                g.fillRect(0, 0, 64, 64);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
            }
            if (name.startsWith("page/"))
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                        "<html><head><meta charset=\"utf-8\"><title>" + name.substring(5) + "</title></head><body><h1>"
                                + name.substring(5) + "</h1></body></html>");
            if (name.startsWith("files/"))
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(new byte[256 * 1024]));
        } catch (IOException e) {
            return reply(500, e.toString(), null).setResponseCode(500);
        }
        return reply(404, "Not Found", null).setResponseCode(404);
    }

    // ---------------------------------------------------------------- push (Pusher protocol 7)

    private final class PusherSocket extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            sockets.put(ws, ConcurrentHashMap.newKeySet());
            JsonObject d = new JsonObject();
            d.addProperty("socket_id", (100000 + sockets.size()) + "." + System.nanoTime() % 1000000);
            d.addProperty("activity_timeout", 120);
            send(ws, "pusher:connection_established", null, GSON.toJson(d));
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            JsonElement d = m.get("data");
            JsonObject dd = d == null || d.isJsonNull() ? new JsonObject()
                    : d.isJsonPrimitive() ? JsonParser.parseString(d.getAsString()).getAsJsonObject() : d.getAsJsonObject();
            String channel = dd.has("channel") ? dd.get("channel").getAsString() : null;
            switch (m.get("event").getAsString()) {
                case "pusher:ping" -> send(ws, "pusher:pong", null, "{}");
                case "pusher:subscribe" -> {
                    // Any channel is joined as asked, with no auth check, and the reply is always
                    // {}. Pusher requires a signed auth field for private- and presence- channels,
                    // and it answers a presence subscription with the channel's member data.
                    sockets.get(ws).add(channel);
                    send(ws, "pusher_internal:subscription_succeeded", channel, "{}");
                }
                case "pusher:unsubscribe" -> sockets.get(ws).remove(channel);
                // Client events (client-…) are dropped here, whereas Pusher relays them to the
                // channel's other subscribers when client events are enabled for the app.
                default -> { }
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            sockets.remove(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            sockets.remove(ws);
        }
    }

    private static void send(WebSocket ws, String event, String channel, String dataJson) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        if (channel != null) o.addProperty("channel", channel);
        o.addProperty("data", dataJson);
        ws.send(GSON.toJson(o));
    }

    // ---------------------------------------------------------------- helpers

    private static MockResponse reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(o));
    }

    private static MockResponse ok(JsonElement data) {
        return reply(0, "success", data);
    }

    private static MockResponse fail(String msg) {
        return reply(-1, msg, null);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Items of a data list whose key equals value (and key2 equals value2 when key2 is given). */
    private JsonArray filter(String list, String key, String value, String key2, String value2) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value) && (key2 == null || o.get(key2).getAsString().equals(value2))) out.add(o);
        }
        return out;
    }

    /** Gives each list item the defaults it leaves out (data.json "defaults"), nested objects included. */
    private static void fill(JsonObject item, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            JsonElement v = item.get(e.getKey());
            if (v == null) item.add(e.getKey(), e.getValue().deepCopy());
            else if (v.isJsonObject() && e.getValue().isJsonObject()) fill(v.getAsJsonObject(), e.getValue().getAsJsonObject());
        }
    }

    private static double dbl(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(String s) {
        return (int) dbl(s);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
