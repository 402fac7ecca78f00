/*
 * Part of the backend stand-in (see Backend): the investment plan (IMP) watch endpoints: a plan's info, net values, member strategies, records, cancel and early end, history.
 */
package com.evlavex.host;

import com.evlavex.host.IsmOrderRoutes.Holding;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Everything here is worked out from the user's plan (the record described in ImpRoutes) and its
 * member strategies (ism.json). On the plan's first day each member buys its strategy's stocks
 * with its share of the money, in round lots of 100 at the strategy's price, each industry's share
 * split evenly over its stocks; what is left is the member's cash. A member's stocks then move
 * with its own walk, one step a trading day, seeded by the member's id and drifting by the
 * strategy's expected return, so every query gives the same figures. The plan's net value is what
 * its members are worth over its amount; the market line is a walk seeded by the plan's id.
 *
 * A plan runs from impRundate to its last day: the day it was ended early (impRealstopdate), or
 * impStopdate, or today while it runs. Cancelling ("9") is for a plan that has not begun ("2");
 * an early end ("8", "提前终止") for a running one ("3"), which either sells its stocks on that day
 * (stockPosition "1") or leaves them in the brokerage account ("2", then listed as close errors).
 * The day after its last day a running or early-ended plan counts as ended ("4").
 */
final class ImpWatchRoutes {
    /** The one-month curves span this many trading days at most. */
    private static final int MONTH_POINTS = 23;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** stockPosition of an early end that keeps the stocks. */
    private static final String KEEP = "2";

    private static JsonArray strategies;

    private ImpWatchRoutes() {
    }

    static void register(Backend backend) {
        backend.route("imp/impInfo/getimpInfo.do", r -> info(plan(backend, r.arg(0, "impId"))));
        backend.route("imp/impInfo/getimpNetValue.do", r -> netValues(plan(backend, r.arg(0, "impId")),
                "3".equals(r.arg(1, "rscope"))));
        // Fields registId and searchScope are sent as null; impId names the plan.
        backend.route("imp/ismInfo/getActivedIsmByImp.do", r -> members(plan(backend, r.arg(2, "impId"))));
        backend.route("imp/ismInfo/ismStatusRecords.do", r -> statusRecords(plan(backend, r.arg(0, "impId"))));
        backend.route("imp/ismInfo/getIsmTransactionRecord.do", r -> planRecords(plan(backend, r.arg(0, "impId"))));
        backend.route("imp/ismInfo/queryIsm.do", r -> header(member(backend, r.arg(0, "ismId"))));
        backend.route("imp/ismInfo/queryProfitLine.do", r -> profitLine(member(backend, r.arg(1, "ismId"))));
        // The code of a strategy and the user's registId or vtUserId: the user's latest plan
        // that holds the strategy and has begun (a running one before an ended one).
        backend.route("imp/xireController/queryIsmStock.do", r ->
                positions(memberByCode(backend, r.arg(0, "registId"), r.arg(1, "ismCode"), false)));
        backend.route("imp/ismInfo/queryTransactionRecord.do", r ->
                memberRecords(memberByCode(backend, r.arg(1, "userId"), r.arg(0, "ismCode"), false)));
        // ismId carries the strategy's code; the stocks an ended plan left in the account.
        backend.route("imp/ismInfo/getCloseError.do", r ->
                closeErrors(memberByCode(backend, r.arg(2, "userId"), r.arg(0, "ismId"), true)));

        backend.route("imp/impsHolder/cancleImp.do", r -> {
            JsonObject plan = own(backend, r.arg(1, "userId"), r.arg(0, "impId"));
            if (!"2".equals(Backend.str(plan, "impStatus"))) throw new Backend.Fail("该投资计划已开始运行，不能取消");
            LocalDateTime now = LocalDateTime.now();
            plan.addProperty("impStatus", "9");
            plan.addProperty("impRealstopdate", now.toLocalDate().toString());
            plan.addProperty("impUsercanceltime", now.format(TIME));
            plan.addProperty("holdingAmount", 0);
            plan.addProperty("impHoldingvalue", 0);
            plan.addProperty("impExpendablefund", 0);
            plan.addProperty("profitLoss", 0);
            plan.addProperty("totalIncome", 0);
            plan.addProperty("annualEarningsRate", 0);
            plan.addProperty("operationCycle", 0);
            for (JsonObject m : customs(plan)) m.addProperty("ismStatus", "9");
            return null;
        });

        backend.route("imp/impsHolder/stopImp.do", r -> {
            JsonObject plan = own(backend, r.arg(0, "userId"), r.arg(1, "impId"));
            String position = r.arg(2, "stockPosition");
            String status = Backend.str(plan, "impStatus");
            if ("2".equals(status)) throw new Backend.Fail("该投资计划尚未开始运行，请取消订单");
            if (!"3".equals(status)) throw new Backend.Fail("该投资计划已终止");
            if (!"1".equals(position) && !KEEP.equals(position)) throw new Backend.Fail("请选择持仓处理方式");
            LocalDateTime now = LocalDateTime.now();
            plan.addProperty("impStatus", "8");
            plan.addProperty("impRealstopdate", now.toLocalDate().toString());
            plan.addProperty("impUserstoptime", now.format(TIME));
            plan.addProperty("stockPosition", position);
            plan.addProperty("leftStock", KEEP.equals(position) ? 1 : 0);
            for (JsonObject m : customs(plan)) m.addProperty("ismStatus", "8");
            settle(plan);
            return null;
        });
    }

