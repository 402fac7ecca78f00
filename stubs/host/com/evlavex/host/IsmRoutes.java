/*
 * Part of the backend stand-in (see Backend): the strategy (ISM) endpoints: the catalogue of strategies and brokerages, orders, bindings, top-ups and cancellations.
 *
 * Order records, kept in backend.orders(userId) (a List<JsonObject>), one per order, with the field
 * names of QueryOpenAndOperateInvestedIsmBean / ISMHeaderBean (amounts and counts are Strings):
 *   orderId            "D1", "D2", ... (unique over all users)
 *   userId, registId, vtUserId   the owner
 *   ismCode, ismName   the strategy (ism.json "strategies": proId, proName)
 *   orderType          "0" real (InvestmentOrder), "1" trial (CreateVtUserOrder); requests asking
 *                      for orderType "1" get the trial orders, any other value the real ones
 *   ismStatus          "01" open period, "02" running, "03" ended (set by whoever ends it)
 *   investedMoney      "10000.00"; a top-up (AppendInvestMoneyOrder) adds to it
 *   expectProfitRate   the strategy's expectProfit, percent a year ("6.5")
 *   totalOperatingDays the strategy's operateDay; operatedDays: whole days running so far
 *   beginDate, endDate "yyyy-MM-dd HH:mm:ss": while open, the expected start and end; once
 *                      running, the real start and start + totalOperatingDays
 *   floatProfit, totalProfit, profitRate "0.00" at first; totalAsset = investedMoney at first
 *                      (the watch routes may keep them up to date; an ended real order's
 *                      totalProfit is added back to the brokerage account's money)
 *   exceptionStatus, tradeStatus "0"; createDate
 *   openUntil          wall-clock millis when the open period ends; runSince: millis it started
 *   brokerageCode, brokerageAccount (real orders) the bound account it was paid from
 *   macAndIp           (real orders) "IP;MAC" of the device that sent it
 * An open order moves on to running by itself once ism.json's "openSeconds" (60) of wall clock
 * have passed: refresh(list), which Backend.orders(userId) applies on every read
 * (Backend.endWaits() ends it at once, for tests). positions(order) gives what a running order
 * holds.
 * Bindings live in the user's account record: "brokerage" {brokerageCode, brokerageName, partId,
 * brokerageAccount, brokeragePwd, macAndIp, funds} and "brokerageName" (the account page shows it).
 */
package com.evlavex.host;

