/*
 * Carries three account totals as int fields, each stored by its setter and returned unchanged by
 * its getter. No total is computed from another, unset totals read as 0, and fractional amounts
 * must be converted by the caller.
 */
package com.evlavex.app.bean;

public class IndexAccountInfoBean {

    private int totalHoldingAmount;
    private int totalprofitLoss;
    private int totalIncome;

    public void setTotalHoldingAmount(int totalHoldingAmount) {
        this.totalHoldingAmount = totalHoldingAmount;
    }

    public void setTotalprofitLoss(int totalprofitLoss) {
        this.totalprofitLoss = totalprofitLoss;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getTotalHoldingAmount() {
        return totalHoldingAmount;
    }

    public int getTotalprofitLoss() {
        return totalprofitLoss;
    }

    public int getTotalIncome() {
        return totalIncome;
    }
}
