/*
 * Keeps three totals as doubles, each with a getter and a setter, and any total never set reads as
 * 0.0. Implementing Serializable lets an instance be written through Java serialization.
 */
package com.evlavex.app.bean;

import java.io.Serializable;

public class IMPAccountInfoBean implements Serializable {

    private double totalHoldingAmount;          //总持有资金
    private double totalprofitLoss;             //总收益
    /**
     * No scaling is applied here, and the value is kept exactly as passed to setTotalIncome.
     */
    private double totalIncome;                 //总收益率

    public double getTotalHoldingAmount() {
        return totalHoldingAmount;
    }

    public void setTotalHoldingAmount(double totalHoldingAmount) {
        this.totalHoldingAmount = totalHoldingAmount;
    }

    public double getTotalprofitLoss() {
        return totalprofitLoss;
    }

    public void setTotalprofitLoss(double totalprofitLoss) {
        this.totalprofitLoss = totalprofitLoss;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

}