import static com.evlavex.host.Backend.num;
import static com.evlavex.host.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class IsmRoutes {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static JsonObject catalogue;
    private static int orderSeq;

    private final Backend backend;
    /** userId -> the batch of the recommended list last shown ("换一批" moves on to the next). */
    private final Map<String, Integer> batches = new HashMap<>();

    private IsmRoutes(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        new IsmRoutes(backend).routes();
    }

    private void routes() {
        // RecommendedIsmOrder: aUserId, operateFlag ("0" the first batch, "1" the next one).
        backend.route("IsmController/recommendedIsm", r -> {
            String userId = userOf(r.arg(0, "aUserId"));
            JsonArray all = catalogue().getAsJsonArray("strategies");
            int size = catalogue().get("batchSize").getAsInt();
            int count = (all.size() + size - 1) / size;
            int batch = "1".equals(r.arg(1, "operateFlag")) ? (batches.getOrDefault(userId, 0) + 1) % count : 0;
            batches.put(userId, batch);
            int joined = Math.min(active(userId, false).size(), maxPlaces());
            JsonArray out = new JsonArray();
            for (int i = batch * size; i < Math.min(all.size(), (batch + 1) * size); i++) {
                JsonObject s = all.get(i).getAsJsonObject();
                JsonObject bean = new JsonObject();
                for (String key : new String[] {"proId", "proName", "sliceCycle", "expectProfit", "inviestNumMin", "proRisk", "operateDay"}) {
                    bean.add(key, s.get(key));
                }
                bean.addProperty("buildBeginDate", day(System.currentTimeMillis()) + " 09:30:00");
                bean.addProperty("joinNum", joined);
                out.add(bean);
            }
            return out;
        });
        // OneIsmDetailsOrder (ismCode) and OneDetailsIsmRequest (impId, an ISM code too).
        backend.route("OneDetailsIsm/QueryOne", r -> {
            JsonObject s = strategy(r.arg(0, "ismCode"));
            JsonObject d = s.deepCopy();
            long now = System.currentTimeMillis();
            long start = now + openSeconds() * 1000L;
            long days = Long.parseLong(str(s, "operateDay"));
            d.addProperty("createDate", date(now));
            d.addProperty("buildBeginDate", day(now) + " 09:30:00");
            d.addProperty("buildEndDate", date(start));
            d.addProperty("proBeginDate", date(start));
            d.addProperty("proEndDate", date(start + days * DAY));
            d.addProperty("totalOperatingDays", str(s, "operateDay"));
            return d;
        });
        // OpenOperateIsmOrder: mRegistId, orderType.
        backend.route("userOrder/queryOpenAndOperateInvestedIsm", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : active(userOf(r.arg(0, "mRegistId")), trial(r.arg(1, "orderType")))) {
                out.add(o);
            }
            return out;
        });
        // InvestmentOrder (JSON): registId, userId, ismCode, brokerageCode, brokerageAccount,
        // brokeragePwd, proInvestAmout, macAndIp. Answers the new orderId.
        backend.route("investOrder/investmentOrder", r -> {
            String userId = userOf(r.arg(0, "registId"));
            JsonObject binding = paidFrom(userId, r.arg(3, "brokerageCode"), r.arg(4, "brokerageAccount"), r.arg(5, "brokeragePwd"));
            JsonObject s = strategy(r.arg(2, "ismCode"));
            double amount = amount(r.arg(6, "proInvestAmout"));
            if (amount < num(s, "inviestNumMin")) throw new Backend.Fail("投资金额小于最小投资金额");
            if (find(userId, str(s, "proId"), false) != null) throw new Backend.Fail("您已投资过该策略，请追加投资");
            if (active(userId, false).size() >= maxPlaces()) throw new Backend.Fail("投资名额已满");
            if (amount > available(userId)) throw new Backend.Fail("券商账户可用资金不足");
            JsonObject order = newOrder(userId, s, "0", amount);
            order.addProperty("brokerageCode", str(binding, "brokerageCode"));
            order.addProperty("brokerageAccount", str(binding, "brokerageAccount"));
            order.addProperty("macAndIp", r.arg(7, "macAndIp"));
            return str(order, "orderId");
        });
        // AppendInvestMoneyOrder (JSON): registId, ismCode, brokerageCode, brokerageAccount,
        // brokeragePwd, appendInvestedMoney, macAndIp. Answers the order's new investedMoney.
        backend.route("appendInvest/appendInvestMoney", r -> {
            String userId = userOf(r.arg(0, "registId"));
            paidFrom(userId, r.arg(2, "brokerageCode"), r.arg(3, "brokerageAccount"), r.arg(4, "brokeragePwd"));
            JsonObject order = find(userId, r.arg(1, "ismCode"), false);
            if (order == null) throw new Backend.Fail("没有可追加的订单");
            double amount = amount(r.arg(5, "appendInvestedMoney"));
            if (amount < 1) throw new Backend.Fail("最小追加金额1元");
            if (amount > available(userId)) throw new Backend.Fail("券商账户可用资金不足");
            order.addProperty("investedMoney", money(num(order, "investedMoney") + amount));
            order.addProperty("totalAsset", money(num(order, "totalAsset") + amount));
            return str(order, "investedMoney");
        });
        // CreateVtUserOrder: auserId, bismCode, cvtUserId, dinvestNum. Paid from the trial money.
        backend.route("vtUserOrder/createVtUserOrder", r -> {
            String userId = userOf(r.arg(0, "auserId"));
            JsonObject s = strategy(r.arg(1, "bismCode"));
            double amount = amount(r.arg(3, "dinvestNum"));
            if (amount < num(s, "inviestNumMin")) throw new Backend.Fail("投资金额小于最小投资金额");
            if (find(userId, str(s, "proId"), true) != null) throw new Backend.Fail("您正在体验该策略");
            double trial = catalogue().get("trialFund").getAsDouble();
            for (JsonObject o : backend.orders(userId)) {
                if (trial(str(o, "orderType"))) {
                    trial += "03".equals(str(o, "ismStatus")) ? num(o, "totalProfit") : -num(o, "investedMoney");
                }
            }
            if (amount > trial) throw new Backend.Fail("体验金不足");
            return str(newOrder(userId, s, "1", amount), "orderId");
        });
        // IsBrokeragedRequest: userId. "S" bound, "F" not.
        backend.route("brokerage/isBrokeraged", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("isSuccess", binding(userOf(r.arg(0, "userId"))) != null ? "S" : "F");
            return out;
        });
        // BrokeragesRequest: the brokerages on offer (BrokerBean).
        backend.route("brokerage/getBrokerages", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : catalogue().getAsJsonArray("brokerages")) {
                JsonObject b = new JsonObject();
                for (String key : new String[] {"brokerageCode", "brokerageName", "partId"}) {
                    b.add(key, e.getAsJsonObject().get(key));
                }
                list.add(b);
            }
            JsonObject out = new JsonObject();
            out.add("brokeragesArray", list);
            return out;
        });
        // BindBrokerageRequest (JSON): registId, userId, brokerageCode, brokerageAccount,
        // brokeragePwd, macAndIp, partId. A new account holds the brokerage's initialFunds; binding
        // the same account again keeps its money.
        backend.route("brokerage/bindBrokerage", r -> {
            String userId = userOf(r.arg(1, "userId"));
            JsonObject brokerage = null;
            for (JsonElement e : catalogue().getAsJsonArray("brokerages")) {
                if (str(e.getAsJsonObject(), "brokerageCode").equals(r.arg(2, "brokerageCode"))) brokerage = e.getAsJsonObject();
            }
            if (brokerage == null) throw new Backend.Fail("请选择券商");
            String accountNo = orElse(r.arg(3, "brokerageAccount"), "").trim();
            if (accountNo.isEmpty()) throw new Backend.Fail("请输入券商账号");
            if (orElse(r.arg(4, "brokeragePwd"), "").isEmpty()) throw new Backend.Fail("请输入交易密码");
            JsonObject old = binding(userId);
            boolean same = old != null && str(old, "brokerageCode").equals(str(brokerage, "brokerageCode"))
                    && str(old, "brokerageAccount").equals(accountNo);
            if (old != null && !same && !active(userId, false).isEmpty()) throw new Backend.Fail("您有进行中的策略，暂不能更换券商");
            JsonObject binding = new JsonObject();
            binding.addProperty("brokerageCode", str(brokerage, "brokerageCode"));
            binding.addProperty("brokerageName", str(brokerage, "brokerageName"));
            binding.addProperty("partId", str(brokerage, "partId"));
            binding.addProperty("brokerageAccount", accountNo);
            binding.addProperty("brokeragePwd", r.arg(4, "brokeragePwd"));
            binding.addProperty("macAndIp", r.arg(5, "macAndIp"));
            binding.addProperty("funds", same ? num(old, "funds") : num(brokerage, "initialFunds"));
            JsonObject account = backend.account(userId);
            account.add("brokerage", binding);
            account.addProperty("brokerageName", str(brokerage, "brokerageName"));
            return null;
        });
        // BrokerageInfoOrder: userId. BoundedBrokerageBean; "brokerage" is null when none is bound.
        backend.route("brokerage/getBrokerageInfo", r -> {
            String userId = userOf(r.arg(0, "userId"));
            JsonObject binding = binding(userId);
            JsonObject out = new JsonObject();
            if (binding == null) {
                out.add("brokerage", JsonNull.INSTANCE);
                return out;
            }
            JsonObject b = new JsonObject();
            b.addProperty("userId", userId);
            b.addProperty("registId", str(backend.account(userId).getAsJsonObject("user"), "registId"));
            for (String key : new String[] {"partId", "brokerageName", "brokerageCode", "brokerageAccount"}) {
                b.add(key, binding.get(key));
            }
            out.add("brokerage", b);
            return out;
        });
        // BrokerageAccountRequest: registId. The bound account (MyBrokeInforBean): its money and
        // the securities the user's running real orders hold, at the catalogue price.
        backend.route("brokerage/getMyBrokerageAccount", r -> {
            String userId = userOf(r.arg(0, "registId"));
            JsonObject binding = binding(userId);
            if (binding == null) throw new Backend.Fail("暂未绑定券商");
            double frozen = 0;
            double strategyCash = 0;
            Map<String, JsonObject> held = new LinkedHashMap<>();
            for (JsonObject o : active(userId, false)) {
                if ("01".equals(str(o, "ismStatus"))) {
                    frozen += num(o, "investedMoney");
                    continue;
                }
                double spent = 0;
                for (JsonObject p : positions(o)) {
                    JsonObject h = held.get(str(p, "secId"));
                    if (h == null) held.put(str(p, "secId"), p);
                    else h.addProperty("num", num(h, "num") + num(p, "num"));
                    spent += num(p, "num") * num(p, "price");
                }
                strategyCash += num(o, "investedMoney") - spent;
            }
            JsonArray list = new JsonArray();
            double market = 0;
            double profit = 0;
            for (JsonObject h : held.values()) {
                double n = num(h, "num");
                double price = num(h, "price");
                double cost = num(h, "cost");
                market += n * price;
                profit += n * (price - cost);
                JsonObject e = new JsonObject();
                e.addProperty("stockName", str(h, "secName"));
                e.addProperty("stockCode", str(h, "secId"));
                e.addProperty("positionNum", String.valueOf((long) n));
                e.addProperty("saleNum", String.valueOf((long) n));
                e.addProperty("price", money(price));
                e.addProperty("cost", money(cost));
                e.addProperty("profitAndLossAmounts", money(n * (price - cost)));
                e.addProperty("profitAndLossRate", money(cost == 0 ? 0 : (price - cost) / cost * 100) + "%");
                list.add(e);
            }
            double enabled = available(userId);
            JsonObject out = new JsonObject();
            out.addProperty("brokerageName", str(binding, "brokerageName"));
            out.addProperty("brokerageAccount", str(binding, "brokerageAccount"));
            out.addProperty("enabledMoney", money(enabled));
            out.addProperty("totalMarketCapitalization", money(market));
            out.addProperty("totalAssets", money(enabled + frozen + strategyCash + market));
            out.addProperty("floatProfit", money(profit));
            out.add("positionList", list);
            return out;
        });
    }

    // ---- helpers the other strategy routes may use too ----

    /** Moves the open orders whose open period has passed on to running; counts running days. */
    static List<JsonObject> refresh(List<JsonObject> orders) {
        long now = System.currentTimeMillis();
        for (JsonObject o : orders) {
            long days = (long) num(o, "totalOperatingDays");
            if ("01".equals(str(o, "ismStatus")) && o.has("openUntil") && now >= o.get("openUntil").getAsLong()) {
                o.addProperty("ismStatus", "02");
                o.addProperty("runSince", now);
                o.addProperty("beginDate", date(now));
                o.addProperty("endDate", date(now + days * DAY));
            }
            if ("02".equals(str(o, "ismStatus")) && o.has("runSince")) {
                o.addProperty("operatedDays", String.valueOf(Math.min(days, (now - o.get("runSince").getAsLong()) / DAY)));
                IsmOrderRoutes.value(o);
            }
        }
        return orders;
    }

    /** The strategy with that code (ism.json), or a refusal. */
    static JsonObject strategy(String code) {
        for (JsonElement e : catalogue().getAsJsonArray("strategies")) {
            if (str(e.getAsJsonObject(), "proId").equals(code)) return e.getAsJsonObject();
        }
        throw new Backend.Fail("策略不存在");
    }

    /**
     * What a running order holds: its money split by the strategy's industry shares
     * (broadProportion, percent), evenly over each industry's securities, bought in lots of 100
     * at the catalogue price. Each entry: broadName, secId, secName, num (shares), price, cost
     * (the price paid). The order's cash is investedMoney minus the sum of num × price.
     */
    static List<JsonObject> positions(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        double invested = num(order, "investedMoney");
        for (JsonElement b : strategy(str(order, "ismCode")).getAsJsonArray("broads")) {
            JsonArray subs = b.getAsJsonObject().getAsJsonArray("subBroads");
            double share = invested * num(b.getAsJsonObject(), "broadProportion") / 100 / subs.size();
            for (JsonElement sub : subs) {
                JsonObject s = sub.getAsJsonObject();
                double price = num(s, "price");
                JsonObject p = new JsonObject();
                p.addProperty("broadName", str(b.getAsJsonObject(), "broadName"));
                p.addProperty("secId", str(s, "secId"));
                p.addProperty("secName", str(s, "secName"));
                p.addProperty("num", Math.floor(share / price / 100) * 100);
                p.addProperty("price", price);
                p.addProperty("cost", price);
                out.add(p);
            }
        }
        return out;
    }

    // ---- state ----

    /** The userId whose userId, registId or vtUserId this is; an unknown one is refused. */
    private String userOf(String id) {
        for (Map.Entry<String, JsonObject> e : backend.users().entrySet()) {
            JsonObject user = e.getValue().getAsJsonObject("user");
            if (id != null && (id.equals(e.getKey()) || id.equals(str(user, "registId")) || id.equals(str(user, "vtUserId")))) {
                return e.getKey();
            }
        }
        throw new Backend.Fail("用户不存在");
    }

    private static boolean trial(String orderType) {
        return "1".equals(orderType);
    }

    /** The user's open and running orders, trial or real. */
    private List<JsonObject> active(String userId, boolean trial) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : backend.orders(userId)) {
            String status = str(o, "ismStatus");
            if (trial(str(o, "orderType")) == trial && ("01".equals(status) || "02".equals(status))) out.add(o);
        }
        return out;
    }

    /** The user's open or running order of that strategy, or null. */
    private JsonObject find(String userId, String code, boolean trial) {
        for (JsonObject o : active(userId, trial)) {
            if (str(o, "ismCode").equals(code)) return o;
        }
        return null;
    }

    private JsonObject binding(String userId) {
        JsonElement b = backend.account(userId).get("brokerage");
        return b == null || b.isJsonNull() ? null : b.getAsJsonObject();
    }

    /** The bound account an order is paid from: it must be the one named, with a password. */
    private JsonObject paidFrom(String userId, String code, String accountNo, String pwd) {
        JsonObject binding = binding(userId);
        if (binding == null) throw new Backend.Fail("暂未绑定券商");
        if (!str(binding, "brokerageCode").equals(code) || !str(binding, "brokerageAccount").equals(accountNo)) {
            throw new Backend.Fail("券商账户信息不符");
        }
        if (pwd == null || pwd.isEmpty()) throw new Backend.Fail("请输入交易密码");
        return binding;
    }

    /** Money the bound account can still pay: its funds, plus what ended real orders made, less
     *  what open and running real orders hold. */
    private double available(String userId) {
        double money = num(binding(userId), "funds");
        for (JsonObject o : backend.orders(userId)) {
            if (trial(str(o, "orderType"))) continue;
            String status = str(o, "ismStatus");
            if ("03".equals(status)) money += num(o, "totalProfit");
            else if ("01".equals(status) || "02".equals(status)) money -= num(o, "investedMoney");
        }
        return money;
    }

    private JsonObject newOrder(String userId, JsonObject s, String orderType, double amount) {
        JsonObject user = backend.account(userId).getAsJsonObject("user");
        long now = System.currentTimeMillis();
        long start = now + openSeconds() * 1000L;
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "D" + (++orderSeq));
        o.addProperty("userId", userId);
        o.addProperty("registId", str(user, "registId"));
        o.addProperty("vtUserId", str(user, "vtUserId"));
        o.addProperty("ismCode", str(s, "proId"));
        o.addProperty("ismName", str(s, "proName"));
        o.addProperty("orderType", orderType);
        o.addProperty("ismStatus", "01");
        o.addProperty("investedMoney", money(amount));
        o.addProperty("expectProfitRate", str(s, "expectProfit"));
        o.addProperty("totalOperatingDays", str(s, "operateDay"));
        o.addProperty("operatedDays", "0");
        o.addProperty("beginDate", date(start));
        o.addProperty("endDate", date(start + Long.parseLong(str(s, "operateDay")) * DAY));
        o.addProperty("floatProfit", "0.00");
        o.addProperty("totalProfit", "0.00");
        o.addProperty("profitRate", "0.00");
        o.addProperty("totalAsset", money(amount));
        o.addProperty("exceptionStatus", "0");
        o.addProperty("tradeStatus", "0");
        o.addProperty("createDate", date(now));
        o.addProperty("openUntil", start);
        backend.orders(userId).add(o);
        return o;
    }

    // ---- catalogue and formats ----

    static synchronized JsonObject catalogue() {
        if (catalogue == null) {
            try (InputStreamReader in = new InputStreamReader(
                    Backend.class.getResourceAsStream("ism.json"), StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[4096];
                for (int n; (n = in.read(buf)) > 0; ) sb.append(buf, 0, n);
                catalogue = JsonParser.parseString(sb.toString()).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return catalogue;
    }

    private static int openSeconds() {
        return catalogue().get("openSeconds").getAsInt();
    }

    private static int maxPlaces() {
        return catalogue().get("maxPlaces").getAsInt();
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            throw new Backend.Fail("请输入正确的金额");
        }
    }

    private static String orElse(String value, String fallback) {
        return value == null ? fallback : value;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
