/*
 * Part of the backend stand-in (see Backend): the trial account's endpoints: its totals and its
 * finished orders.
 *
 * Trial orders are the user's orders (backend.orders(userId), fields as IsmRoutes describes them)
 * with orderType "1", made by vtUserOrder/createVtUserOrder from the trial money (ism.json's
 * "trialFund"): what open and running trial orders hold is taken from it, what ended ones made is
 * added to it. Trial plans (backend.plans(userId) with impUsertype "1", see ImpRoutes) draw on the
 * same money.
 */
package com.evlavex.host;

import static com.evlavex.host.Backend.num;
import static com.evlavex.host.Backend.str;
import static com.evlavex.host.IsmRoutes.money;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

final class TrialRoutes {
    private TrialRoutes() {
    }

    static void register(Backend backend) {
        final double trialFund = IsmRoutes.catalogue().get("trialFund").getAsDouble();

        // VtAssetIndexOrder: userId. VTInfoBean: totalNum the trial money left to use, totalAsset
        // what the open and running trial orders are worth, endProfit what the ended ones made,
        // operateProfit what the running ones have made so far.
        backend.route("vtUserOrder/getUserVtAssetIndexInfo", r -> {
            String userId = r.arg(0, "userId");
            backend.account(userId);
            double left = trialFund;
            double totalAsset = 0;
            double endProfit = 0;
            double operateProfit = 0;
            for (JsonObject o : trialOrders(backend, userId)) {
                if (ended(o)) {
                    endProfit += num(o, "totalProfit");
                    left += num(o, "totalProfit");
                } else {
                    operateProfit += num(o, "totalProfit");
                    totalAsset += num(o, "totalAsset");
                    left -= num(o, "investedMoney");
                }
            }
            // Trial plans (userType "1") are paid from the same money: what a plan holds is taken
            // from it until the plan ends, then what it made is added.
            for (JsonObject plan : backend.plans(userId)) {
                if (!"1".equals(str(plan, "impUsertype"))) continue;
                left += num(plan, "totalIncome") - (num(plan, "holdingAmount") > 0 ? num(plan, "impInitialfund") : 0);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", money(left));
            out.addProperty("totalAsset", money(totalAsset));
            out.addProperty("endProfit", money(endProfit));
            out.addProperty("operateProfit", money(operateProfit));
            return out;
        });

        // EndVtUserOrder: auserId, beginDate, endDate ("yyyy-M" or "yyyy-M-d"; a month alone
        // means its first day as the beginning, its last day as the end). The user's ended trial
        // orders whose end day lies in that range, the latest ended first.
        backend.route("vtUserOrder/queryEndVtUserOrder", r -> {
            String userId = r.arg(0, "auserId");
            backend.account(userId);
            LocalDate begin = day(r.arg(1, "beginDate"), false);
            LocalDate end = day(r.arg(2, "endDate"), true);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : trialOrders(backend, userId)) {
                if (!ended(o)) continue;
                LocalDate ended = LocalDate.parse(str(o, "endDate").substring(0, 10));
                if ((begin == null || !ended.isBefore(begin)) && (end == null || !ended.isAfter(end))) found.add(o);
            }
            found.sort((a, b) -> str(b, "endDate").compareTo(str(a, "endDate")));
            JsonArray out = new JsonArray();
            for (JsonObject o : found) out.add(o);
            return out;
        });
    }

    private static List<JsonObject> trialOrders(Backend backend, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : backend.orders(userId)) {
            if ("1".equals(str(o, "orderType"))) out.add(o);
        }
        return out;
    }

    private static boolean ended(JsonObject order) {
        return "03".equals(str(order, "ismStatus"));
    }

    /**
     * The day "yyyy-M-d" names (a day past the month's end means its last day), or for "yyyy-M"
     * the month's first day, or its last when {@code last}; null when none is given.
     */
    static LocalDate day(String text, boolean last) {
        if (text == null || text.trim().isEmpty()) return null;
        String[] parts = text.trim().split("-");
        try {
            if (parts.length < 2 || parts.length > 3) throw new NumberFormatException();
            YearMonth month = YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            if (parts.length == 2) return last ? month.atEndOfMonth() : month.atDay(1);
            int d = Integer.parseInt(parts[2]);
            if (d < 1) throw new NumberFormatException();
            return month.atDay(Math.min(d, month.lengthOfMonth()));
        } catch (NumberFormatException | DateTimeException e) {
            throw new Backend.Fail("日期格式错误");
        }
    }
}
