/*
 * Queries an ism by registration id, ism code and order type at userOrder/queryIsm. CategoryBase
 * turns the three super arguments into the URL, and signing is off.
 */
package com.evlavex.app.api;

public class QueryIsmOrder extends CategoryBase {

    private String aregistId;
    private String ismCode;
    private String orderType;

    public QueryIsmOrder(String aregistId,String ismCode,String orderType) {
        super("xire-app-ism-release-2.0.0","userOrder","queryIsm");
        this.aregistId=aregistId;
        this.ismCode=ismCode;
        this.orderType=orderType;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
