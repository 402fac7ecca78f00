/*
 * Stops an operating order identified by a registration id, a product id and an order id. The
 * request goes to cancleOperaOrder/stopOperatingOrder, spelled exactly as in the super call.
 */
package com.evlavex.app.api;

public class StopOperatingOrder extends CategoryBase {
    private String mRegistId;
    private String proId;
    private String zOrderId;

    public StopOperatingOrder(String mRegistId,String proId,String zOrderId) {
        super("xire-app-ism-release-2.0.0","cancleOperaOrder","stopOperatingOrder");
        this.mRegistId=mRegistId;
        this.proId=proId;
        this.zOrderId=zOrderId;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
