/*
 * Part of the backend stand-in (see Backend): the strategy (ISM) order endpoints: an order's header, positions, records, profit line, errors, share, cancel and stop.
 */
package com.evlavex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Everything here is worked out from the user's order (Backend.orders; IsmRoutes describes its
 * fields: ismStatus "01" open period, "02" running, "03" ended) and the strategy it follows
 * (ism.json): once running, the order holds IsmRoutes.positions(order), bought on its begin date
 * at the catalogue price; what that did not buy is cash. Its net value walks from 1.0 on the begin
 * date, one step a day up to today (or its end date), seeded by the order id, so every query of
 * the same order gets the same line; its stocks move with it. The path requests carry the user's
 * userId, registId or vtUserId, the strategy code and the order type ("1" or "2" the trial
 * orders, "0" the real ones; left out: either), in that order.
 */
final class IsmOrderRoutes {
    private IsmOrderRoutes() {
    }

    static final String OPEN = "01";
    static final String RUNNING = "02";
    static final String ENDED = "03";
    /** tradeStatus of an order stopped early: its stocks stay in the brokerage account. */
    static final String STOPPED_EARLY = "06";

    /** The chart spans one month: this many days at most. */
    private static final int MONTH_POINTS = 23;

    static void register(Backend backend) {
        // The header of the user's open or running order of the strategy, else of nothing invested.
        backend.route("userOrder/queryIsm", r -> {
            JsonObject order = find(backend, r, false);
            return order != null && !ended(order) ? header(order) : empty(backend, r);
        });
        backend.route("userOrder/queryProfitLine", r -> profitLine(found(find(backend, r, false))));
        backend.route("userIsmStock/queryIsmStock", r -> positions(found(find(backend, r, false))));
        backend.route("userIsmTransactionRecord/queryTransactionRecord", r -> records(found(find(backend, r, false))));
        backend.route("userOrder/queryIsmCloseErrorList", r -> closeErrors(found(find(backend, r, true))));
        // ShareUrlOrder's third segment is the share kind ("0" the user's own order, real or
        // trial), not an order type: only the user and the strategy pick the order.
        backend.route("vtUserOrder/shareUrl", r -> share(found(find(backend,
                new Backend.Req(r.segs.subList(0, Math.min(2, r.segs.size())), null), true))));
        // Fields mRegistId, proId, zOrderId; the order id may be left out.
        backend.route("cancleOperaOrder/stopOperatingOrder", r -> {
            List<JsonObject> orders = backend.orders(userOf(backend, r.arg(0, "mRegistId")));
            JsonObject order = null;
            for (JsonObject o : orders) {
                boolean sameOrder = r.arg(2, "zOrderId") == null || r.arg(2, "zOrderId").equals(Backend.str(o, "orderId"));
                if (sameOrder && Backend.str(o, "ismCode").equals(r.arg(1, "proId")) && !ended(o)) order = o;
            }
            if (order == null) throw new Backend.Fail("没有运行中的订单");
            if (!RUNNING.equals(Backend.str(order, "ismStatus"))) throw new Backend.Fail("订单尚未运行，请取消订单");
            double profit = profit(order);
            double invested = Backend.num(order, "investedMoney");
            order.addProperty("ismStatus", ENDED);
            order.addProperty("tradeStatus", STOPPED_EARLY);
            order.addProperty("endDate", IsmRoutes.date(System.currentTimeMillis()));
            order.addProperty("totalProfit", money(profit));
            order.addProperty("floatProfit", money(0));
            order.addProperty("profitRate", money(invested == 0 ? 0 : profit / invested * 100));
            order.addProperty("totalAsset", money(invested + profit));
            return null;
        });
        // Fields auserId, ismCode: cancels the user's order in its open period; it is dropped.
        backend.route("CancellationOfOrder/voidCancellationOfOrder", r -> {
            backend.account(r.arg(0, "auserId"));
            List<JsonObject> orders = backend.orders(r.arg(0, "auserId"));
            JsonObject order = null;
            for (JsonObject o : orders) {
                if (Backend.str(o, "ismCode").equals(r.arg(1, "ismCode")) && !ended(o)) order = o;
            }
            if (order == null) throw new Backend.Fail("没有可取消的订单");
            if (!OPEN.equals(Backend.str(order, "ismStatus"))) throw new Backend.Fail("订单已开始运行，不能取消");
            orders.remove(order);
            return null;
        });
    }

    // ---- finding the order ----

    /** The userId of the user whose userId, registId or vtUserId is the given one. */
    private static String userOf(Backend backend, String id) {
        if (id != null) {
            for (JsonObject account : backend.users().values()) {
                JsonObject user = account.getAsJsonObject("user");
                if (id.equals(Backend.str(user, "userId")) || id.equals(Backend.str(user, "registId"))
                        || id.equals(Backend.str(user, "vtUserId"))) {
                    return Backend.str(user, "userId");
                }
            }
        }
        throw new Backend.Fail("用户不存在");
    }