    // ---- finding the plan ----

    /** The plan with that id, brought up to date. */
    private static JsonObject plan(Backend backend, String impId) {
        JsonObject plan = ImpRoutes.findPlan(backend, impId);
        if (plan == null) throw new Backend.Fail("投资计划不存在");
        refresh(plan);
        return plan;
    }

    /** The plan with that id, which must be one of the user's. */
    private static JsonObject own(Backend backend, String userId, String impId) {
        backend.account(userId);
        for (JsonObject plan : backend.plans(userId)) {
            if (Backend.str(plan, "impImpid").equals(impId)) {
                refresh(plan);
                return plan;
            }
        }
        throw new Backend.Fail("投资计划不存在");
    }

    /** A member strategy of a plan: {plan, member}. */
    private static JsonObject[] member(Backend backend, String ismId) {
        if (ismId != null) {
            for (String userId : backend.users().keySet()) {
                for (JsonObject plan : backend.plans(userId)) {
                    for (JsonObject m : customs(plan)) {
                        if (ismId.equals(Backend.str(m, "ismIsmid"))) {
                            refresh(plan);
                            return new JsonObject[]{plan, m};
                        }
                    }
                }
            }
        }
        throw new Backend.Fail("策略不存在");
    }

    /**
     * The member of that strategy in the user's latest plan holding it that has begun: a running
     * plan before an ended one (the reverse when {@code ended}); a plan yet to begin only when no
     * other holds it.
     */
    private static JsonObject[] memberByCode(Backend backend, String user, String ismCode, boolean ended) {
        JsonObject[] found = null;
        int foundRank = -1;
        for (JsonObject plan : backend.plans(userOf(backend, user))) {
            refresh(plan);
            for (JsonObject m : customs(plan)) {
                if (!Backend.str(m, "ismIsmcode").equals(ismCode)) continue;
                int rank = !started(plan) ? 0 : ended(plan) == ended ? 2 : 1;
                if (rank >= foundRank) {
                    found = new JsonObject[]{plan, m};
                    foundRank = rank;
                }
            }
        }
        if (found == null) throw new Backend.Fail("策略不存在");
        return found;
    }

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

