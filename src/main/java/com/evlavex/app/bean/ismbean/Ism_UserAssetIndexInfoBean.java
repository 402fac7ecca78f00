/*
 * Plain Serializable holder for three double amounts, an end profit, an operating profit and a
 * total asset, with matching getters and setters.
 */
package com.evlavex.app.bean.ismbean;

import java.io.Serializable;

public class Ism_UserAssetIndexInfoBean implements Serializable {
 /**
  * Primitive doubles default to 0.0, so a value that was never set reads the same as a real zero.
  */
 private double endProfit;
    private double operateProfit;
    private double totalAsset;

    public double getEndProfit() {
        return endProfit;
    }

    public void setEndProfit(double endProfit) {
        this.endProfit = endProfit;
    }

    public double getOperateProfit() {
        return operateProfit;
    }

    public void setOperateProfit(double operateProfit) {
        this.operateProfit = operateProfit;
    }

    public double getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(double totalAsset) {
        this.totalAsset = totalAsset;
    }
}