    /**
     * The user's latest order of the strategy and order type (segments: user id, strategy code[,
     * order type]), or null. A live order comes before a finished one, or the reverse when
     * {@code ended} is set.
     */
    private static JsonObject find(Backend backend, Backend.Req r, boolean ended) {
        if (r.segs.size() < 2) throw new Backend.Fail("参数错误");
        String ismCode = r.segs.get(1);
        String type = r.segs.size() > 2 ? r.segs.get(2) : null;
        JsonObject found = null;
        for (JsonObject o : backend.orders(userOf(backend, r.segs.get(0)))) {
            if (!Backend.str(o, "ismCode").equals(ismCode)) continue;
            if (type != null && trial(type) != trial(Backend.str(o, "orderType"))) continue;
            if (found == null || ended(o) == ended || ended(found) != ended) found = o;
        }
        return found;
    }

    private static JsonObject found(JsonObject order) {
        if (order == null) throw new Backend.Fail("订单不存在");
        return order;
    }

    private static boolean trial(String orderType) {
        return "1".equals(orderType) || "2".equals(orderType);
    }

    // ---- the replies ----

    /**
     * Brings a running order's floatProfit, totalProfit and totalAsset up to today (the order
     * lists show them as kept).
     */
    static void value(JsonObject order) {
        if (!RUNNING.equals(Backend.str(order, "ismStatus"))) return;
        double profit = profit(order);
        order.addProperty("floatProfit", money(profit));
        order.addProperty("totalProfit", money(profit));
        order.addProperty("totalAsset", money(Backend.num(order, "investedMoney") + profit));
    }

    /** ISMHeaderBean: the order with its operated days and its profit as of today. */
    private static JsonObject header(JsonObject order) {
        value(order);
        JsonObject h = new JsonObject();
        for (String key : new String[]{"beginDate", "endDate", "exceptionStatus", "expectProfitRate", "investedMoney",
                "ismCode", "ismName", "ismStatus", "orderId", "orderType", "registId", "totalOperatingDays",
                "userId", "vtUserId"}) {
            if (order.has(key)) h.add(key, order.get(key));
        }
        double invested = Backend.num(order, "investedMoney");
        double profit = ended(order) ? Backend.num(order, "totalProfit") : profit(order);
        h.addProperty("operatedDays", Backend.str(order, "operatedDays"));
        h.addProperty("floatProfit", money(ended(order) ? 0 : profit));
        h.addProperty("totalProfit", money(profit));
        h.addProperty("profitRate", money(invested == 0 ? 0 : profit / invested * 100));
        h.addProperty("totalAsset", money(invested + profit));
        return h;
    }

    /** The header of a strategy the user holds no live order of: nothing invested. */
    private static JsonObject empty(Backend backend, Backend.Req r) {
        String code = r.segs.get(1);
        JsonObject s = IsmRoutes.strategy(code);
        JsonObject user = backend.account(userOf(backend, r.segs.get(0))).getAsJsonObject("user");
        JsonObject h = new JsonObject();
        h.addProperty("ismCode", code);
        h.addProperty("ismName", Backend.str(s, "proName"));
        h.addProperty("orderType", r.segs.size() > 2 ? r.segs.get(2) : "0");
        h.addProperty("ismStatus", "");
        h.addProperty("investedMoney", "0");
        h.addProperty("expectProfitRate", Backend.str(s, "expectProfit"));
        h.addProperty("totalOperatingDays", Backend.str(s, "operateDay"));
        h.addProperty("operatedDays", "0");
        h.addProperty("floatProfit", money(0));
        h.addProperty("totalProfit", money(0));
        h.addProperty("profitRate", money(0));
        h.addProperty("totalAsset", money(0));
        h.addProperty("userId", Backend.str(user, "userId"));
        h.addProperty("registId", Backend.str(user, "registId"));
        h.addProperty("vtUserId", Backend.str(user, "vtUserId"));
        return h;
    }

    /** ISMCuvesBean: the last month of the order's net value and of the index. */
    private static JsonObject profitLine(JsonObject order) {
        List<double[]> days = series(order);
        JsonArray ism = new JsonArray();
        JsonArray index = new JsonArray();
        for (double[] d : days.subList(Math.max(0, days.size() - MONTH_POINTS), days.size())) {
            LocalDate date = LocalDate.ofEpochDay((long) d[0]);
            ism.add(point(date, d[1]));
            index.add(point(date, d[2]));
        }
        JsonObject out = new JsonObject();
        out.add("ismLineData", ism);
        out.add("indexLineData", index);
        return out;
    }

