/*
 * Queries the profit line for one registration id, ism code and order type at
 * userOrder/queryProfitLine. The fields are set once in the constructor, and CategoryBase forms
 * the URL.
 */
package com.evlavex.app.api;

public class ProfitLineOrder extends CategoryBase {
    private String aregistId;
    private String ismCode;
    private String orderType;

    public ProfitLineOrder(String aregistId,String ismCode,String orderType) {
        super("xire-app-ism-release-2.0.0","userOrder","queryProfitLine");
        this.aregistId=aregistId;
        this.ismCode=ismCode;
        this.orderType=orderType;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
