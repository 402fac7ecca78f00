package com.evlavex.app.bean.ismbean;

/**
 * The user's virtual (experience money) account: money left to use, total asset, ended and
 * running profit. Amounts are strings as the server sends them.
 */
public class VTInfoBean {

    /**
     * Kept as text so the server's digits show unchanged; FormatUtils reads sign and value from
     * such strings.
     */
    private String totalNum;
    private String totalAsset;
    private String endProfit;
    private String operateProfit;

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalAsset() {
        return totalAsset;
    }

    public String getEndProfit() {
        return endProfit;
    }

    public String getOperateProfit() {
        return operateProfit;
    }
}
