/*
 * Requests the close-error list for one registration id, ism code and order type through the
 * userOrder/queryIsmCloseErrorList path built by CategoryBase; no signature is required.
 */
package com.evlavex.app.api;

public class CloseErrorListOrder extends CategoryBase {

    private String a_registId;
    private String b_ismCode;
    private String c_orderType;

    public CloseErrorListOrder(String a_registId, String b_ismCode, String c_orderType){
        super("xire-app-ism-release-2.0.0", "userOrder", "queryIsmCloseErrorList");
        this.a_registId=a_registId;
        this.b_ismCode=b_ismCode;
        this.c_orderType=c_orderType;
    }



    @Override
    public boolean isSignRequired() {
        return false;
    }
}
