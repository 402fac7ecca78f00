/*
 * Asks for a share URL for one registration id, ism code and order type at vtUserOrder/shareUrl.
 * The request's own URL comes from CategoryBase, and no signature is required.
 */
package com.evlavex.app.api;

public class ShareUrlOrder extends CategoryBase {
    private String a_registId;
    private String b_ismCode;
    private String c_orderType;

    public ShareUrlOrder(String a_registId,String b_ismCode,String c_orderType) {
        super("xire-app-ism-release-2.0.0","vtUserOrder","shareUrl");
        this.a_registId=a_registId;
        this.b_ismCode=b_ismCode;
        this.c_orderType=c_orderType;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
