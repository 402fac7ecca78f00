/*
 * Part of the backend stand-in (see Backend): the investment plan (IMP) endpoints: plans on offer, confirmed plans, aliases, cancellations and early ends.
 *
 * Plans on offer are built from imp.json (mixes of ism.json's strategies) for the amount and term
 * a user asks for; each offer gets its own impImpid. Confirming one (planConfirm.do) puts the plan
 * record below, under that same impImpid, into backend.plans(userId).
 *
 * Plan record (a JsonObject in backend.plans(userId); IMP_MyListBean.RowsEntity's keys):
 *   impImpid "IMP000001"          plan id (= the offer's id); impImpcode "IMP302" its template
 *   impAlias                      the plan's name (the offer's name until impAlias.do renames it)
 *   impUserid, impUsertype, impAccid ("A" + userId), impUsermac
 *   impStatus                     "2" confirmed, waiting for its start (can be cancelled);
 *                                 "3" running (set by refresh() once today reaches impRundate);
 *                                 "7" stop-loss end running, "8" early end running, "9" cancelled,
 *                                 "4" ended (statuses past "3" are set by ImpWatchRoutes)
 *   impPendingtime                "yyyy-MM-dd HH:mm:ss" when confirmed; impEffectivetime = impRundate
 *   impRundate, impStopdate       "yyyy-MM-dd": first day (the day after confirming, or the day
 *                                 pendingSeconds after confirming run out: see refresh), planned last day
 *   runAt                         ms when the waiting plan starts running (pendingSeconds after confirming)
 *   impRealstopdate, impUserstoptime  "" until the plan is cancelled or ended early: then the
 *                                 "yyyy-MM-dd" / "yyyy-MM-dd HH:mm:ss" it stopped (set by ImpWatchRoutes)
 *   impInitialfund, impExpendablefund, impHoldingvalue   numbers (元): amount, cash not yet
 *                                 invested, market value of the holdings
 *   impLossstop                   number, fraction (0.05-0.5); impEarnstop null
 *   impRisklevel "1".."3", impRisknum/-up/-down numbers, impVenturecapital "0"/"1" (holds venture-board
 *                                 securities), impExpreturn/-down/-up, impFunctionreturn numbers
 *                                 (fractions over the whole term), impProfitlevel ""
 *   ismCustoms                    array of member strategies (PendingIMPsBean.IsmCustomsEntity keys):
 *                                 ismIsmid (impImpid + "_" + n), ismImpid, ismUserid, ismIsmcode
 *                                 (ism.json proId), ismIsmname, ismInitialratio (fraction),
 *                                 ismInitialfund / allocatedAmount (元, whole), proportion (whole %),
 *                                 ismExpreturn (fraction a year), ismRisklevel, ismVenturecapital,
 *                                 ismSlicecycle, ismProrundate, ismProstopdate, ismStatus "1"
 *   holdingAmount, profitLoss, totalIncome   numbers (元) summed by impInfo/userImpCollect.do:
 *                                 holdingAmount starts at impInitialfund, the others at 0
 *   leftStock 0, annualEarningsRate (= impExpreturn a year), operationCycle (days of the term)
 *   currentSerDate is not stored: impInfo/userImplist.do adds today's date to each row it sends.
 * impInfo/userImplist.do: searchScope "1" (current) lists plans that have not ended, or ended
 * today; "2" (history) lists ended plans (impRealstopdate set, or impStopdate before today) whose
 * end date lies within beginDate..endDate ("yyyy-M" or "yyyy-M-d"; either may be empty). Only the
 * trial account's plans (impUsertype "1") for userType "1", only the others else. Newest first, paged.
 */