    private static List<JsonObject> customs(JsonObject plan) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray members = plan.getAsJsonArray("ismCustoms");
        if (members != null) {
            for (JsonElement m : members) out.add(m.getAsJsonObject());
        }
        return out;
    }

    // ---- the plan's life ----

    /**
     * Brings the stored plan up to date: a confirmed plan begins running on its first day
     * (ImpRoutes.refresh), a running or early-ended plan counts as ended the day after its last
     * day, and a running plan's holdings and floating profit are valued as of today.
     */
    private static void refresh(JsonObject plan) {
        ImpRoutes.refresh(plan);
        String status = Backend.str(plan, "impStatus");
        LocalDate today = LocalDate.now();
        if ("3".equals(status) && date(plan, "impStopdate") != null && date(plan, "impStopdate").isBefore(today)) {
            plan.addProperty("impStatus", "4");
            plan.addProperty("impRealstopdate", Backend.str(plan, "impStopdate"));
            plan.addProperty("stockPosition", "1");
            settle(plan);
        } else if ("8".equals(status) && lastDay(plan).isBefore(today)) {
            plan.addProperty("impStatus", "4");
        } else if ("3".equals(status)) {
            double value = value(plan, lastDay(plan));
            double cash = 0;
            for (JsonObject m : customs(plan)) cash += cash(plan, m);
            plan.addProperty("holdingAmount", round2(value));
            plan.addProperty("impHoldingvalue", round2(value - cash));
            plan.addProperty("impExpendablefund", round2(cash));
            plan.addProperty("profitLoss", round2(value - fund(plan)));
        }
    }

    /** Books an ended plan's result: its profit becomes income, nothing is held any more. */
    private static void settle(JsonObject plan) {
        double profit = value(plan, lastDay(plan)) - fund(plan);
        // Days run counting both the first and the last day, so a plan ended on its first day ran 1.
        int days = operatedDays(plan) + 1;
        plan.addProperty("totalIncome", round2(profit));
        plan.addProperty("profitLoss", 0);
        plan.addProperty("holdingAmount", 0);
        plan.addProperty("impHoldingvalue", 0);
        plan.addProperty("impExpendablefund", 0);
        plan.addProperty("operationCycle", days);
        plan.addProperty("annualEarningsRate", IsmOrderRoutes.round4(profit / fund(plan) * 365 / days));
        boolean kept = KEEP.equals(Backend.str(plan, "stockPosition"));
        for (JsonObject m : customs(plan)) {
            m.addProperty("ismLeftstock", kept && !holdings(m).isEmpty() ? "1" : "0");
        }
    }

    private static boolean ended(JsonObject plan) {
        String status = Backend.str(plan, "impStatus");
        return "4".equals(status) || "7".equals(status) || "8".equals(status) || "9".equals(status);
    }

    /** Whether the plan has begun running (a cancelled one never has). */
    private static boolean started(JsonObject plan) {
        String status = Backend.str(plan, "impStatus");
        LocalDate run = date(plan, "impRundate");
        return !"1".equals(status) && !"2".equals(status) && !"9".equals(status)
                && run != null && !run.isAfter(LocalDate.now());
    }

    private static LocalDate date(JsonObject o, String key) {
        String s = Backend.str(o, key);
        return s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10));
    }

    /** The plan's last day: the day it was ended, or its planned last day, or today. */
    private static LocalDate lastDay(JsonObject plan) {
        LocalDate real = date(plan, "impRealstopdate");
        if (real != null) return real;
        LocalDate stop = date(plan, "impStopdate");
        LocalDate today = LocalDate.now();
        return stop != null && stop.isBefore(today) ? stop : today;
    }

    /** Calendar days from the first day to the last, 0 before it begins. */
    private static int operatedDays(JsonObject plan) {
        if (!started(plan)) return 0;
        return (int) Math.max(0, ChronoUnit.DAYS.between(date(plan, "impRundate"), lastDay(plan)));
    }

    private static int termDays(JsonObject plan) {
        LocalDate run = date(plan, "impRundate");
        LocalDate stop = date(plan, "impStopdate");
        return run == null || stop == null ? 0 : (int) ChronoUnit.DAYS.between(run, stop);
    }

    private static double fund(JsonObject plan) {
        return Backend.num(plan, "impInitialfund");
    }

    /** The trading days the plan ran, first to last (none before it begins). */
    private static List<LocalDate> tradingDays(JsonObject plan) {
        List<LocalDate> out = new ArrayList<>();
        if (!started(plan)) return out;
        for (LocalDate d = date(plan, "impRundate"); !d.isAfter(lastDay(plan)); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) out.add(d);
        }
        return out;
    }

    /**
     * The member's stock price factor on each of the plan's trading days: 1.0 on the first, then
     * a step a day seeded by the member's id, drifting by the strategy's expected return a year
     * and swinging more for a riskier strategy.
     */
    private static double[] walk(JsonObject plan, JsonObject m) {
        List<LocalDate> days = tradingDays(plan);
        JsonObject s = strategy(Backend.str(m, "ismIsmcode"));
        double drift = Backend.num(s, "expectProfit") / 100 / 250;
        double swing = 0.006 + 0.004 * Backend.num(s, "riskNum");
        Random random = new Random(Backend.str(m, "ismIsmid").hashCode());
        double[] out = new double[days.size()];
        double v = 1.0;
        for (int i = 0; i < out.length; i++) {
            out[i] = v;
            v *= 1 + drift + swing * random.nextGaussian();
        }
        return out;
    }

    /** The market line on each of the plan's trading days, from 1.0, seeded by the plan's id. */
    private static double[] market(JsonObject plan) {
        List<LocalDate> days = tradingDays(plan);
        Random random = new Random((Backend.str(plan, "impImpid") + "/market").hashCode());
        double[] out = new double[days.size()];
        double v = 1.0;
        for (int i = 0; i < out.length; i++) {
            out[i] = v;
            v *= 1 + 0.0003 + 0.010 * random.nextGaussian();
        }
        return out;
    }

    /** The member's worth on a day (its money before the plan begins). */
    private static double memberValue(JsonObject plan, JsonObject m, LocalDate day) {
        List<LocalDate> days = tradingDays(plan);
        double fund = Backend.num(m, "ismInitialfund");
        if (days.isEmpty() || day.isBefore(days.get(0))) return fund;
        double[] walk = walk(plan, m);
        int i = days.size() - 1;
        while (i > 0 && days.get(i).isAfter(day)) i--;
        return cash(plan, m) + stockCost(m) * walk[i];
    }

    /** What all members are worth on a day. */
    private static double value(JsonObject plan, LocalDate day) {
        double total = 0;
        for (JsonObject m : customs(plan)) total += memberValue(plan, m, day);
        return total;
    }

    /** The member's money its stocks did not take (all of it before the plan begins). */
    private static double cash(JsonObject plan, JsonObject m) {
        double fund = Backend.num(m, "ismInitialfund");
        return started(plan) ? fund - stockCost(m) : fund;
    }

    private static double stockCost(JsonObject m) {
        double spent = 0;
        for (Holding h : holdings(m)) spent += h.num * h.price;
        return spent;
    }

    // ---- the member's stocks ----

    /** What the member buys on the plan's first day, industry by industry. */
    private static List<Holding> holdings(JsonObject m) {
        List<Holding> out = new ArrayList<>();
        double fund = Backend.num(m, "ismInitialfund");
        for (JsonElement b : strategy(Backend.str(m, "ismIsmcode")).getAsJsonArray("broads")) {
            JsonObject broad = b.getAsJsonObject();
            JsonArray subs = broad.getAsJsonArray("subBroads");
            double share = Backend.num(broad, "broadProportion") / 100;
            if (share <= 0 || subs == null || subs.size() == 0) continue;
            for (JsonElement e : subs) {
                JsonObject sub = e.getAsJsonObject();
                Holding h = new Holding();
                h.industry = Backend.str(broad, "broadName");
                h.code = Backend.str(sub, "secId");
                h.name = Backend.str(sub, "secName");
                h.price = Backend.num(sub, "price");
                h.num = (long) Math.floor(fund * share / subs.size() / h.price / 100) * 100;
                if (h.num > 0) out.add(h);
            }
        }
        return out;
    }

    /** The strategy with that code (proId) in ism.json. */
    private static synchronized JsonObject strategy(String ismCode) {
        if (strategies == null) {
            strategies = IsmRoutes.catalogue().getAsJsonArray("strategies");
        }
        for (JsonElement s : strategies) {
            if (Backend.str(s.getAsJsonObject(), "proId").equals(ismCode)) return s.getAsJsonObject();
        }
        throw new Backend.Fail("策略不存在");
    }

    // ---- the replies ----

    /**
     * ImpOrderBean: the plan with today's date, its term as a count of months or days, the days it
     * ran so far (operationCycle, the whole term before it ends) and its members as they stand.
     */
    private static JsonObject info(JsonObject plan) {
        JsonObject out = plan.deepCopy();
        out.addProperty("currentSerDate", LocalDate.now().toString());
        LocalDate run = date(plan, "impRundate");
        LocalDate stop = date(plan, "impStopdate");
        long months = run == null || stop == null ? 0 : ChronoUnit.MONTHS.between(run, stop);
        boolean wholeMonths = months > 0 && run.plusMonths(months).equals(stop);
        out.addProperty("impEntrusttimeunit", wholeMonths ? 2 : 1);
        out.addProperty("impEntrusttimevalue", wholeMonths ? months : termDays(plan));
        if (!ended(plan)) out.addProperty("operationCycle", termDays(plan));
        JsonArray members = new JsonArray();
        for (JsonObject m : customs(plan)) {
            JsonObject c = m.deepCopy();
            if (!c.has("ismLeftstock")) c.addProperty("ismLeftstock", "0");
            members.add(c);
        }
        out.add("ismCustoms", members);
        return out;
    }

    /**
     * IMPCuvesBean: the plan's net value and the market line, each trading day of the last month,
     * or since the start one point a week (the chart counts weeks then): the first day, the last
     * trading day of each following week, and the last day.
     */
    private static JsonObject netValues(JsonObject plan, boolean sinceStart) {
        List<LocalDate> days = tradingDays(plan);
        double[] market = market(plan);
        List<Integer> picked = new ArrayList<>();
        if (sinceStart && !days.isEmpty()) {
            LocalDate first = days.get(0);
            for (int i = 0; i < days.size(); i++) {
                boolean weekEnds = i + 1 == days.size()
                        || ChronoUnit.DAYS.between(first, days.get(i + 1)) / 7 > ChronoUnit.DAYS.between(first, days.get(i)) / 7;
                if (i == 0 || weekEnds) picked.add(i);
            }
        } else {
            for (int i = Math.max(0, days.size() - MONTH_POINTS); i < days.size(); i++) picked.add(i);
        }
        JsonArray imp = new JsonArray();
        JsonArray stock = new JsonArray();
        double fund = fund(plan);
        for (int i : picked) {
            imp.add(netPoint(days.get(i), value(plan, days.get(i)) / fund));
            stock.add(netPoint(days.get(i), market[i]));
        }
        JsonObject out = new JsonObject();
        out.add("impNetValue", imp);
        out.add("stockMarketNetValue", stock);
        return out;
    }

    /**
     * List of IMPDetail_toIsm: the members with what each holds (its money before the plan begins)
     * and its share of the plan (a fraction).
     */
    private static JsonArray members(JsonObject plan) {
        LocalDate day = lastDay(plan);
        double total = value(plan, day);
        JsonArray out = new JsonArray();
        for (JsonObject m : customs(plan)) {
            double v = memberValue(plan, m, day);
            JsonObject c = m.deepCopy();
            c.addProperty("allocatedAmount", round2(v));
            c.addProperty("proportion", IsmOrderRoutes.round4(total == 0 ? 0 : v / total));
            out.add(c);
        }
        return out;
    }

    /**
     * List of MyIMPStreagetyBean, oldest first: each member loaded (1) on the first day with its
     * money, and ended (2) on the last day of an ended plan with its worth.
     */
    private static JsonArray statusRecords(JsonObject plan) {
        JsonArray out = new JsonArray();
        if (!started(plan)) return out;
        for (JsonObject m : customs(plan)) {
            out.add(status(Backend.str(plan, "impRundate"), 1, m, Backend.num(m, "ismInitialfund")));
        }
        if (ended(plan)) {
            for (JsonObject m : customs(plan)) {
                out.add(status(lastDay(plan).toString(), 2, m, memberValue(plan, m, lastDay(plan))));
            }
        }
        return out;
    }

    /**
     * List of IsmTransactionRecordBean, latest day first: the members' buys on the first day and,
     * when the plan ended selling its stocks, the sells on its last day.
     */
    private static JsonArray planRecords(JsonObject plan) {
        JsonArray out = new JsonArray();
        List<LocalDate> days = tradingDays(plan);
        if (days.isEmpty()) return out;
        JsonArray buys = new JsonArray();
        JsonArray sells = new JsonArray();
        boolean sold = ended(plan) && !KEEP.equals(Backend.str(plan, "stockPosition"));
        int n = 0;
        for (JsonObject m : customs(plan)) {
            double[] walk = walk(plan, m);
            JsonArray buyList = new JsonArray();
            JsonArray sellList = new JsonArray();
            for (Holding h : holdings(m)) {
                n++;
                buyList.add(trade(m, h, days.get(0), String.format("09:%02d:%02d", 30 + n % 30, (n * 17) % 60), 1, h.price));
                if (sold) {
                    sellList.add(trade(m, h, days.get(days.size() - 1), String.format("14:%02d:%02d", 30 + n % 30, (n * 23) % 60),
                            2, h.price * walk[walk.length - 1]));
                }
            }
            buys.add(ismTrades(m, buyList));
            if (sold) sells.add(ismTrades(m, sellList));
        }
        if (sold) out.add(tradeDay(days.get(days.size() - 1), sells));
        out.add(tradeDay(days.get(0), buys));
        return out;
    }

    /** ISMHeaderBean of a member: its money, worth and days, the profit rate a fraction. */
    private static JsonObject header(JsonObject[] pm) {
        JsonObject plan = pm[0];
        JsonObject m = pm[1];
        double invested = Backend.num(m, "ismInitialfund");
        double profit = memberValue(plan, m, lastDay(plan)) - invested;
        JsonObject h = new JsonObject();
        h.addProperty("ismCode", Backend.str(m, "ismIsmcode"));
        h.addProperty("ismName", Backend.str(m, "ismIsmname"));
        h.addProperty("ismStatus", Backend.str(m, "ismStatus"));
        h.addProperty("orderId", Backend.str(m, "ismIsmid"));
        h.addProperty("userId", Backend.str(plan, "impUserid"));
        h.addProperty("beginDate", Backend.str(plan, "impRundate"));
        h.addProperty("endDate", ended(plan) ? lastDay(plan).toString() : Backend.str(plan, "impStopdate"));
        h.addProperty("operatedDays", String.valueOf(operatedDays(plan)));
        h.addProperty("totalOperatingDays", String.valueOf(ended(plan) ? (int) Backend.num(plan, "operationCycle") : termDays(plan)));
        h.addProperty("investedMoney", money(invested));
        h.addProperty("expectProfitRate", Backend.str(m, "ismExpreturn"));
        h.addProperty("floatProfit", money(ended(plan) ? 0 : profit));
        h.addProperty("totalProfit", money(profit));
        h.addProperty("profitRate", String.format("%.4f", invested == 0 ? 0 : profit / invested));
        h.addProperty("totalAsset", money(invested + profit));
        h.addProperty("exceptionStatus", "1".equals(Backend.str(m, "ismLeftstock")) ? "1" : "0");
        return h;
    }

    /** ISMCuvesBean of a member: its last month against the plan's market line. */
    private static JsonObject profitLine(JsonObject[] pm) {
        List<LocalDate> days = tradingDays(pm[0]);
        double[] market = market(pm[0]);
        JsonArray ism = new JsonArray();
        JsonArray index = new JsonArray();
        for (int i = Math.max(0, days.size() - MONTH_POINTS); i < days.size(); i++) {
            LocalDate day = days.get(i);
            ism.add(worthPoint(day, memberValue(pm[0], pm[1], day) / Backend.num(pm[1], "ismInitialfund")));
            index.add(worthPoint(day, market[i]));
        }
        JsonObject out = new JsonObject();
        out.add("ismLineData", ism);
        out.add("indexLineData", index);
        return out;
    }

    /** PositionInfoBean of a member: its stocks by industry at the last day's prices, and its cash. */
    private static JsonObject positions(JsonObject[] pm) {
        JsonObject plan = pm[0];
        JsonObject m = pm[1];
        double[] walk = walk(plan, m);
        double factor = walk.length == 0 ? 1.0 : walk[walk.length - 1];
        boolean holding = started(plan) && !(ended(plan) && !KEEP.equals(Backend.str(plan, "stockPosition")));
        double cash = holding ? cash(plan, m) : memberValue(plan, m, lastDay(plan));
        double total = cash;
        List<String> names = new ArrayList<>();
        List<JsonArray> lists = new ArrayList<>();
        List<Double> values = new ArrayList<>();
        if (holding) {
            for (Holding h : holdings(m)) {
                int at = names.indexOf(h.industry);
                if (at < 0) {
                    names.add(h.industry);
                    lists.add(new JsonArray());
                    values.add(0.0);
                    at = names.size() - 1;
                }
                double price = h.price * factor;
                JsonObject s = new JsonObject();
                s.addProperty("stockCode", h.code);
                s.addProperty("stockName", h.name);
                s.addProperty("stockNum", String.valueOf(h.num));
                s.addProperty("stockPrice", money(price));
                s.addProperty("stockMarketValue", money(h.num * price));
                lists.get(at).add(s);
                values.set(at, values.get(at) + h.num * price);
                total += h.num * price;
            }
        }
        JsonArray industries = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject industry = new JsonObject();
            industry.addProperty("industryStockName", names.get(i));
            industry.addProperty("industryStockRate", IsmOrderRoutes.rate(values.get(i) / total));
            industry.add("stockList", lists.get(i));
            industries.add(industry);
        }
        JsonObject out = new JsonObject();
        out.addProperty("cash", money(cash));
        out.addProperty("cashRate", IsmOrderRoutes.rate(total == 0 ? 0 : cash / total));
        out.addProperty("ismStatus", Backend.str(m, "ismStatus"));
        out.add("industryStockList", industries);
        return out;
    }

    /** List of IsmRecordBean of a member, latest day first: its buys, and its sells if it sold. */
    private static JsonArray memberRecords(JsonObject[] pm) {
        JsonArray out = new JsonArray();
        List<LocalDate> days = tradingDays(pm[0]);
        if (days.isEmpty()) return out;
        boolean sold = ended(pm[0]) && !KEEP.equals(Backend.str(pm[0], "stockPosition"));
        double[] walk = walk(pm[0], pm[1]);
        JsonArray buys = new JsonArray();
        JsonArray sells = new JsonArray();
        int n = 0;
        for (Holding h : holdings(pm[1])) {
            n++;
            buys.add(IsmOrderRoutes.record(h, h.price, "1", String.format("09:%02d:%02d", 30 + n % 30, (n * 17) % 60)));
            if (sold) sells.add(IsmOrderRoutes.record(h, h.price * walk[walk.length - 1], "0", String.format("14:%02d:%02d", 30 + n % 30, (n * 23) % 60)));
        }
        if (sold) out.add(IsmOrderRoutes.day(days.get(days.size() - 1), sells));
        out.add(IsmOrderRoutes.day(days.get(0), buys));
        return out;
    }

    /** List of ISMErrorBean: the member's stocks left in the account when its plan ended keeping them. */
    private static JsonArray closeErrors(JsonObject[] pm) {
        JsonArray out = new JsonArray();
        if (!ended(pm[0]) || !started(pm[0]) || !KEEP.equals(Backend.str(pm[0], "stockPosition"))) return out;
        String end = lastDay(pm[0]).toString();
        for (Holding h : holdings(pm[1])) {
            JsonObject e = new JsonObject();
            e.addProperty("closeDate", end);
            e.addProperty("closeStatus", "0");
            e.addProperty("errCode", "06");
            e.addProperty("errMsg", "提前终止，持仓留存券商账户");
            e.addProperty("ismId", Backend.str(pm[1], "ismIsmid"));
            e.addProperty("remaindar", String.valueOf(h.num));
            e.addProperty("stockCode", h.code);
            e.addProperty("stockName", h.name);
            e.addProperty("updateTime", Backend.str(pm[0], "impUserstoptime"));
            e.addProperty("userId", Backend.str(pm[0], "impUserid"));
            out.add(e);
        }
        return out;
    }

    // ---- formats ----

    private static JsonObject netPoint(LocalDate day, double value) {
        JsonObject p = new JsonObject();
        p.addProperty("date", day.toString());
        p.addProperty("netValue", String.format("%.4f", value));
        return p;
    }

    private static JsonObject worthPoint(LocalDate day, double value) {
        JsonObject p = new JsonObject();
        p.addProperty("date", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        p.addProperty("netWorth", IsmOrderRoutes.round4(value));
        p.addProperty("simpleDate", day.toString());
        return p;
    }

    private static JsonObject status(String date, int type, JsonObject m, double money) {
        JsonObject s = new JsonObject();
        s.addProperty("date", date);
        s.addProperty("statueType", type);
        s.addProperty("ismCode", Backend.str(m, "ismIsmcode"));
        s.addProperty("money", money(money));
        return s;
    }

    private static JsonObject trade(JsonObject m, Holding h, LocalDate day, String time, int direction, double price) {
        JsonObject t = new JsonObject();
        t.addProperty("tradeDate", day + " " + time);
        t.addProperty("tradedirection", direction);
        t.addProperty("stockName", h.name);
        t.addProperty("stockCode", h.code);
        t.addProperty("tradePrice", round2(price));
        t.addProperty("tradeNum", h.num);
        t.addProperty("tradeMoney", Math.round(h.num * price));
        t.addProperty("ismCode", Backend.str(m, "ismIsmcode"));
        return t;
    }

    private static JsonObject ismTrades(JsonObject m, JsonArray stocks) {
        JsonObject i = new JsonObject();
        i.addProperty("ismCode", Backend.str(m, "ismIsmcode"));
        i.add("stockList", stocks);
        return i;
    }

    private static JsonObject tradeDay(LocalDate day, JsonArray isms) {
        JsonObject d = new JsonObject();
        d.addProperty("transactionDate", day.toString());
        d.add("ismList", isms);
        return d;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return IsmRoutes.money(v);
    }
}
