/*
 * Queries the opened and operating invested isms for one registration id and order type through
 * userOrder/queryOpenAndOperateInvestedIsm, with the URL built by CategoryBase.
 */
package com.evlavex.app.api;

public class OpenOperateIsmOrder extends CategoryBase {

    private String mRegistId;
    private String orderType;

    public OpenOperateIsmOrder(String mRegistId,String orderType) {
        super("xire-app-ism-release-2.0.0","userOrder","queryOpenAndOperateInvestedIsm");
        this.mRegistId=mRegistId;
        this.orderType=orderType;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
