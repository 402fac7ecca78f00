/*
 * Queries ended vt user orders for one user between a begin date and an end date, both passed
 * through as unparsed strings; the path ends in vtUserOrder/queryEndVtUserOrder.
 */
package com.evlavex.app.api;

public class EndVtUserOrder extends CategoryBase {
    private String auserId;
    private String beginDate;
    private String endDate;

    public EndVtUserOrder(String auserId,String beginDate,String endDate) {
        super("xire-app-ism-release-2.0.0","vtUserOrder","queryEndVtUserOrder");
        this.auserId=auserId;
        this.beginDate=beginDate;
        this.endDate=endDate;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