package com.evlavex.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ImpRoutes {
    /** Least amount of a plan (元) and shortest term (months). */
    private static final double MIN_AMOUNT = 10000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Plans on offer handed out by pendingIMPs.do, by impImpid, until one is confirmed. */
    private static final Map<String, JsonObject> offers = new HashMap<>();
    private static int lastId;

    /** imp.json's wall-clock wait before a confirmed plan starts running. */
    private static int pendingSeconds;

    private ImpRoutes() {
    }

    static void register(Backend backend) {
        JsonObject catalogue = load("imp.json");
        pendingSeconds = catalogue.get("pendingSeconds").getAsInt();
        JsonArray templates = catalogue.getAsJsonArray("plans");
        Map<String, JsonObject> strategies = new HashMap<>();
        for (JsonElement e : IsmRoutes.catalogue().getAsJsonArray("strategies")) {
            strategies.put(Backend.str(e.getAsJsonObject(), "proId"), e.getAsJsonObject());
        }

        // Plans on offer for the amount, term and venture choice: every template whose member
        // strategies each get at least their least investment, with venture-board plans only when
        // ventureCapital is "1".
        backend.route("imp/impsHolder/pendingIMPs.do", r -> {
            String userId = r.arg(2, "userId");
            backend.account(userId);
            double amount = number(r.arg(3, "investmentFund"));
            int term = (int) number(r.arg(7, "entrustTimeValue"));
            boolean days = "1".equals(r.arg(8, "entrustTimeUnit"));
            if (amount < MIN_AMOUNT) throw new Backend.Fail("投资金额为1万起");
            if (days ? term < 30 : term < 1) throw new Backend.Fail("投资期限为1个月起");
            boolean venture = "1".equals(r.arg(4, "ventureCapital"));
            LocalDate run = LocalDate.now().plusDays(1);
            LocalDate stop = days ? run.plusDays(term) : run.plusMonths(term);
            JsonArray out = new JsonArray();
            for (JsonElement t : templates) {
                JsonObject offer = offer(t.getAsJsonObject(), strategies, userId, amount, run, stop);
                if (offer == null || (!venture && "1".equals(Backend.str(offer, "impVenturecapital")))) continue;
                offers.put(Backend.str(offer, "impImpid"), offer);
                out.add(offer);
            }
            return out;
        });

        backend.route("imp/impsHolder/planConfirm.do", r -> {
            String userId = r.arg(0, "userId");
            JsonObject account = backend.account(userId);
            String impId = r.arg(1, "impId");
            JsonObject offer = impId == null ? null : offers.get(impId);
            if (offer == null || !userId.equals(Backend.str(offer, "impUserid"))) {
                if (findPlan(backend, impId) != null) throw new Backend.Fail("该方案已确认");
                throw new Backend.Fail("方案不存在或已失效");
            }
            double loss = number(r.arg(2, "lossValue"));
            if (loss < 0.05 || loss > 0.5) throw new Backend.Fail("止损线须在5%-50%之间");
            offers.remove(impId);
            backend.plans(userId).add(plan(offer, account, loss, r.arg(3, "impAlias"), r.arg(4, "userType")));
            return null;
        });

        backend.route("imp/impsHolder/impAlias.do", r -> {
            JsonObject plan = findPlan(backend, r.arg(0, "impId"));
            if (plan == null) throw new Backend.Fail("方案不存在");
            String alias = r.arg(1, "impAlias") == null ? "" : r.arg(1, "impAlias").trim();
            if (alias.isEmpty()) throw new Backend.Fail("方案名称不能为空");
            if (alias.length() > 24) throw new Backend.Fail("方案名称过长");
            plan.addProperty("impAlias", alias);
            return null;
        });

        backend.route("imp/impInfo/userImplist.do", r -> {
            String userId = r.arg(0, "userId");
            backend.account(userId);
            boolean history = "2".equals(r.arg(1, "searchScope"));
            LocalDate first = TrialRoutes.day(r.arg(2, "beginDate"), false);
            LocalDate last = TrialRoutes.day(r.arg(3, "endDate"), true);
            String begin = first == null ? "" : first.toString();
            String end = last == null ? "" : last.toString();
            boolean trial = "1".equals(r.arg(6, "userType"));
            int size = (int) Math.max(1, number(Backend.orElse(r.arg(4, "pageSize"), "10")));
            int page = (int) Math.max(1, number(Backend.orElse(r.arg(5, "pageIndex"), "1")));
            String today = LocalDate.now().toString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject plan : backend.plans(userId)) {
                refresh(plan);
                if (trial != "1".equals(Backend.str(plan, "impUsertype"))) continue;
                String ended = endDate(plan);
                boolean keep = history
                        ? !ended.isEmpty() && (begin.isEmpty() || ended.compareTo(begin) >= 0)
                                && (end.isEmpty() || ended.compareTo(end) <= 0)
                        : ended.isEmpty() || ended.compareTo(today) >= 0;
                if (keep) found.add(plan);
            }
            found.sort((a, b) -> Backend.str(b, "impPendingtime").compareTo(Backend.str(a, "impPendingtime")));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject row = found.get(i).deepCopy();
                row.addProperty("currentSerDate", today);
                rows.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", found.size());
            out.add("rows", rows);
            return out;
        });
    }

    /** The confirmed plan with that id, of any user, or null. */
    static JsonObject findPlan(Backend backend, String impId) {
        if (impId == null) return null;
        for (String userId : backend.users().keySet()) {
            for (JsonObject plan : backend.plans(userId)) {
                if (impId.equals(Backend.str(plan, "impImpid"))) return plan;
            }
        }
        return null;
    }

    /**
     * A confirmed plan ("2") starts running ("3") once today reaches its first day, or once
     * imp.json's "pendingSeconds" of wall clock have passed since it was confirmed: then it starts
     * today, and its dates and its members' move with it.
     */
    static void refresh(JsonObject plan) {
        if (!"2".equals(Backend.str(plan, "impStatus"))) return;
        LocalDate today = LocalDate.now();
        LocalDate run = LocalDate.parse(Backend.str(plan, "impRundate"));
        if (run.isAfter(today) && System.currentTimeMillis() >= plan.get("runAt").getAsLong()) {
            long shift = ChronoUnit.DAYS.between(run, today);
            shiftDates(plan, shift, "impRundate", "impStopdate", "impEffectivetime");
            for (JsonElement m : plan.getAsJsonArray("ismCustoms")) {
                shiftDates(m.getAsJsonObject(), shift, "ismProrundate", "ismProstopdate");
            }
            run = today;
        }
        if (!run.isAfter(today)) {
            plan.addProperty("impStatus", "3");
        }
    }

    private static void shiftDates(JsonObject o, long days, String... keys) {
        for (String key : keys) {
            o.addProperty(key, LocalDate.parse(Backend.str(o, key)).plusDays(days).toString());
        }
    }

    /** The day the plan ended ("yyyy-MM-dd"), or "" while it runs or waits. */
    static String endDate(JsonObject plan) {
        String real = Backend.str(plan, "impRealstopdate");
        if (!real.isEmpty()) return real.length() > 10 ? real.substring(0, 10) : real;
        String stop = Backend.str(plan, "impStopdate");
        return stop.compareTo(LocalDate.now().toString()) < 0 ? stop : "";
    }

    /**
     * One plan on offer (PendingIMPsBean keys) from a template, or null when the amount leaves a
     * member strategy less than its least investment.
     */
    private static JsonObject offer(JsonObject template, Map<String, JsonObject> strategies, String userId,
            double amount, LocalDate run, LocalDate stop) {
        String impId = String.format("IMP%06d", lastId + 1);
        double years = ChronoUnit.DAYS.between(run, stop) / 365.0;
        double expect = 0, riskNum = 0;
        boolean venture = false;
        JsonArray members = new JsonArray();
        int n = 0;
        for (JsonElement m : template.getAsJsonArray("members")) {
            JsonObject s = strategies.get(Backend.str(m.getAsJsonObject(), "ismCode"));
            if (s == null) return null;
            double ratio = Backend.num(m.getAsJsonObject(), "ratio");
            long fund = Math.round(amount * ratio);
            if (fund < Backend.num(s, "inviestNumMin")) return null;
            boolean ventureMember = holdsVenture(s);
            venture |= ventureMember;
            expect += ratio * Backend.num(s, "expectProfit") / 100;
            riskNum += ratio * Backend.num(s, "riskNum");
            JsonObject c = new JsonObject();
            c.addProperty("ismIsmid", impId + "_" + (++n));
            c.addProperty("ismImpid", impId);
            c.addProperty("ismUserid", userId);
            c.addProperty("ismIsmcode", Backend.str(s, "proId"));
            c.addProperty("ismIsmname", Backend.str(s, "proName"));
            c.addProperty("ismProrundate", run.toString());
            c.addProperty("ismProstopdate", stop.toString());
            c.addProperty("ismExpreturn", round(Backend.num(s, "expectProfit") / 100));
            c.addProperty("ismInitialfund", fund);
            c.addProperty("ismInitialratio", ratio);
            c.addProperty("ismRisklevel", Backend.str(s, "proRisk"));
            c.addProperty("ismProdesc", Backend.str(s, "proDescript"));
            c.addProperty("ismStatus", "1");
            c.addProperty("ismSlicecycle", (int) Backend.num(s, "sliceCycle"));
            c.addProperty("ismVenturecapital", ventureMember ? "1" : "0");
            c.addProperty("proportion", Math.round(ratio * 100));
            c.addProperty("allocatedAmount", fund);
            members.add(c);
        }
        lastId++;
        double termReturn = expect * years;
        JsonObject o = new JsonObject();
        o.addProperty("impImpid", impId);
        o.addProperty("impUserid", userId);
        o.addProperty("impImpcode", Backend.str(template, "impImpcode"));
        o.addProperty("impAlias", Backend.str(template, "impAlias"));
        o.addProperty("impPendingtime", LocalDateTime.now().format(TIME));
        o.addProperty("impRundate", run.toString());
        o.addProperty("impStopdate", stop.toString());
        o.addProperty("impRisklevel", riskNum < 1.5 ? "1" : riskNum < 2.5 ? "2" : "3");
        o.addProperty("impInitialfund", Math.round(amount));
        o.addProperty("impExpreturn", round(termReturn));
        o.addProperty("impExpreturndown", round(termReturn * 0.5));
        o.addProperty("impExpreturnup", round(termReturn * 1.5));
        o.addProperty("impFunctionreturn", round(termReturn));
        o.add("impEarnstop", JsonNull.INSTANCE);
        o.addProperty("impLossstop", Backend.num(template, "impLossstop"));
        o.addProperty("impVenturecapital", venture ? "1" : "0");
        o.addProperty("impRisknum", round(riskNum));
        o.addProperty("impRisknumdown", round(Math.max(0, riskNum - 0.5)));
        o.addProperty("impRisknumup", round(riskNum + 0.5));
        o.addProperty("impExpendablefund", Math.round(amount));
        o.addProperty("impHoldingvalue", 0);
        o.addProperty("impStatus", "1");
        o.addProperty("profitLoss", 0);
        o.add("ismCustoms", members);
        return o;
    }

    /** The plan record (see the top of this file) for a confirmed offer. */
    private static JsonObject plan(JsonObject offer, JsonObject account, double loss, String alias, String userType) {
        JsonObject p = offer.deepCopy();
        String userId = Backend.str(offer, "impUserid");
        p.addProperty("impAccid", "A" + userId);
        p.addProperty("impUsertype", Backend.orElse(userType, ""));
        p.addProperty("impUsermac", "");
        if (alias != null && !alias.trim().isEmpty()) p.addProperty("impAlias", alias.trim());
        p.addProperty("impPendingtime", LocalDateTime.now().format(TIME));
        p.addProperty("impEffectivetime", Backend.str(offer, "impRundate"));
        p.addProperty("impUserstoptime", "");
        p.addProperty("impRealstopdate", "");
        p.addProperty("impProfitlevel", "");
        p.addProperty("impLossstop", loss);
        p.addProperty("impStatus", "2");
        p.addProperty("runAt", System.currentTimeMillis() + 1000L * pendingSeconds);
        p.addProperty("holdingAmount", Backend.num(offer, "impInitialfund"));
        p.addProperty("profitLoss", 0);
        p.addProperty("totalIncome", 0);
        p.addProperty("leftStock", 0);
        long termDays = ChronoUnit.DAYS.between(LocalDate.parse(Backend.str(offer, "impRundate")),
                LocalDate.parse(Backend.str(offer, "impStopdate")));
        p.addProperty("operationCycle", termDays);
        p.addProperty("annualEarningsRate", round(Backend.num(offer, "impExpreturn") * 365 / termDays));
        return p;
    }

    /** True when the strategy holds a venture-board (创业板 300xxx, 科创板 688xxx) security. */
    private static boolean holdsVenture(JsonObject strategy) {
        for (JsonElement b : strategy.getAsJsonArray("broads")) {
            for (JsonElement sub : b.getAsJsonObject().getAsJsonArray("subBroads")) {
                String secId = Backend.str(sub.getAsJsonObject(), "secId");
                if (secId.startsWith("300") || secId.startsWith("688")) return true;
            }
        }
        return false;
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static JsonObject load(String name) {
        try (InputStreamReader in = new InputStreamReader(
                Backend.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