    /** PositionInfoBean: the holdings by industry at today's prices, and the cash. */
    private static JsonObject positions(JsonObject order) {
        double nv = netValue(order);
        JsonArray industries = new JsonArray();
        double stockValue = 0;
        for (Industry industry : holdings(order)) {
            JsonArray stocks = new JsonArray();
            for (Holding h : industry.stocks) {
                JsonObject s = new JsonObject();
                s.addProperty("stockCode", h.code);
                s.addProperty("stockName", h.name);
                s.addProperty("stockNum", String.valueOf(h.num));
                s.addProperty("stockPrice", money(price(h, nv)));
                s.addProperty("stockMarketValue", money(h.num * price(h, nv)));
                stocks.add(s);
                industry.value += h.num * price(h, nv);
            }
            stockValue += industry.value;
            JsonObject i = new JsonObject();
            i.addProperty("industryStockName", industry.name);
            i.add("stockList", stocks);
            i.addProperty("value", industry.value);
            industries.add(i);
        }
        double cash = cash(order);
        double total = stockValue + cash;
        for (JsonElement e : industries) {
            JsonObject i = e.getAsJsonObject();
            i.addProperty("industryStockRate", rate(i.remove("value").getAsDouble() / total));
        }
        JsonObject out = new JsonObject();
        out.addProperty("cash", money(cash));
        out.addProperty("cashRate", rate(cash / total));
        out.addProperty("ismStatus", Backend.str(order, "ismStatus"));
        out.add("industryStockList", industries);
        return out;
    }

    /**
     * List of IsmRecordBean, latest day first: the buys on the first trading day and, for an
     * order that ran to its end, the sells of what was not suspended on its last day.
     */
    private static JsonArray records(JsonObject order) {
        JsonArray out = new JsonArray();
        List<double[]> days = series(order);
        if (days.isEmpty()) return out;
        JsonArray buys = new JsonArray();
        JsonArray sells = new JsonArray();
        double nv = days.get(days.size() - 1)[1];
        int n = 0;
        for (Industry industry : holdings(order)) {
            for (Holding h : industry.stocks) {
                n++;
                buys.add(record(h, h.price, "1", String.format("09:%02d:%02d", 30 + n, (n * 17) % 60)));
                if (ended(order) && !STOPPED_EARLY.equals(Backend.str(order, "tradeStatus")) && !suspended(order, h)) {
                    sells.add(record(h, price(h, nv), "0", String.format("14:%02d:%02d", 30 + n, (n * 23) % 60)));
                }
            }
        }
        if (sells.size() > 0) out.add(day(LocalDate.ofEpochDay((long) days.get(days.size() - 1)[0]), sells));
        out.add(day(LocalDate.ofEpochDay((long) days.get(0)[0]), buys));
        return out;
    }

    /**
     * List of ISMErrorBean for a finished order: the stocks still held, all of them when it was
     * stopped early, otherwise those suspended on its last day. A live order has none.
     */
    private static JsonArray closeErrors(JsonObject order) {
        JsonArray out = new JsonArray();
        if (!ended(order) || !started(order)) return out;
        boolean early = STOPPED_EARLY.equals(Backend.str(order, "tradeStatus"));
        for (Industry industry : holdings(order)) {
            for (Holding h : industry.stocks) {
                if (!early && !suspended(order, h)) continue;
                JsonObject e = new JsonObject();
                e.addProperty("closeDate", Backend.str(order, "endDate"));
                e.addProperty("closeStatus", "0");
                e.addProperty("errCode", early ? STOPPED_EARLY : "01");
                e.addProperty("errMsg", early ? "提前终止，留存券商账户" : "停牌，未能卖出");
                e.addProperty("ismId", Backend.str(order, "ismCode"));
                e.addProperty("remaindar", String.valueOf(h.num));
                e.addProperty("stockCode", h.code);
                e.addProperty("stockName", h.name);
                e.addProperty("updateTime", Backend.str(order, "endDate") + " 15:00:00");
                e.addProperty("userId", Backend.str(order, "userId"));
                out.add(e);
            }
        }
        return out;
    }

    /** ISM_GETShare_IdBean: the order's share id and page, with the order's summary. */
    private static JsonObject share(JsonObject order) {
        String id = "S" + Backend.str(order, "orderId");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("ismDetailJson", header(order).toString());
        out.addProperty("ismId", Backend.str(order, "ismCode"));
        out.addProperty("orderType", Backend.str(order, "orderType"));
        out.addProperty("registId", Backend.str(order, "registId"));
        out.addProperty("shareUrl", "http://share.example:5050/share/vt_share_info.html?id=" + id);
        out.addProperty("vtUserId", Backend.str(order, "vtUserId"));
        return out;
    }

    // ---- the order's life ----

    static boolean ended(JsonObject order) {
        return ENDED.equals(Backend.str(order, "ismStatus"));
    }

