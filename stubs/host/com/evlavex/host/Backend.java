/*
 * Stand-in for the app's backend server (which can't be had: it trades at brokerages). A plain
 * HTTP server on 127.0.0.1 that keeps all its state in memory: what the app posts changes it, and
 * every answer is computed from that state and the request. Catalogue data that no screen creates
 * (banners, news, gold records, messages, the latest version) comes from catalogue.json beside it.
 */
package com.evlavex.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import javax.imageio.ImageIO;

/**
 * Routes "/SERVICE/A/B/args..." by "A/B" (or "A/B/C" for the imp paths) to a handler. Path-mode
 * requests (CategoryBase) carry their fields as the segments after the route, JSON-mode requests
 * (IsmCategoryBase, ImpBaseRequest) as a JSON body; {@link Req#arg} reads either. A handler returns
 * the reply's data (a JsonElement, a String or null) or throws {@link Fail} for a code 1 reply.
 */
public class Backend {

    /** One endpoint. */
    interface Handler {
        Object handle(Req req);
    }

    /** A refusal: replied as {"code":1,"msg":message}. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** The request as the handlers see it: the path segments after the route, and the JSON body. */
    static class Req {
        final List<String> segs;
        final JsonObject body;

        Req(List<String> segs, JsonObject body) {
            this.segs = segs;
            this.body = body;
        }

        /** The body's field {@code name} if sent as JSON, else the path segment at {@code index}. */
        String arg(int index, String name) {
            if (body != null) {
                JsonElement e = body.get(name);
                return e == null || e.isJsonNull() ? null : e.getAsString();
            }
            return index < segs.size() ? segs.get(index) : null;
        }
    }

    private static Backend instance;
    /** Set by tests: overrides the catalogue's "version" when not null. */
    private static volatile JsonObject latestVersion;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final String url;
    private final JsonObject catalogue;
    private final Map<String, Handler> routes = new HashMap<>();

    // State. users: userId -> {"user": the User bean as the app reads it, "loginPwd", "riskLevel",
    // "brokerageName", "jpushId"}.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> codes = new HashMap<>(); // phone -> type -> code
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>(); // per user, with receiveStatus
    /** Per user ISM orders (QueryOpenAndOperateInvestedIsmBean keys; ismStatus "03" = ended). */
    private final Map<String, List<JsonObject>> ismOrders = new HashMap<>();
    /** Per user IMP plans (IMP_MyListBean.RowsEntity keys, plus a number "holdingAmount"). */
    private final Map<String, List<JsonObject>> impPlans = new HashMap<>();

