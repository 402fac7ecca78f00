/*
 * Asks for the ism stock of one registration id, ism code and order type through
 * userIsmStock/queryIsmStock. CategoryBase builds the URL from the super arguments, and no
 * signature is required.
 */
package com.evlavex.app.api;

public class IsmStockOrder extends CategoryBase{
    private String aregistId;
    private String ismCode;
    private String orderType;

    public IsmStockOrder(String aregistId,String ismCode,String orderType) {
        super("xire-app-ism-release-2.0.0","userIsmStock","queryIsmStock");
        this.aregistId=aregistId;
        this.ismCode=ismCode;
        this.orderType=orderType;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