    /** Whether the order has left its open period (it is running or has ended). */
    private static boolean started(JsonObject order) {
        return !OPEN.equals(Backend.str(order, "ismStatus"));
    }

    private static LocalDate date(JsonObject order, String key) {
        String s = Backend.str(order, key);
        return s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10));
    }

    /** The last day the order ran: today, or its end date when that is earlier. */
    private static LocalDate lastDay(JsonObject order) {
        LocalDate end = date(order, "endDate");
        LocalDate today = LocalDate.now();
        return end != null && end.isBefore(today) ? end : today;
    }

    /**
     * One entry a day from the begin date to the last day: {epochDay, netValue, index}. Both
     * start at 1.0; each day's step comes from a Random seeded by the order id.
     */
    private static List<double[]> series(JsonObject order) {
        List<double[]> out = new ArrayList<>();
        if (!started(order)) return out;
        Random random = new Random(Backend.str(order, "orderId").hashCode());
        double nv = 1.0;
        double index = 1.0;
        for (LocalDate d = date(order, "beginDate"); !d.isAfter(lastDay(order)); d = d.plusDays(1)) {
            out.add(new double[]{d.toEpochDay(), round4(nv), round4(index)});
            nv *= 1 + 0.0008 + 0.012 * random.nextGaussian();
            index *= 1 + 0.0003 + 0.010 * random.nextGaussian();
        }
        return out;
    }

    private static double netValue(JsonObject order) {
        List<double[]> days = series(order);
        return days.isEmpty() ? 1.0 : days.get(days.size() - 1)[1];
    }

    /** A stock's price on a day the order's net value is nv: it moves with the net value. */
    private static double price(Holding h, double nv) {
        return Math.round(h.price * nv * 100) / 100.0;
    }

    /** The gain of the order's stocks from its begin date to its last day. */
    private static double profit(JsonObject order) {
        double nv = netValue(order);
        double profit = 0;
        for (Industry industry : holdings(order)) {
            for (Holding h : industry.stocks) profit += h.num * (price(h, nv) - h.price);
        }
        return profit;
    }

    /** What the invested amount did not buy (all of it before the order runs). */
    private static double cash(JsonObject order) {
        double spent = 0;
        for (Industry industry : holdings(order)) {
            for (Holding h : industry.stocks) spent += h.num * h.price;
        }
        return Backend.num(order, "investedMoney") - spent;
    }

    /** A stock suspended on the order's last day: one in five, by order and stock. */
    private static boolean suspended(JsonObject order, Holding h) {
        return Math.floorMod((Backend.str(order, "orderId") + h.code).hashCode(), 5) == 0;
    }

    // ---- the strategy's stocks ----

    static final class Holding {
        String industry;
        String code;
        String name;
        double price;
        long num;
    }

    private static final class Industry {
        String name;
        double value;
        final List<Holding> stocks = new ArrayList<>();
    }

    /**
     * IsmRoutes.positions(order) by industry, in the strategy's order: what the order bought on its
     * begin date at the price paid (nothing while it is open).
     */
    private static List<Industry> holdings(JsonObject order) {
        List<Industry> out = new ArrayList<>();
        if (!started(order)) return out;
        Industry industry = null;
        for (JsonObject p : IsmRoutes.positions(order)) {
            if (industry == null || !industry.name.equals(Backend.str(p, "broadName"))) {
                industry = new Industry();
                industry.name = Backend.str(p, "broadName");
                out.add(industry);
            }
            Holding h = new Holding();
            h.code = Backend.str(p, "secId");
            h.name = Backend.str(p, "secName");
            h.price = Backend.num(p, "cost");
            h.num = (long) Backend.num(p, "num");
            industry.stocks.add(h);
        }
        return out;
    }

    // ---- formats ----

    private static JsonObject point(LocalDate date, double value) {
        JsonObject p = new JsonObject();
        p.addProperty("date", date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        p.addProperty("netWorth", value);
        p.addProperty("simpleDate", date.toString());
        return p;
    }

    static JsonObject record(Holding h, double price, String status, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("dealMoney", money(h.num * price));
        r.addProperty("dealPrice", money(price));
        r.addProperty("stockCode", h.code);
        r.addProperty("stockName", h.name);
        r.addProperty("stockNum", String.valueOf(h.num));
        r.addProperty("tradingStatus", status);
        r.addProperty("transactionTime", time);
        return r;
    }

    static JsonObject day(LocalDate date, JsonArray list) {
        JsonObject d = new JsonObject();
        d.addProperty("transactionDate", date.toString());
        d.add("recordList", list);
        return d;
    }

    static double round4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static String money(double v) {
        return IsmRoutes.money(v);
    }

    static String rate(double v) {
        return String.format(Locale.ROOT, "%.4f", v);
    }
}