    /** Starts the stand-in once, sets the system property service.url to it and returns it. */
    public static synchronized String start() {
        if (instance == null) {
            try {
                final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                instance = new Backend("http://127.0.0.1:" + server.getAddress().getPort());
                server.createContext("/", instance::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                // The dispatcher thread takes the daemon flag of the thread that starts it, so the
                // server never keeps the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("service.url", instance.url);
        return instance.url;
    }

    /** The running stand-in (null before start). */
    public static Backend get() {
        return instance;
    }

    /**
     * Sets the version getLatestVersionInfo answers with ("01" = forced update); by default the
     * catalogue's, "2.0.0" with "00", the app's own version, so no update is offered.
     */
    public static void setLatestVersion(String version, String isAutoUpdate) {
        JsonObject v = new JsonObject();
        v.addProperty("latestVersionNum", version);
        v.addProperty("isAutoUpdate", isAutoUpdate);
        latestVersion = v;
    }

    /** Registered users by userId: {"user": {...}, "loginPwd": ..., "riskLevel": ..., ...}. */
    public Map<String, JsonObject> users() {
        return users;
    }

    /** The last verification code sent to {@code phone} (the text message a user reads), or null. */
    public synchronized String sentCode(String phone) {
        Map<String, String> sent = codes.get(phone);
        return sent == null ? null : sent.get("0");
    }

    /** Feedback kept by userOpinion/put: {"auserId", "content"}. */
    public List<JsonObject> feedback() {
        return feedback;
    }

    private Backend(String url) {
        this.url = url;
        String text;
        try (InputStreamReader in = new InputStreamReader(
                Backend.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
            text = sb.toString().replace("${service}", url);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        catalogue = JsonParser.parseString(text).getAsJsonObject();
        accountRoutes();
        IsmRoutes.register(this);
        IsmOrderRoutes.register(this);
        ImpRoutes.register(this);
        ImpWatchRoutes.register(this);
        TrialRoutes.register(this);
    }

    // ---- endpoints ----

    private void accountRoutes() {
        route("GetPhoneCode/stringGetPhoneCode", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.computeIfAbsent(r.arg(0, "phorem"), k -> new HashMap<>()).put(r.arg(1, "type"), code);
            System.err.println("-- sms to " + r.arg(0, "phorem") + ": " + code);
            return code;
        });
        route("regist/userRegist", r -> {
            String phone = r.arg(0, "phone");
            if (byPhone(phone) != null) throw new Fail("该手机号已注册");
            takeCode(phone, r.arg(2, "securityCode"));
            String userId = String.valueOf(10001 + users.size());
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("registId", "R" + userId);
            user.addProperty("vtUserId", "V" + userId);
            user.addProperty("contactPhone", phone);
            user.addProperty("registSource", "1");
            user.addProperty("isLocked", "0");
            user.addProperty("registTime", System.currentTimeMillis());
            user.addProperty("updateTime", System.currentTimeMillis());
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject account = new JsonObject();
            account.add("user", user);
            account.addProperty("loginPwd", r.arg(1, "loginPwd"));
            account.addProperty("riskLevel", "");
            account.addProperty("brokerageName", "");
            users.put(userId, account);
            return user;
        });
        route("regist/phone", r -> byPhone(r.arg(0, "phoneNum")) != null);
        route("login/login", r -> {
            JsonObject account = byPhone(r.arg(0, "registId"));
            if (account == null || !str(account, "loginPwd").equals(r.arg(1, "loginPwd"))) {
                throw new Fail("用户名或密码错误");
            }
            JsonObject user = account.getAsJsonObject("user");
            user.addProperty("token", UUID.randomUUID().toString());
            return user;
        });
        route("ForgetPassword/stringForgetPassword", r -> {
            JsonObject account = byPhone(r.arg(0, "phorem"));
            if (account == null) throw new Fail("该手机号未注册");
            takeCode(r.arg(0, "phorem"), r.arg(2, "securityCode"));
            account.addProperty("loginPwd", r.arg(1, "loginNewPwd"));
            return null;
        });
        route("ModifyPassword/intModifyPassword", r -> {
            JsonObject account = byPhone(r.arg(0, "phorem"));
            if (account == null) throw new Fail("用户不存在");
            if (!str(account, "loginPwd").equals(r.arg(1, "loginOldPwd"))) throw new Fail("原密码错误");
            account.addProperty("loginPwd", r.arg(2, "loginNewPwd"));
            return null;
        });
        route("appVersion/getLatestVersionInfo", r -> {
            JsonObject v = (latestVersion != null ? latestVersion : catalogue.getAsJsonObject("version")).deepCopy();
            v.addProperty("downLoadAddr", url + "/download/app.apk");
            return v;
        });
        route("userBasicInfoController/getUserIndexInfo", r -> {
            String userId = r.arg(0, "userId");
            JsonObject account = account(userId);
            JsonObject info = new JsonObject();
            info.addProperty("brokerageName", str(account, "brokerageName"));
            info.addProperty("coinTotalNum", String.valueOf((long) sum(catalogue.getAsJsonArray("gold"), "coinNum")));
            info.addProperty("riskAssessmentType", str(account, "riskLevel"));
            info.addProperty("contactPhone", account.getAsJsonObject("user").get("contactPhone").getAsString());
            info.addProperty("unreadMsgNum", unread(userId, null));
            return info;
        });
        route("userOpinion/put", r -> {
            account(r.arg(0, "auserId"));
            if (r.arg(1, "content") == null || r.arg(1, "content").trim().isEmpty()) throw new Fail("反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("auserId", r.arg(0, "auserId"));
            f.addProperty("content", r.arg(1, "content"));
            feedback.add(f);
            return null;
        });
        route("MyEasyBeans/listMyEasyBeans", r -> {
            account(r.arg(0, "auserId"));
            return catalogue.getAsJsonArray("gold");
        });
        route("latestNews/latestNewsList", r -> catalogue.getAsJsonArray("news"));
        route("banner/getBannerInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement b : catalogue.getAsJsonArray("banners")) {
                if (str(b.getAsJsonObject(), "type").equals(r.arg(0, "type"))) out.add(b);
            }
            return out;
        });
        // Fields in declared order: btype, cpageNo, dpageSize, howPage, auserId; howPage may be
        // null (then left out), so the user is the last segment.
        route("MsgsAssistantList/beanMsgsAssistantList", r -> {
            String userId = r.body != null || r.segs.isEmpty() ? r.arg(0, "auserId") : r.segs.get(r.segs.size() - 1);
            String type = r.arg(0, "btype");
            int page = Integer.parseInt(orElse(r.arg(1, "cpageNo"), "1"));
            int size = Integer.parseInt(orElse(r.arg(2, "dpageSize"), "20"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : messages(userId)) {
                if (type == null || "0".equals(type) || type.equals(str(m, "msgType"))) list.add(m);
            }
            list.sort((a, b) -> stamp(b).compareTo(stamp(a)));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) out.add(list.get(i));
            return out;
        });
        route("ClearNotReadMessage/intClearNotReadMessage", r -> {
            String type = r.arg(1, "msgType");
            for (JsonObject m : messages(r.arg(0, "aUserId"))) {
                if (type == null || "0".equals(type) || type.equals(str(m, "msgType"))) m.addProperty("receiveStatus", "1");
            }
            return null;
        });
        // Message summary (MyMessageBean): msgType "1" system, "2" profit, "3" virtual ("dummy") profit.
        route("GetMyMeHomePage/beanGetMyMeHomePage", r -> {
            String userId = r.arg(0, "userId");
            JsonObject out = new JsonObject();
            String[][] kinds = {{"1", "SysMsg", ""}, {"2", "ProfitMsg", ""}, {"3", "ProfitMsg", "dummy"}};
            for (String[] k : kinds) {
                JsonObject latest = null;
                for (JsonObject m : messages(userId)) {
                    if (k[0].equals(str(m, "msgType")) && (latest == null || stamp(m).compareTo(stamp(latest)) > 0)) latest = m;
                }
                out.addProperty(k[2] + "latest" + k[1] + "Content", latest == null ? "" : str(latest, "msgContent"));
                out.addProperty(k[2] + "latest" + k[1] + "Time", latest == null ? "" : stamp(latest));
                out.addProperty(k[2] + "unreaded" + k[1] + "Num", String.valueOf(unread(userId, k[0])));
            }
            return out;
        });
        route("jpush/jpushRegist", r -> {
            JsonObject account = account(r.arg(0, "a_userId"));
            account.addProperty("jpushId", r.arg(1, "b_jpushId"));
            account.addProperty("jpushStatus", r.arg(3, "d_jpushStatus"));
            return null;
        });
        route("riskAssess/riskAssess", r -> {
            account(r.arg(0, "auserId")).addProperty("riskLevel", r.arg(1, "briskLevel"));
            return null;
        });
        route("userOrder/getUserAssetIndexInfo", r -> {
            String userId = r.arg(0, "userId");
            account(userId);
            double totalAsset = 0, endProfit = 0, operateProfit = 0;
            for (JsonObject o : orders(userId)) {
                if ("03".equals(str(o, "ismStatus"))) {
                    endProfit += num(o, "totalProfit");
                } else {
                    operateProfit += num(o, "totalProfit");
                    totalAsset += num(o, "totalAsset");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalAsset", totalAsset);
            out.addProperty("endProfit", endProfit);
            out.addProperty("operateProfit", operateProfit);
            return out;
        });
        route("imp/impInfo/userImpCollect.do", r -> {
            String userId = r.arg(0, "userId");
            account(userId);
            // the trial account's plans (impUsertype "1") for userType "1", the others else
            boolean trial = "1".equals(r.arg(1, "userType"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject plan : plans(userId)) {
                if (trial == "1".equals(str(plan, "impUsertype"))) mine.add(plan);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalHoldingAmount", sum(mine, "holdingAmount"));
            out.addProperty("totalprofitLoss", sum(mine, "profitLoss"));
            out.addProperty("totalIncome", sum(mine, "totalIncome"));
            return out;
        });
    }

    // ---- state helpers ----

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    JsonObject account(String userId) {
        JsonObject account = userId == null ? null : users.get(userId);
        if (account == null) throw new Fail("用户不存在");
        return account;
    }

    /** The account whose phone (or registId) is the given one, or null. */
    private JsonObject byPhone(String phone) {
        for (JsonObject account : users.values()) {
            JsonObject user = account.getAsJsonObject("user");
            if (str(user, "contactPhone").equals(phone) || str(user, "registId").equals(phone)) return account;
        }
        return null;
    }

    /** Uses up a code sent to the phone (of any type); a wrong one is refused. */
    private void takeCode(String phone, String code) {
        Map<String, String> sent = codes.get(phone);
        if (code == null || sent == null || !sent.containsValue(code)) throw new Fail("验证码错误");
        sent.values().remove(code);
    }

    /** The user's messages: the catalogue's, each with its own read flag (receiveStatus "0" unread). */
    private List<JsonObject> messages(String userId) {
        account(userId);
        return messages.computeIfAbsent(userId, k -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement m : catalogue.getAsJsonArray("messages")) {
                JsonObject copy = m.getAsJsonObject().deepCopy();
                copy.addProperty("receiveStatus", "0");
                list.add(copy);
            }
            return list;
        });
    }

    private int unread(String userId, String type) {
        int n = 0;
        for (JsonObject m : messages(userId)) {
            if ("0".equals(str(m, "receiveStatus")) && (type == null || type.equals(str(m, "msgType")))) n++;
        }
        return n;
    }

    /** For tests: ends every waiting period now, so open orders and waiting plans start running. */
    public synchronized void endWaits() {
        long now = System.currentTimeMillis();
        for (List<JsonObject> list : ismOrders.values()) {
            for (JsonObject o : list) {
                if (o.has("openUntil")) o.addProperty("openUntil", now);
            }
        }
        for (List<JsonObject> list : impPlans.values()) {
            for (JsonObject p : list) {
                if (p.has("runAt")) p.addProperty("runAt", now);
            }
        }
    }

    public List<JsonObject> orders(String userId) {
        return IsmRoutes.refresh(ismOrders.computeIfAbsent(userId, k -> new ArrayList<>()));
    }

    public List<JsonObject> plans(String userId) {
        return impPlans.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static String stamp(JsonObject m) {
        return str(m, "msgDate") + " " + str(m, "msgTime");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static double sum(Iterable<? extends JsonElement> list, String key) {
        double total = 0;
        for (JsonElement e : list) total += num(e.getAsJsonObject(), key);
        return total;
    }

    static String orElse(String value, String fallback) {
        return value == null ? fallback : value;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) segs.add(URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"));
            }
            if (segs.size() == 2 && segs.get(0).equals("download")) {
                byte[] apk = new byte[32 * 1024];
                random.nextBytes(apk);
                // 4 KiB every 50 ms, as a download comes over a network.
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, apk.length);
                for (int i = 0; i < apk.length; i += 4096) {
                    ex.getResponseBody().write(apk, i, 4096);
                    ex.getResponseBody().flush();
                    LockSupport.parkNanos(50_000_000L);
                }
            } else if (segs.size() == 2 && segs.get(0).equals("img")) {
                send(ex, 200, "image/png", image(segs.get(1)));
            } else if (segs.size() == 2 && segs.get(0).equals("page")) {
                String page = "<html><body><h3>" + segs.get(1) + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                String body = new String(readAll(ex), StandardCharsets.UTF_8).trim();
                JsonObject json = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
                // The first segment names the service; the route is the shortest known path after it.
                for (int i = 2; i <= segs.size(); i++) {
                    Handler h = routes.get(String.join("/", segs.subList(1, i)));
                    if (h != null) {
                        reply(ex, 200, 0, "成功", call(h, new Req(segs.subList(i, segs.size()), json)));
                        return;
                    }
                }
                reply(ex, 404, 1, "接口不存在", null);
            }
        } catch (Fail f) {
            reply(ex, 200, 1, f.getMessage(), null);
        } catch (RuntimeException e) {
            reply(ex, 500, 1, "服务器错误: " + e, null);
        } finally {
            ex.close();
        }
    }

    private synchronized Object call(Handler h, Req req) {
        Object data = h.handle(req);
        // Handlers hand out live state: the reply is a copy, written under the same lock.
        return gson.toJsonTree(data instanceof JsonElement ? ((JsonElement) data).deepCopy() : data);
    }

    private void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", data == null ? JsonNull.INSTANCE : (JsonElement) data);
        send(ex, status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small picture in a colour taken from its name, for the catalogue's image URLs. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
